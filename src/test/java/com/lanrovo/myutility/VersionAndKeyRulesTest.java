/*
 * Checks, under Robolectric, the version-text rules of FileVersionUtility and the AES round trips
 * of KeyUtility. Version strings parse to dates that order by day, then by the trailing build
 * number, and unparsable text gives null. A comma-separated version pair sets the high and low
 * dates, and empty text clears both. Each encryption test feeds the encrypted form straight back
 * into the matching decrypt call and compares the result with the input.
 */
package com.lanrovo.myutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrovo.appclass.DispatchInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionAndKeyRulesTest {

    @Test
    public void versionsOrderByDateThenBuildNumber() {
        assertTrue(FileVersionUtility.GetFileVersionDT("A2020.04.01.1").before(FileVersionUtility.GetFileVersionDT("A2020.04.01.2")));
        // Build 9 is the higher number, yet the later day still comes after it, so the day is
        // compared before the build.
        assertTrue(FileVersionUtility.GetFileVersionDT("A2020.04.01.9").before(FileVersionUtility.GetFileVersionDT("A2020.04.02.1")));
        assertEquals(FileVersionUtility.GetFileVersionDT("A2021.12.31.3"), FileVersionUtility.GetFileVersionDT("A2021.12.31.3"));
        assertNull(FileVersionUtility.GetFileVersionDT("A20XX.XX.XX.X"));
        // Month 13 must give null rather than a date.
        assertNull(FileVersionUtility.GetFileVersionDT("A2020.13.01.1"));
        assertNull(FileVersionUtility.GetFileVersionDT(""));
    }

    @Test
    public void centreVersionTextSetsHighAndLowVersion() {
        // The first entry here is also the later date, so this pair cannot show whether position
        // or date picks the high version.
        FileVersionUtility.ResetVersionMemberVariables("A2021.01.01.1,A2019.06.01.1");
        assertEquals(FileVersionUtility.GetFileVersionDT("A2021.01.01.1"), FileVersionUtility.get_HighVersionDate());
        assertEquals(FileVersionUtility.GetFileVersionDT("A2019.06.01.1"), FileVersionUtility.get_LowVersionDate());

        FileVersionUtility.ResetVersionMemberVariables("");
        assertNull(FileVersionUtility.get_HighVersionDate());
        assertNull(FileVersionUtility.get_LowVersionDate());
    }

    @Test
    public void storedDispatchInfoComesBackWhole() throws Exception {
        DispatchInfo dInfo = new DispatchInfo();
        dInfo.DispatchMode = "DRA";
        dInfo.Departure = "台北車站";
        dInfo.NeedCars = "2";
        dInfo.IsReservationCase = true;

        // Every field, including the non-ASCII departure, must survive encryption and decryption.
        DispatchInfo back = (DispatchInfo) KeyUtility.DecryptObjByAES(KeyUtility.EncryptObjByAES(dInfo));

        assertEquals("DRA", back.DispatchMode);
        assertEquals("台北車站", back.Departure);
        assertEquals("2", back.NeedCars);
        assertTrue(back.IsReservationCase);
    }

    @Test
    public void globalGWCommandTextRoundTripsWithoutFrameBytes() throws Exception {
        String cmd = "{\"ActCmd\":\"Caller\",\"SubCmd\":\"GetSvrIP\",\"FleetCode\":\"8888\"}";
        // Both calls get the same empty second argument.
        String encrypted = KeyUtility.Encrypt_CmdString_ByAES_GlobalGWKey(cmd, "");

        // The encrypted text must contain neither byte 0x02 nor byte 0x03, nor the plain command.
        assertFalse(encrypted.indexOf(0x02) >= 0 || encrypted.indexOf(0x03) >= 0 || encrypted.contains(cmd));
        assertEquals(cmd, KeyUtility.Decrypt_CmdString_ByAES_GlobalGWKey(encrypted, ""));
    }
}
