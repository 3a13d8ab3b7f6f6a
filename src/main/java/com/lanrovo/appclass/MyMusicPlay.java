/*
 * Plays one system sound at a time through a single MediaPlayer held in _MediaPlayer. Every Play
 * call first runs StopPlay, so a new sound always ends the previous one. Both methods are
 * synchronized on the instance, so a stop from one thread cannot interleave with a start from
 * another.
 */
package com.lanrovo.appclass;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;

import com.lanrovo.myutility.LogMsg;

/**
 * Plays the device's own sounds: the notification sound once or in a loop, and the ringtone to ask
 * about a job. One sound at a time; a new one stops the last.
 */
public class MyMusicPlay {
    private final Context _Context;
    /**
     * Null when nothing is loaded; Play sets it and StopPlay releases and clears it.
     */
    private MediaPlayer _MediaPlayer = null;

    public MyMusicPlay(Context context) {
        _Context = context;
    }

    public void PlaySoundNotify() { Play(Settings.System.DEFAULT_NOTIFICATION_URI, false); }

    public void PlaySoundLoopNotify() { Play(Settings.System.DEFAULT_NOTIFICATION_URI, true); }

    public void PlaySoundJobAsk() { Play(Settings.System.DEFAULT_RINGTONE_URI, false); }

    public synchronized void StopPlay() {
        if (_MediaPlayer != null) {
            try {
                if (_MediaPlayer.isPlaying()) { _MediaPlayer.stop(); }
            } catch (Exception ex) {
                LogMsg.LogException(ex, "停止播放音效，發生例外錯誤！");
            }
            // Release runs even when stop threw, so the native player is never left behind; the
            // field is then nulled so a second StopPlay does nothing.
            _MediaPlayer.release();
            _MediaPlayer = null;
        }
    }

    /**
     * If any step below throws, the partly built player stays in _MediaPlayer, and the next
     * StopPlay or Play releases it.
     */
    private synchronized void Play(Uri soundUri, boolean isLooping) {
        StopPlay();
        try {
            _MediaPlayer = new MediaPlayer();
            // Plays on the notification audio stream, so the sound follows the notification volume
            // and not the media volume.
            _MediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            _MediaPlayer.setDataSource(_Context, soundUri);
            _MediaPlayer.setLooping(isLooping);
            // prepare is the blocking form: it returns only once the sound is loaded, and start
            // can follow at once.
            _MediaPlayer.prepare();
            _MediaPlayer.start();
        } catch (Exception ex) {
            LogMsg.LogException(ex, "播放音效，發生例外錯誤！");
        }
    }
}
