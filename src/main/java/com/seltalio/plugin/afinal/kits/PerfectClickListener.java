package com.seltalio.plugin.afinal.kits;

import android.os.SystemClock;
import android.view.View;

/**
 * Calls onNoDoubleClick once per click, ignoring a repeat click that comes within MIN_CLICK_DELAY_TIME.
 */
public abstract class PerfectClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
