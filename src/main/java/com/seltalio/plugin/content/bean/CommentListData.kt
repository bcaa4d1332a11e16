/*
 * Holds a list of CommentsBean entries with a hasMore flag and an integer total.
 */
package com.seltalio.plugin.content.bean

data class CommentListData(
        val hasMore: Boolean,
        val list: List<CommentsBean>,
        val total: Int
)
