/*
 * Fixes the string and path rules of SystemOperations by example. The Uri cases build an Activity
 * without creating it, only to serve as the Context that the helpers take. The folder case relies
 * on the helpers creating the folders they return.
 */
package ralveno.touchretouch.Subfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemOperationsTest {
    @Test
    public void stripExtensionCutsAtTheLastDot() {
        // Only the last dot counts, and a leading dot leaves an empty name. A dot in a folder name
        // before the last slash still cuts there, so dir.v/file gives dir.
        assertEquals("a.b", SystemOperations.stripExtension("a.b.jpg"));
        assertEquals("", SystemOperations.stripExtension(".x"));
        assertEquals("dir", SystemOperations.stripExtension("dir.v/file"));
        assertEquals("photo", SystemOperations.stripExtension("photo"));
        assertNull(SystemOperations.stripExtension(null));
    }

    @Test
    public void exifAttributeGivesDegreesOnlyWhenNoOrientationWasReceived() {
        // EXIF values 6, 3 and 8 become 90, 180 and 270 degrees, and 1 gives null, meaning no
        // turn.
        assertEquals("90", SystemOperations.GetOrientFromExifAttr("6", null));
        assertEquals("180", SystemOperations.GetOrientFromExifAttr("3", null));
        assertEquals("270", SystemOperations.GetOrientFromExifAttr("8", null));
        assertNull(SystemOperations.GetOrientFromExifAttr("1", null));
        // A non-null second argument overrides the EXIF value and is returned unchanged.
        assertEquals("0", SystemOperations.GetOrientFromExifAttr("6", "0"));
    }

    @Test
    public void pathFromUriFallsBackToTheSdcardPartOrNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // File Uris keep their path only under /sdcard, and content Uris yield the part from
        // /sdcard onward; anything else gives null.
        assertEquals("/sdcard/DCIM/a.jpg", SystemOperations.getPathFromUri(Uri.parse("file:///sdcard/DCIM/a.jpg"), activity));
        assertEquals("/sdcard/b.png", SystemOperations.getPathFromUri(Uri.parse("content://files/sdcard/b.png"), activity));
        assertNull(SystemOperations.getPathFromUri(Uri.parse("file:///data/a.jpg"), activity));
        assertNull(SystemOperations.getPathFromUri(Uri.parse("content://files/c.png"), activity));
        assertNull(SystemOperations.getPathFromUri(Uri.parse("no-scheme"), activity));
        assertNull(SystemOperations.GetOrientationFromUri(Uri.parse("content://androzip/a.jpg"), activity));
    }

    @Test
    public void foldersLieUnderTheAppFolderAndExist() {
        File app = new File(SystemOperations.GetTouchRetouchFolderPath());
        assertEquals(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, app.getName());
        assertTrue(app.isDirectory());
        // Copies for sending and the cache lie in separate hidden folders under .temp in the app
        // folder.
        assertEquals(new File(app, ".temp/.share"), new File(SystemOperations.GetTempFolderPath()));
        assertEquals(new File(app, ".temp/.cache"), SystemOperations.GetTempDirectory());
        assertTrue(SystemOperations.GetTempDirectory().isDirectory());
    }
}
