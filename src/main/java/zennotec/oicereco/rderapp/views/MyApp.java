/*
 * Holds one public static string that any code can reassign, and one getter for a fixed string.
 */
package zennotec.oicereco.rderapp.views;

public class MyApp {
    public static String appKey = "Pde";

    public static String getPrimaryKey() {
        return "Xol";
    }
}
