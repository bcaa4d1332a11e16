package com.seltalio.plugin.content.common

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.ImageView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.seltalio.plugin.afinal.activity.BaseActivity
import com.seltalio.plugin.content.R
import com.seltalio.plugin.content.keyboard.SimpleUserdefEmoticonsKeyBoard

/**
 * Base of the detail screens: the sections' layout manager and adapters, and the emoji panel of
 * the comment keyboard.
 */
abstract class EmojiActivity : BaseActivity() {

    companion object {
        /** The extra under which the host passes the item's id. */
        const val TAG = "TAG"
    }

    var layoutManager: VirtualLayoutManager? = null
    lateinit var delegateAdapter: DelegateAdapter
    val adapters: MutableList<DelegateAdapter.Adapter<*>> = mutableListOf()

    /** One linear layout helper per section. */
    fun initLinerLayoutX(): LayoutHelper = LinearLayoutHelper()

    /**
     * Fills the keyboard's emoji panel with the emoji that com.sj.emoji.R.mipmap names (the code
     * point follows "emoji_0x"); a tap puts that emoji into the comment text.
     */
    fun initEmotcon(keyboard: SimpleUserdefEmoticonsKeyBoard) {
        val emoji = com.sj.emoji.R.mipmap::class.java.fields
            .filter { it.name.startsWith("emoji_0x") }
            .sortedBy { it.getInt(null) }
        val panel = keyboard.findViewById<GridView>(R.id.emoticon_panel)
        panel.adapter = object : ArrayAdapter<java.lang.reflect.Field>(this, 0, emoji) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val image = (convertView ?: ImageView(context)) as ImageView
                image.setImageResource(getItem(position)!!.getInt(null))
                return image
            }
        }
        panel.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val codePoint = emoji[position].name.removePrefix("emoji_0x").toInt(16)
            keyboard.etChat.text.replace(keyboard.etChat.selectionStart.coerceAtLeast(0),
                keyboard.etChat.selectionEnd.coerceAtLeast(0), String(Character.toChars(codePoint)))
        }
    }
}
