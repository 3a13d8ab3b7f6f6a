/*
 * Wraps the Android TextToSpeech engine in one process-wide instance held in static fields. Start
 * or ReStart closes any previous instance and builds a new one. The new engine reports readiness
 * asynchronously through onInit, which inspects the default and installed engines and then tries a
 * fixed list of Chinese locales until one is playable. It sets the flags that IsTTSOK and the
 * other static queries read, and only then calls the caller's CreateTTSCallBack. PlayTTS requests
 * are queued on a single-threaded executor, optionally have commas, colons and full stops turned
 * into line breaks, and are spoken with QUEUE_FLUSH. Close shuts down both the engine and the
 * executor, after which static play calls do nothing until Start runs again.
 */
package com.lanrovo.myutility;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import com.lanrovo.apputility.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 公用文字轉語音類別
public class MyTTS {

    /**
     * Implemented by callers of Start or ReStart. TTSOnInit runs once onInit has finished writing
     * the readiness flags, even when initialization failed or threw, so IsTTSOK should be read
     * inside it or afterwards.
     */
    public static abstract class CreateTTSCallBack { // 建立 TTS 語音物件回呼 Abstract class
        public abstract void TTSOnInit();
    }
    /**
     * Passed with a PlayTTS request. TTSOnSpeakFinished is called from the utterance listener's
     * onDone, and only when that utterance is still the latest one started by StartPlayTTS.
     */
    public static abstract class SpeakFinishCallBack { // 文字轉語音播放完成回呼 Abstract class
        public abstract void TTSOnSpeakFinished();
    }

    /// MyTTS 啟動由外部呼叫
    public static void Start(Context context, CreateTTSCallBack tts_CallBack) {
        // A null context leaves the current instance and the stored context untouched. Otherwise
        // the context is remembered for ReStart, and the old instance is closed before the new one
        // is built, so its engine and executor are shut down rather than left running beside the
        // new ones.
        if (context != null) {
            _StartContext = context;
            if (_MyTTSObj != null) {
                _MyTTSObj.CloseTTS();
            }
            _MyTTSObj = new MyTTS(context, tts_CallBack);
        }
    }
    /**
     * Rebuilds the instance from the context saved by Start. Before any Start, or after Close, the
     * stored context is null and this does nothing.
     */
    public static void ReStart(CreateTTSCallBack tts_CallBack) { // MyTTS 重新啟動由外部呼叫
        if (_StartContext != null) {
            if (_MyTTSObj != null) {
                _MyTTSObj.CloseTTS();
            }
            _MyTTSObj = new MyTTS(_StartContext, tts_CallBack);
        }
    }
    private static Context _StartContext;
    /**
     * The single live instance. Each static query returns false, and each static play or stop call
     * does nothing, while it is null.
     */
    private static MyTTS _MyTTSObj;

