package com.seltalio.plugin.afinal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView holder whose rootView is the row's view.
 */
public class SmartRecyclerHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public SmartRecyclerHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }
}
