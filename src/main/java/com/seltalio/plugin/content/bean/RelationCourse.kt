package com.seltalio.plugin.content.bean

/**
 * A recommended course; createDt is in epoch milliseconds.
 */
data class RelationCourse(
        val id: Int,
        val courseName: String,
        val userName: String,
        val coverPicUrl: String,
        val createDt: Long
)
