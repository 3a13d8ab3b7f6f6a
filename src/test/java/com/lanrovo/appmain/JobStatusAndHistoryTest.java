package com.lanrovo.appmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrovo.AppTestSupport;
import com.lanrovo.appjob.JobData;
import com.lanrovo.appjob.JobRecord;
import com.lanrovo.appjob.JobWork;
import com.lanrovo.appmsg.MsgData;
import com.lanrovo.appmsg.MsgRecord;
import com.lanrovo.apputility.Config;
import com.lanrovo.myutility.MyTTS;
import com.lanrovo.stubs.CallerGWStandIn;
import com.taxi.imeicaller.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/** Job status pushes and centre messages, the call/message history with cancel and urge, and speech. */
@RunWith(RobolectricTestRunner.class)
public class JobStatusAndHistoryTest {

    /** The first free driver of stubs/data/callergw/drivers.txt as status lines carry him. */
    private static final String CAR_101 = "松園車隊,101,TDA-1201,黃";

    /**
     * Null until startLoggedIn runs. push and received both depend on it.
     */
    private CallerGWStandIn gw;

    @After
    public void tearDown() throws Exception {
        AppTestSupport.closeApp();
    }

    /** Starts the app against the stand-in (no timed status pushes: the test pushes) and waits for the login. */
    private IMEICallerActivity startLoggedIn(String... extraSettings) throws Exception {
        gw = new CallerGWStandIn(new File("stubs/data/callergw"));
        AppTestSupport.closeAtEnd(gw::stop);
        int port = gw.start(0);
        gw.setStatusPushDelayMillis(0);
        // Settings a file leaves out keep the last test's values, so the ones these tests rest on are written.
        List<String> settings = new ArrayList<>(Arrays.asList("#", "PhoneNum=0227000001", "IPPort=" + AppTestSupport.localIPPort(port),
                "FastCallButtonQuantity=3", "IsConfirmCall=false", "IsAutoAccept=true", "IsUseTTS=false"));
        // Extra settings go after the defaults, so a repeated key such as IsAutoAccept=false
        // appears later in the file than its default.
        settings.addAll(Arrays.asList(extraSettings));
        AppTestSupport.writeSettings(settings.toArray(new String[0]));
        IMEICallerActivity main = AppTestSupport.startMain();
        AppTestSupport.waitFor("login", () -> Config.Connected && Config.listDeparture.size() > 0);
        return main;
    }

    private boolean received(String cmdAndFields) {
        // Drops everything up to the first '^' and compares the rest. For example, "X^JAD^id^A,…"
        // is matched as "JAD^id^A,…". A line with no '^' gives indexOf of -1, so the whole line is
        // compared.
        return gw.receivedLines().stream().anyMatch(line -> line.substring(line.indexOf('^') + 1).startsWith(cmdAndFields));
    }

