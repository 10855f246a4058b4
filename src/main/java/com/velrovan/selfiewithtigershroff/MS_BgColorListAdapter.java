/*
 * Supplies one row per color in the given array: a padded RelativeLayout holding a circle filled
 * with that color and an empty ImageView of the same square size. Each getView call builds a new
 * row and does not use the passed view.
 */
package com.velrovan.selfiewithtigershroff;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MS_BgColorListAdapter extends BaseAdapter {
    int colorSize;
    int[] dialogColors;
    int id;
    Context mContext = null;

    /**
     * colorSize is MS_Utills.dip2px of 30, and it sets both the width and the height of the two
     * child views in every row.
     */
    public MS_BgColorListAdapter(Context context, int[] colors, int selectedId) {
        mContext = context;
        dialogColors = colors;
        id = selectedId;
        colorSize = MS_Utills.dip2px(context, 30.0f);
    }

    public int getCount() {
        return dialogColors.length;
    }

    /**
     * Returns the color boxed as an Integer, which getView unboxes to tint the circle.
     */
    public Object getItem(int i) {
        return Integer.valueOf(dialogColors[i]);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    @SuppressLint({"NewApi"})
    public View getView(int i, View view, ViewGroup viewGroup) {
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        relativeLayout.setPadding(10, 10, 10, 10);
        ImageView colorView = new ImageView(mContext);
        ImageView iconView = new ImageView(mContext);
        // mutate gives this drawable its own state, so setColor tints only this row and not every
        // drawable loaded from circle_shape.
        GradientDrawable gradientDrawable = (GradientDrawable) mContext.getResources().getDrawable(R.drawable.circle_shape).mutate();
        gradientDrawable.setColor(((Integer) getItem(i)).intValue());
        // setBackground exists from API 16, and older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            colorView.setBackground(gradientDrawable);
        } else {
            colorView.setBackgroundDrawable(gradientDrawable);
        }
        // Both children share one LayoutParams instance, so the icon view sits over the circle at
        // the same size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(colorSize, colorSize);
        colorView.setLayoutParams(layoutParams);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setLayoutParams(layoutParams);
        relativeLayout.addView(colorView);
        relativeLayout.addView(iconView);
        return relativeLayout;
    }
}
