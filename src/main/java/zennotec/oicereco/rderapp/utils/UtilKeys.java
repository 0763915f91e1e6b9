/*
 * Only returns a fixed four-letter string; it holds no state.
 */
package zennotec.oicereco.rderapp.utils;

public class UtilKeys {
    public static String getAppKey() {
        return "Rivn";
    }
}
