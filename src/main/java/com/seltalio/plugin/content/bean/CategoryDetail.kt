package com.seltalio.plugin.content.bean

/**
 * A case: content is the URL of its page, subNum its collect count.
 */
data class CategoryDetail(
        val id: Int,
        val name: String,
        val title: String,
        val introduces: String,
        val shareUrl: String,
        val converUrl: String,
        val content: String,
        val subNum: Int
)
