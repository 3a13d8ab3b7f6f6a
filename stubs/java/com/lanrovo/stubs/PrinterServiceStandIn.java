// Stand-in for the separate printer service app (package com.lanrovo.gtkprinter, bound by the
// intent action gtkaction.gtkprinter.gtkservice) that com.lanrovo.gtkprinter.GTKPrinterClient
// talks to through a Messenger. It prints nothing: it keeps what it was asked to print.
package com.lanrovo.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Message codes (msg.what, data in msg.obj as a Bundle, answers to msg.replyTo): 101 register,
 * 102 unregister, 151 status (answered by 151: StatusType, IsConnection, ConnectionType,
 * StatusResult, StatusTime yyyyMMddHHmmss, CallAPPName), 202 print text (answered by 202),
 * 212 print image.
 */
public class PrinterServiceStandIn extends Service {

    public static final String PACKAGE = "com.lanrovo.gtkprinter";
    public static final String ACTION = "gtkaction.gtkprinter.gtkservice";

    /** Every print request, in order: a copy of the Bundle received with 202 (text) or 212 (image). */
    public static final List<Bundle> PRINTED = new CopyOnWriteArrayList<>();
    /** The printer status the service reports: 0 ready; e.g. 1 to play a printer that is not ready. */
    public static volatile int statusType = 0;

    private final List<Messenger> clients = new ArrayList<>();
    private Messenger messenger;

    @Override
    public void onCreate() {
        super.onCreate();
        messenger = new Messenger(new Handler(Looper.getMainLooper(), this::handle));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private boolean handle(Message msg) {
        Bundle in = msg.obj instanceof Bundle ? (Bundle) msg.obj : new Bundle();
        String caller = in.getString("CallAPPName", "");
        switch (msg.what) {
            case 101:
                if (msg.replyTo != null && !clients.contains(msg.replyTo)) clients.add(msg.replyTo);
                break;
            case 102:
                clients.remove(msg.replyTo);
                break;
            case 151:
                reply(msg.replyTo, 151, status(caller));
                break;
            case 202:
                PRINTED.add(new Bundle(in));
                reply(msg.replyTo, 202, status(caller));
                break;
            case 212:
                PRINTED.add(new Bundle(in));
                break;
            default:
                return false;
        }
        return true;
    }

    private static Bundle status(String caller) {
        int type = statusType;
        Bundle b = new Bundle();
        b.putString("CallAPPName", caller);
        b.putInt("StatusType", type);
        b.putBoolean("IsConnection", true);
        b.putString("ConnectionType", "USB");
        b.putString("StatusResult", type == 0 ? "印表機正常" : "印表機異常（代碼 " + type + "）");
        b.putString("StatusTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        return b;
    }

    private static void reply(Messenger to, int what, Bundle data) {
        if (to == null) return;
        Message m = Message.obtain(null, what);
        m.obj = data;
        try {
            to.send(m);
        } catch (RemoteException e) {
            System.out.println("PrinterServiceStandIn: reply " + what + " failed: " + e);
        }
    }

    /**
     * Makes the service reachable under Robolectric: the package com.lanrovo.gtkprinter counts as
     * installed, and bindService with the action and package (from any thread) hands this
     * service's binder to onServiceConnected, posted to the main looper. Call on the main thread;
     * it also clears PRINTED and sets statusType back to 0.
     */
    public static void install(Application app) {
        PRINTED.clear();
        statusType = 0;
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);

        Intent intent = new Intent(ACTION).setPackage(PACKAGE);
        PrinterServiceStandIn service = Robolectric.setupService(PrinterServiceStandIn.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(PACKAGE, PrinterServiceStandIn.class.getName()), service.onBind(intent));
    }
}
