package com.lanrovo.gtkcenterglobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrovo.AppTestSupport;
import com.lanrovo.appmain.IMEICallerActivity;
import com.lanrovo.appmain.SetupAllActivity;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.myclass.MyIPPort;
import com.lanrovo.myutility.KeyUtility;
import com.lanrovo.stubs.CallerGWStandIn;
import com.lanrovo.stubs.GlobalGWStandIn;
import com.taxi.imeicaller.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FleetLookupTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.closeApp();
    }

    private static String latestLargeToastText() {
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? "" : ((TextView) view.findViewById(R.id.tvToastMessage)).getText().toString();
    }

    private static void enterFleetCode(String fleetCode) {
        ((EditText) AppTestSupport.latestDialog().findViewById(R.id.etInputValue)).setText(fleetCode);
        AppTestSupport.clickInDialog(R.id.btnConfirmOK);
    }

    private int startGlobalGW(int callerGWPort) {
        GlobalGWStandIn globalGW = new GlobalGWStandIn(new File("stubs/data/globalgw/fleets.json"), callerGWPort, "127.0.0.1", "imeicaller", "ftp-pw");
        AppTestSupport.closeAtEnd(globalGW::stop);
        return globalGW.start(0);
    }

    @Test
    public void knownFleetCodeGivesTheCentreAddressesTheMainScreenConnectsAndSettingsSave() throws Exception {
        CallerGWStandIn callerGW = new CallerGWStandIn(new File("stubs/data/callergw"));
        AppTestSupport.closeAtEnd(callerGW::stop);
        int callerGWPort = callerGW.start(0);
        File settings = AppTestSupport.writeSettings("#", "PhoneNum=0227000001", "GlobalGWIPPort=" + AppTestSupport.localIPPort(startGlobalGW(callerGWPort)), "#");
        IMEICallerActivity main = AppTestSupport.startMain();

        enterFleetCode("8888");
        AppTestSupport.waitFor("fleet title", () -> main.getTitle().toString().equals("好運計程車 叫車服務"));
        AppTestSupport.waitFor("login", () -> Config.Connected && Config.listDeparture.size() > 0);

        assertEquals(callerGWPort, Config.get_CallerGW_MyIPPort1().get_ServerPort());
        // The login that follows stores the centre's own fleet name; the looked-up fleet stays saved.
        assertEquals("好運計程車", Config.get_SPF_GlobalData().get_Fleet());
        assertEquals("0227008888", RuntimeEnvironment.getApplication().getSharedPreferences("CallerSPF", 0).getString("FleetTEL", ""));
        String written = new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8);
        assertTrue(written.contains("IPPort=" + AppTestSupport.localIPPort(callerGWPort)));
        assertTrue(written.contains("TTTitle=好運計程車 叫車服務"));

        main.findViewById(R.id.btnSetup).performClick();
        SetupAllActivity setup = AppTestSupport.openStarted(main, SetupAllActivity.class);
        ((EditText) setup.findViewById(R.id.etTTTitle)).setText("好運叫車");
        setup.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(setup.isFinishing());
        assertEquals("好運叫車", main.getTitle().toString());
        assertTrue(new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8).contains("TTTitle=好運叫車"));
    }

    @Test
    public void unknownOrEmptyFleetCodeKeepsTheDialogWithTheReason() throws Exception {
        AppTestSupport.writeSettings("#", "PhoneNum=0227000001", "GlobalGWIPPort=" + AppTestSupport.localIPPort(startGlobalGW(9)), "#");
        AppTestSupport.startMain();

        enterFleetCode("");
        assertEquals("請輸入車隊代碼！", latestLargeToastText());

        enterFleetCode("9999");
        AppTestSupport.waitFor("refusal", () -> latestLargeToastText().contains("查無此車隊代碼：9999"));
        assertTrue(AppTestSupport.showingDialogWith(R.id.etInputValue) != null);
        assertTrue(!Config.Check_Config_CallerGW_IPPort_IsOK());
    }

    /** A reply that arrives split over two TCP writes, after some noise, is still read as one frame. */
    @Test
    public void replyFrameIsJoinedAcrossReadsAndItsAddressesParsed() throws Exception {
        ServerSocket server = new ServerSocket(0);
        AppTestSupport.closeAtEnd(server);
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                socket.getInputStream().read(new byte[4096]);
                String reply = "{\"ActCmd\":\"Caller\",\"SubCmd\":\"GetSvrIP\",\"Result\":\"OK\",\"FleetCode\":\"77\",\"Title\":\"T\","
                        + "\"SvrIPV4\":\"127.0.0.1:7001;;127.0.0.2:7003\",\"FTPIP\":\"127.0.0.1\",\"FTPPort\":\"21\",\"FTPUserName\":\"u\",\"FTPPwd\":\"p\"}";
                byte[] frame = ("\u0002" + KeyUtility.Encrypt_CmdString_ByAES_GlobalGWKey(reply, "") + "\u0003").getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(new byte[]{'x', 'y'});
                out.write(frame, 0, 10);
                out.flush();
                Thread.sleep(300);
                out.write(frame, 10, frame.length - 10);
                out.flush();
                InputStream in = socket.getInputStream();
                while (in.read() >= 0) { }
            } catch (Exception ignored) {
            }
        }).start();
        AtomicReference<GlobalClientResult> result = lookUp(server);
        AppTestSupport.waitFor("reply", () -> result.get() != null);

        GlobalData data = result.get().get_GlobalData();
        assertEquals("127.0.0.1", data.get_IP1());
        assertEquals("7001", data.get_Port1());
        assertEquals("", data.get_IP2());
        assertEquals("127.0.0.2", data.get_IP3());
        assertEquals("7003", data.get_Port3());
        assertEquals("{\"FTPPwd\":\"不顯示\"}", ClsUtility.Replace_Hide_JSON_StringAndNumbereFormat_CMD_Value("{\"FTPPwd\":\"p\"}", "FTPPwd", "不顯示"));
    }

    /** Asks the GlobalGW at this server for fleet 77; the result arrives in the reference. */
    private static AtomicReference<GlobalClientResult> lookUp(ServerSocket server) {
        GlobalConfig.set_GlobalGW_IPPort_Setting(MyIPPort.Get_MyIPPort_Utility("127.0.0.1", String.valueOf(server.getLocalPort())));
        GlobalData request = new GlobalData();
        request.set_FleetCode("77");
        AtomicReference<GlobalClientResult> result = new AtomicReference<>();
        new GlobalClient(GlobalClientCommand.Caller_GetSvrIP, new GlobalClientCallBack() {
            @Override
            public void OnGetResponse(GlobalClientResult gcResult) {
                result.set(gcResult);
            }
        }, request).StartWork();
        return result;
    }

    /** A server that closes the connection without a reply ends the lookup with the timeout error. */
    @Test
    public void connectionClosedBeforeAnyReplyEndsInTheTimeoutError() throws Exception {
        ServerSocket server = new ServerSocket(0);
        AppTestSupport.closeAtEnd(server);
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                socket.getInputStream().read(new byte[4096]);
            } catch (Exception ignored) {
            }
        }).start();

        AtomicReference<GlobalClientResult> result = lookUp(server);
        long end = System.currentTimeMillis() + 45000; // the reply timeout is 30 s
        while (result.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }

        assertTrue(result.get() != null && !result.get().get_IsProcessOK());
        assertTrue(result.get().get_ErrorMsg().contains("逾時"));
    }
}
