package com.seltalio.plugin.content.bean

/**
 * Envelope of a post's detail, with its topics and whether the user collected it.
 */
data class Invitation(
        val `data`: Data,
        val message: String,
        val status: String
) {
    data class Data(
            val detail: InvitationDetail,
            val noteTopic: List<NoteTopic>,
            val subscribe: Boolean
    )
}
