/*
 * A Robolectric test that the main screen follows the settings file: the title comes from TTTitle,
 * the address area is hidden, and the memo area and call button are shown. tearDown closes the app
 * afterwards.
 */
package com.lanrovo.appmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrovo.AppTestSupport;
import com.taxi.imeicaller.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMEICallerActivityTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.closeApp();
    }

    @Test
    public void startShowsTheMainScreenAsTheSettingsFileSays() throws Exception {
        AppTestSupport.writeSettings("#", "TTTitle=好運計程車", "IsShowAddress=false", "IsShowAPPMemo=true", "#");

        IMEICallerActivity activity = AppTestSupport.startMain();

        assertEquals("好運計程車", activity.getTitle().toString());
        assertFalse(AppTestSupport.isShown(activity, R.id.llAddressArea));
        assertTrue(AppTestSupport.isShown(activity, R.id.llAPPMemoArea));
        assertTrue(AppTestSupport.isShown(activity, R.id.btnCallCar));
    }
}
