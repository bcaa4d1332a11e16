/*
 * Plain value holder for one comment: author fields, content, media and voice-time strings, like
 * count and flag, audit state, and a set of beReply fields describing the replied-to comment.
 */
package com.seltalio.plugin.content.bean

/**
 * isLike is a String while likeCount is an Int, createTime is a Long, and beReplyVoiceTime is
 * typed Any.
 */
data class CommentsBean(
        val replyVoiceTime: String,
        val questionId: Int,
        val isLike: String,
        val replyMediaId: String,
        val beReplyUserId: String,
        val replyUserName: String,
        val isAudit: Int,
        val likeCount: Int,
        val beReplyContent: String,
        val type: Int,
        val beReplyMediaId: String,
        val userId: Int,
        val content: String,
        val beReplayIsDelete: Int,
        val headPhoto: String,
        val createTime: Long,
        val id: Int,
        val beReplyVoiceTime: Any,
        val beReplyUserName: String
)
