/*
 * Pairs a topic id with the categoryName that BBSHotTopicAdapter displays.
 */
package com.seltalio.plugin.content.bean

data class NoteTopic(
        val id: Int,
        val categoryName: String
)
