/*
 * Callbacks through which ImagePicker reports a picked image with orientation and source, or an
 * error message.
 */
package ralveno.touchretouch.Subfile;

public interface ImagePickerInterface
{
	void onStartPickFromCameraError(String errorMessage);
	
	void onErrorWhilePick(String errorMessage);
	
	void onPicturePicked(String picturePath, String orientationString, int pickedFrom);
}
