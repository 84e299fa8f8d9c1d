/*
 * Exercises RemoveActivity with native graphics, so bitmaps and JPEG encoding and decoding produce
 * real pixels. Media, registered under the MediaStore authority, answers every query with one row
 * taken from the static mediaPath or mediaOrientation, so each test decides what a pick resolves
 * to. Results are handed back with receiveResult against the Intent the activity started, which
 * reaches onActivityResult with that request's code. shownPhoto idles the main looper before
 * reading the ImageView's bitmap, so any posted work has run first.
 */
package ralveno.touchretouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import ralveno.touchretouch.Subfile.DialogSaveSendActivity;
import ralveno.touchretouch.Subfile.ImagePicker;
import ralveno.touchretouch.Subfile.SystemOperations;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveActivityTest {
    /** The MediaStore rows of this test: one photo, whose file and orientation a test sets. */
    static String mediaPath;
    static String mediaOrientation;

    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Answers by the first projected column only: DATA gets mediaPath and any other column
            // gets mediaOrientation. The Uri and selection are ignored, so every id resolves to
            // the same photo.
            cursor.addRow(new Object[]{projection[0].equals(MediaStore.Images.Media.DATA) ? mediaPath : mediaOrientation});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Any insert returns the same row Uri ending in 9, and later queries still give the static
         * values.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "9"); }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    private RemoveActivity editor;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
        editor = Robolectric.buildActivity(RemoveActivity.class).setup().get();
        shadow = shadowOf(editor);
    }

    /** A white JPEG with a black 3x3 dot around (10, 10). */
    private static File photoFile(File folder, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int x = 9; x <= 11; x++) for (int y = 9; y <= 11; y++) bitmap.setPixel(x, y, Color.BLACK);
        folder.mkdirs();
        File file = new File(folder, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG blur small, yet the tests still compare colours with margins
            // such as < 60 and > 200 rather than exact values.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private Bitmap shownPhoto() {
        shadowOf(Looper.getMainLooper()).idle();
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivPhoto)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    private void pickFromGallery(Uri uri) {
        editor.findViewById(R.id.btnGallery).performClick();
        // Robolectric only records the gallery Intent, so the test checks its action and code and
        // then answers it itself.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ImagePicker.PICK_IMAGE_REQUEST, pick.requestCode);
        // Delivers RESULT_OK with the given Uri as data, as a gallery app would.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void galleryPickShowsThePhotoTurnedByItsOrientation() throws IOException {
        mediaPath = photoFile(editor.getCacheDir(), 40, 30).getPath();
        mediaOrientation = "90";
        // Media resolves this Uri to the 40x30 file with orientation 90, so the shown photo is 30
        // wide and 40 high.
        pickFromGallery(Uri.parse("content://media/external/images/media/7"));
        assertEquals(30, shownPhoto().getWidth());
        assertEquals(40, shownPhoto().getHeight());
    }

    @Test
    public void badGalleryPicksShowTheErrorMessage() throws IOException {
        pickFromGallery(Uri.EMPTY);
        assertEquals(editor.getString(R.string.text_error), ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts, so the next assertion sees only the second pick's message.
        ShadowToast.reset();

        // a file that is no image
        File text = new File(editor.getCacheDir(), "note.txt");
        new FileOutputStream(text).close();
        mediaPath = text.getPath();
        pickFromGallery(Uri.parse("content://media/external/images/media/8"));
        assertEquals(editor.getString(R.string.text_error), ShadowToast.getTextOfLatestToast());
        // No photo was ever set, so the ImageView has no drawable and shownPhoto gives null.
        assertNull(shownPhoto());
    }

    @Test
    public void cameraPhotoWrittenAtTheOutputIsShown() throws IOException {
        // With brand htc the capture Intent carries its output path as a string EXTRA_OUTPUT, and
        // the photo is placed there before the result is answered.
        ShadowBuild.setBrand("htc");
        editor.findViewById(R.id.btnCamera).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(ImagePicker.PICK_IMAGE_CAMERA, capture.requestCode);

        File output = new File(capture.intent.getStringExtra(MediaStore.EXTRA_OUTPUT));
        // Renaming puts the complete photo at the output path in one step before the result
        // arrives.
        assertTrue(photoFile(output.getParentFile(), 24, 20).renameTo(output));
        // the usual result when an output was given: no Intent at all
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(24, shownPhoto().getWidth());

        // other cameras write into the MediaStore row; a photo whose EXIF gives no turn takes the row's orientation
        ShadowBuild.setBrand("generic");
        mediaPath = photoFile(editor.getCacheDir(), 24, 20).getPath();
        mediaOrientation = "90";
        editor.findViewById(R.id.btnCamera).performClick();
        // This capture Intent is not inspected. Media gives the 24x20 file with orientation 90,
        // hence a shown width of 20.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(20, shownPhoto().getWidth());
    }

    @Test
    public void touchOnADarkDotFillsItFromTheLightAroundIt() throws IOException {
        // Calls the picker callback directly, skipping any pick, and a null orientation means no
        // turn.
        editor.onPicturePicked(photoFile(editor.getCacheDir(), 40, 40).getPath(), null, ImagePicker.PICK_SOURCE_LIBRARY);
        Bitmap photo = shownPhoto();
        assertTrue(Color.red(photo.getPixel(10, 10)) < 60);

        ImageView view = editor.findViewById(R.id.ivPhoto);
        // The centre of pixel (10, 10) is mapped forward through the image matrix into view
        // coordinates; the listener maps it back and truncates to (10, 10).
        float[] point = {10.5f, 10.5f};
        view.getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough, since the listener acts on every event it receives.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));

        // Radius max(2, 40 / 40) = 2 covers the whole 3x3 dot, and the ring at squared distances 5
        // to 16 lies on white, so the fill comes out near white.
        for (int x = 9; x <= 11; x++) for (int y = 9; y <= 11; y++) assertTrue(Color.red(photo.getPixel(x, y)) > 200);
        // A pixel far from the touch keeps its white.
        assertTrue(Color.red(photo.getPixel(30, 30)) > 200);
    }

    @Test
    public void saveWritesTheJpegAndSendOffersIt() throws IOException {
        editor.onPicturePicked(photoFile(editor.getCacheDir(), 32, 16).getPath(), "0", ImagePicker.PICK_SOURCE_LIBRARY);
        editor.findViewById(R.id.btnSave).performClick();
        ShadowActivity.IntentForResult choice = shadow.getNextStartedActivityForResult();
        assertEquals(Arrays.asList("Save", "Send"), choice.intent.getStringArrayListExtra("save_items"));

        DialogSaveSendActivity dialog = Robolectric.buildActivity(DialogSaveSendActivity.class, choice.intent).setup().get();
        ListView list = dialog.findViewById(R.id.save_list);
        // Choosing row 0 selects Save. The dialog then stores 0 in the static ClickedItem, sets
        // RESULT_OK and finishes.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(0, DialogSaveSendActivity.ClickedItem);
        assertTrue(dialog.isFinishing());

        // The dialog's result is handed back by hand. saveOrSend reads ClickedItem, so data can be
        // null.
        shadow.receiveResult(choice.intent, Activity.RESULT_OK, null);
        BitmapFactory.Options saved = new BitmapFactory.Options();
        saved.inJustDecodeBounds = true;
        // Decoding only the bounds checks the type and size of the file written as photo.jpg
        // without loading its pixels.
        BitmapFactory.decodeFile(SystemOperations.GetTouchRetouchFolderPath() + "/photo.jpg", saved);
        assertEquals("image/jpeg", saved.outMimeType);
        assertEquals(32, saved.outWidth);
        assertEquals(16, saved.outHeight);

        // Setting ClickedItem directly selects Send without running the dialog again.
        DialogSaveSendActivity.ClickedItem = 1;
        shadow.receiveResult(choice.intent, Activity.RESULT_OK, null);
        // The started activity is the chooser, whose EXTRA_INTENT holds the ACTION_SEND Intent.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
    }

    @Test
    public void saveWithNoPhotoShowsTheErrorAndOpensNothing() {
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals(editor.getString(R.string.text_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }
}
