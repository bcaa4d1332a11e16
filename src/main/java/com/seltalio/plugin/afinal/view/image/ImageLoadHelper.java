package com.seltalio.plugin.afinal.view.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadHelper {

    /**
     * Loads a head photo, showing a plain grey placeholder until it arrives or when there is none.
     */
    public static void loadHeaderImage(Context context, String url, ImageView imageView) {
        ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
