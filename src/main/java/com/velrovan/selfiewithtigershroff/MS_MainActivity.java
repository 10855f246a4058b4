/*
 * Gets a photo from the gallery (request 1) or the camera (request 2), then opens the crop screen.
 * The gallery path passes the picked URI in MS_Utills.selectedImageUri. The camera path clears
 * that URI and copies the shot into the file held in mFileTemp, so the two paths leave different
 * shared state.
 */
package com.velrovan.selfiewithtigershroff;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MS_MainActivity extends Activity {
    public static File mFileTemp;
    private Uri cameraUri;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ms_activity_main);
    }

    public void onGalleryClick(View view) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    public void onCameraClick(View view) {
        // A file uri handed to the camera is refused from Android 7 on.
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        // The empty MediaStore row gives a content URI for the camera to write into; cameraUri
        // keeps it for onActivityResult.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), 2);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or shot starts nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        MS_Utills.selectedImageUri = requestCode == 1 ? data.getData() : null;
        if (requestCode == 2) {
            // Where the crop screen reads temp.jpg.
            mFileTemp = new File("mounted".equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory() : getFilesDir(), "temp.jpg");
            try (InputStream in = getContentResolver().openInputStream(cameraUri)) {
                // Overwrites any temp.jpg left by an earlier shot.
                Files.copy(in, mFileTemp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                e.printStackTrace();
                // If the copy fails, the crop screen is not opened.
                return;
            }
        }
        startActivity(new Intent(this, MS_CropImageActivity.class));
    }
}
