/*
 * Runs a post's detail screen: the post body in a web view, its related topics and a paged comment
 * list, all stacked in one RecyclerView through a DelegateAdapter, with an emoji keyboard below
 * for text and voice comments, favouriting and sharing. doCreateEvent sets up the network view,
 * toolbar, keyboard and list, then getdata builds the adapter chain once and calls getDataDetail.
 * That response fills dataBean, the topic list, the web URL and the favourite counter, then calls
 * getMsgData(false) to reload comments from page one. Pull-to-refresh repeats getDataDetail, and
 * load-more appends the next page. currentCommentBean carries the answer id of the comment being
 * replied to from onMsgContentClick to the submit paths.
 */
package com.seltalio.plugin.content

import android.content.Context
import android.os.Bundle
import android.view.View

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.seltalio.plugin.afinal.alert.EToast
import com.seltalio.plugin.afinal.kits.PerfectClickListener
import com.seltalio.plugin.afinal.kits.StringKit
import com.seltalio.plugin.afinal.log.ELog
import com.seltalio.plugin.content.adapter.CategoryAdapter
import com.seltalio.plugin.content.adapter.CommentDeleAdapter
import com.seltalio.plugin.content.adapter.TitleDeletAdapter
import com.seltalio.plugin.content.adapter.WebViewAdapter
import com.seltalio.plugin.content.bean.CommentInserBean
import com.seltalio.plugin.content.bean.CommentListBean
import com.seltalio.plugin.content.bean.CommentsBean
import com.seltalio.plugin.content.bean.Invitation
import com.seltalio.plugin.content.bean.InvitationDetail
import com.seltalio.plugin.content.bean.NoteTopic
import com.seltalio.plugin.content.bean.ShareBean
import com.seltalio.plugin.content.bean.SummitBean
import com.seltalio.plugin.content.common.EmojiActivity
import com.seltalio.plugin.content.keyboard.SimpleUserdefEmoticonsKeyBoard
import com.seltalio.plugin.content.recorder.RecorderManager
import com.seltalio.plugin.content.utli.DialogUtil
import com.seltalio.plugin.content.utli.DisconnectUtil
import com.seltalio.plugin.content.utli.NetworkUtil
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yanzhenjie.kalle.FormBody
import com.yanzhenjie.kalle.JsonBody
import com.yanzhenjie.kalle.Kalle
import com.yanzhenjie.kalle.simple.SimpleCallback
import com.yanzhenjie.kalle.simple.SimpleResponse

import java.io.File

import kotlinx.android.synthetic.main.activity_main.*

class InvitationActivity : EmojiActivity(), OnRefreshListener, OnLoadMoreListener, CommentDeleAdapter.OnMsgItemClickListen, SimpleUserdefEmoticonsKeyBoard.SimpleUserdeEmoticonsListener {

    var dataBean: InvitationDetail? = null
    // Both lists are passed by reference to CommentDeleAdapter and CategoryAdapter in getdata, so
    // they must be changed in place with clear and addAll and never reassigned, or the adapters
    // would keep showing the old lists.
    var commentlist: MutableList<CommentsBean> = ArrayList()
    var list: MutableList<NoteTopic> = ArrayList()
    // Replaced by the intent extra in doCreateEvent; if the extra is absent, assigning the
    // platform null to this non-null String throws, the empty catch swallows it, and this default
    // id stays in use.
    var id: String = "46"
    // One-based number of the last comment page requested; getMsgData(false) resets it to 1 and
    // getMsgData(true) increments it before the request.
    var pages = 1
    var commentAdapter: CommentDeleAdapter? = null
    var categoryAdapter: CategoryAdapter? = null
    var context: Context? = null
    var webAdapter: WebViewAdapter? = null

    override fun getLayoutId(): Int = getContentLayoutId()

