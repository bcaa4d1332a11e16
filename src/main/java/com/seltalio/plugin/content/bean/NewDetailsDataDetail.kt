package com.seltalio.plugin.content.bean

/**
 * A news item or a case: content is the URL of its page, subNum its collect count.
 */
data class NewDetailsDataDetail(
        val id: Int,
        val name: String,
        val title: String,
        val introduces: String,
        val shareUrl: String,
        val converUrl: String,
        val content: String,
        val subNum: Int
)
