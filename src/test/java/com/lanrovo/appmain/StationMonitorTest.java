/*
 * Checks the taxi-stand monitor end to end, and the StationUtil parser on its own. startCallerGW
 * serves replies from a data folder on a free port and points the settings at it.
 * openStationMonitor waits for login, seeds a one-station list and opens the monitor, which
 * requests stands with an RSS line. RSU lines pushed later by CallerGWStandIn merge into the
 * static station map that the expandable list reads, so the tests poll the adapter with waitFor.
 * The parsing test calls ReadAllStationDriver and UpdateStationDriver directly and reads the map
 * and key list back.
 */
package com.lanrovo.appmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanrovo.AppTestSupport;
import com.lanrovo.apputility.Config;
import com.lanrovo.station.DriverInfo;
import com.lanrovo.station.StationInfo;
import com.lanrovo.station.StationUtil;
import com.lanrovo.stubs.CallerGWStandIn;
import com.taxi.imeicaller.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;

/** The taxi-stand monitor, fed by RSS replies and RSU pushes. */
@RunWith(RobolectricTestRunner.class)
public class StationMonitorTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        AppTestSupport.closeApp();
    }

    @Test
    public void stationButtonShowsTheStandsAndFollowsPushedChanges() throws Exception {
        // The data in stubs/data/callergw gives two stands, the first with two waiting cars.
        CallerGWStandIn gw = startCallerGW(new File("stubs/data/callergw"));
        ExpandableListView list = openStationMonitor().findViewById(R.id.lvExp);
        ExpandableListAdapter stands = list.getExpandableListAdapter();
        // The seeded list has one station, so a count of two shows the reply has replaced it.
        AppTestSupport.waitFor("stands", () -> stands.getGroupCount() == 2);

        assertTrue(gw.receivedLines().stream().anyMatch(line -> line.endsWith("^RSS")));
        // The header joins the station name and DriverCount as 名稱（排班車 N 輛）.
        assertEquals("松園商旅排班站（排班車 2 輛）", text(stands.getGroupView(0, true, null, list), R.id.tvStationInfo));
        assertEquals(2, stands.getChildrenCount(0));
        View second = stands.getChildView(0, 1, true, null, list);
        assertEquals("車牌號碼：RAK-5510", text(second, R.id.tvCarNo));
        assertEquals("進站時間：09:20", text(second, R.id.tvInTime));
        assertEquals(0, stands.getChildrenCount(1));

        // An RSU line carries a station as name`count`drivers, with each driver's fields separated
        // by commas: order, fleet, number, car, colour, time.
        gw.push("S^RSU^南京復興站排班站`1`1,大安車隊,230,RBB-0721,黑,09:31");
        AppTestSupport.waitFor("pushed change", () -> stands.getChildrenCount(1) == 1);
        assertEquals("南京復興站排班站（排班車 1 輛）", text(stands.getGroupView(1, false, null, list), R.id.tvStationInfo));
        assertEquals("車牌號碼：RBB-0721", text(stands.getChildView(1, 0, true, null, list), R.id.tvCarNo));
        // The push named only the second station, so the first keeps its two cars: updates merge
        // per station instead of replacing the list.
        assertEquals(2, stands.getChildrenCount(0));
    }

    @Test
    public void noStandsShowsTheNoListText() throws Exception {
        File data = temp.newFolder("callergw");
        // Copies the whole data folder so the other replies, such as login, stay as in the first
        // test; only stations.txt is then emptied.
        for (File file : new File("stubs/data/callergw").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        Files.write(new File(data, "stations.txt").toPath(), new byte[0]);
        startCallerGW(data);

        StationMonitorActivity monitor = openStationMonitor();
        ExpandableListAdapter stands = ((ExpandableListView) monitor.findViewById(R.id.lvExp)).getExpandableListAdapter();
        // The seeded station makes the count one first, so waiting for zero proves the empty reply
        // cleared it.
        AppTestSupport.waitFor("empty reply", () -> stands.getGroupCount() == 0);

        TextView message = monitor.findViewById(R.id.tvMsg);
        assertTrue(message.isShown());
        assertEquals("無站區清單", message.getText().toString());
    }

    @Test
    public void parsingSkipsEmptyPiecesKeepsBadCountsAtZeroAndMergesUpdates() {
        // Stations split on |, fields on backquote, drivers on ; and driver fields on commas. The
        // empty piece between ;; and the empty station between || are skipped, giving three
        // stations and two drivers for the first.
        StationUtil.ReadAllStationDriver("甲站`2`1,松園車隊,101,AAA-1,黃,09:00;;x,大安車隊,215,BBB-2||乙站`many`|丙站");

        LinkedHashMap stations = StationUtil.get_StationHeaderLinkedHashMap();
        assertEquals(Arrays.asList("甲站", "乙站", "丙站"), StationUtil.get_KeyList());
        StationInfo first = (StationInfo) stations.get("甲站");
        assertEquals(2, first.DriverCount);
        assertEquals(2, first.DriverChildList.size());
        DriverInfo noOrder = (DriverInfo) first.DriverChildList.get(1);
        // The order field x is not a number and stays 0, and the missing colour field reads as an
        // empty string.
        assertEquals(0, noOrder.Order);
        assertEquals("BBB-2", noOrder.CarNo);
        assertEquals("", noOrder.CarColor);
        // The count many cannot be read as a number, so DriverCount stays 0.
        assertEquals(0, ((StationInfo) stations.get("乙站")).DriverCount);
        assertEquals(0, ((StationInfo) stations.get("丙站")).DriverChildList.size());

        // The update replaces the drivers of 乙站 and appends the new 丁站 at the end of the key list,
        // keeping insertion order.
        StationUtil.UpdateStationDriver("乙站`1`1,大安車隊,230,CCC-3,黑,09:10|丁站`0`");
        stations = StationUtil.get_StationHeaderLinkedHashMap();
        assertEquals(Arrays.asList("甲站", "乙站", "丙站", "丁站"), StationUtil.get_KeyList());
        assertEquals("CCC-3", ((DriverInfo) ((StationInfo) stations.get("乙站")).DriverChildList.get(0)).CarNo);
        assertEquals(2, ((StationInfo) stations.get("甲站")).DriverChildList.size());

        // An empty update changes nothing; all four stations remain.
        StationUtil.UpdateStationDriver("");
        assertEquals(4, StationUtil.get_KeyList().size());
    }

    private static CallerGWStandIn startCallerGW(File data) throws Exception {
        CallerGWStandIn gw = new CallerGWStandIn(data);
        AppTestSupport.closeAtEnd(gw::stop);
        // Port 0 lets the server pick a free port, which is then written into IPPort.
        int port = gw.start(0);
        AppTestSupport.writeSettings("PhoneNum=0227000001", "IPPort=" + AppTestSupport.localIPPort(port), "IsShowStation=true");
        return gw;
    }

    /** Starts the app, waits for the login and presses the station button (with a stale list in place, so the reply shows). */
    private static StationMonitorActivity openStationMonitor() {
        IMEICallerActivity main = AppTestSupport.startMain();
        // Login counts as done once Connected is set and the departure list is filled.
        AppTestSupport.waitFor("login", () -> Config.Connected && Config.listDeparture.size() > 0);
        StationUtil.ReadAllStationDriver("舊站`1`1,松園車隊,999,OLD-1,白,08:00");
        assertTrue(AppTestSupport.isShown(main, R.id.btnStationMonitor));
        main.findViewById(R.id.btnStationMonitor).performClick();
        return AppTestSupport.openStarted(main, StationMonitorActivity.class);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
