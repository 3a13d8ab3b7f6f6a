package com.lanrovo;

import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.lanrovo.appmain.IMEICallerActivity;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.gtkcenterglobal.GlobalConfig;
import com.lanrovo.myclass.FTPData;
import com.lanrovo.myclass.MyIPPort;
import com.lanrovo.myclass.Ref;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the app's folder, its settings file, and waiting for its threads. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The app's main folder (IMEIValues.txt lives here), after pointing PathUtility at the app. */
    public static File mainFolder() {
        PathUtility.set_Context(RuntimeEnvironment.getApplication());
        Ref<String> ref = new Ref<>("");
        PathUtility.IsAPP_Writable_Main_Folder(ref);
        return new File(ref.getValue());
    }

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    private static final List<AutoCloseable> RUNNING = new ArrayList<>();

    /**
     * Writes IMEIValues.txt as the given key=value lines and makes Config read it anew. The FTP
     * fallback address is this machine, never the built-in one.
     */
    public static File writeSettings(String... lines) throws Exception {
        File file = new File(mainFolder(), "IMEIValues.txt");
        Files.write(file.toPath(), ("DefaultFTPIP=127.0.0.1\r\n" + String.join("\r\n", lines)).getBytes(StandardCharsets.UTF_8));
        Config.ReInitStaticVariable();
        forgetLastRun();
        return file;
    }

    /**
     * A new process would start with these empty: what Config cached from the last run's
     * SharedPreferences and login (the tests share one process).
     */
    private static void forgetLastRun() throws Exception {
        for (java.lang.reflect.Field field : Config.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !java.lang.reflect.Modifier.isFinal(field.getModifiers())
                    && (field.getName().startsWith("_SPF_") || field.getName().startsWith("_Login_") || field.getName().equals("_FTPData")
                    || field.getName().startsWith("_CallerGW_MyIPPort"))) {
                field.setAccessible(true);
                field.set(null, field.getType() == String.class ? "" : null);
            }
        }
        // Settings the file leaves out keep their defaults, as in a new process.
        for (java.lang.reflect.Field field : Config.class.getDeclaredFields()) {
            String defaultName = "_Default" + field.getName().substring(1).replace("APPStart", "");
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getName().startsWith("_") && !field.getName().startsWith("_Default")) {
                try {
                    java.lang.reflect.Field defaultField = Config.class.getDeclaredField(defaultName);
                    field.setAccessible(true);
                    defaultField.setAccessible(true);
                    field.set(null, defaultField.get(null));
                } catch (NoSuchFieldException noDefault) {
                    // not a setting with a default
                }
            }
        }
        Config.Address = "";
        Config.listDeparture.clear();
        GlobalConfig.set_GlobalGW_IPPort_Setting(null);
        FTPData.set_Default_FTP_IP_Setting("");
        Config.IsShowSetupAll = true;
    }

    /** The 17-digit IPPort form of 127.0.0.1:port, as IMEIValues.txt holds it. */
    public static String localIPPort(int port) {
        return MyIPPort.Get_MyIPPort_Utility("127.0.0.1", String.valueOf(port)).get_IPPort();
    }

    /** Stops a stand-in when the test ends. */
    public static <T extends AutoCloseable> T closeAtEnd(T running) {
        RUNNING.add(running);
        return running;
    }

    /** Destroys the screens the test started (their connection threads end) and stops stand-ins. */
    public static void closeApp() throws Exception {
        for (ActivityController<?> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
        ClsUtility.DispatchResultActivityMyHandlerMap.clear();
        ClsUtility.ReceiveMessageActivityMyHandlerMap.clear();
        for (AutoCloseable running : RUNNING) {
            running.close();
        }
        RUNNING.clear();
    }

    /** Stores the login id the centre gave this device (it has no IMEI on this Android version). */
    public static void setCentreGivenLoginID(String newID) {
        RuntimeEnvironment.getApplication().getSharedPreferences("CallerSPF", android.content.Context.MODE_PRIVATE)
                .edit().putString("NewID", newID).commit();
    }

    /** Runs the main looper (and lets worker threads run) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static boolean isShown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** Starts the app as the launcher does and waits until the main screen is built. */
    public static IMEICallerActivity startMain() {
        ActivityController<IMEICallerActivity> controller = Robolectric.buildActivity(IMEICallerActivity.class).setup();
        STARTED.add(controller);
        IMEICallerActivity activity = controller.get();
        waitFor("main screen", () -> isShown(activity, com.taxi.imeicaller.R.id.llMain));
        return activity;
    }

    /** Builds the screen that the given activity started last, from the intent it used. */
    public static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            fail(screen.getSimpleName() + " was not started");
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** The dialog shown last (the app's MyDialog windows are AlertDialogs with their own views). */
    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            fail("no dialog is showing");
        }
        return dialog;
    }

    /** The showing dialog that holds a view with this id, or null. */
    public static Dialog showingDialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    public static void clickInDialog(int id) {
        View view = latestDialog().findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks a row of the list in the latest dialog by its text. */
    public static void pickInDialogList(int listId, String text) {
        ListView listView = latestDialog().findViewById(listId);
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            if (String.valueOf(listView.getAdapter().getItem(i)).startsWith(text)) {
                shadowOf(listView).performItemClick(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no row " + text);
    }
}