    /** Presses the first fast-call button and opens the dispatch result that the centre's DRT brings. */
    private static DispatchResultActivity fastCall(IMEICallerActivity main) {
        ((LinearLayout) main.findViewById(R.id.llFastCallArea)).getChildAt(0).performClick();
        // Only the next started activity is checked, and it must be DispatchResultActivity before
        // it is opened.
        AppTestSupport.waitFor("DRT", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && DispatchResultActivity.class.getName().equals(next.getComponent().getClassName());
        });
        return AppTestSupport.openStarted(main, DispatchResultActivity.class);
    }

    private static JobData job(String dispatchID) {
        // Records are looked up by dispatch ID together with car 101's fleet, call number and
        // plate, the same values CAR_101 carries.
        return JobRecord.Get_JobData_By_DispatchID_And_DriverInfo(dispatchID, "松園車隊", "101", "TDA-1201");
    }

    private static ShowHistoryActivity openHistory(IMEICallerActivity main, int button) {
        main.findViewById(button).performClick();
        return AppTestSupport.openStarted(main, ShowHistoryActivity.class);
    }

    /** The text view of the history row whose record matches, built as the list builds it. */
    private static TextView historyRow(ShowHistoryActivity history, Predicate<Object> record) {
        // Each adapter item is a Map.Entry whose value is the record. getView is called with no
        // recycled view, so the row is built fresh, the same way the list builds it.
        ListView list = history.findViewById(R.id.lvHistory);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (record.test(((Map.Entry<?, ?>) list.getAdapter().getItem(i)).getValue())) {
                return list.getAdapter().getView(i, null, list).findViewById(R.id.tvShowMessage);
            }
        }
        // fail throws, so the return after it only satisfies the compiler.
        fail("no history row");
        return null;
    }

    private static TextView jobRow(ShowHistoryActivity history, String dispatchID) {
        // The cast to JobData limits this to the call history.
        return historyRow(history, record -> ((JobData) record).get_DispatchID().equals(dispatchID));
    }

    @Test
    public void arrivalAfterAFastCallOpensTheDriversMessageAndTheCallHistoryShowsIt() throws Exception {
        IMEICallerActivity main = startLoggedIn();
        String id = fastCall(main)._DispatchID;
        // Auto-accept must answer the result with JAD, flag A and car 101's details before the
        // arrival push is sent.
        AppTestSupport.waitFor("auto-accept", () -> received("JAD^" + id + "^A,松園車隊,101,TDA-1201"));

        gw.push("S^RCH^" + id + "^" + CAR_101 + "^^");
        AppTestSupport.waitFor("RCH", () -> "RCH".equals(job(id).get_JobStatus()));
        ReceiveMessageActivity message = AppTestSupport.openStarted(main, ReceiveMessageActivity.class);

        String arrived = main.getString(R.string.ActCmd_ShowMsg_RCH);
        String shown = ((TextView) message.findViewById(R.id.tvMessage)).getText().toString();
        // The message screen shows the driver line built by GetShowDriverInfoByShowType, followed
        // by the RCH text.
        assertEquals(Config.GetShowDriverInfoByShowType("松園車隊", "101", "TDA-1201", "黃") + arrived, shown);
        String row = jobRow(openHistory(main, R.id.btnHistoryCall), id).getText().toString();
        assertTrue(row, row.contains(arrived));
    }

    @Test
    public void urgeAndCancelInTheCallHistoryGoToTheCentreAndTheRecords() throws Exception {
        IMEICallerActivity main = startLoggedIn();
        String id = fastCall(main)._DispatchID;
        // The history button is also waited on so that the click below reaches an enabled button.
        AppTestSupport.waitFor("accept reply", () -> received("JAD^" + id) && main.findViewById(R.id.btnHistoryCall).isEnabled());

        jobRow(openHistory(main, R.id.btnHistoryCall), id).performClick();
        // Urging must move the job to UDR and send UDR with the car's details. The centre's MSG
        // reply for this dispatch ID is then expected in the message history.
        AppTestSupport.clickInDialog(R.id.btnConfirmNeutral); // 催車
        AppTestSupport.waitFor("urge reply", () -> "UDR".equals(job(id).get_JobStatus()));
        assertTrue(received("UDR^" + id + "^松園車隊,101,TDA-1201"));
        AppTestSupport.waitFor("centre's answer", () -> main.findViewById(R.id.btnHistoryMessage).isEnabled()
                && MsgRecord.Get_MsgHashMap_List_Sorted(true).stream()
                .anyMatch(e -> isCentreMessage(((Map.Entry<?, ?>) e).getValue(), id)));
        String answer = historyRow(openHistory(main, R.id.btnHistoryMessage), record -> isCentreMessage(record, id)).getText().toString();
        assertTrue(answer, answer.contains("約4分鐘抵達"));

        jobRow(openHistory(main, R.id.btnHistoryCall), id).performClick();
        // Cancelling takes two confirmations. It must set JCN and send JCN with flag D.
        AppTestSupport.clickInDialog(R.id.btnConfirmOK); // 取消訂單
        AppTestSupport.clickInDialog(R.id.btnConfirmOK); // 我要取消
        AppTestSupport.waitFor("cancel reply", () -> "JCN".equals(job(id).get_JobStatus()));
        assertTrue(received("JCN^" + id + "^D,松園車隊,101,TDA-1201"));
        String row = jobRow(openHistory(main, R.id.btnHistoryCall), id).getText().toString();
        assertTrue(row, row.contains(main.getString(R.string.ActCmd_ShowMsg_JCN_JobRecord)));
    }

    private static boolean isCentreMessage(Object record, String dispatchID) {
        // A centre message is a MsgData with this dispatch ID and status MSG.
        return ((MsgData) record).get_DispatchID().equals(dispatchID) && ((MsgData) record).get_Msg_Status().equals("MSG");
    }

    @Test
    public void driverGivingUpWhileTheResultIsOpenShowsHimGivenUp() throws Exception {
        IMEICallerActivity main = startLoggedIn("IsAutoAccept=false");
        DispatchResultActivity result = fastCall(main);

        // Car 101 gives up while the result screen is still open, so that screen's first driver
        // line must show it as given up.
        gw.push("S^DRL^" + result._DispatchID + "^" + CAR_101 + "^^");
        TextView driver = result.findViewById(R.id.txtDispatch1);
        AppTestSupport.waitFor("given up", () -> driver.getText().toString().contains("已放棄載客"));
        assertTrue(driver.getText().toString().contains("101"));
    }

    /** Cancel needs a cancellable job that is not overtime; urge also needs no arrival (RCH/PMS) yet. */
    @Test
    public void historyOffersCancelAndUrgeOnlyWhileTheStatusAllows() throws Exception {
        IMEICallerActivity main = startLoggedIn();
        // Distinct serials keep the dispatch IDs different even when the jobs are made within the
        // same second. "old" is dated 4 hours back.
        String waiting = addAcceptedJob(0, "901");
        String arrived = addAcceptedJob(0, "902");
        String pickedUp = addAcceptedJob(0, "903");
        String old = addAcceptedJob(-4, "904");
        gw.push("S^RCH^" + arrived + "^" + CAR_101 + "^^");
        gw.push("S^PKP^" + pickedUp + "^" + CAR_101 + "^^");
        AppTestSupport.waitFor("status pushes", () -> "RCH".equals(job(arrived).get_JobStatus()) && "PKP".equals(job(pickedUp).get_JobStatus()));

        ShowHistoryActivity calls = openHistory(main, R.id.btnHistoryCall);
        // Worked cases: status OK allows both actions, RCH allows only cancel, PKP allows none.
        // The 4-hour-old job is overtime, offers nothing, and its row is grey.
        assertEquals("cancel,urge", offeredActions(calls, waiting));
        assertEquals("cancel", offeredActions(calls, arrived));
        assertEquals("", offeredActions(calls, pickedUp));
        assertEquals("", offeredActions(calls, old));
        assertEquals(Color.GRAY, jobRow(calls, old).getCurrentTextColor());
    }

    /** A job as the dispatch result saves an accepted instant call, dispatched hoursAgo. */
    private static String addAcceptedJob(int hoursAgo, String serial) {
        Calendar dispatched = Calendar.getInstance();
        // hoursAgo is added as given, so a past time needs a negative value such as -4.
        dispatched.add(Calendar.HOUR_OF_DAY, hoursAgo);
        JobData jobData = new JobData();
        // The ID is "N", then yyyyMMddHHmmss, then the serial. Locale.ROOT keeps the digits ASCII.
        // The dispatch time is then parsed back out of the ID, so both always agree.
        jobData.set_DispatchID("N" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(dispatched.getTime()) + serial);
        jobData.set_DispatchTime_Calendar(JobWork.GetDispatchTime_Calendar_By_DispatchID(jobData.get_DispatchID()));
        jobData.set_IsCanCancelJob(true);
        jobData.set_JobStatus("OK");
        jobData.set_ExpectMins("4");
        jobData.set_Fleet("松園車隊");
        jobData.set_CallNo("101");
        jobData.set_CarNo("TDA-1201");
        jobData.set_CarColor("黃");
        jobData.set_ActionTime_Calendar(dispatched);
        JobRecord.Add_JobData(jobData);
        return jobData.get_DispatchID();
    }

    private static String offeredActions(ShowHistoryActivity history, String dispatchID) {
        jobRow(history, dispatchID).performClick();
        Dialog dialog = AppTestSupport.latestDialog();
        List<String> offered = new ArrayList<>();
        // A visible OK button counts as cancel and a visible neutral button counts as urge. The
        // result is "cancel,urge", "cancel" or "".
        if (dialog.findViewById(R.id.btnConfirmOK).getVisibility() == View.VISIBLE) {
            offered.add("cancel");
        }
        if (dialog.findViewById(R.id.btnConfirmNeutral).getVisibility() == View.VISIBLE) {
            offered.add("urge");
        }
        // The dialog is closed so that the next row click opens a fresh dialog.
        AppTestSupport.clickInDialog(R.id.btnConfirmCancel);
        return String.join(",", offered);
    }

    @Test
    public void statusPushIsSpokenWhenSpeechIsOn() throws Exception {
        // The engine has to be installed before the app starts, because that is when the app
        // creates its TextToSpeech.
        installChineseSpeechEngine();
        IMEICallerActivity main = startLoggedIn("IsUseTTS=true");
        // Robolectric's engine never reports back; here it does, as a device's engine would.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(MyTTS.IsTTSOK());
        // The job is added after login, and then a PKP push for it opens the message screen.
        String id = addAcceptedJob(0, "905");

        gw.push("S^PKP^" + id + "^" + CAR_101 + "^^");
        AppTestSupport.waitFor("PKP", () -> "PKP".equals(job(id).get_JobStatus()));
        ReceiveMessageActivity message = AppTestSupport.openStarted(main, ReceiveMessageActivity.class);

        String shown = ((TextView) message.findViewById(R.id.tvMessage)).getText().toString();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The spoken text must match the text on the message screen exactly.
        AppTestSupport.waitFor("speech", () -> shown.equals(shadowOf(tts).getLastSpokenText()));
    }

    /** A system speech engine (Google's) that has Chinese (Taiwan). */
    private static void installChineseSpeechEngine() {
        // The engine is registered as a system application that handles the speech service intent.
        // Locale.TAIWAN is marked as available.
        ResolveInfo engine = new ResolveInfo();
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = "com.google.android.tts";
        engine.serviceInfo.name = "com.google.android.tts.service.GoogleTTSService";
        engine.serviceInfo.applicationInfo = new ApplicationInfo();
        engine.serviceInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
        ShadowTextToSpeech.addLanguageAvailability(Locale.TAIWAN);
    }
}