    /**
     * Clears both the instance and the saved context, so a later ReStart does nothing until Start
     * is called again.
     */
    public static void Close() { // 釋放 TTS 資源
        if (_MyTTSObj != null) {
            _MyTTSObj.CloseTTS();
        }
        _MyTTSObj = null;
        _StartContext = null;
    }
    /**
     * Both flags are written only inside onInit, so this stays false until the engine has finished
     * initializing. An engine that initialized but found no usable Chinese locale also reports
     * false.
     */
    public static boolean IsTTSOK() { // 判斷 TTS 語音物件是否能使用
        if (_MyTTSObj != null) {
            return _MyTTSObj.get_IsCreateTTSOK() & _MyTTSObj.get_IsCanPlayChineseTTS();
        } else {
            return false;
        }
    }
    /**
     * True only if the engine list read in onInit contained _TTS_EngineName_Google. It is false
     * before onInit finishes and while there is no instance.
     */
    public static boolean IsInstallGoogleTTSAPP() { // 是否有安裝 Google TTS 語音支援 APP
        if (_MyTTSObj != null) {
            return _MyTTSObj.get_IsInstallGoogleTTSAPP();
        } else {
            return false;
        }
    }
    /**
     * True only if onInit found that getDefaultEngine names _TTS_EngineName_Google. It is false
     * before onInit finishes.
     */
    public static boolean IsDefaultEngineUseGoogleTTSAPP() { // 是否設定使用 Google TTS 語音支援 APP 為預設引擎
        if (_MyTTSObj != null) {
            return _MyTTSObj.get_IsDefaultEngineUseGoogleTTSAPP();
        } else {
            return false;
        }
    }
    /**
     * Stops only the utterance being spoken. Requests already waiting on the executor still play
     * afterwards.
     */
    public static void StopPlayTTS() {
        if (_MyTTSObj != null) {
            _MyTTSObj.StopTTS();
        }
    }
    /**
     * All three overloads enqueue with no completion wait and no delay. They differ only in
     * punctuation rewriting and in the finish callback.
     */
    public static void PlayTTS(String ttsMsg) {
        if (_MyTTSObj != null) {
            _MyTTSObj.PlayTTSByThread(ttsMsg, false, 0, false, null);
        }
    }
    public static void PlayTTS(String ttsMsg, boolean is_SpecifyPunctuation_To_LineFeed) {
        if (_MyTTSObj != null) {
            _MyTTSObj.PlayTTSByThread(ttsMsg, false, 0, is_SpecifyPunctuation_To_LineFeed, null);
        }
    }
    public static void PlayTTS(String ttsMsg, boolean is_SpecifyPunctuation_To_LineFeed, SpeakFinishCallBack speakFinishCallBack) {
        if (_MyTTSObj != null) {
            _MyTTSObj.PlayTTSByThread(ttsMsg, false, 0, is_SpecifyPunctuation_To_LineFeed, speakFinishCallBack);
        }
    }
    /**
     * Appends a space after each character and trims the trailing one. For example, "123" becomes
     * "1 2 3", so the engine reads the digits one by one rather than as a number. An empty input
     * returns an empty string.
     */
    public static String GetTTSPlayNumber(String strNumber) { // 號碼的每個字之間加上空白，讓 TTS 逐字唸出
        String strTTSPlayNumber = "";
        if (strNumber.length() > 0) {
            StringBuilder sb_PlayNumber = new StringBuilder();
            char[] array = strNumber.toCharArray();
            for (char c: array) {
                sb_PlayNumber.append(String.valueOf(c) + " ");
            }
            if (sb_PlayNumber.length() > 0) {
                strTTSPlayNumber = TextUtility.TrimEnd(String.valueOf(sb_PlayNumber), " ");
            } else {
                strTTSPlayNumber = strNumber;
            }
        }
        return strTTSPlayNumber;
    }


    /**
     * Starts engine creation at once, but readiness is known only after the asynchronous onInit
     * runs. An instance built directly is not stored in the static field that the static methods
     * use.
     */
    public MyTTS(Context  context, CreateTTSCallBack tts_CallBack) {
        _Context = context;
        _CreateTTSCallBack = tts_CallBack;
        CreateTTS();
    }

    /**
     * Assigned by CreateTTS and cleared by CloseTTS. The play and stop code checks it for null
     * before use.
     */
    private TextToSpeech _TTS;
    Context _Context;
    /**
     * Set in onInit from the default-engine checks and reset by CloseTTS. StartPlayTTS refuses to
     * speak unless both this flag and _IsCanPlayChineseTTS are true.
     */
    private boolean _IsCreateTTSOK = false;
    CreateTTSCallBack _CreateTTSCallBack;
    public boolean get_IsCreateTTSOK() {
        return _IsCreateTTSOK;
    }
    /**
     * Set true in onInit once one of the probed Chinese locales matches the engine's voice or
     * language, or is accepted by setLanguage.
     */
    private boolean _IsCanPlayChineseTTS = false;
    public boolean get_IsCanPlayChineseTTS() {
        return _IsCanPlayChineseTTS;
    }
    private boolean _IsInstallGoogleTTSAPP = false; // 是否有安裝 Google TTS 語音支援 APP
    public boolean get_IsInstallGoogleTTSAPP() {
        return _IsInstallGoogleTTSAPP;
    }
    private boolean _IsDefaultEngineUseGoogleTTSAPP = false; // 是否設定使用 Google TTS 語音支援 APP 為預設引擎
    public boolean get_IsDefaultEngineUseGoogleTTSAPP() {
        return _IsDefaultEngineUseGoogleTTSAPP;
    }

    /**
     * Engine package names, compared case-insensitively with getDefaultEngine and with each
     * EngineInfo.name. They classify the default engine and detect which engines are installed.
     */
    final String _TTS_EngineName_Pico = "com.svox.pico";
    final String _TTS_EngineName_Google = "com.google.android.tts";
    final String _TTS_EngineName_IFlyTek = "com.iflytek.speechcloud";
    final String _TTS_EngineName_Samsung_SMT = "com.samsung.SMT";

