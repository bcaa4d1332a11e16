package com.seltalio.plugin.content.bean

/**
 * The host's user: a lecturer has a lecturerId; isAudit tells whether the user is audited.
 */
data class UserPersonalData(
        val lecturerId: String?,
        val isAudit: Boolean
)
