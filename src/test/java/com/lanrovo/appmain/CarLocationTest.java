/*
 * Checks how the app links to a car's location: the arrival message and the history row open a web
 * map, the QR code screen shows the same link, and ShowCarWeb 0 or an empty CarWebURL hides the
 * map. callAndPushArrival logs in on CallerGWStandIn, fast-calls with auto-accept, takes the
 * dispatch and job IDs from the reply the result page got, waits for JAD, then pushes RCH so the
 * main screen opens ReceiveMessageActivity. It stores main, dispatchID and jobID in fields that
 * the tests read afterwards. jobIDInURL decrypts the JobID parameter with KeyUtility's own key and
 * IV, read by reflection, and decodeQRCode reads the QR bitmap back to text with ZXing.
 */
package com.lanrovo.appmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.webkit.WebView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanrovo.AppTestSupport;
import com.lanrovo.appjob.JobData;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.OpenActivityUtility;
import com.lanrovo.apputility.STFParameter;
import com.lanrovo.myutility.KeyUtility;
import com.lanrovo.stubs.CallerGWStandIn;
import com.taxi.imeicaller.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The car's location as a web map and as a QR code, from a job's arrival message and the call history. */
@RunWith(RobolectricTestRunner.class)
public class CarLocationTest {

    /**
     * jobIDInURL requires every checked URL to begin with this value followed by ?JobID=.
     */
    private static final String CAR_WEB_URL = "http://127.0.0.1:8080/car";

    /**
     * Holds the edited copy of the server data for the ShowCarWeb 0 test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        AppTestSupport.closeApp();
    }

    @Test
    public void arrivalMessageOpensTheMapAndAQRCodeOfTheCarLocation() throws Exception {
        ReceiveMessageActivity message = callAndPushArrival(new File("stubs/data/callergw"));
        assertTrue(AppTestSupport.isShown(message, R.id.llMap));

        message.findViewById(R.id.btnOpen_WebView).performClick();
        WebActivity web = AppTestSupport.openStarted(message, WebActivity.class);
        String webURL = web.getIntent().getStringExtra("WebURL");
        // The web screen loads exactly the URL it received in its WebURL extra.
        assertEquals(webURL, shadowOf((WebView) web.findViewById(R.id.myWebView)).getLastLoadedUrl());
        assertEquals(jobID, jobIDInURL(webURL, "&T=1&F=4"));

        // The QR text always carries T=1&F=1, the page the setting's T and F=4.
        message.findViewById(R.id.btnOpen_QRCode).performClick();
        QRCodeActivity qrCode = AppTestSupport.openStarted(message, QRCodeActivity.class);
        ImageView image = qrCode.findViewById(R.id.imgQRCode);
        assertNotNull("QR code image", image.getDrawable());
        // The image's bitmap is decoded back to text, and the JobID in that text must match the
        // job of the pushed arrival.
        assertEquals(jobID, jobIDInURL(decodeQRCode(((BitmapDrawable) image.getDrawable()).getBitmap()), "&T=1&F=1"));
    }

    @Test
    public void historyRowOfTheJobOpensTheMap() throws Exception {
        callAndPushArrival(new File("stubs/data/callergw"));

        main.findViewById(R.id.btnHistoryCall).performClick();
        ShowHistoryActivity history = AppTestSupport.openStarted(main, ShowHistoryActivity.class);
        // The row is built for this job's dispatch and JobID, not for the first row in the list.
        View row = rowOfThisJob(history);
        assertEquals(View.VISIBLE, row.findViewById(R.id.llMap).getVisibility());

        row.findViewById(R.id.btnOpen_WebView).performClick();
        WebActivity web = AppTestSupport.openStarted(history, WebActivity.class);
        assertEquals(jobID, jobIDInURL(web.getIntent().getStringExtra("WebURL"), "&T=1&F=4"));
    }

    @Test
    public void showCarWebZeroHidesTheMapButtons() throws Exception {
        File data = temp.newFolder("callergw");
        // The data are copied so that login.json can be changed without touching the shared files
        // the other tests read.
        for (File file : new File("stubs/data/callergw").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        // The same centre, but its login says ShowCarWeb 0.
        File login = new File(data, "login.json");
        // The replace needs the exact text with one space after the colon; if the file differs,
        // nothing changes and the assert below fails.
        Files.write(login.toPath(), new String(Files.readAllBytes(login.toPath()), StandardCharsets.UTF_8)
                .replace("\"ShowCarWeb\": \"1\"", "\"ShowCarWeb\": \"0\"").getBytes(StandardCharsets.UTF_8));

        ReceiveMessageActivity message = callAndPushArrival(data);
        assertFalse(AppTestSupport.isShown(message, R.id.llMap));

        main.findViewById(R.id.btnHistoryCall).performClick();
        ShowHistoryActivity history = AppTestSupport.openStarted(main, ShowHistoryActivity.class);
        assertEquals(View.GONE, rowOfThisJob(history).findViewById(R.id.llMap).getVisibility());
    }

    @Test
    public void jobIDSurvivesEncryptionAndTheQueryStringAndTheSettingPicksTheForm() throws Exception {
        // A bare activity serves only as the starting point for the intents checked below.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            STFParameter.set_New_STF_Parameter_By_JSON_String("{\"CarWebURL\":\"" + CAR_WEB_URL + "\",\"ShowCarWeb\":\"2\"}");
            // A '+' in the Base64 form means the URL must be encoded, since a raw '+' in a query
            // string is read as a space.
            assertTrue("J000002 encrypts to Base64 with '+', '/' and '='", KeyUtility.Encrypt_Location_URL_By_AES_Jeff("J000002").contains("+"));
            OpenActivityUtility.Open_WebActivity_CarLocation(screen, "J000002", "");
            Intent web = shadowOf(screen).getNextStartedActivity();
            assertEquals("車輛狀態", web.getStringExtra("WebTitle"));
            // ShowCarWeb 2 gives the tail &T=2&F=4 on the web link, while the QR text below stays
            // &T=1&F=1.
            assertEquals("J000002", jobIDInURL(web.getStringExtra("WebURL"), "&T=2&F=4"));

            OpenActivityUtility.Open_QRCodeActivity_CarLocation(screen, "松園-7", "");
            Intent qrCode = shadowOf(screen).getNextStartedActivity();
            assertEquals("松園-7", jobIDInURL(qrCode.getStringExtra("QRCodeImageText"), "&T=1&F=1"));
            assertEquals("None", qrCode.getStringExtra("QRCodeClickAction"));

            // With an empty CarWebURL the map is not allowed even though ShowCarWeb is 1.
            STFParameter.set_New_STF_Parameter_By_JSON_String("{\"CarWebURL\":\"\",\"ShowCarWeb\":\"1\"}");
            assertFalse("no map without a URL", STFParameter.get_Is_Allow_ShowCarWeb());
        } finally {
            // Resets to no URL and ShowCarWeb 0, so later tests in the same process do not inherit
            // this setting.
            STFParameter.set_New_STF_Parameter_By_JSON_String("{\"CarWebURL\":\"\",\"ShowCarWeb\":\"0\"}");
        }
    }

    /**
     * Set by callAndPushArrival; empty until a test calls it.
     */
    private IMEICallerActivity main;
    private String dispatchID;
    private String jobID;