    open fun getContentLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun doCreateEvent(savedInstanceState: Bundle?) {
        super.doCreateEvent(savedInstanceState)
        context = this


        //下面属于网络异常
        if (NetworkUtil.isNetworkAvailable(context)) {
            DisconnectUtil.showMainDisconnect(ll_result, ll_viewDisconnect)
        } else {
            DisconnectUtil.showMainDisconnect(ll_viewDisconnect,ll_result)
        }

        tv_LoadAgain.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                //下面属于网络异常
                if (NetworkUtil.isNetworkAvailable(this@InvitationActivity)) {
                    DisconnectUtil.showMainDisconnect(ll_result, ll_viewDisconnect)
                    getDataDetail()
                } else {
                    DisconnectUtil.showMainDisconnect(ll_viewDisconnect, ll_result)
                }
            }
        })

        try {
            // Must run before getdata, because getDataDetail and getMsgData both send this id.
            id = intent.getStringExtra(TAG)
        } catch (e: Exception) {
        }



        toolbar._title.text = "帖子详情"
        toolbar.get_rit().setBackgroundResource(R.drawable.bbs_report)
        toolbar.get_rit().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The report needs the loaded post's id, so nothing is sent before the detail
                // arrives; only success shows a toast, and a refused report gives no feedback.
                if (dataBean == null) return
                //上传举报
                val map: MutableMap<String, Any> = mutableMapOf(
                        Pair("id", dataBean!!.id))
                Kalle.post(UrlConfig.accusation).body(
                        JsonBody(Gson().toJson(map))).perform(object : SimpleCallback<String>() {
                    override fun onResponse(response: SimpleResponse<String, String>?) {
                        if (response!!.isSucceed) EToast.showToast("举报已收到，会尽快核实，感谢支持！")
                    }
                })

            }

        })
        initEmotcon(keyboard)
        keyboard.setListener(this)
        try {
            // Users with a lecturer id get btn_voice_or_text1 shown; everyone else gets the other
            // voice button, selected according to isAudit and tagged false. If there is no user,
            // the !! throws and the catch only logs, leaving both buttons as the layout set them.
            if (StringKit.isNotBlank(App.get().user!!.lecturerId)) {
                ELog.d("设置直播语音输入的图标" + App.get().user!!.lecturerId)

                keyboard.btn_voice_or_text1.visibility = View.VISIBLE
            } else {
                keyboard.getmBtnVoiceOrText().visibility = View.VISIBLE
                keyboard.getmBtnVoiceOrText().isSelected = App.get().user!!.isAudit
                keyboard.getmBtnVoiceOrText().tag = false
            }
        } catch (e: Exception) {
            ELog.d("作为插件不可运行上面代码")    }

        smart_layout.setOnRefreshListener(this)
        smart_layout.setOnLoadMoreListener(this)
        // The layout manager must exist before the DelegateAdapter that is built from it, and both
        // must be attached before getdata adds section adapters and notifies.
        layoutManager = VirtualLayoutManager(context!!)
        rcylerView.layoutManager = layoutManager!!
        delegateAdapter = DelegateAdapter(layoutManager)
        rcylerView.adapter = delegateAdapter
        getdata()

    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the page event is recorded each time the screen becomes
        // visible again, not only on creation.
        ActionManage.initMethod(ActionManage.sensorsPage,"帖子详情页面")

    }

    fun getdata() {
        // The order of the adds fixes the section order on screen: body, topic heading, topics,
        // discussion heading, comments. This runs once; refreshes go through getDataDetail and
        // reuse these adapters.
        webAdapter = WebViewAdapter(context!!, initLinerLayoutX())
        adapters.add(webAdapter!!)
        adapters.add(TitleDeletAdapter(context!!, initLinerLayoutX(), "相关话题"))
        categoryAdapter = CategoryAdapter(context!!, initLinerLayoutX(), list)
        adapters.add(categoryAdapter!!)
        adapters.add(TitleDeletAdapter(context!!, initLinerLayoutX(), "讨论区"))
        commentAdapter = CommentDeleAdapter(context!!, initLinerLayoutX(), commentlist, this)
        adapters.add(commentAdapter!!)
        delegateAdapter.setAdapters(adapters)
        delegateAdapter.notifyDataSetChanged()
        getDataDetail()
    }

    /**
     * 获取帖子详情
     */
    fun getDataDetail() {
        // Cleared before the request so that the addAll in the response does not duplicate topics
        // on refresh; the category adapter is only notified when the response arrives.
        list.clear()
        val map: MutableMap<String, Any> = mutableMapOf(
                Pair("id", id))
        Kalle.post(UrlConfig.noteDetail).body(
                JsonBody(Gson().toJson(map))).perform(object : SimpleCallback<Invitation>() {
            override fun onResponse(response: SimpleResponse<Invitation, String>?) {
                // dataBean stays null until a response brings it; report, share, favourite and
                // submit do nothing before that, and a refused response keeps the last one.
                if (response!!.isSucceed) dataBean = response.succeed().data.detail
                // Each section has its own try, so a missing part of the response skips only that
                // section and the comment reload at the end still runs. The favourite block
                // catches only NullPointerException, while the two before it catch any Exception.
                try {
                    list.addAll(response.succeed().data.noteTopic)
                    categoryAdapter!!.notifyDataSetChanged()
                } catch (e: Exception) {

                }
                try {
                    webAdapter!!.url = response.succeed().data.detail.content
                    webAdapter!!.notifyDataSetChanged()
                } catch (e: Exception) {

                }
                try {
                    keyboard.btn_shoucang.isSelected = response.succeed().data.subscribe
                    // The label is capped and the exact count kept in the tag for onShoucang's
                    // arithmetic: subNum 150 shows "99+" with tag 150, and subNum 42 shows "42".
                    keyboard.btn_shoucang_tv.text = if (response.succeed().data.detail.subNum > 99) {
                        "99+"
                    } else {
                        response.succeed().data.detail.subNum.toString()
                    }
                    keyboard.btn_shoucang_tv.setTag(response.succeed().data.detail.subNum)
                } catch (e: NullPointerException) {
                    ELog.d("收藏数据出现错误" + e.toString())
                }

                // Comments reload only after the detail response, so every refresh ends with page
                // one of the discussion.
                getMsgData(false)
            }

        })


    }

    /**
     * @param isLoadMore 是否是上拉加载
     */
    fun getMsgData(isLoadMore: Boolean) {

        // After the first load pages is 1, the first load-more requests page 2, and a refresh sets
        // it back to 1 and empties the list before asking again.
        if (isLoadMore) {
            pages = pages + 1
        } else {
            pages = 1
            commentlist.clear()
            commentAdapter!!.notifyDataSetChanged()
        }

        // Requests pages of ten comments, with type 8, the same type that onSubmitClicked and the
        // voice paths put on new comments.
        Kalle.get(UrlConfig.commentList)
                .param("questionId", id)
                .param("pageNo", pages)
                .param("pageSize", "10")
                .param("type", 8)
                .perform(object : SimpleCallback<CommentListBean>() {
                    override fun onResponse(response: SimpleResponse<CommentListBean, String>?) {
                        // Both indicators are finished before the refused or empty check, so the
                        // spinner stops even when a page brings no comments.
                        smart_layout.finishRefresh()
                        smart_layout.finishLoadMore()
                        // A refused response, a null list or an empty page returns here and leaves
                        // the shown comments unchanged.
                        if (!response!!.isSucceed || response!!.succeed().data.list == null || response!!.succeed().data.list.size <= 0) {
                            return
                        }
                        try {

                            commentlist.addAll(response.succeed().data.list)
                            commentAdapter!!.notifyDataSetChanged()
                        } catch (e: Exception) {

                        }
                    }

                })
    }

    // Sends a voice comment as a multipart form carrying the recorded file, its duration string
    // and a media id; both submitVoiceReply methods end in this overload.
    private fun submitComment(request: SummitBean, isClear: Boolean) {


        var body = FormBody.newBuilder()
                .file("file", request.getFile())
                .param("type", request.getType())
                .param("content", request.getContent())
                .param("questionId", request.getQuestionId())
                .param("answerId", request.getAnswerId())
                .param("commentTheme", request.getCommentTheme())
                .param("mediaId", request.getMediaId())
                .param("voiceTime", request.getVoiceTime())
                .build()

        Kalle.post(UrlConfig.commentInser).body(body).perform(object : SimpleCallback<CommentInserBean>() {
            override fun onResponse(response: SimpleResponse<CommentInserBean, String>?) {
                try {
                    if (response!!.isSucceed()) {
                        // On success the list is rebuilt from page one rather than the new comment
                        // being inserted locally, and the input hint returns to the plain prompt.
                        getMsgData(false)
                        keyboard.getEtChat().setHint("向讲师提问");
                    } else {
                        EToast.showToast(response.succeed().message)

                    }
                    // Reached after both success and refusal, so the reply target is dropped
                    // either way.
                    currentCommentBean = SummitBean()
                } catch (e: Exception) {
                }

            }

        })
    }

    // Created lazily on the first voice request and reused by onVoiceInput and
    // onReplyVoiceRecordClick.
    var manager: RecorderManager? = null

    override fun onVoiceInput() {
        if (manager == null) {
            manager = RecorderManager(this)
        }
        // The recorder callback passes the duration as a number and as a string; only the string
        // is forwarded.
        manager!!.showRecorder(" ") { file, timeLength, timeStr -> submitVoiceReply(file, timeStr) }
    }

    /**
     * 未认证点击
     */
    override fun onAuthClick() {
        DialogUtil.showAuthHintDialog(this@InvitationActivity)
    }

    // Text-only overload: a url-encoded form without file, media id or duration fields, used by
    // onSubmitClicked. Its response handling matches the voice overload.
    private fun submitComment(request: SummitBean) {


        var body = FormBody.newBuilder()
                .param("type", request.getType())
                .param("content", request.getContent())
                .param("questionId", request.getQuestionId())
                .param("answerId", request.getAnswerId())
                .param("commentTheme", request.getCommentTheme())
                .build()

        Kalle.post(UrlConfig.commentInser).body(body).perform(object : SimpleCallback<CommentInserBean>() {
            override fun onResponse(response: SimpleResponse<CommentInserBean, String>?) {
                try {
                    if (response!!.isSucceed) {
                        getMsgData(false)
                        keyboard.getEtChat().setHint("向讲师提问");
                    } else {
                        EToast.showToast(response.succeed().message);

                    }
                    currentCommentBean = SummitBean()

                } catch (e: Exception) { }

            }

        })

    }

    // Holds only an answer id: set by onMsgContentClick, replaced by an empty SummitBean after
    // every submit response, and read by onSubmitClicked and the two-argument submitVoiceReply.
    var currentCommentBean: SummitBean? = null
    override fun onSubmitClicked(result: String?) {
        if (dataBean == null) return
        // 提交评论
        var bean = SummitBean()
        bean.setType(8)
        bean.setContent(result)
        bean.setQuestionId(dataBean!!.getId())
        bean.setCommentTheme(dataBean!!.getName())
        // A reply target is used only while the hint still carries "@", which onMsgContentClick
        // sets; after a successful post the hint goes back to the plain prompt, so the next
        // comment is top-level.
        if (currentCommentBean != null && keyboard.etChat.hint != null && keyboard.etChat.hint.contains("@")) {
            bean.setAnswerId(currentCommentBean!!.answerId)
        }
        submitComment(bean)
        try {
        ActionManage.initMethod(ActionManage.sensorsInvita,Gson().toJson(dataBean),"评论","帖子","帖子详情")
        }catch (e: Exception){}
    }
    // Voice reply to a specific comment, started from onReplyVoiceRecordClick; the answer id comes
    // from the tapped comment, not from currentCommentBean, and a null bean throws at the !!.
    protected fun submitVoiceReply(bean: CommentsBean?, filePath: File, timeStr: String) {
    if (dataBean == null) return
    var submitBean = SummitBean()
        submitBean.setQuestionId(dataBean!!.getId())
    submitBean.setType(8)
    submitBean.setContent("")
        submitBean.setCommentTheme(dataBean!!.getName())
    submitBean.setAnswerId(bean!!.id)

        //mediaId以当前时间戳为主
        val mediaId = System.currentTimeMillis().toString()
        // If attaching the file throws, the user is asked to record again and nothing is sent.
        try {
            submitBean.setFile(filePath)
        } catch (e: Exception) {
            e.printStackTrace()
            EToast.showToast("请重新录制")
            return
        }
        submitBean.setVoiceTime(timeStr)
        submitBean.setMediaId(mediaId)
        submitBean.setContent("")
        submitBean.setImages(null)
        submitComment(submitBean, false)
}

