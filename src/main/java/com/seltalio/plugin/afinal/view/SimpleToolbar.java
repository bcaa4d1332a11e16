/*
 * Builds a white bar in code, with a black 18sp title centred in the parent and a square button on
 * the right, both sized from a 48dp bar height.
 */
package com.seltalio.plugin.afinal.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The screens' top bar: a centred title and a right-hand button.
 */
public class SimpleToolbar extends RelativeLayout {
    /**
     * Public so screens can set the title text directly; the button is reached through get_rit.
     */
    public final TextView _title;
    private final Button rit;

    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // 48dp in pixels: at a density of 2 this is 96px, so the button below is 64px square with
        // a 32px right margin.
        int barHeight = (int) (48 * getResources().getDisplayMetrics().density);
        _title = new TextView(context);
        _title.setTextColor(Color.BLACK);
        _title.setTextSize(18);
        _title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(_title, titleParams);
        rit = new Button(context);
        int size = barHeight * 2 / 3;
        LayoutParams ritParams = new LayoutParams(size, size);
        ritParams.addRule(ALIGN_PARENT_RIGHT);
        ritParams.addRule(CENTER_VERTICAL);
        ritParams.rightMargin = size / 2;
        addView(rit, ritParams);
    }

    public Button get_rit() {
        return rit;
    }
}
