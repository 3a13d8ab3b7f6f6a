/*
 * Tests the app's link to the centre: login on the first configured address with its data shown
 * and failover to the second, a refused login's message, and line handling. The first two tests
 * use CallerGWStandIn servers, read through received. The third uses a bare ServerSocket on its
 * own thread: it answers the login in two writes, then only records what it hears, so the app has
 * to join partial reads, send heartbeats and reconnect when nothing comes back. Every server and
 * socket is registered with AppTestSupport.closeAtEnd, and tearDown ends them with the app's
 * screens.
 */
package com.lanrovo.appmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrovo.AppTestSupport;
import com.lanrovo.appmsg.MsgData;
import com.lanrovo.appmsg.MsgRecord;
import com.lanrovo.apputility.Config;
import com.lanrovo.stubs.CallerGWStandIn;
import com.taxi.imeicaller.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CallerGWConnectionTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.closeApp();
    }

    static CallerGWStandIn startCallerGW() {
        CallerGWStandIn callerGW = new CallerGWStandIn(new File("stubs/data/callergw"));
        callerGW.start(0);
        // Registered at once, so the server stops when the test ends even if an assert fails.
        AppTestSupport.closeAtEnd(callerGW::stop);
        return callerGW;
    }

    static boolean received(CallerGWStandIn callerGW, String cmdAndFields) {
        // Drops the index prefix before the first '^' and then compares by prefix, so
        // "X^LGN^0227000001^..." matches "LGN^0227000001^"; the trailing '^' keeps a longer phone
        // number from matching.
        return callerGW.receivedLines().stream().anyMatch(line -> line.substring(line.indexOf('^') + 1).startsWith(cmdAndFields));
    }

    @Test
    public void logsInShowsTheCentreDataAndReconnectsOnTheNextAddress() throws Exception {
        CallerGWStandIn first = startCallerGW();
        CallerGWStandIn second = startCallerGW();
        int firstPort = first.start(0);
        // With ConnectSequence=12 the app logs in on IPPort first, and after that server stops it
        // moves on to IPPort2, which the last wait checks.
        AppTestSupport.writeSettings("#", "PhoneNum=0227000001", "ConnectSequence=12",
                "IPPort=" + AppTestSupport.localIPPort(firstPort), "IPPort2=" + AppTestSupport.localIPPort(second.start(0)), "#");

        IMEICallerActivity main = AppTestSupport.startMain();
        TextView tvAddress = main.findViewById(R.id.tvAddress);
        AppTestSupport.waitFor("login", () -> tvAddress.getText().length() > 0);

        assertTrue(received(first, "LGN^0227000001^"));
        // The address and the three fast-call buttons come from the login reply in the server's
        // data, the first button being the first departure.
        assertEquals("台北市中山區松園路18號", tvAddress.getText().toString());
        LinearLayout fastCall = main.findViewById(R.id.llFastCallArea);
        assertEquals(3, fastCall.getChildCount());
        assertEquals("松園商旅正門", ((TextView) fastCall.getChildAt(0)).getText().toString());

        first.stop();
        AppTestSupport.waitFor("login on the second address", () -> received(second, "LGN^0227000001^") && Config.Connected);
    }

    @Test
    public void refusedLoginShowsTheCentreReason() throws Exception {
        CallerGWStandIn callerGW = startCallerGW();
        // This phone number is not in the server's data, so the login is refused and its reason is
        // shown.
        AppTestSupport.writeSettings("#", "PhoneNum=0299999999", "IPPort=" + AppTestSupport.localIPPort(callerGW.start(0)), "#");

        AppTestSupport.startMain();
        // A dialog alone is not enough; the wait also needs the tvDialogMsg view, which only the
        // app's message dialog holds.
        AppTestSupport.waitFor("refusal", () -> received(callerGW, "LGN^0299999999^")
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogMsg) != null);

        TextView message = AppTestSupport.latestDialog().findViewById(R.id.tvDialogMsg);
        assertTrue(message.getText().toString().contains("查無此叫車機電話：0299999999"));
    }

    /** A centre that answers the login in pieces, then only listens (it never answers a heartbeat). */
    @Test
    public void linesAreJoinedAndSplitHeartbeatsGoOutAndSilenceMakesItReconnect() throws Exception {
        ServerSocket centre = new ServerSocket(0);
        AppTestSupport.closeAtEnd(centre);
        // Thread-safe holders, because the server thread writes them while the test thread polls
        // them.
        List<String> heard = new CopyOnWriteArrayList<>();
        AtomicInteger connections = new AtomicInteger();
        new Thread(() -> {
            while (!centre.isClosed()) {
                // One connection is served at a time; the socket closes when the app drops it, and
                // the loop goes back to accept the reconnect.
                try (Socket socket = centre.accept()) {
                    connections.incrementAndGet();
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String login = in.readLine();
                    OutputStream out = socket.getOutputStream();
                    // The reply starts with the login line's index prefix, as the app's replies
                    // are paired by it.
                    String index = login.substring(0, login.indexOf('^'));
                    // The JSON is cut in the middle of the address and sent 200 ms apart, so the
                    // app must join reads up to \r\n; joined, the address reads 台中市西區.
                    out.write((index + "^LGN^{\"Result\":\"OK\",\"Address\":\"台中市").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    Thread.sleep(200);
                    // The end of the login reply and an S^MSG push arrive in one write, so the app
                    // must also split one read into two lines.
                    out.write(("西區\",\"Departure\":[\"A\"]}\r\nS^MSG^今日車多^^^^^\r\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    for (String line; (line = in.readLine()) != null; ) {
                        heard.add(line);
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();
        // Short heartbeat and connect-check times; as the server never answers a heartbeat, the
        // check meets silence and the app reconnects.
        AppTestSupport.writeSettings("#", "PhoneNum=0227000001", "IPPort=" + AppTestSupport.localIPPort(centre.getLocalPort()),
                "HeartbeatTime=1", "ConnectCheckTime=3", "#");

        IMEICallerActivity main = AppTestSupport.startMain();
        TextView tvAddress = main.findViewById(R.id.tvAddress);
        AppTestSupport.waitFor("login", () -> tvAddress.getText().length() > 0);
        assertEquals("台中市西區", tvAddress.getText().toString());
        assertTrue(MsgRecord.Get_MsgHashMap_List_Sorted(true).stream()
                .anyMatch(entry -> "今日車多".equals(((MsgData) ((Map.Entry<?, ?>) entry).getValue()).get_ReceiveCenterMsg())));

        // A heartbeat is one index letter and HBT, e.g. "A^HBT".
        AppTestSupport.waitFor("heartbeat", () -> heard.stream().anyMatch(line -> line.matches("[A-Z]\\^HBT")));
        AppTestSupport.waitFor("reconnect after silence", () -> connections.get() >= 2);
    }
}
