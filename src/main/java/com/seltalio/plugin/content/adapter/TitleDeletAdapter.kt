/*
 * Shows one title row in a vlayout DelegateAdapter. The string given to the constructor is kept in
 * title and written into title_text on each bind. The row is inflated from item_title_deleview and
 * laid out by the LayoutHelper the caller supplies.
 */
package com.seltalio.plugin.content.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.seltalio.plugin.afinal.adapter.SmartRecyclerHolder
import com.seltalio.plugin.content.R

import kotlinx.android.synthetic.main.item_title_deleview.view.*

class TitleDeletAdapter(
    context: Context,
    layoutHelper: LayoutHelper,
    string: String
) : DelegateAdapter.Adapter<SmartRecyclerHolder>() {

    var context: Context? = null
    var layoutHelper: LayoutHelper? = null
    var title: String? = null

    init {
        this.context = context
        this.layoutHelper = layoutHelper
        this.title = string
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartRecyclerHolder {
        return SmartRecyclerHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_title_deleview, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // There is one row regardless of title.
        return 1
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper!!
    }

    override fun onBindViewHolder(holder: SmartRecyclerHolder, position: Int) {
        // A null title leaves title_text empty.
        holder.rootView.title_text.text = title
    }


}
