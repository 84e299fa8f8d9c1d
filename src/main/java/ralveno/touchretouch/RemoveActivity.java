/*
 * Keeps one mutable bitmap, photo, that ivPhoto displays and that touches change in place, so each
 * touch edits the pixels on screen and the view only needs a redraw. Picks come back through
 * onActivityResult to ImagePicker, which answers through the ImagePickerInterface callbacks, and
 * onPicturePicked sets photo and photoPath together. The save/send choice returns under
 * SAVE_SEND_REQUEST and is read from DialogSaveSendActivity's static ClickedItem. Touching and
 * saving both wait for a picked photo by checking it for null.
 */
package ralveno.touchretouch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import ralveno.touchretouch.Subfile.DialogSaveSendActivity;
import ralveno.touchretouch.Subfile.ImagePicker;
import ralveno.touchretouch.Subfile.ImagePickerInterface;
import ralveno.touchretouch.Subfile.SystemOperations;

/**
 * The photo editor: picks a photo from the gallery or the camera through ImagePicker, removes what
 * lies under a touch, and saves or sends the result through DialogSaveSendActivity.
 */
public class RemoveActivity extends AppCompatActivity implements ImagePickerInterface
{
    /**
     * Request code of the save/send dialog. onActivityResult tells the three kinds of result apart
     * only by code, so this value must differ from ImagePicker's two codes.
     */
    private static final int SAVE_SEND_REQUEST = 401;
    private ImagePicker imagePicker;
    private ImageView ivPhoto;
    private Bitmap photo;
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove);

        imagePicker = new ImagePicker();
        imagePicker.SetImagePickerListener(this);

        ivPhoto = findViewById(R.id.ivPhoto);
        ivPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (photo == null) {
                    return false;
                }
                // The touch is in view coordinates; the inverse image matrix turns it into the
                // bitmap's own.
                float[] point = {event.getX(), event.getY()};
                Matrix inverse = new Matrix();
                ivPhoto.getImageMatrix().invert(inverse);
                inverse.mapPoints(point);
                // Every event of the gesture lands here, whether down, move or up, because
                // returning true keeps them coming, so a drag fills a trail of discs.
                removeAt((int) point[0], (int) point[1]);
                return true;
            }
        });

        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started here rather than by ImagePicker, but under ImagePicker's request code,
                // so onActivityResult passes the chosen Uri to PickImageFromGallery.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ImagePicker.PICK_IMAGE_REQUEST);
            }
        });
        findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePicker.StartPickFromCamera();
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo == null) {
                    showMessage(getString(R.string.text_error));
                    return;
                }
                Intent intent = new Intent(RemoveActivity.this, DialogSaveSendActivity.class);
                // The dialog offers these in this order, so saveOrSend takes index 0 as Save and 1
                // as Send.
                intent.putStringArrayListExtra("save_items", new ArrayList<>(Arrays.asList(getString(R.string.save), getString(R.string.send))));
                startActivityForResult(intent, SAVE_SEND_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ImagePicker.PICK_IMAGE_REQUEST:
                imagePicker.PickImageFromGallery(data.getData());
                break;
            case ImagePicker.PICK_IMAGE_CAMERA:
                // data can be null here, as when the camera wrote to an output it was given, and
                // it is passed on unchanged.
                imagePicker.PickImageFromCamera(data);
                break;
            case SAVE_SEND_REQUEST:
                saveOrSend(DialogSaveSendActivity.ClickedItem);
                break;
        }
    }

    /**
     * Fills a disc around (x, y), whose radius is a small share of the photo's width, with the
     * average colour of the ring of pixels just outside it.
     */
    private void removeAt(int x, int y) {
        // Example: a 40-pixel-wide photo gives 40 / 40 = 1, which is raised to the minimum of 2,
        // and a 400-wide photo gives 10.
        int radius = Math.max(2, photo.getWidth() / 40);
        // Squared outer limit. The ring is every pixel more than radius and at most radius + 2
        // from (x, y); with radius 2 that means squared distances 5 to 16.
        int outer = (radius + 2) * (radius + 2);
        long red = 0, green = 0, blue = 0, count = 0;
        // The scan box is clamped to the bitmap, so near an edge only the part of the ring inside
        // it is averaged; the sums are longs so that a large ring cannot overflow them.
        for (int py = Math.max(0, y - radius - 2); py <= Math.min(photo.getHeight() - 1, y + radius + 2); py++) {
            for (int px = Math.max(0, x - radius - 2); px <= Math.min(photo.getWidth() - 1, x + radius + 2); px++) {
                int distance = (px - x) * (px - x) + (py - y) * (py - y);
                if (distance > radius * radius && distance <= outer) {
                    int colour = photo.getPixel(px, py);
                    red += Color.red(colour);
                    green += Color.green(colour);
                    blue += Color.blue(colour);
                    count++;
                }
            }
        }
        // This happens only when no ring pixel lies inside the bitmap, as for a touch far outside
        // it. Returning here also avoids dividing by zero.
        if (count == 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setColor(Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count)));
        // The half-pixel offset centres the disc on pixel (x, y) rather than on its corner.
        // Drawing requires photo to be mutable, and the canvas clips whatever falls outside it.
        new Canvas(photo).drawCircle(x + 0.5f, y + 0.5f, radius, paint);
        ivPhoto.invalidate();
    }

    /**
     * Item 0 (Save) writes the photo into the app's folder; item 1 (Send) writes it into the
     * temporary folder and offers it to other apps.
     */
    private void saveOrSend(int item) {
        // Example: a picked /a/IMG_1.png is written as IMG_1.jpg, overwriting any file of that
        // name in the target folder.
        String name = SystemOperations.stripExtension(new File(photoPath).getName()) + ".jpg";
        // Only item 0 selects the app folder; any other value writes to the temporary directory
        // and sends.
        File file = new File(item == 0 ? new File(SystemOperations.GetTouchRetouchFolderPath()) : SystemOperations.GetTempDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The error toast appears only when the stream throws an IOException, on opening,
            // writing or closing, and in that case nothing is sent.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            showMessage(getString(R.string.text_error));
            return;
        }
        if (item == 0) {
            showMessage(getString(R.string.saved_to, file.getAbsolutePath()));
        } else {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/jpeg");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            startActivity(Intent.createChooser(send, getString(R.string.send)));
        }
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStartPickFromCameraError(String errorMessage) {
        showMessage(errorMessage);
    }

    @Override
    public void onErrorWhilePick(String errorMessage) {
        showMessage(errorMessage);
    }

    @Override
    public void onPicturePicked(String picturePath, String orientationString, int pickedFrom) {
        Bitmap picked = BitmapFactory.decodeFile(picturePath);
        if (picked == null) {
            showMessage(getString(R.string.text_error));
            return;
        }
        Matrix rotation = new Matrix();
        // Degrees as text, such as "90", or null for no turn; a 40x30 picture turned by 90 becomes
        // 30x40.
        if (orientationString != null) {
            rotation.postRotate(Float.parseFloat(orientationString));
        }
        // The copy yields a mutable ARGB_8888 bitmap, which removeAt's Canvas requires, since
        // BitmapFactory decodes immutable bitmaps by default.
        photo = Bitmap.createBitmap(picked, 0, 0, picked.getWidth(), picked.getHeight(), rotation, true).copy(Bitmap.Config.ARGB_8888, true);
        photoPath = picturePath;
        ivPhoto.setImageBitmap(photo);
    }
}
