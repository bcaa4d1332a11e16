/*
 * Holds one related news item: its id, text, source, two image URLs and read count.
 */
package com.seltalio.plugin.content.bean

data class RelationNew(
        val id: Int,
        val abstractContent: String,
        val source: String,
        val logoUrl: String,
        val coverUrl: String,
        val readNum: Int
)
