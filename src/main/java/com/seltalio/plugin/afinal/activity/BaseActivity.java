package com.seltalio.plugin.afinal.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the screens: sets the content view from getLayoutId(), then hands over to doCreateEvent.
 */
public abstract class BaseActivity extends Activity {

    protected abstract int getLayoutId();

    protected void doCreateEvent(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        doCreateEvent(savedInstanceState);
    }
}
