/*
 * String constants for server API names and form field names. Several constants share a value:
 * both USER_CONTACT_KEY and CONTACT_KEY are contact, and both USER_PASSWORD_KEY and TXT_PASS_KEY
 * are password, so a renamed server field means checking every constant that holds that name.
 */
package zennotec.oicereco.rderapp.views;

/** The names of the server's APIs and of their form parameters. */
public class ParamKeys {

    public static final String GROUP_PREFIX_KEY = "Lum";

    // APIs
    public static final String DETAILS_KEY = "details";
    /**
     * API names are lowercase words with underscores, suited to being appended to a base URL as a
     * path.
     */
    public static final String NEW_USER_KEY = "new_user";
    public static final String WELCOME_KEY = "welcome";
    public static final String LIMIT_TASK_KEY = "limit_task";
    public static final String TODAY_KEY = "today";
    public static final String BALANCE_DATA_KEY = "balance_data";
    public static final String REQUEST_KEY = "request";
    public static final String RECHARGE_LIST_KEY = "recharge_list";
    public static final String NOTIFICATION_LIST_KEY = "notification_list";
    public static final String TEAM_MEMBER_KEY = "team_member";
    public static final String APP_LIST_KEY = "app_list";

    // Parameters
    public static final String USERID_KEY = "user_id";
    /**
     * Form field names; some Java names differ from the text sent, for example NAME_KEY sends
     * package and INSTALL_KEY sends size.
     */
    public static final String SAME_KEY = "same";
    public static final String USER_CONTACT_KEY = "contact";
    public static final String USER_PASSWORD_KEY = "password";
    public static final String MOBILE_KEY = "mobile";
    public static final String IMEI_KEY = "imei";
    public static final String DEVICE_ID_KEY = "device_id";
    public static final String TXT_NAME_KEY = "name";
    public static final String TXT_NUMBER_KEY = "number";
    public static final String TXT_PASS_KEY = "password";
    public static final String MODEL_NO_KEY = "model_no";
    public static final String REF_NUMBER_FROM_KEY = "ref_from";
    public static final String UNIQUE_KEY = "unique";
    public static final String ANDROID_ID_KEY = "android_id";
    public static final String METHOD_KEY = "method";
    public static final String CONTACT_KEY = "contact";
    public static final String AMOUNT_KEY = "amount";
    public static final String STATUS_KEY = "status";
    public static final String COUNT_KEY = "count";
    public static final String AS_KEY = "as";
    public static final String SETTING_ID_KEY = "setting_id";
    public static final String NAME_KEY = "package";
    public static final String INSTALL_KEY = "size";
}
