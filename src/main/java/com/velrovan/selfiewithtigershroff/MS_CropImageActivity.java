/*
 * Loads one image, lets the user crop it, and passes the result to MS_EditorActivity through
 * static fields. onCreate takes the picture from MS_Utills.selectedImageUri when that is set.
 * Otherwise it decodes temp.jpg, named by MS_MainActivity.mFileTemp, at screen size and corrects
 * its orientation. Either way the picture becomes a mutable ARGB_8888 copy whose longer side is
 * 1800 pixels. onCropImageClick scales the crop the same way, stores it in MS_Utills, sets the
 * stop flags, opens the editor and finishes.
 */
package com.velrovan.selfiewithtigershroff;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdView;
import com.velrovan.cropper.MS_CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MS_CropImageActivity extends Activity {
    AdView adView;
    private Bitmap bitmap;
    Bitmap bmp;
    ImageView btnBack;
    ImageView btnCrop;
    Intent intent;
    LinearLayout layCutImage;
    LinearLayout layEraseImage;
    private Uri mCropImageUri;
    private MS_CropImageView cropImageView;
    int screenHeight;
    int screenWidth;
    Uri selectedImageUri;
    private String val;

    /**
     * Keeps the aspect ratio and sets the longer side to i, which enlarges small images too. A
     * 4000x3000 image gives f=1.333 and so 1800x1350, 3000x4000 gives 1350x1800, and a square
     * takes the else branch and becomes 1800x1800.
     */
    public Bitmap getResizedBitmapp(Bitmap bitmap, int i) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float f = ((float) width) / ((float) height);
        if (f > 1.0f) {
            width = i;
            i = (int) (((float) i) / f);
        } else {
            width = (int) (((float) i) * f);
        }
        return Bitmap.createScaledBitmap(bitmap, width, i, true);
    }

    /**
     * Reads the full bitmap through the content resolver, and an unreadable URI throws, which
     * onCreate handles by closing the screen.
     */
    public Bitmap useImage(Uri uri) throws FileNotFoundException, IOException {
        return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ms_activity_crop_image);
        // loadBanner runs after setContentView because it looks up the ad view in that layout.
        loadBanner();
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        btnBack = findViewById(R.id.btnBack);
        btnCrop = findViewById(R.id.btnCrop);
        cropImageView = findViewById(R.id.CropImageView);
        if (MS_Utills.selectedImageUri != null) {
            selectedImageUri = MS_Utills.selectedImageUri;
            // Only this branch sets mCropImageUri, so onRequestPermissionsResult can reload only
            // an image that was picked by URI.
            mCropImageUri = selectedImageUri;
            try {
                bmp = useImage(selectedImageUri);
                // The copy is ARGB_8888 and mutable, so the bitmap can be modified later.
                bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
            } catch (IOException e) {
                e.printStackTrace();
                // Finishing and returning here keeps a missing bitmap from reaching the resize
                // below.
                finish();
                return;
            }
        } else {
            // Uses external storage only when it is mounted, and otherwise the app's private files
            // directory, and it stores the chosen path in the shared MS_MainActivity.mFileTemp.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                MS_MainActivity.mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            } else {
                MS_MainActivity.mFileTemp = new File(getFilesDir(), "temp.jpg");
            }
            // Decoding is bounded by the screen size, with height passed first, and the
            // orientation is then corrected from the same file.
            bmp = MS_AdjustBitmap.decodeFile(MS_MainActivity.mFileTemp, screenHeight, screenWidth);
            bmp = MS_AdjustBitmap.adjustImageOrientation(MS_MainActivity.mFileTemp, bmp);
            bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
        }
        // Both sources meet here, so the crop view receives a bitmap whose longer side is 1800.
        bmp = getResizedBitmapp(bmp, 1800);
        cropImageView.setImageBitmap(bmp);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MS_CropImageActivity.this.finish();
            }
        });
        setLayout();
    }

    public void onCropImageClick(View view) {
        Bitmap croppedImage = cropImageView.getCroppedImage();
        if (croppedImage != null) {
            // Resizing is skipped for a null crop, but null is still stored in MS_Utills below.
            croppedImage = getResizedBitmap(croppedImage, 1800);
        }
        // Both static fields hold the same bitmap object, and the two flags are set before the
        // editor starts.
        MS_Utills.erase_bmp_view = croppedImage;
        MS_Utills.mBitmap = croppedImage;
        MS_Utills.viewstop = true;
        MS_Utills.stop = true;
        startActivity(new Intent(getApplicationContext(), MS_EditorActivity.class));
        // Finishing removes this screen from the back stack, so leaving the editor does not return
        // here.
        finish();
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int i) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float f = ((float) width) / ((float) height);
        if (f > 1.0f) {
            width = i;
            i = (int) (((float) i) / f);
        } else {
            width = (int) (((float) i) * f);
        }
        return Bitmap.createScaledBitmap(bitmap, width, i, true);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any empty or denied result shows a long toast instead of
        // loading.
        if (mCropImageUri == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Required permissions are not granted", Toast.LENGTH_LONG).show();
        } else {
            // Loads the image from the stored URI into the crop view asynchronously.
            cropImageView.setImageUriAsync(mCropImageUri);
        }
    }

    void setLayout() {
        // Sizes are scaled from a 1080x1920 reference; on a 720x1280 screen the back button
        // becomes 76*720/1080 = 50 by 75*1280/1920 = 50 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 76) / 1080, (getResources().getDisplayMetrics().heightPixels * 75) / 1920);
        layoutParams.gravity = Gravity.CENTER;
        btnBack.setLayoutParams(layoutParams);
        // The crop button uses a 303x96 reference size, which becomes 202x64 pixels on a 720x1280
        // screen.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 303) / 1080, (getResources().getDisplayMetrics().heightPixels * 96) / 1920);
        layoutParams2.gravity = Gravity.CENTER;
        btnCrop.setLayoutParams(layoutParams2);
    }

    private void loadBanner() {
        adView = findViewById(R.id.adView);
        // The ad request comes from ConsentSDK for this activity.
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }
}
