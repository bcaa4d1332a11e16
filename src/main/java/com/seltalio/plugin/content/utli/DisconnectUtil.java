/*
 * Switches a screen between its content view and a disconnected placeholder view. Showing the
 * placeholder sets the content to GONE and the placeholder to VISIBLE. Hiding reverses this only
 * when the placeholder is currently VISIBLE. Every overload has the same body and skips any null
 * argument on its own. The typed overloads differ only in the parameter types they accept, and
 * Java picks the most specific one when the code is compiled.
 */
package com.seltalio.plugin.content.utli;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class DisconnectUtil {

    /**
     * Content is hidden before the placeholder is shown, and either step is skipped when its view
     * is null.
     */
    public static void showMainDisconnect(LinearLayout disconnectView, LinearLayout contentView){
        if (contentView!=null) contentView.setVisibility(View.GONE);
        if (disconnectView!=null) disconnectView.setVisibility(View.VISIBLE);
    }

    /**
     * General form for any pair of views; the typed overloads behave exactly like it.
     */
    public static  void showMainDisconnect(View disconnectView, View contentView){
        if (contentView!=null) contentView.setVisibility(View.GONE);
        if (disconnectView!=null) disconnectView.setVisibility(View.VISIBLE);
    }

    public static void hideMainDisconnect(LinearLayout disconnectView,LinearLayout contentView){
        // If the placeholder is null, GONE or INVISIBLE, nothing changes, so a content view hidden
        // by other code stays hidden. Example: placeholder GONE and content GONE leaves both GONE.
        if (disconnectView!=null&&disconnectView.getVisibility()==View.VISIBLE){
            disconnectView.setVisibility(View.GONE);
            if (contentView!=null) contentView.setVisibility(View.VISIBLE);
        }
    }
    public static void hideMainDisconnect(View disconnectView,View contentView){
        if (disconnectView!=null&&disconnectView.getVisibility()==View.VISIBLE){
            disconnectView.setVisibility(View.GONE);
            if (contentView!=null) contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same switch for scrolling content.
     */
    public static void showMainDisconnect(LinearLayout disconnectView, ScrollView contentView){
        if (contentView!=null) contentView.setVisibility(View.GONE);
        if (disconnectView!=null) disconnectView.setVisibility(View.VISIBLE);
    }
    public static void hideMainDisconnect(LinearLayout disconnectView, ScrollView contentView){
        if (disconnectView!=null&&disconnectView.getVisibility()==View.VISIBLE){
            disconnectView.setVisibility(View.GONE);
            if (contentView!=null) contentView.setVisibility(View.VISIBLE);
        }
    }

    public static void showMainDisconnect(LinearLayout disconnectView, ExpandableListView contentView){
        if (contentView!=null) contentView.setVisibility(View.GONE);
        if (disconnectView!=null) disconnectView.setVisibility(View.VISIBLE);
    }
    public static void hideMainDisconnect(LinearLayout disconnectView,ExpandableListView contentView){
        if (disconnectView!=null&&disconnectView.getVisibility()==View.VISIBLE){
            disconnectView.setVisibility(View.GONE);
            if (contentView!=null) contentView.setVisibility(View.VISIBLE);
        }
    }

    public static void showMainDisconnect(LinearLayout disconnectView, RecyclerView contentView){
        if (contentView!=null) contentView.setVisibility(View.GONE);
        if (disconnectView!=null) disconnectView.setVisibility(View.VISIBLE);
    }
    /**
     * Same visibility check as the general form, for list content in a RecyclerView.
     */
    public static void hideMainDisconnect(LinearLayout disconnectView,RecyclerView contentView){
        if (disconnectView!=null&&disconnectView.getVisibility()==View.VISIBLE){
            disconnectView.setVisibility(View.GONE);
            if (contentView!=null) contentView.setVisibility(View.VISIBLE);
        }
    }

    public static void showMainDisconnect(LinearLayout disconnectView, RelativeLayout contentView){
        if (contentView!=null) contentView.setVisibility(View.GONE);
        if (disconnectView!=null) disconnectView.setVisibility(View.VISIBLE);
    }
    /**
     * Same visibility check as the general form; content is restored only after the placeholder,
     * seen VISIBLE, has been set to GONE.
     */
    public static void hideMainDisconnect(LinearLayout disconnectView,RelativeLayout contentView){
        if (disconnectView!=null&&disconnectView.getVisibility()==View.VISIBLE){
            disconnectView.setVisibility(View.GONE);
            if (contentView!=null) contentView.setVisibility(View.VISIBLE);
        }
    }
}
