/*
 * Only returns a fixed four-letter string; it holds no state.
 */
package zennotec.oicereco.rderapp.views;

public class AlertExtender {
    public static String getSecondaryKey() {
        return "Tybo";
    }
}
