/*
 * Runs the app's self-update and file upload against an FTP server, GlobalGWStandIn and
 * CallerGWStandIn, all started for each test. startAppWithFtpLogin leaves the centre addresses
 * empty, so the app asks for a fleet code. GlobalGWStandIn answers with the CallerGW address and
 * FTP login, and the test waits until the app has logged in. Update checks start either from the
 * version button on the third setup page or from a centre SUD push; both read a ReadMe.txt written
 * into the FTP Android folder. Outcomes are read from the latest dialog, the installer intent, the
 * zips in the upload folder and the report lines CallerGWStandIn received.
 */
package com.lanrovo.myutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.lanrovo.AppTestSupport;
import com.lanrovo.appmain.IMEICallerActivity;
import com.lanrovo.appmain.SetupAllActivity;
import com.lanrovo.apputility.Config;
import com.lanrovo.stubs.CallerGWStandIn;
import com.lanrovo.stubs.FtpStandIn;
import com.lanrovo.stubs.GlobalGWStandIn;
import com.taxi.imeicaller.R;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Version check and self-update, and file upload, against the FTP, GlobalGW and CallerGW stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndUploadTest {

    /**
     * Set as the centre-given login ID; it also forms part of the upload folder path.
     */
    private static final String IMEI = "990227000001000";

    @Rule
    public TemporaryFolder _Temp = new TemporaryFolder();

    /**
     * The FTP server's Android folder, where ReadMe.txt and update files go and under which
     * uploads arrive.
     */
    private File _FtpAndroid;
    private CallerGWStandIn _CallerGW;

    /** FileProvider keeps the folders of the first test's app; every test's app has its own. */
    @Before
    public void setUp() throws Exception {
        // Reads the private static cache through reflection because FileProvider offers no method
        // to clear it.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.closeApp();
        FileVersionUtility.ResetVersionMemberVariables(""); // a ReadMe's LowVersion stays until the next login
    }

    /**
     * Starts the stand-ins and the app with no centre address: the app asks for the fleet code,
     * GlobalGW answers with the centre address and the FTP login, and the app logs in to CallerGW.
     */
    private IMEICallerActivity startAppWithFtpLogin() throws Exception {
        File ftpHome = _Temp.newFolder("ftp");
        // Port 21 is fixed, and GlobalGWStandIn is handed only the FTP host, user name and
        // password, which it passes on to the app.
        FtpServer ftp = FtpStandIn.start(21, ftpHome, "imeicaller", "ftp-pw");
        AppTestSupport.closeAtEnd(ftp::stop);
        _FtpAndroid = new File(ftpHome, "Android");
        _CallerGW = new CallerGWStandIn(new File("stubs/data/callergw"));
        AppTestSupport.closeAtEnd(_CallerGW::stop);
        // CallerGW starts first because its port is part of the address GlobalGWStandIn hands out.
        GlobalGWStandIn globalGW = new GlobalGWStandIn(new File("stubs/data/globalgw/fleets.json"), _CallerGW.start(0), "127.0.0.1", "imeicaller", "ftp-pw");
        AppTestSupport.closeAtEnd(globalGW::stop);
        // All four centre address slots are empty, so the app has no address to use before the
        // fleet-code lookup.
        AppTestSupport.writeSettings("#", "PhoneNum=0227000001", "IPPort=", "IPPort2=", "IPPort3=", "IPPort4=",
                "GlobalGWIPPort=" + AppTestSupport.localIPPort(globalGW.start(0)), "#");
        AppTestSupport.setCentreGivenLoginID(IMEI);
        IMEICallerActivity main = AppTestSupport.startMain();
        ((EditText) AppTestSupport.latestDialog().findViewById(R.id.etInputValue)).setText("8888");
        AppTestSupport.clickInDialog(R.id.btnConfirmOK);
        AppTestSupport.waitFor("login", () -> Config.Connected && Config.listDeparture.size() > 0);
        return main;
    }

    /** Opens the full setup screen on its third page, where the version check and upload buttons are. */
    private SetupAllActivity openSetupAll(IMEICallerActivity main) {
        main.findViewById(R.id.btnSetup).performClick();
        SetupAllActivity setup = AppTestSupport.openStarted(main, SetupAllActivity.class);
        ((ViewPager) setup.findViewById(R.id.pager)).setCurrentItem(2, false);
        // Idles so the page switch finishes before any button is clicked.
        ShadowLooper.idleMainLooper();
        return setup;
    }

    /** The device is online over mobile data (Robolectric's default network is not validated). */
    private static void setMobileDataOnline(IMEICallerActivity main) {
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Applied to the active network, so the app's connectivity check sees a validated cellular
        // connection.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    private void putOnFtp(String name, byte[] bytes) throws Exception {
        Files.write(new File(_FtpAndroid, name).toPath(), bytes);
    }

    private void putReadMe(String... lines) throws Exception {
        putOnFtp("ReadMe.txt", String.join("\r\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Lowercase hex with two digits per byte, the form written into the MD5 keys of the ReadMe.
     */
    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** The message of the dialog shown last, "" when it is closed or has none. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tvDialogMsg);
        return message == null ? "" : message.getText().toString();
    }

    private static void waitForDialog(String message) {
        AppTestSupport.waitFor("dialog " + message, () -> dialogMessage().contains(message));
    }

    /** The installer intent the main screen started, or null. */
    private static Intent installerIntent(IMEICallerActivity main) {
        Intent intent = shadowOf(main).peekNextStartedActivity();
        // Only VIEW intents count, so another started activity does not pass for the installer.
        return intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) ? intent : null;
    }

    private File uploadFolder() {
        // Uploads land under a folder named from PhoneNum 0227000001 and the IMEI.
        return new File(_FtpAndroid, "Upload/Fleet_HAOYUN/0227000001_" + IMEI);
    }

    private boolean centreReceived(String regex) {
        // matches needs the whole line to fit, so the leading [A-Z] stands for the single letter
        // before the first ^.
        return _CallerGW.receivedLines().stream().anyMatch(line -> line.matches(regex));
    }

    @Test
    public void versionCheckButtonDownloadsTheNewerApkAndStartsTheInstaller() throws Exception {
        IMEICallerActivity main = startAppWithFtpLogin();
        byte[] apk = "a small stand-in for an APK".getBytes(StandardCharsets.UTF_8);
        // The update file is named after the version: A2020.05.01.1 plus .apk.
        putOnFtp("A2020.05.01.1.apk", apk);
        putReadMe("CurrentVersion=A2020.05.01.1", "CurrentMode=APK", "CurrentAPKMD5=" + md5(apk), "CurrentMinSdkVersion=21");
        // Grants the ability to request package installs before the update starts.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        setMobileDataOnline(main);
        SetupAllActivity setup = openSetupAll(main);

        setup.findViewById(R.id.btnUpdateVersion).performClick();
        // The first confirmation comes before any download; the version dialog follows it.
        AppTestSupport.waitFor("confirm", () -> dialogMessage().contains("更新檔容量較大"));
        AppTestSupport.clickInDialog(R.id.btnConfirmOK);
        // Gives the check one second of main-looper time before waiting on the next dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitForDialog("有新的版本「A2020.05.01.1」，是否更新？");
        AppTestSupport.clickInDialog(R.id.btnConfirmOK);
        AppTestSupport.waitFor("installer", () -> installerIntent(main) != null);

        Intent install = installerIntent(main);
        // The installer receives the APK as a content URI under the app's FileProvider authority,
        // not as a file path.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.taxi.imeicaller.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/A2020.05.01.1.apk"));
        // Starting the install also finishes the setup screen.
        assertTrue(setup.isFinishing());
    }

    @Test
    public void uploadButtonsPutLogSettingsJobAndMessageFilesOnTheFtpServer() throws Exception {
        IMEICallerActivity main = startAppWithFtpLogin();
        SetupAllActivity setup = openSetupAll(main);
        // The log upload names its zip after the chosen day, today here, in yyyyMMdd form.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

        setup.findViewById(R.id.btnFileUploadL).performClick();
        AppTestSupport.clickInDialog(R.id.btnConfirmOK); // the date dialog opens on today
        AppTestSupport.waitFor("log upload", () -> largeToastText().equals("LOG檔上傳完成！"));
        int[] buttons = {R.id.btnFileUploadC, R.id.btnFileUploadJ, R.id.btnFileUploadM};
        String[] results = {"設定檔上傳完成！", "任務資料夾檔上傳完成！", "訊息資料夾檔上傳完成！"};
        for (int i = 0; i < buttons.length; i++) {
            setup.findViewById(buttons[i]).performClick();
            // Lets posted work run for a second so the upload starts before its result toast is
            // awaited.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            String result = results[i];
            AppTestSupport.waitFor(result, () -> largeToastText().equals(result));
        }

        File folder = uploadFolder();
        assertTrue(new File(folder, today + ".zip").isFile());
        assertTrue(new File(folder, "JobData.zip").isFile());
        assertTrue(new File(folder, "MsgData.zip").isFile());
        // The settings upload zips IMEIValues.txt, which holds the PhoneNum written at start.
        assertTrue(unzip(new File(folder, "IMEIValues.zip"), "IMEIValues.txt").contains("PhoneNum=0227000001"));
    }

    @Test
    public void centrePushesRunTheCheckAndTheUploadAndReportEachStep() throws Exception {
        startAppWithFtpLogin();
        // A ReadMe that offers no newer version, so the check ends in the up-to-date dialog.
        putReadMe("CurrentVersion=A2020.04.01.1", "CurrentMode=APK", "CurrentAPKMD5=0");
        String day = "20200401";
        // Log files sit under LOG/yyyyMM/yyyyMMdd.txt in the app's main folder, and the upload
        // push names the day.
        File log = new File(AppTestSupport.mainFolder(), "LOG/202004/" + day + ".txt");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "舊的一天".getBytes(StandardCharsets.UTF_8));

        // An SUD push carries the FTP host, the password, the ReadMe name and a key that each
        // report echoes.
        _CallerGW.push("S^SUD^127.0.0.1^ftp-pw^ReadMe.txt^DU7");
        waitForDialog("已為最新版本，不需更新！");
        _CallerGW.push("S^SUL^127.0.0.1^ftp-pw^" + day + "^UL8");
        // Each report names the step with 0 on success or 1 on failure, then the key from the
        // push.
        AppTestSupport.waitFor("upload report", () -> centreReceived("[A-Z]\\^SUL\\^UPLOAD0\\^UL8"));

        assertTrue(centreReceived("[A-Z]\\^SUD\\^LOGIN0\\^DU7"));
        assertTrue(centreReceived("[A-Z]\\^SUD\\^DOWNLOAD0\\^DU7"));
        assertTrue(centreReceived("[A-Z]\\^SUL\\^LOGIN0\\^UL8"));
        // The zip for 20200401 holds that day's log text unchanged.
        assertEquals("舊的一天", unzip(new File(uploadFolder(), day + ".zip"), day + ".txt"));

        // The server refuses to store a file where a folder of that name stands: the upload failed.
        String nextDay = "20200402";
        Files.write(new File(log.getParentFile(), nextDay + ".txt").toPath(), "次日".getBytes(StandardCharsets.UTF_8));
        // A folder with the zip's name blocks the upload, so this run reports UPLOAD1 while its
        // login still reports LOGIN0.
        assertTrue(new File(uploadFolder(), nextDay + ".zip").mkdir());
        _CallerGW.push("S^SUL^127.0.0.1^ftp-pw^" + nextDay + "^UL9");
        AppTestSupport.waitFor("refused upload report", () -> centreReceived("[A-Z]\\^SUL\\^UPLOAD1\\^UL9"));
        assertTrue(centreReceived("[A-Z]\\^SUL\\^LOGIN0\\^UL9"));
    }

    /** Each ReadMe comes through a centre SUD push; the dialog shows which version the rules chose. */
    @Test
    public void readMeRulesChooseTheVersionToOfferOrSayWhyNot() throws Exception {
        IMEICallerActivity main = startAppWithFtpLogin();

        // A byte order mark, a # comment and an empty line are skipped, and the older keys
        // NewVersion, Mode and APKMD5 are still read.
        checkByPush("\uFEFF# 舊格式的鍵", "", "NewVersion=A2020.05.01.1", "Mode=APK", "APKMD5=0");
        assertDialogThenClick("有新的版本「A2020.05.01.1」，是否更新？", R.id.btnConfirmCancel);
        // A current version of A2019.01.01.1 is offered as a switch back to the release version,
        // not as a new one.
        checkByPush("CurrentVersion=A2019.01.01.1", "CurrentMode=APK");
        assertDialogThenClick("是否換回正式版本「A2019.01.01.1」？", R.id.btnConfirmCancel);
        // A minimum SDK of 99 is above the device's level, so the update is refused as not
        // installable.
        checkByPush("CurrentVersion=A2020.05.01.1", "CurrentMode=APK", "CurrentMinSdkVersion=99");
        assertDialogThenClick("無法安裝「新版程式」", R.id.btnConfirmOK);
        // A test version is offered only to the devices on the IMEI list.
        String testVersion = "TestVersion=A2020.06.01.1\r\nTestMode=APK\r\nIsEnableIMEIList=true\r\nIsAllowIMEIDLTestVersion=true\r\nCurrentVersion=A2020.04.01.1";
        // The IMEI list is enabled and test versions are allowed, but the list lacks this IMEI.
        // The test version is not offered, and CurrentVersion gives no update.
        checkByPush(testVersion, "AllowIMEIList=123;456");
        assertDialogThenClick("已為最新版本，不需更新！", R.id.btnConfirmOK);
        // With this IMEI in the list, the test version is offered instead.
        checkByPush(testVersion, "AllowIMEIList=123;" + IMEI);
        assertDialogThenClick("有新的測試版本「A2020.06.01.1」，是否更新？", R.id.btnConfirmCancel);
        // Without a version range from the centre, the ReadMe's LowVersion decides that the app is too old.
        checkByPush("CurrentVersion=A2020.06.01.1", "CurrentMode=APK", "LowVersion=A2020.05.01.1", "HighVersion=A2020.06.01.1");
        waitForDialog("目前的程式版本過舊，必須更新至「A2020.06.01.1」才能繼續使用！");
        // When the version is too old, the cancel button is labelled to close the app.
        assertEquals(main.getString(R.string.CloseApp), ((TextView) AppTestSupport.latestDialog().findViewById(R.id.btnConfirmCancel)).getText().toString());
    }

    @Test
    public void downloadedUpdateIsCheckedByMD5AndAZipIsUnpackedToItsApk() throws Exception {
        IMEICallerActivity main = startAppWithFtpLogin();
        byte[] apk = "a small stand-in for an APK".getBytes(StandardCharsets.UTF_8);
        putOnFtp("A2020.05.01.1.apk", apk);

        // The MD5 is taken from other bytes, so the downloaded APK fails the check and nothing is
        // installed.
        checkByPush("CurrentVersion=A2020.05.01.1", "CurrentMode=APK", "CurrentAPKMD5=" + md5("other bytes".getBytes(StandardCharsets.UTF_8)));
        assertDialogThenClick("有新的版本「A2020.05.01.1」，是否更新？", R.id.btnConfirmOK);
        waitForDialog("可換版程式的MD5檢查碼錯誤，請重新檢查下載更新檔！");
        assertNull(installerIntent(main));
        // The failure is reported as UPDATE1 with DU1, the key of this test's first push.
        AppTestSupport.waitFor("failed update report", () -> centreReceived("[A-Z]\\^SUD\\^UPDATE1\\^DU1"));

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("A2020.05.01.1.apk"));
            out.write(apk);
        }
        putOnFtp("A2020.05.01.1.zip", zip.toByteArray());
        // In ZIP mode the zip is checked with CurrentZIPMD5, then the APK inside it is unpacked
        // and checked with CurrentAPKMD5.
        checkByPush("CurrentVersion=A2020.05.01.1", "CurrentMode=ZIP", "CurrentZIPMD5=" + md5(zip.toByteArray()), "CurrentAPKMD5=" + md5(apk));
        assertDialogThenClick("有新的版本「A2020.05.01.1」，是否更新？", R.id.btnConfirmOK);
        AppTestSupport.waitFor("installer", () -> installerIntent(main) != null);

        assertTrue(installerIntent(main).getData().getPath().endsWith("/A2020.05.01.1.apk"));
        // The successful update reports UPDATE0 with key DU2, from the second push.
        AppTestSupport.waitFor("update report", () -> centreReceived("[A-Z]\\^SUD\\^UPDATE0\\^DU2"));
    }

    /**
     * JUnit makes a new instance for each test, so the keys restart at DU1 in every test.
     */
    private int _PushCount = 0;

    /** Puts the ReadMe on the FTP server and has the centre push an update check (DUKey DU1, DU2, ...). */
    private void checkByPush(String... readMeLines) throws Exception {
        putReadMe(readMeLines);
        // Pre-increment makes the first push DU1.
        _CallerGW.push("S^SUD^127.0.0.1^ftp-pw^ReadMe.txt^DU" + (++_PushCount));
    }

    private static void assertDialogThenClick(String message, int buttonId) {
        waitForDialog(message);
        AppTestSupport.clickInDialog(buttonId);
    }

    private static String largeToastText() {
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? "" : ((TextView) view.findViewById(R.id.tvToastMessage)).getText().toString();
    }

    /**
     * Returns the text of the first entry whose name ends with entryName, or an empty string when
     * no entry does.
     */
    private static String unzip(File zip, String entryName) throws Exception {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.getName().endsWith(entryName)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    return out.toString("UTF-8");
                }
            }
        }
        return "";
    }
}
