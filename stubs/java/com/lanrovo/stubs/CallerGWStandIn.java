/*
 * A stand-in for the fleet's dispatch centre (CallerGW), for the app's tests and its start command.
 * It speaks the README's "CallerGW wire format" over TCP and answers every request from small
 * made-up data files (stubs/data/callergw): a login table, a pool of drivers, places with map
 * positions for the fare estimate, and the taxi stands. It commands no drivers: "dispatching" only
 * marks pool entries busy, and the job status pushes (RCH, PKP, GTF) are timed by the stand-in.
 */
package com.lanrovo.stubs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CallerGWStandIn {

    private static final String NO_FREE_CAR = "附近沒有空車";
    private static final String NO_SUCH_DISPATCH = "查無此派遣單";
    private static final String DEFAULT_MARK = "（預設值）";

    /** One pool entry: a line of drivers.txt, {@code Fleet,CallNo,CarNo,CarColor,Mins}. */
    private static final class Driver {
        final String fleet;
        final String callNo;
        final String carNo;
        final String color;
        final int mins;
        boolean busy;

        Driver(String line) {
            String[] f = line.split(",", -1);
            fleet = f[0].trim();
            callNo = f[1].trim();
            carNo = f[2].trim();
            color = f.length > 3 ? f[3].trim() : "";
            mins = f.length > 4 ? Integer.parseInt(f[4].trim()) : 5;
        }

        /** The key the app uses for a car: {@code Fleet,CallNo,CarNo}. */
        String key() {
            return fleet + "," + callNo + "," + carNo;
        }
    }

    /** A driver given out by one dispatch, with its pending status pushes. */
    private static final class Assignment {
        final Driver driver;
        final long since = System.currentTimeMillis();
        final List<ScheduledFuture<?>> pushes = new ArrayList<>();

        Assignment(Driver driver) {
            this.driver = driver;
        }
    }

    private static final class Dispatch {
        final String id;
        final String reservationTime;
        final Map<String, Assignment> drivers = new LinkedHashMap<>();

        Dispatch(String id, String reservationTime) {
            this.id = id;
            this.reservationTime = reservationTime;
        }
    }

    /** A connected app; writes are synchronized so replies and pushes never interleave. */
    private final class Client {
        final Socket socket;
        final OutputStream out;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized void send(String line) {
            try {
                out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            closeQuietly(socket);
        }
    }

    private final JSONObject logins;
    private final Map<String, double[]> places = new HashMap<>();
    private final String stations;
    private final List<Driver> pool = new ArrayList<>();
    private final Map<String, Dispatch> dispatches = new HashMap<>();
    private final List<String> received = new ArrayList<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private volatile long statusPushDelay = 3000;
    // Shared by every instance, as one centre's numbers would be: ids stay unique across restarts.
    private static int dispatchSerial;
    private static int jobSerial;
    private ServerSocket server;
    private ScheduledExecutorService timer;

    public CallerGWStandIn(File dataFolder) {
        try {
            logins = new JSONObject(String.join("", lines(dataFolder, "login.json")));
        } catch (JSONException e) {
            throw new IllegalArgumentException("login.json: " + e.getMessage(), e);
        }
        for (String line : lines(dataFolder, "places.txt")) {
            String[] f = line.split(",");
            places.put(f[0].trim(), new double[] {Double.parseDouble(f[1]), Double.parseDouble(f[2])});
        }
        stations = String.join("|", lines(dataFolder, "stations.txt"));
        setDriverPool(lines(dataFolder, "drivers.txt").toArray(new String[0]));
    }

    /** The file's non-blank lines, trimmed. */
    private static List<String> lines(File folder, String name) {
        try {
            List<String> result = new ArrayList<>();
            for (String line : Files.readAllLines(new File(folder, name).toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    result.add(line.trim());
                }
            }
            return result;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Listens on 127.0.0.1 at the port (0 = any free port) and returns the port. */
    public int start(int port) {
        try {
            server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "CallerGWStandIn-pushes"));
        daemon(this::acceptLoop, "CallerGWStandIn-accept").start();
        return server.getLocalPort();
    }

    public void stop() {
        closeQuietly(server);
        if (timer != null) {
            timer.shutdownNow();
        }
        dropClients();
    }

    /**
     * Sends {@code line} to every connected client. A pushed GTF, DRL or CCN also frees its
     * driver, as the trip is over for the centre.
     */
    public void push(String line) {
        String[] f = line.split("\\^", -1);
        if (f.length > 3 && f[1].matches("GTF|DRL|CCN")) {
            synchronized (this) {
                Dispatch d = dispatches.get(f[2]);
                Assignment a = d == null ? null : d.drivers.get(f[3].replaceAll(",[^,]*$", ""));
                if (a != null) {
                    release(d, a);
                }
            }
        }
        for (Client client : clients) {
            client.send(line);
        }
    }

    public List<String> receivedLines() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Replaces the pool with lines in drivers.txt form; none = no free car. */
    public synchronized void setDriverPool(String... driverLines) {
        pool.clear();
        for (String line : driverLines) {
            pool.add(new Driver(line));
        }
    }

    /** The gap between the RCH, PKP and GTF pushes after a JAD accept; 0 = no pushes. */
    public void setStatusPushDelayMillis(long ms) {
        statusPushDelay = ms;
    }

    public boolean isConnected() {
        return !clients.isEmpty();
    }

    /** Closes the client sockets but keeps listening. */
    public void dropClients() {
        for (Client client : clients) {
            client.close();
        }
    }

    private static void closeQuietly(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException ignored) {
            // closed anyway
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        return thread;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Client client = new Client(server.accept());
                clients.add(client);
                daemon(() -> serve(client), "CallerGWStandIn-client").start();
            } catch (IOException e) {
                return; // server closed
            }
        }
    }

    private void serve(Client client) {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(client.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                synchronized (received) {
                    received.add(line);
                }
                // Lines with index S are pushes for every client; the rest answer this one.
                for (String out : answer(line)) {
                    if (out.startsWith("S^")) {
                        push(out);
                    } else {
                        client.send(out);
                    }
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            client.close();
        }
    }

    private synchronized List<String> answer(String line) {
        String[] f = line.split("\\^", -1);
        List<String> out = new ArrayList<>();
        if (f.length < 2) {
            return out;
        }
        String index = f[0];
        String cmd = f[1];
        if (cmd.matches("[DC][DSLR][A-D]")) {
            out.add(dispatch(f));
        } else if (cmd.equals("LGN")) {
            out.add(index + "^LGN^" + login(field(f, 2), field(f, 3)));
        } else if (cmd.equals("GEF")) {
            out.add(index + "^GEF^" + estimateFare(field(f, 2), field(f, 3)));
        } else if (cmd.equals("JAD")) {
            out.add(index + "^JAD^" + acceptOrDecline(field(f, 2), field(f, 3)));
        } else if (cmd.equals("JCN")) {
            out.add(index + "^JCN^" + cancel(field(f, 2), field(f, 3)));
        } else if (cmd.equals("UDR")) {
            urge(index, field(f, 2), field(f, 3), out);
        } else if (cmd.equals("RSS")) {
            out.add(index + "^RSS^" + stations);
        } else if (cmd.equals("HBT")) {
            out.add(index + "^HBT");
        }
        // Anything else (FTP reports and the like) is only recorded.
        return out;
    }

    private static String field(String[] f, int i) {
        return i < f.length ? f[i] : "";
    }

    private String login(String phone, String imei) {
        JSONObject reply = new JSONObject();
        try {
            JSONObject stored = logins.optJSONObject(phone);
            if (stored == null) {
                reply.put("Result", "Failed");
                reply.put("FailedReason", "查無此叫車機電話：" + phone);
                return reply.toString();
            }
            reply.put("Result", "OK");
            reply.put("FailedReason", "");
            for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                String key = keys.next();
                reply.put(key, stored.get(key));
            }
            reply.put("NewID", imei.isEmpty() ? "99" + String.format("%13s", phone).replace(' ', '0') : "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply.toString();
    }

    /**
     * {@code Index^Mode^Phone^ClientOrderID[^DispatchID]^NeedCars^Fleet^...} as SendCMD.Dispatch
     * builds it: the DispatchID only for the expand-search modes (ending in B or D), then for
     * customized modes (C..) {@code [^ReservationTime]^CustomizeIndex}, for the others
     * {@code ^Service[^ReservationTime]^CarType^Departure^Destination^EstimateFare}.
     */
    private String dispatch(String[] f) {
        String index = f[0];
        String mode = f[1];
        boolean reservation = mode.charAt(1) == 'R';
        boolean expand = mode.endsWith("B") || mode.endsWith("D");
        int i = 3;
        String clientOrderID = field(f, i++);
        String dispatchID = expand ? field(f, i++) : "";
        int needCars = parseInt(field(f, i++), 1);
        i++; // Fleet
        String reservationTime = "";
        String departure = "";
        String destination = "";
        String fare = "";
        if (mode.startsWith("C")) {
            if (reservation) {
                reservationTime = field(f, i);
            }
        } else {
            i++; // Service
            if (reservation) {
                reservationTime = field(f, i++);
            }
            i++; // CarType
            departure = field(f, i++);
            destination = field(f, i++);
            fare = field(f, i);
        }

        if (dispatchID.isEmpty()) {
            String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
            String serial = String.format(Locale.ROOT, "%03d", ++dispatchSerial % 1000);
            dispatchID = (reservation ? "R" : "N") + time + serial;
        }
        Dispatch d = dispatches.get(dispatchID);
        if (d == null) {
            d = new Dispatch(dispatchID, reservationTime);
            dispatches.put(dispatchID, d);
        }

        List<String> entries = new ArrayList<>();
        for (Driver driver : pool) {
            if (entries.size() == needCars) {
                break;
            }
            if (!driver.busy) {
                driver.busy = true;
                d.drivers.put(driver.key(), new Assignment(driver));
                String jobID = String.format(Locale.ROOT, "J%06d", ++jobSerial);
                entries.add(String.join(",", driver.fleet, driver.callNo, String.valueOf(driver.mins),
                        driver.carNo, driver.color, jobID));
            }
        }
        String result = entries.isEmpty() ? "Z" : entries.size() < needCars ? "I" : "E";
        String head = index + (reservation ? "^DR2^" : "^DRT^") + clientOrderID + "^" + dispatchID + "^"
                + result + "^";
        String trip = departure + "^" + destination + "^" + reservationTime + "^" + fare;
        if (!reservation) {
            return head + (entries.isEmpty() ? NO_FREE_CAR : String.join(";", entries));
        }
        return head + (entries.isEmpty() ? trip + "^" + NO_FREE_CAR : String.join(";", entries) + "^" + trip);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Straight-line distance between two places of places.txt, rounded to 0.1 km; the fare is 85
     * for the first 1.25 km plus 5 for every started 0.2 km after that.
     */
    private String estimateFare(String departure, String destination) {
        double[] from = places.get(placeName(departure));
        double[] to = places.get(placeName(destination));
        if (from == null || to == null) {
            String missing = from == null ? departure : destination;
            return "Failed^^^無法計算：找不到地點「" + missing + "」";
        }
        long tenths = Math.round(Math.hypot(to[0] - from[0], to[1] - from[1]) * 10);
        long metresOver = Math.max(0, tenths * 100 - 1250);
        long fare = 85 + 5 * ((metresOver + 199) / 200);
        return "OK^" + fare + "^" + String.format(Locale.ROOT, "%.1f", tenths / 10.0) + "^";
    }

    /** The place name without the default marker the login lists may carry. */
    private static String placeName(String name) {
        return name.replace(DEFAULT_MARK, "").trim();
    }

    /** {@code A,Fleet,CallNo,CarNo;D,...}: accepted cars get their status pushes, declined ones are freed. */
    private String acceptOrDecline(String dispatchID, String choices) {
        Dispatch d = dispatches.get(dispatchID);
        if (d == null) {
            return "Failed^" + dispatchID + "^" + NO_SUCH_DISPATCH;
        }
        for (String choice : choices.split(";")) {
            int comma = choice.indexOf(',');
            Assignment a = comma < 0 ? null : d.drivers.get(choice.substring(comma + 1).trim());
            if (a == null) {
                continue;
            }
            if (choice.startsWith("D")) {
                release(d, a);
            } else if (choice.startsWith("A") && statusPushDelay > 0) {
                long at = 0;
                for (String status : new String[] {"RCH", "PKP", "GTF"}) {
                    at += statusPushDelay;
                    a.pushes.add(timer.schedule(() -> pushStatus(d, a, status), at, TimeUnit.MILLISECONDS));
                }
            }
        }
        return "OK^" + dispatchID + "^";
    }

    private void pushStatus(Dispatch d, Assignment a, String status) {
        String line;
        synchronized (this) {
            if (d.drivers.get(a.driver.key()) != a) {
                return; // cancelled meanwhile
            }
            if (status.equals("GTF")) {
                release(d, a);
            }
            line = "S^" + status + "^" + d.id + "^" + a.driver.key() + "," + a.driver.color + "^"
                    + d.reservationTime + "^";
        }
        push(line);
    }

    /** Frees the driver and drops the pending pushes. */
    private void release(Dispatch d, Assignment a) {
        a.driver.busy = false;
        d.drivers.remove(a.driver.key());
        for (ScheduledFuture<?> pending : a.pushes) {
            pending.cancel(false);
        }
    }

    /** {@code D,Fleet,CallNo,CarNo}. */
    private String cancel(String dispatchID, String car) {
        Dispatch d = dispatches.get(dispatchID);
        if (d == null) {
            return "Failed^" + dispatchID + "^" + NO_SUCH_DISPATCH;
        }
        Assignment a = d.drivers.get(car.substring(car.indexOf(',') + 1).trim());
        if (a == null) {
            return "Failed^" + dispatchID + "^查無此車趟：" + car;
        }
        release(d, a);
        return "OK^" + dispatchID + "^";
    }

    /** {@code Fleet,CallNo,CarNo}: the reply, then a MSG push with the minutes still to go. */
    private void urge(String index, String dispatchID, String car, List<String> out) {
        Dispatch d = dispatches.get(dispatchID);
        Assignment a = d == null ? null : d.drivers.get(car.trim());
        if (a == null) {
            String reason = d == null ? NO_SUCH_DISPATCH : "查無此車趟：" + car;
            out.add(index + "^UDR^Failed^" + dispatchID + "^" + reason);
            return;
        }
        Driver driver = a.driver;
        long elapsed = (System.currentTimeMillis() - a.since) / 60000;
        long mins = Math.max(1, driver.mins - elapsed);
        out.add(index + "^UDR^OK^" + dispatchID + "^");
        out.add("S^MSG^" + driver.fleet + " " + driver.callNo + " 車號" + driver.carNo + "，約" + mins + "分鐘抵達^UDR^" + dispatchID
                + "^" + driver.key() + "," + driver.color + "^" + d.reservationTime + "^" + mins);
    }
}
