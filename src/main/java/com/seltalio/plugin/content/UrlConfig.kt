package com.seltalio.plugin.content

class UrlConfig{

    companion object {
        /**
         * This is read once when UrlConfig is first accessed, so every URL below keeps that domain
         * for the life of the process.
         */
        val URL_ROOT = App.get().getHostName()
        val URL_CONTENT = URL_ROOT+ "/rest/ysh/app"


        val NewsDetail=URL_CONTENT+"/info/newsDetail"
        val CommentList=URL_CONTENT+"/comment/list"
        val CommentInser=URL_CONTENT+"/comment/insert"
        val CommentLike=URL_CONTENT+"/comment/like"
        val NoteDetail=URL_CONTENT+"/info/noteDetail"
        val CaseDetai=URL_CONTENT+"/info/caseDetail"
        val Collection=URL_CONTENT+"/info/collect"
        val Accusation=URL_CONTENT+"/info/accusation"

    }
}
