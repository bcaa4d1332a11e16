package com.seltalio.plugin.afinal.alert;

import android.widget.Toast;

import com.seltalio.plugin.afinal.BaseApplication;

/**
 * A short toast on the running application.
 */
public class EToast {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.get(), msg, Toast.LENGTH_SHORT).show();
    }
}