/**
 * 提交语音评论
 *
 * @param filePath
 */
protected fun submitVoiceReply(filePath: File, timeStr: String)

{
    if (dataBean == null) return
    var submitBean = SummitBean()
    submitBean.setType(8)
    submitBean.setContent("")
    submitBean.setCommentTheme(dataBean!!.getName())
    // -1 marks a top-level comment unless currentCommentBean holds an id above zero, such as 57
    // set by tapping comment 57. Unlike onSubmitClicked, this path does not look at the input
    // hint.
    submitBean.setAnswerId(-1)
    if (currentCommentBean != null && currentCommentBean!!.answerId > 0) {
        submitBean.setAnswerId(currentCommentBean!!.answerId)
    }
    submitBean.setQuestionId(dataBean!!.getId())

    //mediaId以当前时间戳为主
    val mediaId = System.currentTimeMillis().toString()


    try {
        submitBean.setFile(filePath)
    } catch (e: Exception) {
        e.printStackTrace()
        EToast.showToast("请重新录制")
        return
    }

    submitBean.setVoiceTime(timeStr)
    submitBean.setMediaId(mediaId)
    submitBean.setContent("")
    submitBean.setImages(null)
    submitComment(submitBean, false)
}

// Sharing needs the loaded post for its URL, cover image, text and title; the bean goes to
// WebJopAction as JSON.
override fun onShareClicked() {
    if (dataBean == null) return
    //分享
    val bean = ShareBean.Builder(dataBean!!.shareUrl).setImageUrl(dataBean!!.converUrl)
            .setText(dataBean!!.introduces).setId(dataBean!!.id.toString())
            .setType("8").setTitle(dataBean!!.title).build()

    WebJopAction(this, 31, Gson().toJson(bean))

    try {
        ActionManage.initMethod(ActionManage.sensorsInvita,Gson().toJson(dataBean),"分享","帖子","帖子详情")
    }catch (e: Exception){}
}

