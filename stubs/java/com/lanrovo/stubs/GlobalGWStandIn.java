// Stand-in for GlobalGW: the service that looks up a fleet code and answers with the fleet's
// dispatch-centre (CallerGW) address. It speaks what com.lanrovo.gtkcenterglobal.GlobalClient
// speaks: TCP, each message one frame 0x02 + AES text (KeyUtility's GlobalGW key, Base64) + 0x03.
package com.lanrovo.stubs;

import com.lanrovo.myutility.KeyUtility;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fleets come from a JSON object keyed by fleet code, each value holding FleetENGID, Fleet,
 * FleetTEL, Title, CSTEL and InstructionURL. A known code is answered with those, the FTP login
 * given here and SvrIPV4 with a main and a backup CallerGW address (both "127.0.0.1:callerGWPort");
 * an unknown one with Result "Failed".
 */
public class GlobalGWStandIn {

    /** Like the real service, a connection that sends nothing for this long is closed. */
    private static final int IDLE_TIMEOUT_MS = 30000;
    private static final String[] FLEET_KEYS = {"FleetENGID", "Fleet", "FleetTEL", "Title", "CSTEL", "InstructionURL"};

    private final JSONObject fleets;
    private final int callerGWPort;
    private final String ftpIP, ftpUser, ftpPassword;
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private volatile ServerSocket server;

    public GlobalGWStandIn(File fleetsJson, int callerGWPort, String ftpIP, String ftpUser, String ftpPassword) {
        try {
            this.fleets = new JSONObject(new String(Files.readAllBytes(fleetsJson.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalArgumentException("bad fleets file " + fleetsJson + ": " + e.getMessage(), e);
        }
        this.callerGWPort = callerGWPort;
        this.ftpIP = ftpIP;
        this.ftpUser = ftpUser;
        this.ftpPassword = ftpPassword;
    }

    /** Listens on 127.0.0.1 (port 0: any free port) and returns the port. */
    public int start(int port) {
        try {
            server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Thread acceptor = new Thread(this::acceptLoop, "GlobalGWStandIn-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    public void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        for (Iterator<Socket> it = sockets.iterator(); it.hasNext(); ) {
            try {
                it.next().close();
            } catch (IOException ignored) {
            }
            it.remove();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                sockets.add(socket);
                Thread t = new Thread(() -> serve(socket), "GlobalGWStandIn-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return; // closed by stop()
            }
        }
    }

    /** Reads frames 0x02 ... 0x03 and writes one reply frame for each. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(IDLE_TIMEOUT_MS);
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            ByteArrayOutputStream frame = null;
            int b;
            while ((b = in.read()) != -1) {
                if (b == 0x02) {
                    frame = new ByteArrayOutputStream();
                } else if (b == 0x03 && frame != null) {
                    String reply = answer(new String(frame.toByteArray(), StandardCharsets.UTF_8));
                    frame = null;
                    String encrypted = KeyUtility.Encrypt_CmdString_ByAES_GlobalGWKey(reply, "");
                    out.write(("\u0002" + encrypted + "\u0003").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } else if (frame != null) {
                    frame.write(b);
                }
            }
        } catch (SocketTimeoutException e) {
            // idle: the connection is closed, as GlobalGW does
        } catch (Exception e) {
            if (server != null && !server.isClosed()) System.out.println("GlobalGWStandIn: " + e);
        } finally {
            sockets.remove(socket);
        }
    }

    /** The reply JSON for one encrypted request. */
    String answer(String encryptedRequest) throws Exception {
        JSONObject reply = new JSONObject();
        JSONObject request;
        try {
            request = new JSONObject(KeyUtility.Decrypt_CmdString_ByAES_GlobalGWKey(encryptedRequest, ""));
        } catch (Exception e) {
            return reply.put("Result", "Failed").put("FailedReason", "無法解析指令").toString();
        }
        String actCmd = request.optString("ActCmd"), subCmd = request.optString("SubCmd");
        reply.put("ActCmd", actCmd).put("SubCmd", subCmd);
        if (!actCmd.equals("Caller") || !subCmd.equals("GetSvrIP")) {
            return reply.put("Result", "Failed").put("FailedReason", "不支援的指令：" + actCmd + "/" + subCmd).toString();
        }
        String fleetCode = request.optString("FleetCode");
        JSONObject fleet = fleets.optJSONObject(fleetCode);
        reply.put("FleetCode", fleetCode);
        if (fleet == null) {
            return reply.put("Result", "Failed").put("FailedReason", "查無此車隊代碼：" + fleetCode).toString();
        }
        reply.put("Result", "OK").put("FailedReason", "");
        for (String key : FLEET_KEYS) {
            reply.put(key, fleet.optString(key));
        }
        reply.put("FTPIP", ftpIP).put("FTPPort", "21").put("FTPUserName", ftpUser).put("FTPPwd", ftpPassword);
        reply.put("SvrIPV4", "127.0.0.1:" + callerGWPort + ";127.0.0.1:" + callerGWPort);
        return reply.toString();
    }
}
