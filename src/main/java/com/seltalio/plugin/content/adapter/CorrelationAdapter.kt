/*
 * Shows related RelationNew items in a vlayout DelegateAdapter, one row per list element. Each
 * bind fills text views and two Glide images from the element at that position. It then sets a
 * click listener that reports the element's id through OnCorrelationLister. The layout helper
 * passed in is returned as is to the DelegateAdapter, which positions these rows.
 */
package com.seltalio.plugin.content.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.bumptech.glide.Glide
import com.seltalio.plugin.afinal.adapter.SmartRecyclerHolder
import com.seltalio.plugin.content.R
import com.seltalio.plugin.content.bean.RelationNew

import kotlinx.android.synthetic.main.item_dele_xiangguan_view.view.*

class CorrelationAdapter(
    context: Context,
    layoutHelper: LayoutHelper,
    list: List<RelationNew>,
    lister: OnCorrelationLister
) : DelegateAdapter.Adapter<SmartRecyclerHolder>() {

    var context: Context? = null
    var list: List<RelationNew> = ArrayList()
    var layoutHelper: LayoutHelper? = null
    var lister: OnCorrelationLister? = null

    init {
        this.context = context
        this.layoutHelper = layoutHelper
        this.list = list
        this.lister = lister
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartRecyclerHolder {
        return SmartRecyclerHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_dele_xiangguan_view, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper!!
    }

    // An IndexOutOfBoundsException or NullPointerException stops the bind where it is thrown and
    // is ignored. The row then keeps whatever it held before, including content recycled from
    // another position.
    override fun onBindViewHolder(holder: SmartRecyclerHolder, position: Int) {
        try {
            holder.rootView.name.text = list[position].abstractContent
            holder.rootView.name_form.text = list[position].source

            Glide.with(context!!)
                .load(list[position].logoUrl)
                .into(holder.rootView.image_icon)

            // For a readNum of 12, the text is "12" followed by the fixed suffix.
            holder.rootView.count.text = list[position].readNum.toString() + "位同行阅读"
            Glide.with(context!!).load(list[position].coverUrl).into(
                holder.rootView.image
            )
            holder.rootView.setOnClickListener {

                // The id is sent as a string, and position is the value captured when this row was
                // bound.
                lister!!.doCorrelationClick(list[position].id.toString())

            }
        } catch (e: IndexOutOfBoundsException) {

        } catch (e: NullPointerException) {

        }
    }

    interface OnCorrelationLister {
        fun doCorrelationClick(id: String)
    }

}
