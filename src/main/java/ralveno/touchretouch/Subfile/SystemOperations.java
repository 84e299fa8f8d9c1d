/*
 * Static helpers for logging, app folders on external storage, raw resource text, and resolving
 * image uris to file paths and orientations. Path and orientation lookups query the MediaStore
 * images table. They use managedQuery before Honeycomb and a CursorLoader run on the calling
 * thread otherwise, and read one column from the first row. Lookups by path match any stored _data
 * ending with the given path. Most lookups turn errors into null for paths or "0" for
 * orientations.
 */
package ralveno.touchretouch.Subfile;

import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemOperations
{

	static FileWriter writer = null;

	public static void ShowLog(String tag, String log_text)
	{
		Log.w(tag, log_text);
	}

	/**
	 * writer must be non-null when this is called. Flushing before close makes buffered text reach
	 * the file, and an IOException is only printed.
	 */
	public static void CloseWriteFile()
	{
		try
		{
			writer.flush();
			writer.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds <external storage>/<TOUCHRETOUCH_FOLDER>/.temp/.cache, creating any missing parent
	 * folders, and returns it.
	 */
	public static File GetTempDirectory()
	{
		File trFolder = new File(Environment.getExternalStorageDirectory().toString()
				+ File.separator + TouchRetouchActivity.TOUCHRETOUCH_FOLDER  + File.separator  + ".temp" +  File.separator + ".cache");
		if(!trFolder.exists())
		{
			trFolder.mkdirs();
		}
		
		return trFolder;
	}
	
	/**
	 * Uses the same layout as GetTempDirectory but ends in .share and returns a String.
	 * ImagePicker writes camera temp files and share_t.jpg here.
	 */
	public static String GetTempFolderPath()
	{
		String path = Environment.getExternalStorageDirectory().toString()
				+ File.separator + TouchRetouchActivity.TOUCHRETOUCH_FOLDER  + File.separator  + ".temp" +  File.separator + ".share";
		
		File trFolder = new File(path);
		
		if(!trFolder.exists())
		{
			trFolder.mkdirs();
		}
		
		return path;
	}
	
	/**
	 * Returns the app's base folder on external storage, creating it if absent.
	 */
	public static String GetTouchRetouchFolderPath()
	{
		String path = Environment.getExternalStorageDirectory().toString()
				+ File.separator + TouchRetouchActivity.TOUCHRETOUCH_FOLDER;
		
		File trFolder = new File(path);
		
		if(!trFolder.exists())
		{
			trFolder.mkdirs();
		}
		
		return path;
	}

	/**
	 * Reads a raw resource line by line and appends a newline after each line, so a last line
	 * without one gains it. After an IOException the outer loop resumes from wherever the reader
	 * stands, keeping the text already appended.
	 */
	public static String GetStringForResource(int resId, Context mContext)
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(mContext.getResources().openRawResource(resId)));
		String read;
		StringBuilder builder = new StringBuilder();

		// keeps reading after a read error
		while (true)
		{
			try
			{
				while ((read = in.readLine()) != null)
				{
					builder.append(read);
					builder.append("\n");
				}
				return builder.toString();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Cuts at the last dot only: "a.b.jpg" gives "a.b", and ".cache" gives an empty string.
	 */
	public static String stripExtension(String str)
	{
		// Handle null case specially.

		if (str == null)
			return null;

		// Get position of last '.'.

		int pos = str.lastIndexOf(".");

		// If there wasn't any '.' just return the string as is.

		if (pos == -1)
			return str;

		// Otherwise return the string, up to the dot.

		return str.substring(0, pos);
	}

	/**
	 * Build.BRAND is matched case-sensitively, so only a lowercase match counts.
	 */
	public static boolean IsHtc()
	{
		return Build.BRAND.contains("htc");
	}


	/**
	 * File uris are matched by path against MediaStore, and content uris are queried directly.
	 * Uris containing the fixed marker text, and any other scheme, give null.
	 */
	public static String GetOrientationFromUri(Uri uri, Activity activity)
	{
		String orient = null;
		if(!uri.toString().contains("androzip"))
		{
			try
			{
				if(uri.getScheme().equalsIgnoreCase("file"))
					orient = GetImageOrientationPath(uri.getPath(), activity);
				else if(uri.getScheme().equalsIgnoreCase("content"))
					orient = getImageOrientation(uri, activity);
			}
			catch(IllegalArgumentException e){}
		}
		return orient;
	}
	
	public static String getPathFromUri(Uri uri, Activity activity)
	{
		String filePath = null;

		try
		{
			if (uri.getScheme().equalsIgnoreCase("file"))
			{
				String path = uri.getPath();

				filePath = GetPathWithCheck(path, activity);

				if(filePath == null && uri.toString().contains("/sdcard"))
				{
					// take the substring starting at /sdcard
					filePath = uri.toString().substring(uri.toString().indexOf("/sdcard"));
				}
			}
			else if (uri.getScheme().equalsIgnoreCase("content"))
			{
				if(uri.toString().contains("content://media/external/images/media/"))
				{
					filePath = getPath(uri, activity);
					ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "path = " + filePath);
				}
				else if(uri.toString().contains("/sdcard"))
				{
					String path = uri.toString().substring(uri.toString().indexOf("/sdcard"));

					ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "looking for a path = " + path);

					filePath = GetPathWithCheck(path, activity);

					if(filePath == null)
						filePath = path;
				}
			}
		}
		catch(IllegalArgumentException e)
		{
			filePath = null;
		}
		catch (Exception e)
		{
			filePath = null;
		}
		return filePath;
	}

	/**
	 * The pattern "%"+path matches rows whose _data ends with path, and with several matches the
	 * first row returned wins. An empty result makes getString fail, which the catch turns into
	 * null.
	 */
	private static String GetPathWithCheck(String path, Activity activity)
	{
		String result = null;
		String[] proj = {MediaStore.Images.Media.DATA};
		String[] selectionArgs = {"%" + path};
		try
		{
			// Before Honeycomb managedQuery is used. Otherwise loadInBackground is called
			// directly, so the query runs synchronously on this thread.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
			{
				Cursor cursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_data LIKE ?", selectionArgs, null);
				int col_orient_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "col_orient_index = " + col_orient_index);
				cursor.moveToFirst();
				result = cursor.getString(col_orient_index);
				cursor.close();
			}
			else
			{
				CursorLoader cursorLoader = new CursorLoader(
						activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_data LIKE ?", selectionArgs, null);
				Cursor cursor = cursorLoader.loadInBackground();
				cursor.moveToFirst();
				result = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				cursor.close();
			}
		}
		catch (Exception e)
		{
			ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "Catched exception");
			result = null;
		}
		return result;
	}
	
	/**
	 * Unlike the other lookups, this has no catch, so a failed query throws to the caller;
	 * getPathFromUri catches it.
	 */
	public static String getPath(Uri uri, Activity activity)
	{
		String[] proj = {MediaStore.Images.Media.DATA};
		String result;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
		{
			Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			result = cursor.getString(column_index);
			cursor.close();
		}
		else
		{
			CursorLoader cursorLoader = new CursorLoader(
					activity, uri, proj, null, null, null);
			Cursor cursor = cursorLoader.loadInBackground();
			cursor.moveToFirst();
			result = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			cursor.close();
		}
		return result;
	}

	/**
	 * Reads the ORIENTATION column of the uri's row as text such as "90". Any failure gives "0",
	 * while a null column value comes back as null.
	 */
	public static String getImageOrientation(Uri contentUri, Activity activity) {
		String result;
		try
		{
		String[] proj = {MediaStore.Images.Media.ORIENTATION};
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
		{
			Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
			cursor.moveToFirst();
			result = cursor.getString(column_index);
			cursor.close();
		}
		else
		{
			CursorLoader cursorLoader = new CursorLoader(
					activity, contentUri, proj, null, null, null);
			Cursor cursor = cursorLoader.loadInBackground();
			cursor.moveToFirst();
			result = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
			cursor.close();
		}
		}
		catch(Exception e)
		{
			result = "0";
		}
		return result;
	}
	
	/**
	 * Works like getImageOrientation but finds the row by path suffix, as GetPathWithCheck does.
	 */
	public static String GetImageOrientationPath(String filePath, Activity activity)
	{
		String result;
		String[] proj = {MediaStore.Images.Media.ORIENTATION};
		String[] selectionArgs = {"%" + filePath};
		try
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
			{
				Cursor cursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_data LIKE ?", selectionArgs, null);
				int col_orient_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION);
				ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "col_orient_index = " + col_orient_index);
				cursor.moveToFirst();
				result = cursor.getString(col_orient_index);
				cursor.close();
			}
			else
			{
				CursorLoader cursorLoader = new CursorLoader(
						activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_data LIKE ?", selectionArgs, null);
				Cursor cursor = cursorLoader.loadInBackground();
				cursor.moveToFirst();
				result = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
				cursor.close();
			}
		}
		catch (Exception e)
		{
			ShowLog(TouchRetouchActivity.TOUCHRETOUCH_FOLDER, "Can't take image orientation");
			result = "0";
		}
		
		return result;
	} 
	
	/**
	 * exifAttr may be null. The result is recievedOrient, unless that is null and the EXIF code
	 * is a 90, 180 or 270 degree turn.
	 */
	public static String GetOrientFromExifAttr(String exifAttr, String recievedOrient)
	{
		// The EXIF constants are turned into strings to compare with the attribute text. For
		// example, the 180 code with recievedOrient null gives "180", while with recievedOrient
		// "0" the result stays "0".
		String result = recievedOrient;
		if(("" + ExifInterface.ORIENTATION_ROTATE_90).equals(exifAttr) && recievedOrient == null)
			result = "90";
		else if(("" + ExifInterface.ORIENTATION_ROTATE_180).equals(exifAttr) && recievedOrient == null)
			result = "180";
		else if(("" + ExifInterface.ORIENTATION_ROTATE_270).equals(exifAttr) && recievedOrient == null)
			result = "270";
		
		return result;
	}
}
