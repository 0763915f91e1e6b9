/*
 * Wraps one private SharedPreferences file, app_prefs, which holds a login flag, account fields,
 * server-sent links and settings, and task counters. Every value except the login flag is kept as
 * a string. Every string accessor goes through the private get and set: reads default to "" and
 * writes turn null into "". Writes use apply, so later reads in this process see them at once
 * while the disk write happens in the background. getImTool creates a random UUID the first time
 * it is read, and md5 hashes text to 32 hex digits.
 */
package zennotec.oicereco.rderapp.views;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

/** The app's stored values; every getter returns "" until its value is set. */
public class AppPrefs {

    public static final String FALLBACK_KEY = "Ucw";

    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        // The file opened here is private to the app; instances opened with the same name share
        // one in-memory map, so a value set through one AppPrefs is seen by another, as the tests
        // rely on.
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static String getDeviceId() {
        return "Oyt";
    }

    private String get(String key) {
        // Missing keys read as "", the same as a value that was set to null, so callers cannot
        // tell those cases apart.
        return prefs.getString(key, "");
    }

    private void set(String key, String value) {
        // Null is stored as "", so a null is never written and get never returns one for keys this
        // class writes.
        prefs.edit().putString(key, value == null ? "" : value).apply();
    }

    /** Lowercase hex MD5 of the text. */
    public String md5(String text) {
        try {
            // MD5 gives 16 bytes; BigInteger with signum 1 treats them as positive, and %032x pads
            // with leading zeros, so a successful hash is always 32 lowercase hex characters. Null
            // text or any other failure returns "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /** A stable id of this install, made and stored on first use. */
    public String getImTool() {
        // A new UUID is made only while the stored value is empty, so later calls return the same
        // id until the preference file is cleared.
        if (get("im_tool").isEmpty()) {
            set("im_tool", UUID.randomUUID().toString());
        }
        // Reads the value back from the store, so the first call and all later calls go through
        // the same path.
        return get("im_tool");
    }

    /**
     * The only boolean here; it is false until setIsLogin(true), and the tests set it to make the
     * hub start signed in.
     */
    public boolean isLogin() { return prefs.getBoolean("is_login", false); }
    public void setIsLogin(boolean login) { prefs.edit().putBoolean("is_login", login).apply(); }

    /**
     * Account fields written after sign-in; the sign-in test expects the user name, the phone
     * number and a referral code beginning with R.
     */
    public String getUserId() { return get("user_id"); }
    public void setUserId(String value) { set("user_id", value); }
    public String getUserName() { return get("user_name"); }
    public void setUserName(String value) { set("user_name", value); }
    public String getPhone() { return get("phone"); }
    public void setPhone(String value) { set("phone", value); }
    public String getRefCode() { return get("ref_code"); }
    public void setRefCode(String value) { set("ref_code", value); }

    /**
     * Links and hide flags are plain strings with no parsing here, so a flag holds whatever text
     * was stored.
     */
    public String getPrivacyLink() { return get("privacy_link"); }
    public void setPrivacyLink(String value) { set("privacy_link", value); }
    public String getTeleLink() { return get("tele_link"); }
    public void setTeleLink(String value) { set("tele_link", value); }
    public String getSubsLink() { return get("subs_link"); }
    public void setSubsLink(String value) { set("subs_link", value); }
    public String getHideTele() { return get("hide_tele"); }
    public void setHideTele(String value) { set("hide_tele", value); }
    public String getHideSubs() { return get("hide_subs"); }
    public void setHideSubs(String value) { set("hide_subs", value); }
    public String getUp() { return get("up"); }
    public void setUp(String value) { set("up", value); }
    public String getDown() { return get("down"); }
    public void setDown(String value) { set("down", value); }
    /**
     * Stored under s_num, the same name ApiClient.post sends as its last form field.
     */
    public String getSNum() { return get("s_num"); }
    public void setSNum(String value) { set("s_num", value); }
    public String getNextInr() { return get("next_inr"); }
    public void setNextInr(String value) { set("next_inr", value); }
    public String getIsTask() { return get("is_task"); }
    public void setIsTask(String value) { set("is_task", value); }
    public String getIsFinish() { return get("is_finish"); }
    public void setIsFinish(String value) { set("is_finish", value); }
    public String getInsCount() { return get("ins_count"); }
    public void setInsCount(String value) { set("ins_count", value); }
    public String getClickCount() { return get("click_count"); }
    public void setClickCount(String value) { set("click_count", value); }
    public String getBannerAdsCode() { return get("banner_ads_code"); }
    public void setBannerAdsCode(String value) { set("banner_ads_code", value); }
    public String getInterAdsCode() { return get("inter_ads_code"); }
    public void setInterAdsCode(String value) { set("inter_ads_code", value); }

    /**
     * Limits, second counts and success counts are all strings; callers that need numbers must
     * parse them, and Integer.parseInt on an unset value ("") throws NumberFormatException.
     */
    public String getVideoLimit() { return get("video_limit"); }
    public void setVideoLimit(String value) { set("video_limit", value); }
    public String getVideoSec() { return get("video_sec"); }
    public void setVideoSec(String value) { set("video_sec", value); }
    public String getSuccessVideo() { return get("success_video"); }
    public void setSuccessVideo(String value) { set("success_video", value); }
    public String getClickLimit() { return get("click_limit"); }
    public void setClickLimit(String value) { set("click_limit", value); }
    public String getClickSec() { return get("click_sec"); }
    public void setClickSec(String value) { set("click_sec", value); }
    public String getSuccessClick() { return get("success_click"); }
    public void setSuccessClick(String value) { set("success_click", value); }
    public String getInsLimit() { return get("ins_limit"); }
    public void setInsLimit(String value) { set("ins_limit", value); }
    public void setInsSec(String value) { set("ins_sec", value); }
    public String getSuccessIns() { return get("success_ins"); }
    public void setSuccessIns(String value) { set("success_ins", value); }
    public void setFailIns(String value) { set("fail_ins", value); }
    /**
     * Stored under the plain key count.
     */
    public String getCount() { return get("count"); }
    public void setCount(String value) { set("count", value); }
}
