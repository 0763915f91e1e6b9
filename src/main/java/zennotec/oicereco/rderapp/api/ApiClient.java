/*
 * Sends an HTTP POST with a URL-encoded form to AppConfig's base URL followed by an API name, and
 * returns the response text. The form is built from parallel key and value lists, and the token
 * and s_num fields come last. Any exception or any status other than 200 yields an empty string.
 */
package zennotec.oicereco.rderapp.api;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Posts a form to the server's API and returns the body. Runs on the calling (background) thread.
 */
public class ApiClient {

    private final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public static String getAppKey() {
        return "Vrq";
    }

    public static String getKeyPart() {
        return "Nmo";
    }

    /** Returns the response body, or "" on any failure. */
    public String post(String api, ArrayList<String> keys, ArrayList<String> values, String token, String sNum) {
        try {
            StringBuilder form = new StringBuilder();
            // Keys and values are paired by index; a values list shorter than keys throws inside
            // the try and gives "". A null value is sent as an empty field, so keys [user_id] with
            // values [42] start the form as user_id=42&.
            for (int i = 0; i < keys.size(); i++) {
                form.append(URLEncoder.encode(keys.get(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode(values.get(i) == null ? "" : values.get(i), "UTF-8")).append('&');
            }
            // token and sNum are appended after all pairs; URLEncoder.encode throws on null, so a
            // null token or sNum makes the method return "".
            form.append("token=").append(URLEncoder.encode(token, "UTF-8"))
                    .append("&s_num=").append(URLEncoder.encode(sNum, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.getBaseUrl() + api).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // 15-second limits for connecting and for reading; a timeout throws and ends in "".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // getResponseCode sends the request and waits for the reply; any other code, even
            // another 2xx, returns "" without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies the body in 4 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The collected bytes are decoded as UTF-8 in a single step, so a multi-byte character
            // split across chunks still decodes correctly.
            return body.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
