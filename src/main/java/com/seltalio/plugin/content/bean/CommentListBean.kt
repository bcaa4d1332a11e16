/*
 * Envelope pairing one CommentListData payload with message and status strings.
 */
package com.seltalio.plugin.content.bean

data class CommentListBean(
        val `data`: CommentListData,
        val message: String,
        val status: String
)
