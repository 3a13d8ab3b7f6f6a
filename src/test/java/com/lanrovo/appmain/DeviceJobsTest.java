package com.lanrovo.appmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanrovo.AppTestSupport;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.myclass.Ref;
import com.lanrovo.myutility.MyNotification;
import com.lanrovo.stubs.CallerGWStandIn;
import com.lanrovo.threadwork.DeleteOldFile;
import com.taxi.imeicaller.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    /** A CallerGW address where nothing listens: the app starts without a centre. */
    private static final String NO_CENTRE = "IPPort=12700000000100009";

    /**
     * JUnit runs this after every test, including failed ones, so each test's app is closed before
     * the next test writes its own settings.
     */
    @After
    public void tearDown() throws Exception {
        AppTestSupport.closeApp();
    }

    /**
     * Makes folder/name with a one-byte body. Name may contain a month subfolder, as in
     * yyyyMM/yyyyMMdd.txt, so the parent folders are created first. Files.write replaces a file
     * that already exists.
     */
    private static File file(File folder, String name) throws Exception {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {'x'});
        return file;
    }

    /**
     * With "yyyyMM" this gives a month folder name, and with "yyyyMMdd" it gives a day file name,
     * as the log tests lay them out.
     */
    private static String format(LocalDate date, String pattern) {
        return date.format(DateTimeFormatter.ofPattern(pattern));
    }

    /**
     * PathUtility needs a context before it can resolve paths. The folder comes back through the
     * Ref, and the call's return value is not used.
     */
    private static File logFolder() {
        PathUtility.set_Context(RuntimeEnvironment.getApplication());
        Ref<String> path = new Ref<>("");
        PathUtility.IsAPP_Writable_LOG_Folder(path);
        return new File(path.getValue());
    }

    @Test
    public void idleScreenDimsAfterLowBrightnessTimeAndATapRestoresItAndRestartsTheTimer() throws Exception {
        // With LowBrightnessTime=10, the 9 s and 10 s checks below show that the value counts
        // seconds. Nothing has started after 9 s, and the dark screen starts at the 10th.
        AppTestSupport.writeSettings("#", NO_CENTRE, "LowBrightnessTime=10", "#");
        // The system brightness of 100 is the value the tap must put back. The dimmed value of
        // 20/255 is asserted separately.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        IMEICallerActivity main = AppTestSupport.startMain();

        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertNull(shadowOf(main).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DarkScreenLogoActivity dark = AppTestSupport.openStarted(main, DarkScreenLogoActivity.class);
        assertEquals(20 / 255f, dark.getWindow().getAttributes().screenBrightness, 0.0001f);

        // A tap on the logo must restore 100/255 and finish the dark screen. The same 9 s then 1 s
        // wait follows, so the dark screen returns only a full LowBrightnessTime after the tap.
        dark.findViewById(R.id.imgLogo).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(100 / 255f, dark.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertTrue(dark.isFinishing());

        // what 31 restarted the timer from the tap
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertNull(shadowOf(main).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppTestSupport.openStarted(main, DarkScreenLogoActivity.class);
    }

    @Test
    public void backKeyLocksTheScreenUntilTheUnlockButtonIsHeld() throws Exception {
        AppTestSupport.writeSettings("#", NO_CENTRE, "IsKeyBackScreenLock=true", "#");
        IMEICallerActivity main = AppTestSupport.startMain();

        // Down and up are sent as one full press, the way a device delivers the back key.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        Dialog lock = AppTestSupport.latestDialog();
        assertEquals(main.getString(R.string.main_LockScreen_Msg), ((TextView) lock.findViewById(R.id.tvDialogMsg)).getText().toString());
        assertFalse(main.isFinishing());

        // A short click leaves the lock dialog showing. Only the long click below closes it. The
        // main activity does not finish at either step.
        lock.findViewById(R.id.btnConfirmOK).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(lock.isShowing());
        lock.findViewById(R.id.btnConfirmOK).performLongClick();
        ShadowLooper.idleMainLooper();
        assertFalse(lock.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void startDeletesLogMonthsBeforeTheCutOffAndKeepsNewerOnes() throws Exception {
        AppTestSupport.writeSettings("#", NO_CENTRE, "#");
        // The month three months back falls before the cut-off and must go. Last month falls after
        // it and must stay.
        LocalDate threeMonthsAgo = LocalDate.now().minusMonths(3);
        LocalDate lastMonth = LocalDate.now().minusMonths(1);
        File old = file(logFolder(), format(threeMonthsAgo, "yyyyMM") + "/" + format(threeMonthsAgo, "yyyyMMdd") + ".txt");
        File recent = file(logFolder(), format(lastMonth, "yyyyMM") + "/" + format(lastMonth, "yyyyMMdd") + ".txt");

        AppTestSupport.startMain();

        // This polls instead of asserting at once, because the deletion is not required to be
        // finished when startMain returns.
        AppTestSupport.waitFor("old log month deleted", () -> !old.getParentFile().exists());
        assertTrue(recent.exists());
    }

    @Test
    public void logCutOffIsTheFirstDayOfTheMonthTwoMonthsAgo() throws Exception {
        // Worked example: if today is in month M, the cut-off is day 1 of M-2. The day before it
        // is the last day of M-3, so it sits in a different month folder, and that whole folder is
        // removed.
        LocalDate cutOff = LocalDate.now().minusMonths(2).withDayOfMonth(1);
        LocalDate dayBefore = cutOff.minusDays(1);
        File log = logFolder();
        File before = file(log, format(dayBefore, "yyyyMM") + "/" + format(dayBefore, "yyyyMMdd") + ".txt");
        File first = file(log, format(cutOff, "yyyyMM") + "/" + format(cutOff, "yyyyMMdd") + ".txt");
        // This file is in the kept month but its name is not a date, and it must be deleted. The
        // loose file directly in the log folder must be deleted too.
        File unnamed = file(log, format(cutOff, "yyyyMM") + "/notes.txt");
        File loose = file(log, "loose.txt");

        // Delete_Logs is called directly, without starting the app, so the results are checked
        // right after the call instead of through waitFor.
        new DeleteOldFile().Delete_Logs();

        assertFalse(before.getParentFile().exists());
        assertTrue(first.exists());
        assertFalse(unnamed.exists());
        assertFalse(loose.exists());
    }

    @Test
    public void memoOpensInTheTextScreenNotificationShowsLoginAndClosingClosesOpenScreens() throws Exception {
        CallerGWStandIn gw = new CallerGWStandIn(new File("stubs/data/callergw"));
        AppTestSupport.closeAtEnd(gw::stop);
        gw.setStatusPushDelayMillis(0);
        AppTestSupport.writeSettings("#", "PhoneNum=0227000001", "IPPort=" + AppTestSupport.localIPPort(gw.start(0)), "IsShowAPPMemo=true", "#");
        MyNotification.Clear(); // a new process has no notification helper bound to an earlier run's context
        IMEICallerActivity main = AppTestSupport.startMain();
        // A login counts as done only when the app is connected and has received its departure
        // list.
        AppTestSupport.waitFor("login", () -> Config.Connected && Config.listDeparture.size() > 0);
        ShadowLooper.idleMainLooper();

        Application app = RuntimeEnvironment.getApplication();
        // The login status is checked in notification id 100. The same id must be gone after the
        // app closes.
        Notification status = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
        assertEquals("已登入派車中心", status.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        main.findViewById(R.id.llAPPMemoArea).performClick();
        ShowTextActivity memo = AppTestSupport.openStarted(main, ShowTextActivity.class);
        assertEquals(main.getString(R.string.main_APPMemo), ((TextView) memo.findViewById(R.id.tvShowTextTitle)).getText().toString());
        assertEquals("測試用叫車機，車輛皆為虛構", ((TextView) memo.findViewById(R.id.tvShowText)).getText().toString());

        // The nanoTime remainder adds a 0–999 suffix, so IDs from repeated runs on the same day
        // are unlikely to collide.
        String dispatchID = "N" + format(LocalDate.now(), "yyyyMMdd") + "120000" + System.nanoTime() % 1000;
        gw.push("S^MSG^請至正門上車^^" + dispatchID + "^松園車隊,168,ABC-1234,白^^");
        AppTestSupport.waitFor("message screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        ReceiveMessageActivity message = AppTestSupport.openStarted(main, ReceiveMessageActivity.class);

        // One call must finish every open screen, remove the message screen's handler for this
        // dispatch ID, and drop the connection.
        ClsUtility.CloseBiBiCallerAPP(false);
        ShadowLooper.idleMainLooper();

        assertTrue(message.isFinishing());
        assertFalse(ClsUtility.ReceiveMessageActivityMyHandlerMap.containsKey(dispatchID));
        assertTrue(memo.isFinishing());
        assertTrue(main.isFinishing());
        // Closing is complete only when both ends report disconnected and no thread named CallerGW
        // is still alive.
        AppTestSupport.waitFor("connection closed", () -> !Config.Connected && !gw.isConnected()
                && Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("CallerGW")));
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100));
    }
}
