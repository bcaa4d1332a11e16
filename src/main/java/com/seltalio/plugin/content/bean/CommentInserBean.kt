/*
 * Response envelope holding an untyped data payload, since it is typed Any, plus message and
 * status strings.
 */
package com.seltalio.plugin.content.bean

data class CommentInserBean(
        val data: Any,
        val message: String,
        val status: String
)
