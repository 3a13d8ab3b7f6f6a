/*
 * Checks the printing of pushed centre messages through PrinterServiceStandIn, which records each
 * print request as a Bundle in its static PRINTED list. startLoggedIn writes printer settings,
 * starts the app against CallerGWStandIn and waits for login. pushMessage then sends an MSG line
 * and returns the ReceiveMessageActivity the main screen opened. The tests compare PRINTED with
 * the expected logo image and text. The status test drives GTKPrinterClient directly through
 * several status types.
 */
package com.lanrovo.gtkprinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanrovo.AppTestSupport;
import com.lanrovo.appmain.IMEICallerActivity;
import com.lanrovo.appmain.ReceiveMessageActivity;
import com.lanrovo.apputility.ClsUtility;
import com.lanrovo.apputility.Config;
import com.lanrovo.apputility.PathUtility;
import com.lanrovo.myclass.Ref;
import com.lanrovo.stubs.CallerGWStandIn;
import com.lanrovo.stubs.PrinterServiceStandIn;
import com.taxi.imeicaller.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PrintingTest {

    /**
     * Arbitrary bytes written as the customer logo file; the printed image must match them byte
     * for byte.
     */
    private static final byte[] LOGO = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    @After
    public void tearDown() throws Exception {
        AppTestSupport.closeApp();
    }

    /** Starts the app against the CallerGW stand-in with the printer settings and waits for login. */
    private static IMEICallerActivity startLoggedIn(CallerGWStandIn gw, String... extraSettings) throws Exception {
        // Width and height level 2, text align 1 and 3 line feeds are the values later read back
        // from the text Bundle.
        List<String> settings = new ArrayList<>(List.of("#", "PhoneNum=0227000001", "IPPort=" + AppTestSupport.localIPPort(gw.start(0)),
                "TTTel=0227001234", "IsUsePrinterService=true", "IsAutoPrintResult=true", "PrinterWidthLevel=2", "PrinterHeightLevel=2",
                "PrinterTextAlign=1", "PrinterLineFeedCount=3"));
        settings.addAll(List.of(extraSettings));
        settings.add("#");
        AppTestSupport.writeSettings(settings.toArray(new String[0]));
        IMEICallerActivity main = AppTestSupport.startMain();
        AppTestSupport.waitFor("login", () -> Config.Connected && Config.listDeparture.size() > 0);
        return main;
    }

    private static CallerGWStandIn callerGW() {
        CallerGWStandIn gw = new CallerGWStandIn(new File("stubs/data/callergw"));
        AppTestSupport.closeAtEnd(gw::stop);
        // Zero delay, so status pushes from the centre reach the app without waiting.
        gw.setStatusPushDelayMillis(0);
        return gw;
    }

    /** The centre pushes a message; the main screen opens the message screen for it. */
    private static ReceiveMessageActivity pushMessage(IMEICallerActivity main, CallerGWStandIn gw, String text) {
        // The timestamp plus a nanoTime remainder makes two pushes within the same second unlikely
        // to share a dispatch ID.
        String dispatchID = "N" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + System.nanoTime() % 1000;
        gw.push("S^MSG^" + text + "^^" + dispatchID + "^松園車隊,168,ABC-1234,白^^");
        // Polls until the main screen has started an activity, since the push is handled
        // asynchronously.
        AppTestSupport.waitFor("message screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        return AppTestSupport.openStarted(main, ReceiveMessageActivity.class);
    }

    private static List<String> printedTexts() {
        List<String> texts = new ArrayList<>();
        for (Bundle b : PrinterServiceStandIn.PRINTED) {
            // Text prints carry PrintText and image prints do not, so images show as <image> and
            // the list keeps print order.
            texts.add(b.getString("PrintText", "<image>"));
        }
        return texts;
    }

    @Test
    public void receivedMessagePrintsByItselfWithLogoAndHeaderAndTheButtonReprints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without install the app finds no print service; the second test relies on that to hide
        // the print button.
        PrinterServiceStandIn.install(app);
        PathUtility.set_Context(app);
        Ref<String> imageFolder = new Ref<>("");
        // Fills imageFolder with the app's writable image folder, where the logo must be named
        // CusLOGO.png.
        PathUtility.IsAPP_Writable_Image_Folder(imageFolder);
        Files.write(new File(imageFolder.getValue(), "CusLOGO.png").toPath(), LOGO);
        CallerGWStandIn gw = callerGW();
        IMEICallerActivity main = startLoggedIn(gw, "IsPrintCusLogo=true");
        AppTestSupport.waitFor("printer ready", () -> ClsUtility.GPrinter != null && ClsUtility.GPrinter.IsPrinterStatusOK());

        ReceiveMessageActivity screen = pushMessage(main, gw, "車輛已抵達正門");
        ShadowLooper.idleMainLooper();

        // The header is the TTTel value, a newline and sixteen equals signs, followed directly by
        // the message.
        String expected = "0227001234\n================車輛已抵達正門";
        // With IsPrintCusLogo=true the logo prints before the text without any button press.
        assertEquals(List.of("<image>", expected), printedTexts());
        assertArrayEquals(LOGO, PrinterServiceStandIn.PRINTED.get(0).getByteArray("PrintImage"));
        Bundle text = PrinterServiceStandIn.PRINTED.get(1);
        assertEquals(2, text.getInt("WidthLevel"));
        assertEquals(2, text.getInt("HeightLevel"));
        assertEquals(1, text.getInt("TextAlign"));
        assertEquals(3, text.getInt("LineFeedCount"));
        assertEquals(main.getString(R.string.app_name_chinese_gtk), text.getString("CallAPPName"));

        Button reprint = screen.findViewById(R.id.btnRePrintResult);
        assertEquals(screen.getString(R.string.receive_message_RePrintResult), reprint.getText().toString());
        reprint.performClick();
        ShadowLooper.idleMainLooper();
        // Reprinting repeats the same image and text pair in the same order.
        assertEquals(List.of("<image>", expected, "<image>", expected), printedTexts());

        // Closing the app releases the static printer client.
        ClsUtility.CloseBiBiCallerAPP(false);
        ShadowLooper.idleMainLooper();
        assertNull(ClsUtility.GPrinter);
    }

    @Test
    public void withoutThePrinterAppThePrintButtonIsHidden() throws Exception {
        CallerGWStandIn gw = callerGW();
        IMEICallerActivity main = startLoggedIn(gw);

        ReceiveMessageActivity screen = pushMessage(main, gw, "車輛已抵達正門");

        assertTrue(screen.findViewById(R.id.tvMessage).isShown());
        assertEquals(View.GONE, screen.findViewById(R.id.btnRePrintResult).getVisibility());
    }

    @Test
    public void onlyStatusTypes0_8_31_32AllowPrinting() {
        Application app = RuntimeEnvironment.getApplication();
        PrinterServiceStandIn.install(app);
        List<String> allowed = new ArrayList<>();
        // Four allowed types followed by their neighbours 1, 7, 30 and 33, each run in a new
        // client that waits until it reports that type.
        for (int type : new int[] {0, 8, 31, 32, 1, 7, 30, 33}) {
            PrinterServiceStandIn.statusType = type;
            GTKPrinterClient client = new GTKPrinterClient(app, "測試", null);
            client.Start();
            AppTestSupport.waitFor("status " + type, () -> client.get_StatusType() == type);
            if (client.IsPrinterStatusOK()) {
                allowed.add(String.valueOf(type));
            }
            // Printing is tried for every type, but only the allowed ones reach PRINTED.
            client.PrintText(String.valueOf(type), 0, false, 1, 1, 0, 0);
            ShadowLooper.idleMainLooper();
            client.Close();
        }

        assertEquals(List.of("0", "8", "31", "32"), allowed);
        assertEquals(allowed, printedTexts());
        // Refused prints show this toast, and the last type, 33, is refused.
        assertEquals("印表機狀態無法文字列印！", ShadowToast.getTextOfLatestToast());
    }
}
