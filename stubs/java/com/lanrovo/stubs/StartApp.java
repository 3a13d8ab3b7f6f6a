// Stand-in for the app's launcher: the start command of the app under Robolectric (it has no
// other host here). It starts the stand-ins (FTP, CallerGW, GlobalGW, printer service), writes
// the settings file and runs the main activity for a while, typing the fleet code when asked:
//   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.seconds=60 -Dstart.fleet=8888
package com.lanrovo.stubs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrovo.appmain.IMEICallerActivity;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.myclass.MyIPPort;
import com.lanrovo.myclass.Ref;
import com.taxi.imeicaller.R;

import org.apache.ftpserver.FtpServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Never fails as a test: whatever is missing or goes wrong is printed. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final String FTP_USER = "imeicaller";
    private static final String FTP_PASSWORD = "imeicaller-ftp";
    private static final String PHONE = "0227000001";

    @Test
    public void start() throws Exception {
        int seconds = Integer.getInteger("start.seconds", 30);
        String fleetCode = System.getProperty("start.fleet", "8888");
        File temp = Files.createTempDirectory("imeicaller-start").toFile();

        FtpServer ftp = null;
        try {
            File home = new File(temp, "ftp");
            ftp = FtpStandIn.start(21, home, FTP_USER, FTP_PASSWORD);
            File readMe = new File("stubs/data/ftp/Android/ReadMe.txt");
            if (readMe.isFile()) {
                Files.copy(readMe.toPath(), new File(home, "Android/ReadMe.txt").toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            say("FTP on 127.0.0.1:21, home " + home);
        } catch (Throwable t) {
            say("no FTP (port 21): " + t);
        }

        CallerGWStandIn callerGW = null;
        int callerGWPort = 0;
        try {
            callerGW = new CallerGWStandIn(new File("stubs/data/callergw"));
            callerGWPort = callerGW.start(0);
            say("CallerGW on 127.0.0.1:" + callerGWPort);
        } catch (Throwable t) {
            say("no CallerGW: " + t);
        }

        GlobalGWStandIn globalGW = null;
        int globalGWPort = 0;
        try {
            globalGW = new GlobalGWStandIn(new File("stubs/data/globalgw/fleets.json"), callerGWPort, "127.0.0.1", FTP_USER, FTP_PASSWORD);
            globalGWPort = globalGW.start(0);
            say("GlobalGW on 127.0.0.1:" + globalGWPort);
        } catch (Throwable t) {
            say("no GlobalGW: " + t);
        }

        try {
            PrinterServiceStandIn.install(RuntimeEnvironment.getApplication());
            say("printer service installed");
        } catch (Throwable t) {
            say("no printer service: " + t);
        }

        ActivityController<IMEICallerActivity> controller = null;
        try {
            File settings = writeSettings(globalGWPort);
            say("settings " + settings);
            // Unlike a launch from the Android home screen, which leaves the app running until the
            // user or the system ends it, setup() creates, starts and resumes the activity inside
            // this test process, and it lives only as long as run keeps looping (start.seconds, 30
            // by default); the finally block then pauses, stops and destroys it.
            controller = Robolectric.buildActivity(IMEICallerActivity.class).setup();
            run(controller.get(), seconds, fleetCode);
        } catch (Throwable t) {
            say("app stopped: " + t);
            t.printStackTrace(System.out);
        } finally {
            if (controller != null) {
                try {
                    controller.pause().stop().destroy();
                } catch (Throwable t) {
                    say("closing the activity: " + t);
                }
            }
            if (globalGW != null) globalGW.stop();
            if (callerGW != null) callerGW.stop();
            if (ftp != null) ftp.stop();
            deleteTree(temp);
            say("stopped");
        }
    }

    /** IMEIValues.txt in the app's main folder: the phone, the GlobalGW and FTP fallback addresses, no CallerGW address. */
    private static File writeSettings(int globalGWPort) throws Exception {
        PathUtility.set_Context(RuntimeEnvironment.getApplication());
        Ref<String> folder = new Ref<>("");
        PathUtility.IsAPP_Writable_Main_Folder(folder);
        File file = new File(folder.getValue(), "IMEIValues.txt");
        String globalGW = MyIPPort.Get_MyIPPort_Utility("127.0.0.1", String.valueOf(globalGWPort)).get_IPPort();
        String text = "PhoneNum=" + PHONE + "\r\nGlobalGWIPPort=" + globalGW + "\r\nDefaultFTPIP=127.0.0.1\r\n";
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Config.ReInitStaticVariable();
        return file;
    }

    /** Runs the main looper in step with real time, answers the fleet-code dialog, prints the state. */
    private static void run(IMEICallerActivity activity, int seconds, String fleetCode) throws InterruptedException {
        Set<Dialog> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        String lastToast = null;
        long start = System.currentTimeMillis(), last = start, nextState = start;
        while (System.currentTimeMillis() - start < seconds * 1000L) {
            long now = System.currentTimeMillis();
            try {
                ShadowLooper.idleMainLooper(Math.max(0, now - last), TimeUnit.MILLISECONDS);
            } catch (RuntimeException e) {
                say("the main thread threw: " + e);
                e.printStackTrace(System.out);
            }
            last = now;

            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && seen.add(dialog)) {
                View root = dialog.getWindow().getDecorView();
                say("dialog: " + String.join(" | ", texts(root, new ArrayList<>())));
                EditText input = find(root, EditText.class);
                if (input != null) {
                    input.setText(fleetCode);
                    say("typed fleet code " + fleetCode);
                    pressOK(dialog);
                }
            }
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                say("toast: " + toast);
                lastToast = toast;
            }
            if (now >= nextState) {
                printState(activity, (now - start) / 1000);
                nextState = now + 3000;
            }
            if (activity.isFinishing()) {
                say("the activity finished");
                return;
            }
            Thread.sleep(100);
        }
        printState(activity, seconds);
    }

    private static void pressOK(Dialog dialog) {
        View ok = dialog.findViewById(R.id.btnConfirmOK);
        if (ok != null && ok.isShown()) {
            ok.performClick();
        } else if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            say("no OK button in the dialog");
            return;
        }
        say("pressed OK");
    }

    private static void printState(IMEICallerActivity activity, long second) {
        List<String> fast = new ArrayList<>();
        View area = activity.findViewById(R.id.llFastCallArea);
        if (area instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) area).getChildCount(); i++) {
                View child = ((ViewGroup) area).getChildAt(i);
                fast.add(child instanceof TextView ? String.valueOf(((TextView) child).getText()) : child.getClass().getSimpleName());
            }
        }
        View address = activity.findViewById(R.id.tvAddress);
        say(String.format("[%3ds] title=%s | address=%s | fast call=%s | connected=%s", second, activity.getTitle(),
                address instanceof TextView ? ((TextView) address).getText() : "-", fast, Config.Connected));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        file.delete();
    }

    private static void say(String line) {
        System.out.println("StartApp: " + line);
    }
}