// The view's selected state before the tap chooses the operation: selected sends 2, otherwise 1,
// always with type 3.
override fun onShoucang(view: View?) {
    if (dataBean == null) return
    val map: MutableMap<String, Any> = mutableMapOf(
            Pair("id", dataBean!!.id),
            Pair("type", 3),
            Pair("operation", if (view!!.isSelected) 2 else 1))
    Kalle.post(UrlConfig.collection).body(
            JsonBody(Gson().toJson(map))).perform(object : SimpleCallback<String>() {
        override fun onResponse(response: SimpleResponse<String, String>?) {
            if (!response!!.isSucceed) return
            try {
                // The view still shows its pre-tap state here, so an unselected view means a new
                // favourite. For example, with tag 99 and the view unselected, the tag becomes
                // 100, the label "99+", and the success toast shows.
                keyboard.btn_shoucang_tv.setTag(if (!view!!.isSelected) {
                    keyboard.btn_shoucang_tv.getTag() as Int + 1
                } else {
                    keyboard.btn_shoucang_tv.getTag() as Int - 1
                })
                keyboard.btn_shoucang_tv.setText(if (keyboard.btn_shoucang_tv.getTag() as Int > 99) {
                    "99+"
                } else {
                    keyboard.btn_shoucang_tv.getTag().toString()
                })
                if (!view!!.isSelected) {
                    EToast.showToast("收藏成功!")
                } else {
                    EToast.showToast("取消收藏!")
                }
            } catch (e: Exception) {
                ELog.d("出现错误")
            }

            // Toggled only after a successful response, because a refusal returns earlier; a
            // failed request leaves the icon as it was.
            view!!.isSelected = !view.isSelected
        }
    })
    // The analytics event is sent as soon as the request starts, whatever its outcome.
    try {
        ActionManage.initMethod(ActionManage.sensorsInvita,Gson().toJson(dataBean),"收藏","帖子","帖子详情")
    }catch (e: Exception){}
}

