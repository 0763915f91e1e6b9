/*
 * Only returns a fixed four-letter string; it handles no touch events.
 */
package zennotec.oicereco.rderapp.views;

public class RecyclerTouchListener {
    public static String getAuthKey() {
        return "Esom";
    }
}
