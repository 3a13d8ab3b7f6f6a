/*
 * Drives the setup screens of the running app under Robolectric and checks both the widgets and
 * the settings file on disk after each save. setUp writes a settings file with a known centre
 * address and known station values, sets a login ID, then turns the station monitor button flag
 * off. tearDown closes the app and turns the flag back on, because StationUtil holds it in static
 * state that outlives one test. Each test opens setup from the main screen's setup button, edits
 * fields and presses save. It then idles the main looper so posted work runs before the assertions
 * read the file again.
 */
package com.lanrovo.appmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrovo.AppTestSupport;
import com.lanrovo.station.StationUtil;
import com.taxi.imeicaller.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

@RunWith(RobolectricTestRunner.class)
public class SetupScreensTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.closeApp();
        // StationUtil keeps this flag in static state, so without restoring it the next test would
        // start with the station rows hidden.
        StationUtil.set_IsNeed_StationMonitor_Button(true);
    }

    /**
     * Path returned by writeSettings; settingsText rereads it, so each assertion sees what the
     * save actually wrote.
     */
    private File _SettingsFile;

    @Before
    public void setUp() throws Exception {
        _SettingsFile = AppTestSupport.writeSettings("#", "TTTitle=好運計程車", "TTTel=0227001234", "PhoneNum=0227000001",
                "IPPort=12700000000100009", "IPPort2=12700000000100009", "IsShowAddress=true", "AllOtherFontSize=1.0",
                "IsShowStation=true", "StationCarShowType=3", "#");
        AppTestSupport.setCentreGivenLoginID("990227000001000");
        // As the login of a fleet without taxi stands sets it: the setup screens hide the station rows.
        StationUtil.set_IsNeed_StationMonitor_Button(false);
    }

    private String settingsText() throws Exception {
        return new String(Files.readAllBytes(_SettingsFile.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Clicks the main screen's setup button and returns the SetupAllActivity it started, the
     * screen opened while IsShowSetupAll is not set to false.
     */
    private SetupAllActivity openSetupAll(IMEICallerActivity main) {
        main.findViewById(R.id.btnSetup).performClick();
        return AppTestSupport.openStarted(main, SetupAllActivity.class);
    }

    @Test
    public void fullSetupSavesFontSizeAndAddressAreaAndTheMainScreenFollows() throws Exception {
        IMEICallerActivity main = AppTestSupport.startMain();
        SetupAllActivity setup = openSetupAll(main);

        setup.findViewById(R.id.btnChoiceAllOtherFontSize).performClick();
        AppTestSupport.pickInDialogList(R.id.lvUtility, "1.5");
        ((CheckBox) setup.findViewById(R.id.chkIsShowAddress)).setChecked(false);
        setup.findViewById(R.id.btnSave).performClick();
        // Save posts work to the main looper; idling it lets the file write and the finish happen
        // before the checks.
        ShadowLooper.idleMainLooper();

        assertEquals("1.5", ((TextView) setup.findViewById(R.id.tvAllOtherFontSize)).getText().toString());
        assertTrue(settingsText().contains("AllOtherFontSize=1.5"));
        assertTrue(settingsText().contains("IsShowAddress=false"));
        // The hidden station rows keep their saved values.
        assertTrue(settingsText().contains("IsShowStation=true\r\nStationCarShowType=3"));
        assertTrue(setup.isFinishing());
        // The main screen applies the saved IsShowAddress=false and hides its address area.
        assertFalse(AppTestSupport.isShown(main, R.id.llAddressArea));
        assertTrue(main.findViewById(R.id.btnSetup).isEnabled());
    }

    @Test
    public void heartbeatNotAboveDispatchTimeoutIsRefusedAndNothingIsWritten() throws Exception {
        IMEICallerActivity main = AppTestSupport.startMain();
        SetupAllActivity setup = openSetupAll(main);
        String before = settingsText();

        ((EditText) setup.findViewById(R.id.etDispatchTimeout)).setText("60");
        ((EditText) setup.findViewById(R.id.etHeartbeatTime)).setText("60");
        setup.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();

        // Dispatch timeout and heartbeat are both 60, so the heartbeat is not above the timeout;
        // the toast reports the failure and names the value.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("儲存失敗"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("60"));
        // Comparing the whole text with the copy taken before the edits shows the refused save
        // left the file untouched.
        assertEquals(before, settingsText());
        assertFalse(setup.isFinishing());
    }

    @Test
    public void changedServerAddressIsSavedAndClosesTheAppToStartAnew() throws Exception {
        IMEICallerActivity main = AppTestSupport.startMain();
        SetupAllActivity setup = openSetupAll(main);

        ((EditText) setup.findViewById(R.id.etPort1)).setText("6000");
        setup.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        // Then advances the clock two seconds, letting delayed work queued by the save run before
        // the main screen is checked for finishing.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        assertTrue(ShadowToast.getTextOfLatestToast().contains("請重新啟動APP"));
        assertTrue(settingsText().contains("IPPort=12700000000106000"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsKeyOpensTheSimpleSetupWhichSavesAndWhoseCloseAppButtonRestartsTheApp() throws Exception {
        // The leading CRLF puts the key on its own line after the closing #; with
        // IsShowSetupAll=false the setup button opens SetupSimpleActivity instead.
        Files.write(_SettingsFile.toPath(), "\r\nIsShowSetupAll=false".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        IMEICallerActivity main = AppTestSupport.startMain();
        main.findViewById(R.id.btnSetup).performClick();
        SetupSimpleActivity setup = AppTestSupport.openStarted(main, SetupSimpleActivity.class);
        setup.findViewById(R.id.btnSave).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settingsText().contains("IsShowStation=true\r\nStationCarShowType=3"));

        // Opens the simple setup a second time to reach its close-app button on a fresh screen.
        main.findViewById(R.id.btnSetup).performClick();
        setup = AppTestSupport.openStarted(main, SetupSimpleActivity.class);
        setup.findViewById(R.id.btnCloseApp).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(main.isFinishing());
        // The restart intent is taken from the application, not the finishing main activity, and
        // names IMEICallerActivity as its target.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IMEICallerActivity.class.getName(), restart.getComponent().getClassName());
    }
}
