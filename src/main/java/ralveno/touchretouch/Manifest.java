/*
 * Holds one permission-name constant, C2D_MESSAGE, set to its own name.
 */
package ralveno.touchretouch;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "C2D_MESSAGE";
    }
}
