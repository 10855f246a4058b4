/*
 * Loads an image file at reduced size and turns a bitmap upright according to the file's EXIF
 * orientation tag.
 */
package com.velrovan.selfiewithtigershroff;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class MS_AdjustBitmap {
    // Halved while it stays at least height x width.
    public static Bitmap decodeFile(File file, int height, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the dimensions into outHeight and outWidth, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inJustDecodeBounds = false;
        // The smaller ratio keeps both sides at or above the target: 4000 by 3000 with a 1000 by
        // 1000 target gives 3.
        options.inSampleSize = Math.min(options.outHeight / height, options.outWidth / width);
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    public static Bitmap adjustImageOrientation(File file, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        try {
            int orientation = new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotation values turn the image; any other value, or a missing tag,
            // gives no rotation.
            matrix.postRotate(orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
        } catch (IOException e) {
            // An unreadable EXIF block leaves the bitmap as it was.
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
