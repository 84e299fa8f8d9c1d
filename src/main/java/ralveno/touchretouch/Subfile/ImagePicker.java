/*
 * Gets an image path from the gallery or the camera and hands it, with an orientation string, to a
 * listener. SetImagePickerListener must run first, because it sets both the listener and the
 * Activity that every other method uses. For the camera, StartPickFromCamera creates a temp file
 * and a MediaStore entry, then launches the capture activity with request code PICK_IMAGE_CAMERA.
 * The caller then passes the result Intent to PickImageFromCamera, which reads the state that the
 * start call left in m_photo and mCapturedImageURI. Every outcome ends either in onPicturePicked,
 * tagged with a PICK_SOURCE_ value, or in an error callback.
 */
package ralveno.touchretouch.Subfile;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import ralveno.touchretouch.R;

public class ImagePicker
{

	public static final int PICK_IMAGE_REQUEST = 301;
	public static final int PICK_IMAGE_CAMERA = 303;
	/**
	 * Source tags passed as pickedFrom to onPicturePicked.
	 */
	public static final int PICK_SOURCE_LIBRARY = 701;
	public static final int PICK_SOURCE_CAMERA = 702;
	public static final int PICK_SOURCE_PICASA = 703;

	/**
	 * Temp file chosen by StartPickFromCamera; PickImageFromCamera checks whether the camera wrote
	 * to it.
	 */
	File m_photo;
	ImagePickerInterface m_pickerCaller;
	Activity m_Activity;
	/**
	 * MediaStore row inserted by StartPickFromCamera. On most devices it is the camera's
	 * EXTRA_OUTPUT, and it is the lookup source when the camera returns no Intent and m_photo is
	 * absent.
	 */
	private Uri mCapturedImageURI;

	/**
	 * The argument must also be an Activity, or the cast throws ClassCastException.
	 */
	public void SetImagePickerListener(ImagePickerInterface activity)
	{
		m_pickerCaller = activity;
		m_Activity = (Activity) activity;
	}

	/**
	 * Uri.EMPTY goes straight to the error callback. Otherwise the uri is resolved to a local path
	 * if one exists, and the orientation is read first because the path lookup does not supply it.
	 */
	public void PickImageFromGallery(Uri uri)
	{
		SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "Activity.RESULT_OK");

		SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "uri = " + uri.toString());

		if(!uri.equals(Uri.EMPTY))
		{
			// obtain data from picture
			String orient = SystemOperations.GetOrientationFromUri(uri, m_Activity);
			SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "Got the orientation");

			String path = SystemOperations.getPathFromUri(uri, m_Activity);

			SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "Got the path!!! = " + path);

			// With no local path, the bitmap is loaded through the content resolver and saved as a
			// full-quality JPEG, then reported with a null orientation and PICK_SOURCE_PICASA.
			if(path == null) // no local path, e.g. a picasa picture
			{
				try
				{
					Bitmap bmp = MediaStore.Images.Media.getBitmap(m_Activity.getContentResolver(), uri);
					if(bmp == null)
					{
						SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "bmp = null");

						m_pickerCaller.onErrorWhilePick(m_Activity.getString(R.string.text_error));
					}
					else
					{
						SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "bmp w = " + bmp.getWidth() + ", h = " + bmp.getHeight());
						// Every pick of this kind writes to the same share_t.jpg in the temp share
						// folder, replacing the previous one.
						String sharePath = SystemOperations.GetTempFolderPath() + File.separator + "share_t.jpg";
						FileOutputStream out = new FileOutputStream(sharePath);
						if(!bmp.compress(Bitmap.CompressFormat.JPEG, 100, out))
							SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "haven't saved");
						out.close();
						
						m_pickerCaller.onPicturePicked(sharePath, null, ImagePicker.PICK_SOURCE_PICASA);
					}
				}
				catch(FileNotFoundException e)
				{
					// On either exception the listener receives onErrorWhilePick.
					SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "FileNotFoundException");
					e.printStackTrace();
					m_pickerCaller.onErrorWhilePick(m_Activity.getString(R.string.text_error));
				}
				catch(IOException e)
				{
					SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "IOException");
					e.printStackTrace();
					m_pickerCaller.onErrorWhilePick(m_Activity.getString(R.string.text_error));
				}
			}
			else
			{
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
				opt.inSampleSize = 1;
				// With inJustDecodeBounds set, decodeFile reads only the header and allocates no
				// pixels. outMimeType stays null when the file is missing or is not a decodable
				// image, and that case is reported as an error.
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, opt);
				if (opt.outMimeType == null)
					m_pickerCaller.onErrorWhilePick(m_Activity.getString(R.string.text_error));
				else 
					m_pickerCaller.onPicturePicked(path, orient, ImagePicker.PICK_SOURCE_LIBRARY);
			}
		}
		else
		{
			m_pickerCaller.onErrorWhilePick(m_Activity.getString(R.string.text_error));
		}
	}

	/**
	 * Takes the camera result Intent, which may be null. m_photo must already have been set by
	 * StartPickFromCamera, because it is dereferenced first.
	 */
	public void PickImageFromCamera(Intent data)
	{
		// The file exists when the camera wrote to the absolute path passed as EXTRA_OUTPUT. The
		// result Intent is then usually null, which gives orientation "0".
		if(m_photo.exists())
		{
			SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "m_photo exists... " + m_photo.getAbsolutePath());
			m_pickerCaller.onPicturePicked(m_photo.getAbsolutePath(), data == null ? "0" : SystemOperations.getImageOrientation(data.getData(), m_Activity), ImagePicker.PICK_SOURCE_CAMERA);
		}
		else
		{
			SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "m_photo doesn't exist... take data");
			// With no Intent and no file at m_photo, the image is found through the MediaStore row
			// made at start. The EXIF tag replaces the orientation only when MediaStore returned
			// null; for example, a 90-degree EXIF code with a null orient gives "90".
			if(data == null)
			{
				SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "It's a motorola Xoom gues");
				String path = SystemOperations.getPathFromUri(mCapturedImageURI, m_Activity);
				SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "path for picture is = " + path);
				String orient = SystemOperations.getImageOrientation(mCapturedImageURI, m_Activity);
				try
				{
					ExifInterface exif = new ExifInterface(path);
					String attr = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
					SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "exif attr = " + attr);
					orient = SystemOperations.GetOrientFromExifAttr(attr, orient);
				}
				catch(IOException e)
				{
					// An unreadable EXIF block resets the orientation to "0" even if MediaStore
					// gave one.
					orient = "0";
				}
				m_pickerCaller.onPicturePicked(path, orient, ImagePicker.PICK_SOURCE_CAMERA);
			}
			else
			{
				SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "no one variant has been chosed");
				File ftemp;

				// Otherwise the Intent's own data uri is resolved to a file path. A null realPath
				// makes new File throw, which the catch below turns into the error callback.
				Uri uri = data.getData();

				try
				{

					// A null uri ends with onErrorWhilePick.
					if(uri != null)
					{	

						String realPath = SystemOperations.getPathFromUri(uri, m_Activity);

						String orient = SystemOperations.getImageOrientation(uri, m_Activity);

						SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "orient = " + orient);

						SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "realPath = " + realPath);

						ftemp = new File(realPath);

						if(ftemp.exists())
							m_pickerCaller.onPicturePicked(ftemp.getAbsolutePath(), orient, ImagePicker.PICK_SOURCE_CAMERA);
						else
						{
							SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "file not exist, can't load photo file");
							m_pickerCaller.onErrorWhilePick(m_Activity.getString(R.string.text_error));
						}	

					}
					else
						m_pickerCaller.onErrorWhilePick(m_Activity.getString(R.string.text_error));

				}
				catch(Exception ex)
				{
					m_pickerCaller.onErrorWhilePick(m_Activity.getString(R.string.text_error));
				}

			}
		}
	}

	// CAMERA START
	public void StartPickFromCamera()
	{
		// The millisecond timestamp gives each capture a fresh file name. Both the file and a
		// MediaStore row are prepared before launch. Any failure, including a null insert result
		// reaching the toString call below, is reported through onStartPickFromCameraError rather
		// than the pick callbacks.
		try
		{
			SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "OnCameraSelected");

			m_photo = new File(SystemOperations.GetTempFolderPath(), "camera_temp_" + System.currentTimeMillis() + ".jpg");

			if(m_photo.exists())
				DeletePhotoFile(m_photo);

			SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "m_photo init");

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, m_photo.getName());

			// Store the image in MediaStore's table and get the generated uri
			mCapturedImageURI = m_Activity.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "mCapturedImageURI = " + mCapturedImageURI.toString());
			SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "m_photo.getAbsolutePath() = " + m_photo.getAbsolutePath());

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// Devices matched by IsHtc get the file path as a String under EXTRA_OUTPUT; all
			// others get the MediaStore uri.
			if(SystemOperations.IsHtc())
			{
				SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "Device is htc");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, m_photo.getAbsolutePath());
			}
			else
			{
				SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "Device is not htc");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
			}

			SystemOperations.ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "Start activity for result");
			m_Activity.startActivityForResult(intent, PICK_IMAGE_CAMERA);

		}
		catch(UnsupportedOperationException ex)
		{
			m_pickerCaller.onStartPickFromCameraError(m_Activity.getString(R.string.text_error));
		}
		catch(Exception ex)
		{
			m_pickerCaller.onStartPickFromCameraError(m_Activity.getString(R.string.text_error));
		}

	}
	// CAMERA END

	private void DeletePhotoFile(File photoFile)
	{
		// A failed delete is only logged and does not stop the capture.
		if(!photoFile.delete())
			Log.e(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "Can't delete temp photo file!");
	}
}
