/*
 * Shows the shared bitmap from MS_Utills above a grid of six colour swatches; tapping a swatch
 * paints that colour behind the photo.
 */
package com.velrovan.selfiewithtigershroff;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

public class MS_EditorActivity extends Activity {
    int[] colors = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ms_activity_editor);
        ImageView imgPhoto = findViewById(R.id.imgPhoto);
        imgPhoto.setImageBitmap(MS_Utills.mBitmap);
        GridView gridColors = findViewById(R.id.gridColors);
        gridColors.setAdapter(new MS_BgColorListAdapter(this, colors, 0));
        // The clicked position indexes colors directly, so the adapter must list the swatches in
        // the same order.
        gridColors.setOnItemClickListener((parent, view, i, id) -> imgPhoto.setBackgroundColor(colors[i]));
    }
}
