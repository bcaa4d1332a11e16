package com.seltalio.plugin.content.bean

/**
 * A case carries the same fields as a news item.
 */
typealias CategoryDetail = NewDetailsDataDetail
