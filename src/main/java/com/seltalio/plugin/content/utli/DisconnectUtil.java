package com.seltalio.plugin.content.utli;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Switches between a content view and a disconnect placeholder. The overloads differ only in view
 * type and behave identically, and null arguments are skipped.
 */
public class DisconnectUtil {

    /**
     * Showing is unconditional: the content is hidden and the placeholder shown whatever their
     * current state.
     */
    public static void showMainDisconnect(LinearLayout wangbImg, LinearLayout wangb){
        if (wangb!=null) wangb.setVisibility(View.GONE);
        if (wangbImg!=null) wangbImg.setVisibility(View.VISIBLE);
    }

    public static  void showMainDisconnect(View wangbImg, View wangb){
        if (wangb!=null) wangb.setVisibility(View.GONE);
        if (wangbImg!=null) wangbImg.setVisibility(View.VISIBLE);
    }

    public static void hideMainDisconnect(LinearLayout wangbImg,LinearLayout wangbView){
        // Hiding acts only while the placeholder is visible. Otherwise the content view keeps its
        // current visibility, so content hidden for another reason stays hidden.
        if (wangbImg!=null&&wangbImg.getVisibility()==View.VISIBLE){
            wangbImg.setVisibility(View.GONE);
            if (wangbView!=null) wangbView.setVisibility(View.VISIBLE);
        }
    }
    public static void hideMainDisconnect(View wangbImg,View wangbView){
        if (wangbImg!=null&&wangbImg.getVisibility()==View.VISIBLE){
            wangbImg.setVisibility(View.GONE);
            if (wangbView!=null) wangbView.setVisibility(View.VISIBLE);
        }
    }

    public static void showMainDisconnect(LinearLayout wangbImg, ScrollView wangb){
        if (wangb!=null) wangb.setVisibility(View.GONE);
        if (wangbImg!=null) wangbImg.setVisibility(View.VISIBLE);
    }
    public static void hideMainDisconnect(LinearLayout wangbImg, ScrollView wangbView){
        if (wangbImg!=null&&wangbImg.getVisibility()==View.VISIBLE){
            wangbImg.setVisibility(View.GONE);
            if (wangbView!=null) wangbView.setVisibility(View.VISIBLE);
        }
    }

    public static void showMainDisconnect(LinearLayout wangbImg, ExpandableListView wangb){
        if (wangb!=null) wangb.setVisibility(View.GONE);
        if (wangbImg!=null) wangbImg.setVisibility(View.VISIBLE);
    }
    public static void hideMainDisconnect(LinearLayout wangbImg,ExpandableListView wangbView){
        if (wangbImg!=null&&wangbImg.getVisibility()==View.VISIBLE){
            wangbImg.setVisibility(View.GONE);
            if (wangbView!=null) wangbView.setVisibility(View.VISIBLE);
        }
    }

    public static void showMainDisconnect(LinearLayout wangbImg, RecyclerView wangb){
        if (wangb!=null) wangb.setVisibility(View.GONE);
        if (wangbImg!=null) wangbImg.setVisibility(View.VISIBLE);
    }
    public static void hideMainDisconnect(LinearLayout wangbImg,RecyclerView wangbView){
        if (wangbImg!=null&&wangbImg.getVisibility()==View.VISIBLE){
            wangbImg.setVisibility(View.GONE);
            if (wangbView!=null) wangbView.setVisibility(View.VISIBLE);
        }
    }

    public static void showMainDisconnect(LinearLayout wangbImg, RelativeLayout wangb){
        if (wangb!=null) wangb.setVisibility(View.GONE);
        if (wangbImg!=null) wangbImg.setVisibility(View.VISIBLE);
    }
    public static void hideMainDisconnect(LinearLayout wangbImg,RelativeLayout wangbView){
        if (wangbImg!=null&&wangbImg.getVisibility()==View.VISIBLE){
            wangbImg.setVisibility(View.GONE);
            if (wangbView!=null) wangbView.setVisibility(View.VISIBLE);
        }
    }
}
