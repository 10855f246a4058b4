/*
 * Shows a bitmap under a white outlined crop window that the user resizes by dragging its edges,
 * and returns that region as a new bitmap. The window is held in bitmap pixels. shownWindow maps
 * it through the image matrix into view coordinates for drawing and for the edge hit test, and
 * each move is mapped back the other way. A bitmap must be set first, either directly or through
 * the URI load.
 */
package com.velrovan.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class MS_CropImageView extends ImageView {
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    // In the bitmap's pixels.
    private final RectF window = new RectF();
    /**
     * Edges grabbed by the last ACTION_DOWN; every later event of the gesture moves only these.
     */
    private boolean left, top, right, bottom;

    public MS_CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        // Each new image resets the window to the whole bitmap.
        window.set(0, 0, bm.getWidth(), bm.getHeight());
    }

    public void setImageUriAsync(Uri uri) {
        new Thread(() -> {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                Bitmap loaded = BitmapFactory.decodeStream(in);
                // Decoding runs on a worker thread, and the result is posted back because
                // setImageBitmap changes the view.
                post(() -> setImageBitmap(loaded));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public Bitmap getCroppedImage() {
        // Coordinates are truncated to whole pixels.
        return bitmap == null ? null : Bitmap.createBitmap(bitmap, (int) window.left, (int) window.top, (int) window.width(), (int) window.height());
    }

    private RectF shownWindow() {
        RectF shown = new RectF();
        getImageMatrix().mapRect(shown, window);
        return shown;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(shownWindow(), paint);
    }

    public boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RectF shown = shownWindow();
            // The reach is 30 density-independent pixels, so 90 screen pixels at density 3. A
            // touch near a corner grabs two edges, and one far from every edge grabs none.
            float slop = 30 * getResources().getDisplayMetrics().density;
            left = Math.abs(point[0] - shown.left) < slop;
            // Left wins over right when both are in reach, and top wins over bottom.
            right = !left && Math.abs(point[0] - shown.right) < slop;
            top = Math.abs(point[1] - shown.top) < slop;
            bottom = !top && Math.abs(point[1] - shown.bottom) < slop;
            return true;
        }
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        if (left) {
            // Edges keep at least 100 bitmap pixels apart: with right at 500, dragging left to 450
            // stops it at 400.
            window.left = Math.min(point[0], window.right - 100);
        }
        if (right) {
            window.right = Math.max(point[0], window.left + 100);
        }
        if (top) {
            window.top = Math.min(point[1], window.bottom - 100);
        }
        if (bottom) {
            window.bottom = Math.max(point[1], window.top + 100);
        }
        // Clamps the window so that a drag past the image stops at its border.
        window.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
        return true;
    }
}
