/*
 * A constant naming the app's folder, which GetTouchRetouchFolderPath ends in.
 */
package ralveno.touchretouch.Subfile;

/**
 * Holds only the app's folder name under external storage, which is also ImagePicker's log tag.
 */
public final class TouchRetouchActivity {
    public static final String TOUCHRETOUCH_FOLDER = "TouchRetouch";
}
