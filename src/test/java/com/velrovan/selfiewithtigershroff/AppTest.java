/*
 * Robolectric tests that drive the app through its screens with a generated photo. Each run writes
 * a 400 by 200 JPEG, red on the left and blue on the right, and answers the gallery or camera
 * request with it. The gallery test then checks permission handling and the back button on the
 * crop screen. The camera test checks cropping and the colour editor.
 */
package com.velrovan.selfiewithtigershroff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {
    Context app = RuntimeEnvironment.getApplication();
    File shot = new File(app.getCacheDir(), "shot.jpg");

    <T extends Activity> T start(Intent intent, Class<T> type) {
        // Fails at once if the intent targets a different screen than expected; setup then runs
        // the activity through create, start and resume.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    MS_CropImageActivity open(int button, Uri picked) throws IOException {
        Bitmap photo = Bitmap.createBitmap(new int[] {Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888);
        Bitmap.createScaledBitmap(photo, 400, 200, false).compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(shot));
        ExifInterface exif = new ExifInterface(shot.getPath());
        // The upright check in the camera test depends on this tag, which puts the red half on
        // top.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        MS_MainActivity main = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), MS_MainActivity.class);
        main.findViewById(button).performClick();
        Intent asked = shadowOf(main).getNextStartedActivity();
        // The gallery path reads the picked URI. The camera path reads the output URI that the
        // main screen put in its capture intent.
        Uri uri = picked != null ? picked : asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(shot));
        // For the camera the result carries no data, and the main screen does not read it for that
        // request.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picked));
        return start(shadowOf(main).getNextStartedActivity(), MS_CropImageActivity.class);
    }

    Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void galleryPhotoOpensReloadsOnPermissionGrantAndBackCloses() throws Exception {
        MS_CropImageActivity crop = open(R.id.btnGallery, Uri.fromFile(shot));
        // An empty grant array must raise a toast; a non-empty one must make the crop screen load
        // the image again.
        crop.onRequestPermissionsResult(0, null, new int[0]);
        assertNotNull(ShadowToast.getLatestToast());
        crop.onRequestPermissionsResult(0, null, new int[] {0});
        // Polls for up to about five seconds, idling the main looper each round so that posted
        // work runs.
        for (int i = 0; i < 500 && shown(crop, R.id.CropImageView).getWidth() != 400; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(400, shown(crop, R.id.CropImageView).getWidth());
        crop.findViewById(R.id.btnBack).performClick();
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cameraPhotoIsTurnedUprightCroppedAndPutOnColourInTheEditor() throws IOException {
        MS_CropImageActivity crop = open(R.id.btnCamera, null);
        assertEquals(1800, shown(crop, R.id.CropImageView).getHeight());
        // Upright, red is on top: drag the top edge down to the blue.
        ImageView view = crop.findViewById(R.id.CropImageView);
        float[] points = {450, 0, 450, 900};
        // Maps bitmap points into view coordinates, so the press lands on the window's top edge
        // and the move drags it to row 900.
        view.getImageMatrix().mapPoints(points);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, points[2], points[3], 0));
        crop.findViewById(R.id.btnCrop).performClick();
        assertTrue(crop.isFinishing());
        // After the crop, the top rows of the shared bitmap must be blue.
        assertTrue(Color.blue(MS_Utills.mBitmap.getPixel(900, 20)) > 200);
        MS_EditorActivity editor = start(shadowOf(crop).getNextStartedActivity(), MS_EditorActivity.class);
        assertEquals(MS_Utills.mBitmap, shown(editor, R.id.imgPhoto));
        GridView grid = editor.findViewById(R.id.gridColors);
        Bitmap drawn = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(drawn));
        for (int i = 0; i < editor.colors.length; i++) {
            // Samples each swatch 25 pixels in from its left and top to check it is drawn in its
            // colour.
            assertEquals(editor.colors[i], drawn.getPixel(grid.getChildAt(i).getLeft() + 25, 25));
        }
        // Clicking position 2 must set the photo's background to the third colour.
        grid.performItemClick(null, 2, 2);
        assertEquals(editor.colors[2], ((ColorDrawable) editor.findViewById(R.id.imgPhoto).getBackground()).getColor());
    }
}
