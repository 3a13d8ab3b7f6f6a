package com.lanrovo;

import static org.junit.Assert.fail;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.myclass.Ref;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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

    /** Writes IMEIValues.txt as the given key=value lines and makes Config read it anew. */
    public static File writeSettings(String... lines) throws Exception {
        File file = new File(mainFolder(), "IMEIValues.txt");
        Files.write(file.toPath(), String.join("\r\n", lines).getBytes(StandardCharsets.UTF_8));
        Config.ReInitStaticVariable();
        return file;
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
}
