/*
 * Holds the content API endpoint URLs, each built as the host domain plus a fixed path.
 */
package com.seltalio.plugin.content

class UrlConfig{

    companion object {
        /**
         * Read once, when the companion is first used; for domain D, newsDetail is
         * "D/rest/ysh/app/info/newsDetail", and an empty domain leaves only the path.
         */
        val URL_ROOT = App.get().getHostName()
        val URL_CONTENT = URL_ROOT+ "/rest/ysh/app"


        val newsDetail=URL_CONTENT+"/info/newsDetail"
        val commentList=URL_CONTENT+"/comment/list"
        val commentInser=URL_CONTENT+"/comment/insert"
        val commentLike=URL_CONTENT+"/comment/like"
        val noteDetail=URL_CONTENT+"/info/noteDetail"
        val caseDetai=URL_CONTENT+"/info/caseDetail"
        val collection=URL_CONTENT+"/info/collect"
        val accusation=URL_CONTENT+"/info/accusation"

    }
}
