/*
 * Drives the app end to end under Robolectric against a CallerGWStandIn server on a local port,
 * then checks both the caret-separated lines the server received and the screens the app opens.
 * Each test first calls startLoggedIn, which sets the shared _GW field that sent, anySent and
 * callWith read, so no helper works before it. After a press, resultPage or openCallScreen builds
 * the next activity from the intent the main screen queued. Field positions in the asserts follow
 * the split of a line on '^', with field 0 holding the line's index prefix and field 1 the
 * command. tearDown destroys every started screen and stops the server through
 * AppTestSupport.closeApp.
 */
package com.lanrovo.appmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrovo.AppTestSupport;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.myclass.Ref;
import com.lanrovo.stubs.CallerGWStandIn;
import com.taxi.imeicaller.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Calling a taxi: fast call, the call screen, the dispatch result, expand search, give up, fare estimate. */
@RunWith(RobolectricTestRunner.class)
public class CallTaxiTest {

    /**
     * Matches the dispatch commands the tests expect (DSA, DSB, DLA, DRA, DRC), but not the
     * replies DR2 or DRT, because the third letter must be A to D.
     */
    private static final String DISPATCH_MODES = "[DC][DSLR][A-D]";

    /**
     * Null until startLoggedIn runs, and a new server is made for each test, so received lines
     * never carry over from an earlier test.
     */
    private CallerGWStandIn _GW;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.closeApp();
    }

    /** Starts the app against the CallerGW stand-in (no status pushes) and waits for the login. */
    private IMEICallerActivity startLoggedIn(boolean isAutoAccept) throws Exception {
        _GW = new CallerGWStandIn(new File("stubs/data/callergw"));
        // Registered before start, so the server is still stopped if a later step of the test
        // fails.
        AppTestSupport.closeAtEnd(_GW::stop);
        _GW.setStatusPushDelayMillis(0);
        // start returns the port it listens on, and that port goes into the IPPort setting below.
        int port = _GW.start(0);
        // IsAutoAccept comes from the caller: with true the result page answers JAD and closes by
        // itself, and with false it waits for the user's choice, as the first two tests show.
        AppTestSupport.writeSettings("#", "PhoneNum=0227000001", "IPPort=" + AppTestSupport.localIPPort(port),
                "IsAutoAccept=" + isAutoAccept, "IsAutoSearchMore=false", "IsConfirmCall=false", "IsCustTELEnable=false",
                "IsOnlyOneCar=false", "IsReservationButton=true", "IsUseTTS=false", "FastCallButtonQuantity=3",
                "ShowType=1", "LowBrightnessTime=0", "#");
        IMEICallerActivity main = AppTestSupport.startMain();
        // The fast-call buttons and the call screen's departure need the login reply's departures,
        // so the wait also requires listDeparture to be filled.
        AppTestSupport.waitFor("login", () -> _GW.isConnected() && Config.Connected && Config.listDeparture.size() > 0);
        return main;
    }

    /** The first line the centre received from index {@code from} on whose command matches, split into fields. */
    private String[] sent(int from, String cmdPattern) {
        // A one-element array, because the lambda can only capture effectively final locals, and
        // the match must outlive each poll of waitFor.
        String[][] found = new String[1][];
        AppTestSupport.waitFor(cmdPattern + " at the centre", () -> {
            List<String> lines = _GW.receivedLines();
            // Starts at from, so callers can ignore lines sent before a mark, and stops at the
            // first match.
            for (int i = from; i < lines.size() && found[0] == null; i++) {
                // The -1 limit keeps trailing empty fields, so field positions stay fixed even
                // when the last fields are blank.
                String[] fields = lines.get(i).split("\\^", -1);
                // Lines without a caret have no command field and are skipped.
                if (fields.length > 1 && fields[1].matches(cmdPattern)) {
                    found[0] = fields;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private boolean anySent(String cmd) {
        // Looks at every line since this test's server started, so it tells whether the command
        // was ever sent in the test.
        return _GW.receivedLines().stream().anyMatch(line -> line.split("\\^")[1].equals(cmd));
    }

    /** Waits until the main screen opens the dispatch result page for a reply, and builds it. */
    private static DispatchResultActivity resultPage(IMEICallerActivity main) {
        AppTestSupport.waitFor("the dispatch result page", () -> {
            // peek leaves the intent queued, so openStarted below can still take it; only the next
            // queued intent is checked here.
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(DispatchResultActivity.class.getName());
        });
        return AppTestSupport.openStarted(main, DispatchResultActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ChoiceCallActivity openCallScreen(IMEICallerActivity main) {
        main.findViewById(R.id.btnCallCar).performClick();
        return AppTestSupport.openStarted(main, ChoiceCallActivity.class);
    }

    @Test
    public void fastCallDispatchesOneCarAndTheAutoAcceptedJobIsSaved() throws Exception {
        // Auto-accept is on, so one fast-call press should go all the way to a saved job with no
        // further clicks.
        IMEICallerActivity main = startLoggedIn(true);

        ((LinearLayout) main.findViewById(R.id.llFastCallArea)).getChildAt(1).performClick();

        // In DSA, field 2 is the phone number, field 4 the car count and field 8 the departure;
        // child 1 of the fast-call area is the second button, hence 松園商旅後門.
        String[] dispatch = sent(0, DISPATCH_MODES);
        assertEquals("DSA", dispatch[1]);
        assertEquals("0227000001", dispatch[2]);
        assertEquals("1", dispatch[4]);
        assertEquals("松園商旅後門", dispatch[8]);

        DispatchResultActivity result = resultPage(main);
        String[] jad = sent(0, "JAD");
        // JAD carries the dispatch ID in field 2 and echoes the dispatch's field 3 in field 4;
        // field 3 lists each car as answer letter, fleet, car number and plate.
        String dispatchID = jad[2];
        assertEquals("A,松園車隊,101,TDA-1201", jad[3]);
        assertEquals(dispatch[3], jad[4]);
        assertTrue(result.isFinishing());
        Ref<String> jobFolder = new Ref<>("");
        PathUtility.IsAPP_Writable_JobData_Folder(jobFolder);
        // A job is saved as <dispatchID>_<car number>.txt in the job-data folder.
        assertTrue(new File(jobFolder.getValue(), dispatchID + "_101.txt").exists());
    }

    @Test
    public void callScreenWithDestinationAndTwoCarsShowsBothDriversAndSendsTheChoice() throws Exception {
        IMEICallerActivity main = startLoggedIn(false);
        ChoiceCallActivity call = openCallScreen(main);

        call.findViewById(R.id.btnEditDestination).performClick();
        // Picks the first row of the destination list whose text starts with 松山機場.
        AppTestSupport.pickInDialogList(R.id.lvUtility, "松山機場");
        call.findViewById(R.id.btnTwo).performClick();
        call.findViewById(R.id.btnConfirmCallCar).performClick();

        String[] dispatch = sent(0, DISPATCH_MODES);
        assertEquals("DSA", dispatch[1]);
        assertEquals("2", dispatch[4]);
        // The first fleet and departure are the centre's defaults, sent without their marker.
        assertEquals("松園車隊", dispatch[5]);
        assertEquals("松園商旅正門", dispatch[8]);
        // The destination goes in field 9, one after the departure.
        assertEquals("松山機場", dispatch[9]);
        assertTrue(call.isFinishing());

        DispatchResultActivity result = resultPage(main);
        assertEquals("車足夠", text(result, R.id.txtDispatchResult));
        assertTrue(AppTestSupport.isShown(result, R.id.txtDispatch1));
        assertTrue(AppTestSupport.isShown(result, R.id.txtDispatch2));
        assertTrue(text(result, R.id.txtDispatch1).startsWith("松園車隊 101,"));
        assertTrue(text(result, R.id.txtDispatch2).startsWith("松園車隊 102,"));
        // Without auto-accept the page stays open and sends no JAD until the user chooses.
        assertFalse(result.isFinishing());
        assertFalse(anySent("JAD"));

        // The user keeps the first car and declines the second.
        result.findViewById(R.id.btnAccept1).performClick();
        result.findViewById(R.id.btnCancel2).performClick();
        result.findViewById(R.id.btDispatchComplete).performClick();
        String[] jad = sent(0, "JAD");
        // The two cars are joined by ';', with A for the kept car and D for the declined one.
        assertEquals("A,松園車隊,101,TDA-1201;D,松園車隊,102,TDB-3382", jad[3]);
        // Each car's job is saved, not only the last one's.
        Ref<String> jobFolder = new Ref<>("");
        PathUtility.IsAPP_Writable_JobData_Folder(jobFolder);
        assertTrue(new File(jobFolder.getValue(), jad[2] + "_101.txt").exists());
        assertTrue(new File(jobFolder.getValue(), jad[2] + "_102.txt").exists());
    }

    @Test
    public void noFreeCarOffersExpandSearchThreeTimesThenGiveUpClearsTheOrder() throws Exception {
        IMEICallerActivity main = startLoggedIn(true);
        // Set with no cars here, so the reply reports 沒有車.
        _GW.setDriverPool();

        ((LinearLayout) main.findViewById(R.id.llFastCallArea)).getChildAt(0).performClick();
        DispatchResultActivity result = resultPage(main);
        String dispatchID = result._DispatchID;
        assertEquals("沒有車", text(result, R.id.txtDispatchResult));

        // The button label counts the searches, 擴大搜車(1) to (3); each press sends a new dispatch
        // and reopens the result page.
        for (int search = 1; search <= 3; search++) {
            Button expand = result.findViewById(R.id.btDispatchComplete);
            assertEquals("擴大搜車(" + search + ")", expand.getText().toString());
            // Taking a mark first keeps sent from matching the DSB of an earlier round.
            int mark = _GW.receivedLines().size();
            expand.performClick();
            String[] again = sent(mark, DISPATCH_MODES);
            assertEquals("DSB", again[1]);
            assertEquals("0227000001", again[2]);
            // In DSB the original dispatch ID takes field 4, where DSA has the car count, and the
            // departure sits in field 9.
            assertEquals(dispatchID, again[4]);
            assertEquals("松園商旅正門", again[9]);
            assertTrue(result.isFinishing());
            // The old page finishes and a new one opens for the new reply, so result must be
            // rebuilt on every round.
            result = resultPage(main);
        }

        // After three expansions only giving up is left.
        assertFalse(AppTestSupport.isShown(result, R.id.btDispatchComplete));
        assertTrue(text(result, R.id.txtDispatchExtraMsg).contains("請返回【主畫面】"));
        assertTrue(text(result, R.id.txtDispatchExtraMsg).contains("附近沒有空車"));
        result.findViewById(R.id.btDispatchGiveup).performClick();
        // Giving up resets all the dispatch state in Config, down to a search count of 0.
        assertNull(Config.get_DispatchInfo());
        assertEquals("", Config.Dispatch_DispatchMode);
        assertEquals("", Config.Dispatch_Departure);
        assertEquals(0, Config.SearchTimes);
        assertTrue(result.isFinishing());
    }

    @Test
    public void fareEstimateNeedsADestinationAndShowsTheCentresFareAndDistance() throws Exception {
        IMEICallerActivity main = startLoggedIn(true);
        ChoiceCallActivity call = openCallScreen(main);
        assertTrue(AppTestSupport.isShown(call, R.id.llEstimateFare));

        call.findViewById(R.id.btnGetEstimateFare).performClick();
        // Without a destination, the fare request stops at a dialog and nothing is sent, which the
        // check of GEF confirms.
        TextView message = AppTestSupport.latestDialog().findViewById(R.id.tvDialogMsg);
        assertEquals("需要「目的地」\n才能計算車資。", message.getText().toString());
        AppTestSupport.clickInDialog(R.id.btnConfirmOK);
        assertFalse(anySent("GEF"));

        call.findViewById(R.id.btnEditDestination).performClick();
        AppTestSupport.pickInDialogList(R.id.lvUtility, "市政府站");
        call.findViewById(R.id.btnGetEstimateFare).performClick();

        // GEF carries the destination in field 3.
        assertEquals("市政府站", sent(0, "GEF")[3]);
        AppTestSupport.waitFor("the fare", () -> text(call, R.id.tvEstimateFare).length() > 0);
        // 松園商旅正門 (3.2,4.1) to 市政府站 (6.4,1.2): 4.3 km, 85 + 5 x 16 started 0.2 km after 1.25 km.
        assertEquals("165", text(call, R.id.tvEstimateFare));
        assertEquals("4.3", text(call, R.id.tvEstimateDistance));
    }

    /** Presses a main button (confirming the reservation time), optionally a trip choice, then 叫車; returns the dispatch. */
    private String[] callWith(IMEICallerActivity main, int mainButton, int tripButton) {
        // The mark lets several calls run in one test, each checking only its own dispatch.
        int mark = _GW.receivedLines().size();
        main.findViewById(mainButton).performClick();
        // The reservation button asks for a time confirmation first, and the call screen opens
        // only after OK.
        if (mainButton == R.id.btnReservation) {
            AppTestSupport.clickInDialog(R.id.btnConfirmOK);
        }
        ChoiceCallActivity call = AppTestSupport.openStarted(main, ChoiceCallActivity.class);
        // Zero keeps whatever trip the call screen preselects.
        if (tripButton != 0) {
            call.findViewById(tripButton).performClick();
        }
        call.findViewById(R.id.btnConfirmCallCar).performClick();
        String[] dispatch = sent(mark, DISPATCH_MODES);
        // The auto-accepted result page closes and gives the main buttons back.
        resultPage(main);
        // Advances the main looper's clock by one second, so tasks posted with a delay run before
        // the next button press.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return dispatch;
    }

    @Test
    public void dispatchModeFollowsTheLongTripChoiceAndTheReservation() throws Exception {
        IMEICallerActivity main = startLoggedIn(true);

        // The long-trip button on the main screen followed by the long trip on the call screen
        // gives DLA.
        assertEquals("DLA", callWith(main, R.id.btnLongTrip, R.id.btnLongTrip)[1]);

        // A reservation offers both trips with long chosen; the time goes after the service.
        String[] longReservation = callWith(main, R.id.btnReservation, 0);
        assertEquals("DRA", longReservation[1]);
        // Field 7 holds the reservation time as twelve digits.
        assertTrue(longReservation[7].matches("\\d{12}"));
        // Choosing the short trip in a reservation turns DRA into DRC.
        String[] shortReservation = callWith(main, R.id.btnReservation, R.id.btnShortTrip);
        assertEquals("DRC", shortReservation[1]);
    }

    @Test
    public void resultPageReadsDriversAndTripOfEachReplyForm() throws Exception {
        IMEICallerActivity main = startLoggedIn(false);

        // A DR2 reply with one car: dispatch ID in field 3, car in field 5, then departure,
        // destination, reservation time and fare, which the page copies into Config.
        _GW.push("S^DR2^C1^R20300101120000001^E^松園車隊,101,04,TDA-1201,黃,J1^松園商旅正門^台北車站^203001011230^185");
        DispatchResultActivity reservation = resultPage(main);
        assertEquals("車足夠", text(reservation, R.id.txtDispatchResult));
        assertTrue(text(reservation, R.id.txtDispatch1).endsWith("將準時抵達"));
        assertTrue(AppTestSupport.isShown(reservation, R.id.txtDR2DispatchResultHint));
        assertEquals("松園商旅正門", Config.Dispatch_Departure);
        assertEquals("台北車站", Config.Dispatch_Destination);
        assertEquals("203001011230", Config.Dispatch_ReservationTime);
        assertEquals("185", Config.Dispatch_EstimateFare);

        // A DRT reply with one car gives 車不足; the car's third value, 03, is shown as 約3分鐘到.
        _GW.push("S^DRT^C2^N20300101120000002^I^大安車隊,215,03,RAK-5510,白,J2");
        DispatchResultActivity fewer = resultPage(main);
        assertEquals("車不足", text(fewer, R.id.txtDispatchResult));
        assertTrue(text(fewer, R.id.txtDispatch1).endsWith("約3分鐘到"));
        assertFalse(AppTestSupport.isShown(fewer, R.id.txtDispatch2));

        // With no car, DR2 carries the trip from field 5 on and the reason last.
        _GW.push("S^DR2^C3^R20300101120000003^Z^松園商旅後門^松山機場^203001011300^200^附近沒有空車");
        DispatchResultActivity none = resultPage(main);
        assertEquals("沒有車", text(none, R.id.txtDispatchResult));
        assertEquals("松園商旅後門", Config.Dispatch_Departure);
        assertEquals("200", Config.Dispatch_EstimateFare);
        assertEquals("附近沒有空車", Config.Dispatch_FailedReason);
        assertTrue(text(none, R.id.txtDispatchExtraMsg).endsWith("附近沒有空車"));
        assertTrue(AppTestSupport.isShown(none, R.id.btDispatchGiveup));
    }
}