    /** Logs in on the stand-in with these data, presses the first fast-call button and pushes RCH for the car it got. */
    private ReceiveMessageActivity callAndPushArrival(File data) throws Exception {
        CallerGWStandIn gw = new CallerGWStandIn(data);
        AppTestSupport.closeAtEnd(gw::stop);
        int port = gw.start(0);
        gw.setStatusPushDelayMillis(0);
        AppTestSupport.writeSettings("PhoneNum=0227000001", "IPPort=" + AppTestSupport.localIPPort(port), "IsAutoAccept=true", "IsConfirmCall=false");
        main = AppTestSupport.startMain();
        AppTestSupport.waitFor("login", () -> Config.Connected && Config.listDeparture.size() > 0);

        LinearLayout fastCall = main.findViewById(R.id.llFastCallArea);
        // The buttons are built only after the login reply, so the wait covers that gap.
        AppTestSupport.waitFor("fast-call buttons", () -> fastCall.getChildCount() > 0);
        fastCall.getChildAt(0).performClick();
        AppTestSupport.waitFor("dispatch result", () -> shadowOf(main).peekNextStartedActivity() != null);
        DispatchResultActivity result = AppTestSupport.openStarted(main, DispatchResultActivity.class);
        // The reply line arrives as the SingleCMD extra; field 3 is the dispatch ID and field 5
        // the car, whose sixth value is the JobID.
        String[] drt = result.getIntent().getStringExtra("SingleCMD").split("\\^");
        String[] car = drt[5].split(",");
        dispatchID = drt[3];
        jobID = car[5];
        // The arrival is pushed only after the accept reaches the server, so the job already
        // exists when RCH comes.
        AppTestSupport.waitFor("accept", () -> gw.receivedLines().stream().anyMatch(line -> line.contains("^JAD^" + dispatchID)));

        // RCH carries the dispatch ID and the car's values 0, 1, 3 and 4, joined by commas.
        gw.push("S^RCH^" + dispatchID + "^" + car[0] + "," + car[1] + "," + car[3] + "," + car[4] + "^^");
        AppTestSupport.waitFor("arrival message", () -> shadowOf(main).peekNextStartedActivity() != null);
        return AppTestSupport.openStarted(main, ReceiveMessageActivity.class);
    }

    /** The history list's row of the job this test called, as the list builds it. */
    private View rowOfThisJob(ShowHistoryActivity history) {
        ListView list = history.findViewById(R.id.lvHistory);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a map entry whose value is the JobData.
            JobData job = ((Map.Entry<String, JobData>) list.getAdapter().getItem(i)).getValue();
            if (job.get_DispatchID().equals(dispatchID) && job.get_JobID().equals(jobID)) {
                // getView builds a fresh row, with no view to reuse, so its visibility reflects
                // the current data.
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no history row for " + dispatchID);
    }

    /** Checks the URL's form and gives the JobID it carries, decrypted as KeyUtility encrypts it. */
    private static String jobIDInURL(String url, String tail) throws Exception {
        // The URL is the assert message, so a failure shows the whole link.
        assertTrue(url, url.startsWith(CAR_WEB_URL + "?JobID=") && url.endsWith(tail));
        // The JobID parameter is the text between the ?JobID= prefix and the given tail.
        String param = url.substring((CAR_WEB_URL + "?JobID=").length(), url.length() - tail.length());
        // URL-decoding comes before Base64, the reverse of how the link is built.
        byte[] encrypted = Base64.getDecoder().decode(URLDecoder.decode(param, "UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and IV are KeyUtility's private static byte arrays, so the check uses the app's
        // own values.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyConstant("_LocationURLKey"), "AES"), new IvParameterSpec(keyConstant("_LocationURLIV")));
        return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }

    private static byte[] keyConstant(String name) throws Exception {
        Field field = KeyUtility.class.getDeclaredField(name);
        field.setAccessible(true);
        return (byte[]) field.get(null);
    }

    private static String decodeQRCode(Bitmap bitmap) throws Exception {
        // getPixels fills the array row by row with ARGB ints, the form RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // TRY_HARDER makes ZXing search harder for the code in the rendered image.
        return new QRCodeReader().decode(binary, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }
}
