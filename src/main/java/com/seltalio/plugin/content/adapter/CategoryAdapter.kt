/*
 * Supplies one block to a vlayout DelegateAdapter. The block inflates item_hotop_adapter and
 * passes the whole NoteTopic list to the bbsCategoryView inside it. The constructor stores the
 * context, layout helper and list in nullable fields. onCreateLayoutHelper and onCreateViewHolder
 * assert that those fields are non-null.
 */
package com.seltalio.plugin.content.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.seltalio.plugin.afinal.adapter.SmartRecyclerHolder
import com.seltalio.plugin.content.R
import com.seltalio.plugin.content.bean.NoteTopic

import kotlinx.android.synthetic.main.item_hotop_adapter.view.*

class CategoryAdapter(
    context: Context,
    layoutHelper: LayoutHelper,
    list: List<NoteTopic>
) : DelegateAdapter.Adapter<SmartRecyclerHolder>() {

    var context: Context? = null
    var list: List<NoteTopic>? = null
    var layoutHelper: LayoutHelper? = null

    init {
        this.context = context
        this.layoutHelper = layoutHelper
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartRecyclerHolder {
        return SmartRecyclerHolder(
            LayoutInflater.from(context!!)
                .inflate(R.layout.item_hotop_adapter, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // There is always one row, whatever the list size, because the whole list is bound into a
        // single view.
        return 1
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper!!
    }

    override fun onBindViewHolder(holder: SmartRecyclerHolder, position: Int) {

        holder.rootView.bbsCategoryView.setCategoryData(list)

    }

}
