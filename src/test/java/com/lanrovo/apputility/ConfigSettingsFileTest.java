/*
 * Loads settings through Config.LoadAllConfigAndValue and checks how the settings file maps to
 * Config and GlobalConfig values. Each test writes a file with AppTestSupport.writeSettings, loads
 * it, and compares getters or the rewritten text.
 */
package com.lanrovo.apputility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanrovo.AppTestSupport;
import com.lanrovo.gtkcenterglobal.GlobalConfig;
import com.lanrovo.myclass.FTPData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConfigSettingsFileTest {

    private static void load() {
        Config.LoadAllConfigAndValue(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void missingSettingsFileIsWrittenWithDefaults() throws Exception {
        // Calling writeSettings with no lines only yields the file's path, so the file can be
        // deleted before loading.
        File file = AppTestSupport.writeSettings();
        assertTrue(file.delete());

        load();

        String written = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The recreated file holds the same defaults that Config reports after loading.
        assertTrue(written.contains("IsShowAddress=" + Config.get_IsShowAddress()));
        assertTrue(written.contains("HeartbeatTime=" + Config.get_HeartbeatTime()));
    }

    @Test
    public void keysAreReadUnderTheirOtherNames() throws Exception {
        // AddressAreaSize, ReservationButton and IsUsePrinter are read into MainAddressAreaSize,
        // IsReservationButton and IsUsePrinterService respectively.
        AppTestSupport.writeSettings("#", "IPPort=12700000000105200", "AddressAreaSize=1.5", "ReservationButton=false", "IsUsePrinter=true", "#");

        load();

        assertEquals("127.0.0.1", Config.get_CallerGW_MyIPPort1().get_ServerIP());
        assertEquals(5200, Config.get_CallerGW_MyIPPort1().get_ServerPort());
        assertEquals(1.5f, Config.get_MainAddressAreaSize(), 0f);
        assertFalse(Config.get_IsReservationButton());
        assertTrue(Config.get_IsUsePrinterService());
    }

    /** writeSettings also writes DefaultFTPIP=127.0.0.1. */
    @Test
    public void globalGWAndFtpSettingsReplaceTheBuiltInAddressesAndAreKeptOnSave() throws Exception {
        File file = AppTestSupport.writeSettings("#", "GlobalGWIPPort=12700000000105102", "#");

        load();
        // The save must keep GlobalGWIPPort and DefaultFTPIP in the file, as the checks below
        // read.
        assertTrue(Config.WriteConfigFile());

        assertEquals("127.0.0.1", GlobalConfig.get_GlobalGW_IPPort1().get_ServerIP());
        // The single GlobalGWIPPort value sets the first and the third GlobalGW addresses alike.
        assertEquals(5102, GlobalConfig.get_GlobalGW_IPPort3().get_ServerPort());
        String written = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(written.contains("GlobalGWIPPort=12700000000105102"));
        assertEquals("127.0.0.1", FTPData.get_Old_Config_Default_FTPData().get_FTP_IP());
        assertTrue(written.contains("DefaultFTPIP=127.0.0.1"));
    }
}
