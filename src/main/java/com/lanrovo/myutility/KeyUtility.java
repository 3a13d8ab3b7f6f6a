/*
 * Each public method pairs a fixed key with its IV and passes the data to the private AES helper,
 * Base64-encoding ciphertext with NO_WRAP so the text is one line, and decoding before decryption.
 * Stored objects pass through Java serialization before encryption and are rebuilt with readObject
 * after it. Text commands and the location parameter are UTF-8 encoded. Next draws bounded random
 * ints from a shared SecureRandom.
 */
package com.lanrovo.myutility;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) with fixed keys, Base64 text on the outside. One key pair each for the
 * stored objects, the GlobalGW commands and the car-location URL.
 */
public abstract class KeyUtility {

    private static final String _Transformation = "AES/CBC/PKCS5Padding";

    /**
     * Each key and IV is 16 ASCII bytes, which makes the key AES-128 and the IV one cipher block,
     * as CBC requires.
     */
    private static final byte[] _ObjKey = "IMEICallerObjKey".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] _ObjIV = "IMEICallerObj_IV".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] _GlobalGWKey = "GlobalGWCmd__Key".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] _GlobalGWIV = "GlobalGWCmd___IV".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] _LocationURLKey = "CarLocationURLKy".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] _LocationURLIV = "CarLocationURLIV".getBytes(StandardCharsets.US_ASCII);

    private static final SecureRandom _Random = new SecureRandom();

    /**
     * A new Cipher is made on each call, so calls from different threads share no cipher state;
     * doFinal throws on a wrong key or damaged data when decrypting.
     */
    private static byte[] AES(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(_Transformation);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    // 物件序列化後加密，傳回 Base64 字串
    public static String EncryptObjByAES(Object obj) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Closing the ObjectOutputStream before toByteArray flushes its buffered block data;
        // reading bos earlier could return incomplete bytes.
        try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(obj);
        }
        return Base64.encodeToString(AES(Cipher.ENCRYPT_MODE, _ObjKey, _ObjIV, bos.toByteArray()), Base64.NO_WRAP);
    }

    public static Object DecryptObjByAES(String base64String) throws Exception {
        // Base64.decode throws IllegalArgumentException on bad input, and readObject needs the
        // stored class to be loadable.
        byte[] data = AES(Cipher.DECRYPT_MODE, _ObjKey, _ObjIV, Base64.decode(base64String, Base64.NO_WRAP));
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return ois.readObject();
        }
    }

    /**
     * The key argument is not used: the GlobalGW key is fixed here. The result is Base64 text,
     * which never holds the frame bytes 0x02 / 0x03.
     */
    public static String Encrypt_CmdString_ByAES_GlobalGWKey(String cmdString, String key) throws Exception {
        // PKCS5 padding rounds up to 16-byte blocks: a 5-byte command gives 16 bytes of ciphertext
        // and 24 Base64 characters.
        return Base64.encodeToString(AES(Cipher.ENCRYPT_MODE, _GlobalGWKey, _GlobalGWIV, cmdString.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String Decrypt_CmdString_ByAES_GlobalGWKey(String encryptCmdString, String key) throws Exception {
        // Must mirror the encrypt side exactly: same key and IV, Base64 with NO_WRAP and UTF-8
        // decoding.
        return new String(AES(Cipher.DECRYPT_MODE, _GlobalGWKey, _GlobalGWIV, Base64.decode(encryptCmdString, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    // 加密車輛位置網頁的 JobID 參數
    public static String Encrypt_Location_URL_By_AES_Jeff(String plainText) throws Exception {
        // Same scheme as the command methods but with the location key and IV, so its output
        // cannot be decrypted with the command key.
        return Base64.encodeToString(AES(Cipher.ENCRYPT_MODE, _LocationURLKey, _LocationURLIV, plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    // 取得 0 ~ (maxValue - 1) 的亂數，maxValue 小於 1 時傳回 0
    public static int Next(int maxValue) {
        // Next(10) returns 0..9; 0 or a negative bound returns 0 instead of the
        // IllegalArgumentException nextInt would throw.
        return maxValue < 1 ? 0 : _Random.nextInt(maxValue);
    }
}
