/*
 * Holds static state shared between the app's screens, plus a helper that converts
 * density-independent pixels to pixels.
 */
package com.velrovan.selfiewithtigershroff;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class MS_Utills {
    public static Uri selectedImageUri;
    public static Bitmap erase_bmp_view;
    public static Bitmap mBitmap;
    public static boolean viewstop;
    public static boolean stop;

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 is 4.5, which gives
        // 5 pixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