    /**
     * Any exception from constructing the engine is only logged. With a null context nothing is
     * created and the creation callback is never invoked.
     */
    private void CreateTTS() {
        if (_Context != null) {
            try {
                _TTS = new TextToSpeech(_Context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // Results are gathered in locals and copied to the two Google fields near
                        // the end, so if an exception is thrown those fields keep their previous
                        // values.
                        boolean isInstall_Google_TTS_APP = false;
                        boolean isDefaultEngineUse_Google_TTS_APP = false;
                        DefaultEngineUseType defaultEngineUseType = DefaultEngineUseType.TTS_Empty;

                        try {
                            if (status == TextToSpeech.SUCCESS) {
                                // 先取得預設文字轉語音引擎是哪一個
                                String UseDefaultEngine = _TTS.getDefaultEngine();
                                // Classifies the default engine. An empty name counts as
                                // TTS_Others, so it passes the installation check below and goes
                                // straight to locale probing.
                                if (UseDefaultEngine.length() > 0) {
                                    if (UseDefaultEngine.equalsIgnoreCase(_TTS_EngineName_Google)) {
                                        isDefaultEngineUse_Google_TTS_APP = true;
                                        defaultEngineUseType = DefaultEngineUseType.TTS_Google;
                                    } else if (UseDefaultEngine.equalsIgnoreCase(_TTS_EngineName_Samsung_SMT)) {
                                        defaultEngineUseType = DefaultEngineUseType.TTS_Samsung_SMT;
                                    } else if (UseDefaultEngine.equalsIgnoreCase(_TTS_EngineName_IFlyTek)) {
                                        defaultEngineUseType = DefaultEngineUseType.TTS_IFlyTek;
                                    } else if (UseDefaultEngine.equalsIgnoreCase(_TTS_EngineName_Pico)) {
                                        defaultEngineUseType = DefaultEngineUseType.TTS_Pico;
                                    } else {
                                        defaultEngineUseType = DefaultEngineUseType.TTS_Others;
                                    }
                                } else {
                                    defaultEngineUseType = DefaultEngineUseType.TTS_Others;
                                }

                                boolean isInstall_Samsung_SMT_APP = false;
                                boolean isInstall_IFlyTek_APP = false;
                                String installEnginesMsg = "";
                                // Builds a log line of engine labels joined by the separator, with
                                // the default engine marked. For example, labels A and B with B as
                                // default give "A、B（使用中）" once the trailing separator is trimmed.
                                // A null or empty list logs the none marker instead.
                                List<TextToSpeech.EngineInfo> lstEngines = _TTS.getEngines();
                                if (lstEngines != null && lstEngines.size() > 0) {
                                    for (TextToSpeech.EngineInfo engineInfo : lstEngines) {
                                        // The Pico branch sets no flag. A Pico default is handled
                                        // by its own case below, which does not look at any
                                        // install flag.
                                        if (engineInfo.name.equalsIgnoreCase(_TTS_EngineName_Google)) {
                                            isInstall_Google_TTS_APP = true;
                                        } else if (engineInfo.name.equalsIgnoreCase(_TTS_EngineName_Samsung_SMT)) {
                                            isInstall_Samsung_SMT_APP = true;
                                        } else if (engineInfo.name.equalsIgnoreCase(_TTS_EngineName_IFlyTek)) {
                                            isInstall_IFlyTek_APP = true;
                                        } else if (engineInfo.name.equalsIgnoreCase(_TTS_EngineName_Pico)) {
                                        }
                                        installEnginesMsg = installEnginesMsg + engineInfo.label;
                                        if (engineInfo.name.equalsIgnoreCase(UseDefaultEngine)) {
                                            installEnginesMsg = installEnginesMsg + "（使用中）";
                                        }
                                        installEnginesMsg = installEnginesMsg + "、";
                                    }
                                } else {
                                    installEnginesMsg = "無"; // 沒有安裝任何文字轉語音引擎
                                }
                                LogMsg.Log("已安裝的文字轉語音引擎：" + TextUtility.TrimEnd(installEnginesMsg, "、"));

                                // A Pico or TTS_Empty default counts as created but never
                                // Chinese-capable. The locale probe is skipped and IsTTSOK stays
                                // false.
                                switch (defaultEngineUseType) {
                                    case TTS_Empty :
                                    case TTS_Pico :
                                        // Pico 引擎：視為建立成功，但不播放中文
                                        _IsCreateTTSOK = true;
                                        _IsCanPlayChineseTTS = false;
                                        break;
                                    default:
                                        // 預設引擎已安裝或為其他引擎時，才逐一檢查中文語系
                                        if ((defaultEngineUseType == DefaultEngineUseType.TTS_Google && isInstall_Google_TTS_APP) ||
                                                (defaultEngineUseType == DefaultEngineUseType.TTS_Samsung_SMT && isInstall_Samsung_SMT_APP) ||
                                                (defaultEngineUseType == DefaultEngineUseType.TTS_IFlyTek && isInstall_IFlyTek_APP) ||
                                                defaultEngineUseType == DefaultEngineUseType.TTS_Others) {
                                            // A known default engine must also appear in
                                            // getEngines, otherwise creation is marked failed. In
                                            // that case break leaves the switch without probing
                                            // locales. TTS_Others passes without any install
                                            // check.
                                            _IsCreateTTSOK = true;
                                        } else {
                                            _IsCreateTTSOK = false;
                                            _IsCanPlayChineseTTS = false;
                                            break;
                                        }

                                        // Locales built from three-letter codes. They are not
                                        // equal to Locale.TAIWAN or Locale.CHINA, so the equality
                                        // checks below get a second form of each region to match.
                                        Locale checkLocaleTW = new Locale("zho", "TWN");
                                        Locale checkLocaleCN = new Locale("zho", "CHN");

                                        // 依序檢查各種中文語系，直到可以播放中文為止
                                        for (int counter = 0; counter < 7; counter++) {
                                            // Each pass takes one candidate in the order of the
                                            // switch, and the first candidate that sets
                                            // _IsCanPlayChineseTTS ends the loop. Taiwan is
                                            // therefore tried before mainland China, and both are
                                            // tried before the bare language and the script
                                            // variants.
                                            Locale checkLocale = Locale.TAIWAN;

                                            switch (counter) {
                                                case 0:
                                                    checkLocale = Locale.TAIWAN; // 中文(台灣)
                                                    break;
                                                case 1:
                                                    checkLocale = Locale.CHINA; // 中文(中國大陸)
                                                    break;
                                                case 2:
                                                    checkLocale = checkLocaleTW; // zho_TWN
                                                    break;
                                                case 3:
                                                    checkLocale = checkLocaleCN; // zho_CHN
                                                    break;
                                                case 4:
                                                    checkLocale = Locale.CHINESE; // 中文
                                                    break;
                                                case 5:
                                                    checkLocale = Locale.TRADITIONAL_CHINESE; // 中文(繁體)
                                                    break;
                                                case 6:
                                                    checkLocale = Locale.SIMPLIFIED_CHINESE; // 中文(簡體)
                                                    break;
                                                default :
                                                    break;
                                            }
                                            boolean checkIsChineseLocaleOK = false;
                                            // Only LANG_AVAILABLE and LANG_COUNTRY_AVAILABLE
                                            // count. Any other result, such as a variant-only
                                            // match, missing data or no support, logs the locale
                                            // and moves on to the next candidate.
                                            int result = _TTS.isLanguageAvailable(checkLocale);
                                            switch (result) {
                                                case TextToSpeech.LANG_AVAILABLE:
                                                case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                                                    checkIsChineseLocaleOK = true;
                                                    break;
                                            }
                                            // These are the candidate's codes for the substring
                                            // matches below. For Locale.CHINESE the country is
                                            // empty, and indexOf of an empty string returns 0, so
                                            // the country test always passes for that candidate.
                                            String check_locale_language = checkLocale.getLanguage();
                                            String check_locale_country = checkLocale.getCountry();
                                            if (!checkIsChineseLocaleOK) {
                                                String checkLocaleString = "";
                                                try {
                                                    checkLocaleString = checkLocale.toString();
                                                } catch (Exception ex) {
                                                }
                                                LogMsg.Log("無法使用 TTS 語音的原因：TTS 語音不支援 " + checkLocaleString);
                                                continue;
                                            }

                                            boolean isChineseTTSOK = false;
                                            String error_Reason = "";
                                            // From API 21 the engine's voices are scanned; earlier
                                            // versions ask for the candidate locale's feature set
                                            // instead.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0
                                                Set<Voice> allVoices = null;
                                                try{
                                                    allVoices = _TTS.getVoices();
                                                } catch (Exception ex) {
                                                    LogMsg.LogException(ex, "「" + UseDefaultEngine + "」執行 Set<Voice> availableVoices = _TTS.getVoices(); 發生例外錯誤！");
                                                }
                                                // A null or empty voice set records no reason, so
                                                // the candidate is not skipped and goes on to the
                                                // locale comparison below.
                                                if (allVoices != null && allVoices.size() > 0) {
                                                    boolean isInstalledChineseVoice = false;
                                                    boolean isChineseVoiceNetworkPlayOK = false;
                                                    for (Voice currentVoice:allVoices) {
                                                        Locale locale = currentVoice.getLocale();
                                                        String currentVoiceName = currentVoice.getName();
                                                        // A voice matches if its locale equals the candidate
                                                        // or its name contains the candidate's language
                                                        // code. For example, candidate zh_TW also matches a
                                                        // voice whose name contains "zh" but whose locale is
                                                        // zh_CN.
                                                        if (locale != null && locale.equals(checkLocale) || (currentVoiceName.length() > 0 &&
                                                                currentVoiceName.indexOf(check_locale_language) > -1 &&
                                                                currentVoiceName.indexOf(check_locale_country) > -1) || (currentVoiceName.length() > 0 &&
                                                                currentVoiceName.indexOf(check_locale_language) > -1)) {
                                                            Set<String> features =  currentVoice.getFeatures();

                                                            // A network voice sets the network flag, and if it
                                                            // is marked notInstalled before any installed local
                                                            // voice was found, the scan stops. A local voice
                                                            // without notInstalled counts as an installed
                                                            // Chinese voice and also stops the scan. A
                                                            // not-installed local voice stops it only after a
                                                            // network voice was seen.
                                                            if (currentVoice.isNetworkConnectionRequired()) {
                                                                isChineseVoiceNetworkPlayOK = true;
                                                                if (!isInstalledChineseVoice && features != null && features.contains("notInstalled")) {
                                                                    break;
                                                                }
                                                            } else if (features != null) {
                                                                if (!features.contains("notInstalled")) {
                                                                    isInstalledChineseVoice = true;
                                                                    break;
                                                                }
                                                                if (isChineseVoiceNetworkPlayOK) {
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // An installed voice wins. Network-only voices are
                                                    // accepted only when Config.get_IsUseNetWorkTTS()
                                                    // allows them. Otherwise a reason is recorded, which
                                                    // makes the check below skip this candidate.
                                                    if (isInstalledChineseVoice) {
                                                        isChineseTTSOK = true;
                                                    } else if (isChineseVoiceNetworkPlayOK) {
                                                        if (Config.get_IsUseNetWorkTTS()) {
                                                            isChineseTTSOK = true;
                                                        } else {
                                                            error_Reason = "程式設定檔，限制直接使用網路播放 TTS 語音，請先下載 中文 TTS 語音包";
                                                        }
                                                    } else {
                                                        error_Reason = "目前程式無法判斷是否可使用 中文 TTS 語音包，請聯絡管理員！";
                                                    }
                                                }
                                            } else {
                                                Set<String> features = null;
                                                try{
                                                    // Path before API 21: embeddedTts means local
                                                    // synthesis, and networkTts means network synthesis,
                                                    // which again depends on
                                                    // Config.get_IsUseNetWorkTTS(). A null or empty set
                                                    // records no reason.
                                                    features = _TTS.getFeatures(checkLocale);
                                                } catch (Exception ex) {
                                                    LogMsg.LogException(ex, "「" + UseDefaultEngine + "」執行 Set<String> features = _TTS.getFeatures(checkLocale); 發生例外錯誤！");
                                                }
                                                if (features != null && features.size() > 0) {
                                                    if (features.contains("embeddedTts")) {
                                                        isChineseTTSOK = true;
                                                    } else if (features.contains("networkTts")) {
                                                        if (Config.get_IsUseNetWorkTTS()) {
                                                            isChineseTTSOK = true;
                                                        } else {
                                                            error_Reason = "程式設定檔，限制直接使用網路播放 TTS 語音，請先下載 中文 TTS 語音包";
                                                        }
                                                    } else {
                                                        error_Reason = "請先下載 中文 TTS 語音包";
                                                    }
                                                }
                                            }

                                            // The candidate is skipped only when a reason was
                                            // recorded. If isChineseTTSOK is false but the reason
                                            // is empty, the code falls through to the locale
                                            // comparison.
                                            if (!isChineseTTSOK && error_Reason.length() > 0) {
                                                LogMsg.Log("無法使用 TTS 語音的原因：" + error_Reason);
                                                continue;
                                            }

                                            // Reads the engine's default and current locales,
                                            // using the API that matches the platform version. Any
                                            // exception, including one raised from a null voice,
                                            // is logged and leaves that locale null.
                                            Locale localeDefaultLanguage = null;
                                            Locale localeLanguage = null;
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0
                                                try{
                                                    localeDefaultLanguage = _TTS.getDefaultVoice().getLocale();
                                                } catch (Exception ex) {
                                                    LogMsg.LogException(ex, "「" + UseDefaultEngine + "」執行 Locale localeDefaultLanguage = _TTS.getDefaultVoice().getLocale(); 發生例外錯誤！");
                                                }
                                                try{
                                                    localeLanguage = _TTS.getVoice().getLocale();
                                                } catch (Exception ex) {
                                                    LogMsg.LogException(ex, "「" + UseDefaultEngine + "」執行 Locale localeLanguage = _TTS.getVoice().getLocale(); 發生例外錯誤！");
                                                }
                                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) { // Android 4.3
                                                try{
                                                    localeDefaultLanguage = _TTS.getDefaultLanguage();
                                                } catch (Exception ex) {
                                                    LogMsg.LogException(ex, "「" + UseDefaultEngine + "」執行 Locale localeDefaultLanguage = _TTS.getDefaultLanguage(); 發生例外錯誤！");
                                                }
                                                try{
                                                    localeLanguage = _TTS.getLanguage();
                                                } catch (Exception ex) {
                                                    LogMsg.LogException(ex, "「" + UseDefaultEngine + "」執行 Locale localeLanguage = _TTS.getLanguage(); 發生例外錯誤！");
                                                }
                                            } else {
                                                try{
                                                    localeLanguage = _TTS.getLanguage();
                                                } catch (Exception ex) {
                                                    LogMsg.LogException(ex, "「" + UseDefaultEngine + "」執行 Locale localeLanguage = _TTS.getLanguage(); 發生例外錯誤！");
                                                }
                                            }

                                            // Tries an exact match on the default locale, then on
                                            // the current one. Failing that, it does a substring
                                            // test on the default locale if one was read, and
                                            // otherwise on the current one. For candidate
                                            // Locale.CHINESE and a default locale zh_TW, equals
                                            // fails but "zh" contains "zh", so Chinese is
                                            // accepted.
                                            if (localeDefaultLanguage != null && localeDefaultLanguage.equals(checkLocale)) {
                                                _IsCanPlayChineseTTS = true;
                                            } else if (localeLanguage != null && localeLanguage.equals(checkLocale)) {
                                                _IsCanPlayChineseTTS = true;
                                            } else if (localeDefaultLanguage != null) {
                                                if ((localeDefaultLanguage.getLanguage().indexOf(check_locale_language) > -1 && localeDefaultLanguage.getCountry().indexOf(check_locale_country) > -1)
                                                        || localeDefaultLanguage.getLanguage().indexOf(check_locale_language) > -1) {
                                                    _IsCanPlayChineseTTS = true;
                                                }
                                            } else if (localeLanguage != null) {
                                                if ((localeLanguage.getLanguage().indexOf(check_locale_language) > -1 && localeLanguage.getCountry().indexOf(check_locale_country) > -1)
                                                        || localeLanguage.getLanguage().indexOf(check_locale_language) > -1) {
                                                    _IsCanPlayChineseTTS = true;
                                                }
                                            } else {
                                                // Reached only when neither locale could be read:
                                                // the candidate is set directly. A language or
                                                // country result ends the loop; any other code is
                                                // logged with its reason and the next candidate is
                                                // tried.
                                                result = _TTS.setLanguage(checkLocale);
                                                switch (result) {
                                                    case TextToSpeech.LANG_AVAILABLE : // 0
                                                    case TextToSpeech.LANG_COUNTRY_AVAILABLE : // 1
                                                        _IsCanPlayChineseTTS = true;
                                                        error_Reason = "";
                                                        break;
                                                    case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE : // 2
                                                        error_Reason = "無法設定 TTS 語音中文（台灣），狀態碼：LANG_COUNTRY_VAR_AVAILABLE";
                                                        break;
                                                    case TextToSpeech.LANG_MISSING_DATA : // -1
                                                        error_Reason = "無法設定 TTS 語音中文（台灣），狀態碼：LANG_MISSING_DATA（請確認網路是否開啟）";
                                                        break;
                                                    case TextToSpeech.LANG_NOT_SUPPORTED : // -2
                                                        error_Reason = "無法設定 TTS 語音中文（台灣），狀態碼：LANG_NOT_SUPPORTED";
                                                        break;
                                                }
                                                if (error_Reason.length() > 0) {
                                                    String checkLocaleString = "";
                                                    try {
                                                        checkLocaleString = checkLocale.toString();
                                                    } catch (Exception ex) {
                                                    }
                                                    LogMsg.Log("設定 " + checkLocaleString + " 語言，錯誤的原因：" + error_Reason);
                                                }
                                            }
                                            if (_IsCanPlayChineseTTS) {
                                                break;
                                            }
                                        }
                                        break;
                                }
                            } else { // TextToSpeech.ERROR
                                _IsInstallGoogleTTSAPP = false;
                                _IsDefaultEngineUseGoogleTTSAPP = false;
                            }

                            // The finish listener is attached only when speech is usable, so no
                            // finish callbacks fire otherwise.
                            if (_IsCreateTTSOK && _IsCanPlayChineseTTS) {
                                _TTS.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                                    @Override
                                    public void onStart(String utteranceId) {
                                    }
                                    @Override
                                    public void onDone(String utteranceId) {
                                        // Utterances spoken without a callback, or replaced by a
                                        // later StartPlayTTS, carry a different id and are ignored
                                        // here.
                                        if (utteranceId.equalsIgnoreCase(_MyUtteranceId)) { // 只有自己 TTS 播放的內容才回呼
                                            if (_MySpeakFinishCallBack != null) {
                                                _MySpeakFinishCallBack.TTSOnSpeakFinished();
                                            }
                                        }
                                    }
                                    @Override
                                    public void onError(String utteranceId) {
                                    }
                                });
                            }
                            // Copied even when Chinese is not playable, so these queries describe
                            // the engines independently of IsTTSOK.
                            _IsInstallGoogleTTSAPP = isInstall_Google_TTS_APP;
                            _IsDefaultEngineUseGoogleTTSAPP = isDefaultEngineUse_Google_TTS_APP;
                        } catch (Exception ex) {
                            // An exception is only logged. Flags already set keep their values,
                            // and the creation callback below still runs.
                            LogMsg.LogException(ex, "TTS 語音 OnInitListener → onInit，發生例外錯誤！");
                        }
                        // Runs after every onInit outcome, once all the flags have been written.
                        if (_CreateTTSCallBack != null) {
                            _CreateTTSCallBack.TTSOnInit();
                        }
                    }
                });

            } catch (Exception ex) {
                LogMsg.LogException(ex, "建立 TTS 語音物件，發生例外錯誤！");
            }
        }
    }

    /**
     * Flags are cleared first, so any task still queued on the executor fails the check in
     * StartPlayTTS and speaks nothing. The executor is shut down under the same lock that
     * PlayTTSByThread uses, so no request is submitted to it after shutdown.
     */
    private void CloseTTS() {
        _IsCreateTTSOK = false;
        _IsCanPlayChineseTTS = false;
        if (_TTS != null) {
            if (_TTS.isSpeaking()) {
                _TTS.stop();
            }
            _TTS.shutdown();
            _TTS = null;
        }
        synchronized (_PlayTTSByThreadObj) {
            _PlayTTSExecutor.shutdown();
        }
    }

    /**
     * Lock and worker belong to each instance, so a restarted instance gets a fresh executor.
     * Tasks left on a closed one cannot speak because its flags are false.
     */
    private Object _PlayTTSByThreadObj = new Object();
    private final ExecutorService _PlayTTSExecutor = Executors.newSingleThreadExecutor();

    /**
     * 從執行緒播放文字轉語音
     *
     */
    private class PlayTTSRunnable implements Runnable {
        /**
         * Per-request values, captured when the request is queued. _TTSMsg may be rewritten in run
         * before it is spoken.
         */
        String _TTSMsg = "";
        Boolean _IsNeedCompletePlay = false;
        int _IntDelaySecond = 0;
        boolean _Is_SpecifyPunctuation_To_LineFeed = false;
        SpeakFinishCallBack _SpeakFinishCallBack = null;
        public PlayTTSRunnable(String ttsMsg, Boolean isNeedCompletePlay, int intDelaySecond,
                               boolean is_SpecifyPunctuation_To_LineFeed, SpeakFinishCallBack speakFinishCallBack) {
            _TTSMsg = ttsMsg;
            _IsNeedCompletePlay = isNeedCompletePlay;
            _IntDelaySecond = intDelaySecond;
            _Is_SpecifyPunctuation_To_LineFeed = is_SpecifyPunctuation_To_LineFeed;
            _SpeakFinishCallBack = speakFinishCallBack;
        }
        @Override
        public void run() {
            // The delay is given in seconds. An interrupt is printed and playback goes ahead
            // without the rest of the delay.
            if (_IntDelaySecond > 0) {
                try {
                    Thread.sleep(_IntDelaySecond * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Turns ASCII and full-width commas and colons, and the ideographic full stop, into
            // line breaks; for example, "A，B:C" becomes "A\nB\nC". This happens only when the
            // default engine is _TTS_EngineName_Google and the caller asked for it.
            if (_IsDefaultEngineUseGoogleTTSAPP && _Is_SpecifyPunctuation_To_LineFeed) {
                // 替換逗點、冒號、句號為換行
                _TTSMsg = _TTSMsg.replace(",", "\n");
                _TTSMsg = _TTSMsg.replace("，", "\n");
                _TTSMsg = _TTSMsg.replace(":", "\n");
                _TTSMsg = _TTSMsg.replace("：", "\n");
                _TTSMsg = _TTSMsg.replace("。", "\n");
            }
            StartPlayTTS(_TTSMsg, _IsNeedCompletePlay, _SpeakFinishCallBack);
        }
    }
    /**
     * Once CloseTTS has shut the executor down, the request is dropped without any error.
     */
    private void PlayTTSByThread(String ttsMsg, Boolean isNeedCompletePlay , int intDelaySecond ,
                                 boolean is_SpecifyPunctuation_To_LineFeed, SpeakFinishCallBack speakFinishCallBack) {
        // Requests run one at a time on a single worker thread, in the order they were made.
        synchronized (_PlayTTSByThreadObj) {
            PlayTTSRunnable playTTSRunnable = new PlayTTSRunnable(ttsMsg, isNeedCompletePlay, intDelaySecond, is_SpecifyPunctuation_To_LineFeed, speakFinishCallBack);
            if (!_PlayTTSExecutor.isShutdown()) {
                _PlayTTSExecutor.execute(playTTSRunnable);
            }
        }
    }

    private boolean _IsSetUtteranceListener = false;
    /**
     * Serializes StartPlayTTS so that the utterance id and callback written there stay paired with
     * the utterance actually spoken.
     */
    private Object _PlayTTSLockObject = new Object();
    private String _MyUtteranceId = "";
    private SpeakFinishCallBack _MySpeakFinishCallBack = null;
    private void StartPlayTTS(String ttsMsg, Boolean isNeedCompletePlay, SpeakFinishCallBack speakFinishCallBack) {
        synchronized (_PlayTTSLockObject) {
            // A local reference stays valid even if the engine field is cleared by CloseTTS.
            TextToSpeech tts = this._TTS;
            // The current time, to the millisecond, serves as the utterance id. The id and
            // callback are replaced even when nothing is spoken, so the listener stops reporting
            // completion of any earlier utterance.
            String myUtteranceId = TimeUtility.GetShowTimeString_Now(TimeUtility.SDFType.yyyyMMddHHmmssSSS);
            _MyUtteranceId = myUtteranceId;
            _MySpeakFinishCallBack = speakFinishCallBack;
            if (_IsCreateTTSOK && _IsCanPlayChineseTTS && tts != null && ttsMsg.length() > 0) {

                // QUEUE_FLUSH also drops anything queued in the engine, so each new request cuts
                // off the one before it.
                if (tts.isSpeaking()) {
                    tts.stop();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0
                    // An id is passed only when a callback exists. Without one, the utterance's id
                    // differs from _MyUtteranceId and onDone ignores it.
                    if (speakFinishCallBack != null) {
                        tts.speak(ttsMsg, TextToSpeech.QUEUE_FLUSH, null, myUtteranceId);
                    } else {
                        tts.speak(ttsMsg, TextToSpeech.QUEUE_FLUSH, null, null);
                    }
                } else {
                    if (speakFinishCallBack != null) {
                        HashMap<String, String> myHash = new HashMap<>();
                        // "utteranceId" is the parameter key from which the speak overload used
                        // before API 21 reads the utterance id.
                        myHash.put("utteranceId", myUtteranceId);
                        tts.speak(ttsMsg, TextToSpeech.QUEUE_FLUSH, myHash);
                    } else {
                        tts.speak(ttsMsg, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }

                // Polls isSpeaking every 500 ms for at most 20 × 2 = 40 polls, about 20 seconds.
                // While it waits, the lock and the single worker thread stay held, so later
                // requests wait too.
                if (isNeedCompletePlay) {
                    // 最多等待 20 秒
                    int intWaitSecond = 20;
                    int intWaitTimes = intWaitSecond * 2;
                    int lngCount = 0;
                    while (tts.isSpeaking() && lngCount < intWaitTimes) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        lngCount++;
                    }
                }
            }
        }
    }

    /**
     * Reads the field directly, so after CloseTTS has cleared it this does nothing.
     */
    private void StopTTS() {
        if (_TTS != null) {
            if (_TTS.isSpeaking()) {
                _TTS.stop();
            }
        }
    }

    /**
     * 系統預設文字轉語音引擎的類型
     */
    enum DefaultEngineUseType
    {
        /**
         * 空值
         */
        TTS_Empty,
        /**
         * 其他
         */
        TTS_Others,
        /**
         * Pico TTS 引擎
         */
        TTS_Pico,
        /**
         * Google TTS 引擎
         */
        TTS_Google,
        /**
         * 三星 SMT TTS 引擎
         */
        TTS_Samsung_SMT,
        /**
         * 訊飛 TTS 引擎
         */
        TTS_IFlyTek,

    }

}
