/*
 * Shows RelationCourse entries in a vlayout DelegateAdapter, one row per list element. Binding
 * writes the course name and user name, loads the cover with Glide and sets a creation date
 * formatted by stampToDate. It then sets a click listener that sends the course id to
 * OnTuijianDeleAdapterLister. The list is kept by reference as given, so getItemCount follows its
 * current size.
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
import com.seltalio.plugin.content.bean.RelationCourse

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.item_dele_tuijian_view.view.*

class TuijianDeleAdapter(
    context: Context,
    layoutHelper: LayoutHelper,
    list: List<RelationCourse>,
    listener: OnTuijianDeleAdapterLister
) : DelegateAdapter.Adapter<SmartRecyclerHolder>() {

    var context: Context? = null
    var list: List<RelationCourse> = ArrayList()
    var layoutHelper: LayoutHelper? = null
    var listener: OnTuijianDeleAdapterLister? = null

    init {
        this.context = context
        this.layoutHelper = layoutHelper
        this.list = list
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartRecyclerHolder {
        return SmartRecyclerHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_dele_tuijian_view, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper!!
    }

    override fun onBindViewHolder(holder: SmartRecyclerHolder, position: Int) {
        // An IndexOutOfBoundsException or NullPointerException ends the bind early without error.
        // The remaining views keep what they showed before.
        try {
            holder.rootView.name.text = list[position].courseName
            holder.rootView.user_name.text = list[position].userName
            Glide.with(context!!).load(list[position].coverPicUrl).into(
                holder.rootView.image
            )
            holder.rootView.time.text = stampToDate(list[position].createDt)
            holder.rootView.setOnClickListener {

                listener!!.doTuijianItemClick(list[position].id.toString())

            }
        } catch (e: IndexOutOfBoundsException) {

        } catch (e: NullPointerException) {

        }
    }

    // Treats stamp as milliseconds since the epoch, as Date(Long) does, and formats it in the
    // default time zone. Month and day are zero-padded, so the third day of the fifth month ends
    // in ".05.03".
    fun stampToDate(stamp: Long): String {
        return SimpleDateFormat("yyyy.MM.dd").format(Date(stamp))
    }

    interface OnTuijianDeleAdapterLister {
        fun doTuijianItemClick(id: String)
    }

}
