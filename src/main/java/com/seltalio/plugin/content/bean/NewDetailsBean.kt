package com.seltalio.plugin.content.bean

/**
 * Envelope of a news item's detail, with its related news and courses and whether the user
 * collected it.
 */
data class NewDetailsBean(
        val `data`: Data,
        val message: String,
        val status: String
) {
    data class Data(
            val detail: NewDetailsDataDetail,
            val relationNews: List<RelationNew>,
            val relationCourse: List<RelationCourse>,
            val subscribe: Boolean
    )
}
