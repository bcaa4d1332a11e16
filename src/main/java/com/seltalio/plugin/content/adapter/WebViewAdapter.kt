/*
 * Hosts one SimpleWebPage inside a single vlayout row. The caller sets url before the row binds.
 * Each bind rebuilds the page and loads url. When the page finishes loading, it calls the page's
 * jsChangeSize function with the number FinalKit.fetchInt returns for Config.webViewSize. The
 * binds and the finish callback share mWP.
 */
package com.seltalio.plugin.content.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.seltalio.gebkit2.views.SimpleWebPage
import com.seltalio.plugin.afinal.adapter.SmartRecyclerHolder
import com.seltalio.plugin.content.Config
import com.seltalio.plugin.content.R
import com.seltalio.plugin.content.utli.FinalKit

import kotlinx.android.synthetic.main.item_webview_deleview.view.*

class WebViewAdapter(
    context: Context,
    layoutHelper: LayoutHelper
) : DelegateAdapter.Adapter<SmartRecyclerHolder>() {

    var context: Context? = null
    var layoutHelper: LayoutHelper? = null

    init {
        this.context = context
        this.layoutHelper = layoutHelper
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartRecyclerHolder {
        return SmartRecyclerHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_webview_deleview, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // There is one row, and all its content comes from the web page.
        return 1
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper!!
    }

    // Binding loads whatever url holds at that moment, so it must be set before the row binds.
    var mWP: SimpleWebPage? = null
    var url: String? = null

    // Each bind creates a new page in place of the one root_ll held, which is destroyed; mWP
    // refers to the new one.
    override fun onBindViewHolder(holder: SmartRecyclerHolder, position: Int) {

        holder.rootView.root_ll.removeAllViews()
        mWP?.webView?.destroy()
        mWP = SimpleWebPage(context)
        mWP!!.setFinshLiseter(object : SimpleWebPage.WebviewFinshLiseter {
            override fun doWebviewFinsh(view: WebView?, url: String?) {
                // mWP is read when the load finishes, so if a later bind has already replaced it,
                // the script runs on the newer page.
                mWP!!.webView.loadUrl("javascript:jsChangeSize(" + FinalKit.fetchInt(Config.webViewSize) + ")")
            }
        })

        holder.rootView.root_ll.addView(mWP)
        mWP!!.webView.loadUrl(url)
    }

}