/**
 * @param data 评论的信息
 */
override fun onReplyVoiceRecordClick(data: CommentsBean) {
    if (manager == null) {
        manager = RecorderManager(this)
    }
    // The keyboard is reset before the recorder opens, and the recorder's title names the user
    // being replied to.
    keyboard.reset()
    manager!!.showRecorder("回复@" + data.replyUserName) { file, timeLength, timeStr -> submitVoiceReply(data, file, timeStr) }
}

override fun onMsgContentClick(data: CommentsBean) {
    // Only the answer id is kept. The "@" hint set next is what lets onSubmitClicked treat the
    // next text as a reply.
    currentCommentBean = SummitBean().apply {
        answerId = data.id
    }
    keyboard.etChat.setHint("回复@" + data.replyUserName + "：")
    keyboard.openKeyboard()
}

/**
 * 点赞
 */
override fun onZanClick(data: CommentsBean) {

    // The like is sent and forgotten: the response is ignored and the shown comment is not updated
    // until the next reload.
    Kalle.post(UrlConfig.commentLike).param("commentId", data.id)
            .perform(object : SimpleCallback<String>() {
                override fun onResponse(response: SimpleResponse<String, String>?) {

                }

            })
}

override fun onLoadMore(refreshLayout: RefreshLayout?) {
    // Appends the next page without touching the post detail or the topics.
    getMsgData(true)
}

override fun onRefresh(refreshLayout: RefreshLayout?) {

    // A refresh reloads the detail and topics, and through that response resets comments to page
    // one.
    getDataDetail()

}


}
