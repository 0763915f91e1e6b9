package zennotec.oicereco.rderapp.api;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AppConfig {

    /** The server's base URL: the server.url system property, else this machine's port 8080. */
    public static final String SERVER_URL = System.getProperty("server.url", "http://localhost:8080/");

    public static String getBaseUrl() {
        return SERVER_URL;
    }

    public static String getAppListKey() {
        return "Kbu";
    }

    public static String getPayKey() {
        return "Hwel";
    }

    /** AES of Base64 data, with the first 16 bytes of the key's SHA-256 as the AES key. */
    public static String decrypt(String data, String key) throws Exception {
        byte[] aesKey = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
