/*
 * Takes a photo with the system camera into a jpg file named by timestamp. When the result comes
 * back, it decodes the photo and passes the bitmap and the file to a listener. takeCamera must run
 * first, because it stores the target file and the crop flag in fields that onActivityResult
 * reads. With crop on, the bitmap is cut to its centred square, and that square is written back
 * over the same file before the listener is called.
 */
package com.jm.dyc.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照：照片存入应用自己的目录，拍完解码后交给 OnPhotoBackListener
 */
public class PhotoUtil {

    /**
     * Matched in onActivityResult so that results from the host's other requests are ignored.
     */
    private static final int REQUEST_TAKE_CAMERA = 301;

    public interface OnPhotoBackListener {
        void onSuccess(Bitmap bitmap, File file);
    }

    private final Activity activity;
    private File file;
    private boolean crop;

    public PhotoUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param crop 为 true 时把照片裁成居中的正方形（头像）
     */
    public void takeCamera(boolean crop) {
        this.crop = crop;
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal files when no external pictures directory is returned. The
        // millisecond-time name keeps successive shots in separate files.
        file = new File(dir != null ? dir : activity.getFilesDir(), System.currentTimeMillis() + ".jpg");
        // A file:// uri may leave the app only without the default VM policy of Android 7 and later.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, REQUEST_TAKE_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, OnPhotoBackListener listener) {
        // Returns without calling the listener for other request codes, for a cancelled capture,
        // or when takeCamera was never called.
        if (requestCode != REQUEST_TAKE_CAMERA || resultCode != Activity.RESULT_OK || file == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return;
        }
        if (crop) {
            // For example, a 4000x3000 photo gives size 3000 and offsets (500, 0), which keeps the
            // middle 3000x3000 square.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                // If the cropped image cannot be written, the method returns without calling the
                // listener. This means the listener never receives a square bitmap whose file
                // still holds the uncropped photo.
                return;
            }
        }
        listener.onSuccess(bitmap, file);
    }
}
