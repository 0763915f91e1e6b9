/*
 * Only returns a fixed three-letter string; it performs no encryption.
 */
package zennotec.oicereco.rderapp.views;

public class AesCrypto {
    public static String getSharedKey() {
        return "Jiq";
    }
}
