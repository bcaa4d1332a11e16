/*
 * Shows one case's detail page: web content, related topics and a paged discussion list, all
 * stacked in one RecyclerView through a DelegateAdapter. doCreateEvent wires the network banner,
 * toolbar report button, emoticon keyboard and layout manager, then getdata builds the adapters
 * and calls getDataDetail. That request fills dataBean, the topic list, the collect state and the
 * web content, then always reloads comments from page 1 through getMsgData. Text comments go
 * through onSubmitClicked to submitComment(bean); voice comments go from RecorderManager through
 * submitVoiceReply to submitComment(bean, false). dataBean, currentCommentBean, pages and the
 * collect-count tag are the state these paths share.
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
import com.seltalio.plugin.content.bean.CategoryBean
import com.seltalio.plugin.content.bean.CategoryDetail
import com.seltalio.plugin.content.bean.CommentInserBean
import com.seltalio.plugin.content.bean.CommentListBean
import com.seltalio.plugin.content.bean.CommentsBean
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yanzhenjie.kalle.FormBody
import com.yanzhenjie.kalle.JsonBody
import com.yanzhenjie.kalle.Kalle
import com.yanzhenjie.kalle.RequestBody
import com.yanzhenjie.kalle.simple.SimpleCallback
import com.yanzhenjie.kalle.simple.SimpleResponse

import kotlinx.android.synthetic.main.activity_main.*

import java.io.File
import java.util.ArrayList

/**
 * Implements the refresh, load-more, comment-item and keyboard callback interfaces, so the refresh
 * layout, CommentDeleAdapter and the keyboard (registered in doCreateEvent through setListener)
 * all call back into this activity.
 */
class CaseActivity :
    EmojiActivity(),
    OnRefreshListener,
    OnLoadMoreListener, CommentDeleAdapter.OnMsgItemClickListen,
    SimpleUserdefEmoticonsKeyBoard.SimpleUserdeEmoticonsListener {

    /**
     * Every submission takes its id as questionId and its name as commentTheme, and the share and
     * collect calls read their fields from it.
     */
    var dataBean: CategoryDetail? = null
    var categoryAdapter: CategoryAdapter? = null
    /**
     * Sent both as the detail id and as questionId for the comment list. If the TAG extra is
     * missing, assigning the null platform value to this non-null String throws, the catch
     * swallows it, and the value stays "1".
     */
    var id: String = "1"
    /**
     * Created in getdata; the response callbacks use it with !!, so they depend on getdata having
     * run first.
     */
    var commentAdapter: CommentDeleAdapter? = null
    var webAdapter: WebViewAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * The same list object is handed to CommentDeleAdapter in getdata. It is cleared and appended
     * in place, and each change is followed by a notify call.
     */
    var commentlist: MutableList<CommentsBean> = ArrayList()
    /**
     * Handed to CategoryAdapter in getdata; getDataDetail clears it before each detail request and
     * refills it from the response.
     */
    var list: MutableList<NoteTopic> = ArrayList()
    /**
     * Set to this in doCreateEvent before getdata runs, because getdata dereferences it with !!.
     */
    var context: Context? = null

    //录音功能入口
    var manager: RecorderManager? = null


    /**
     * 点击录音
     */
    override fun onVoiceInput() {
        // Created lazily on first use and then reused by both voice entry points.
        if (manager == null) {
            manager = RecorderManager(this)
        }

        // The recorder gets a blank title here. The finished file goes to the two-argument
        // submitVoiceReply, which chooses the reply target from currentCommentBean.
        manager!!.showRecorder(
            " ",
            object : RecorderManager.OnRecorderFinishListener {
                override fun onFinish(file: File, timeLength: Int, timeStr: String) {
                    submitVoiceReply(file, timeStr)
                }
            }
        )
    }

    override fun onAuthClick() {
        DialogUtil.showAuthHintDialog(this)
    }

    override fun onSubmitClicked(result: String?) {
        // Nothing can be submitted until a detail response has set dataBean.
        if (dataBean == null) return
        val bean = SummitBean()
        // The same type value 2 is sent with the comment list query in getMsgData and with the
        // collection request.
        bean.type = 2
        bean.content = result
        bean.questionId = dataBean!!.id
        bean.commentTheme = dataBean!!.name
        if (currentCommentBean != null) {
            // answerId is copied only while the hint contains "@", which onMsgContentClick writes
            // as "回复@name：". After a successful send the hint goes back to "向讲师提问", so the next
            // text comment is top-level.
            if ((findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).etChat.hint != null)) {
                if (findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).etChat.hint.contains(
                        "@"
                    )
                ) {
                    bean.answerId = currentCommentBean!!.answerId
                }
            }

        }
        // Uses the text-only overload; the body carries no file, mediaId or voiceTime.
        submitComment(bean)
        // The tracking call is wrapped so that any exception it throws is swallowed and never
        // touches the comment request already sent.
        try {
            ActionManage.initMethod(
                ActionManage.SensorsCase,
                Gson().toJson(dataBean),
                "评论",
                "病历",
                "病历详情"
            )
        } catch (e: java.lang.Exception) {

        }
    }


    override fun onShareClicked() {
        if (dataBean == null) return
        // Builds the share payload from the loaded detail (URL, id, cover, intro, title) and
        // passes it to WebJopAction as JSON.
        val bean = ShareBean.Builder(dataBean!!.shareUrl)
            .setId(dataBean!!.id.toString())
            .setImageUrl(dataBean!!.converUrl)
            .setText(dataBean!!.introduces)
            .setType("2")
            .setTitle(dataBean!!.title)
            .build()
        WebJopAction(this, 31, Gson().toJson(bean))
        try {
            ActionManage.initMethod(
                ActionManage.SensorsCase,
                Gson().toJson(dataBean),
                "分享",
                "病历",
                "病历详情"
            )
        } catch (e: java.lang.Exception) {

        }
    }

    override fun onShoucang(view: View?) {
        if (dataBean == null) return
        // The view's current selected state decides the request: selected sends operation 2,
        // unselected sends operation 1. The state is flipped only after a successful response.
        var map: MutableMap<String, Any> = mutableMapOf(
            "id" to dataBean!!.id,
            "type" to 2,
            "operation" to if (view!!.isSelected) 2 else 1
        )
        Kalle.post(UrlConfig.collection)
            .body(JsonBody(Gson().toJson(map)))
            .perform(object : SimpleCallback<String>() {
                override fun onResponse(response: SimpleResponse<String, String>?) {
                    if (!response!!.isSucceed) return
                    try {
                        // The running count lives in btn_shoucang_tv's tag, which getDataDetail
                        // seeds with subNum. Example: tag 99 while unselected becomes 100; tag 100
                        // while selected becomes 99. If the tag was never set, the Int cast throws
                        // and the catch logs it.
                        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.tag =
                            if (!view.isSelected) (findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.tag as Int) + 1 else (findViewById<SimpleUserdefEmoticonsKeyBoard>(
                                R.id.keyboard
                            ).btn_shoucang_tv.tag as Int) - 1
                        // Above 99 the label is capped. Example: tag 100 shows "99+", tag 99 shows
                        // "99".
                        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.text =
                            if (findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.tag as Int > 99) "99+"
                            else (findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.tag as Int).toString()
                        if (!view!!.isSelected) {
                            EToast.showToast("收藏成功!")
                        } else {
                            EToast.showToast("取消收藏!")
                        }
                    } catch (e: Exception) {
                        ELog.d("出现错误")
                    }
                    // The selected state flips after every successful response, including when the
                    // count update above throws.
                    view!!.isSelected = !view!!.isSelected
                }
            })
        // Tracking fires as soon as the request is sent, whatever the response turns out to be.
        try {
            ActionManage.initMethod(
                ActionManage.SensorsCase,
                Gson().toJson(dataBean),
                "收藏",
                "病历",
                "病历详情"
            )
        } catch (e: java.lang.Exception) {

        }
    }

    override fun onReplyVoiceRecordClick(data: CommentsBean) {
        if (manager == null) {
            manager = RecorderManager(this)
        }
        // The keyboard is reset before the recorder opens with a "回复@" title naming the user being
        // replied to.
        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).reset()
        manager!!.showRecorder(
            "回复@" + data.replyUserName,
            object : RecorderManager.OnRecorderFinishListener {
                override fun onFinish(file: File, timeLength: Int, timeStr: String) {
                    // Unlike the top-level voice entry, the reply target is the tapped comment.
                    submitVoiceReply(data, file, timeStr)
                }
            }
        )
    }

    override fun onMsgContentClick(data: CommentsBean) {
        // A fresh SummitBean is created that carries only the tapped comment's id. Both the text
        // path (through the hint check) and the two-argument voice path read its answerId.
        currentCommentBean = SummitBean()
        currentCommentBean!!.answerId = data.id
//        调用键盘
        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).etChat.hint =
            "回复@" + data.replyUserName + "："
        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).openKeyboard()

    }

    override fun onZanClick(data: CommentsBean) {
        // The response is ignored; neither the local list nor any like count is updated here.
        Kalle.post(UrlConfig.commentLike)
            .param(
                "commentId",
                data.id
            ).perform(object : SimpleCallback<String>() {
                override fun onResponse(response: SimpleResponse<String, String>?) {
                }
            })
    }

    /**
     * Set when a comment is tapped. Each submit response that doesn't throw replaces it with a new
     * SummitBean.
     */
    var currentCommentBean: SummitBean? = null

    /**
     * Pages are numbered from 1; getMsgData(false) resets the counter to 1 and getMsgData(true)
     * advances it.
     */
    var pages = 1  //当前评论分页加载的页数
    override fun doCreateEvent(savedInstanceState: Bundle?) {
        super.doCreateEvent(savedInstanceState)
        context = this
        // The two views are passed in opposite order depending on connectivity. getdata at the end
        // still runs either way.
        if (NetworkUtil.isNetworkAvailable(context!!)) {
            DisconnectUtil.showMainDisconnect(ll_result, ll_viewDisconnect)
        } else {
            DisconnectUtil.showMainDisconnect(ll_viewDisconnect, ll_result)
        }
        tv_LoadAgain.setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Retry reloads the detail only when the network is available; offline it just
                // keeps the disconnect layout.
                if (NetworkUtil.isNetworkAvailable(this@CaseActivity)) {
                    DisconnectUtil.showMainDisconnect(ll_result, ll_viewDisconnect)
                    getDataDetail()
                } else {
                    DisconnectUtil.showMainDisconnect(ll_viewDisconnect, ll_result)
                }
            }
        })
        try {
            id = intent.getStringExtra(TAG)
        }catch (e:Exception){
        }
        toolbar._title.text = "病历详情"
        // The report button posts only the detail id and shows a toast only on a successful
        // response. It does nothing before dataBean is loaded.
        toolbar._rit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (dataBean == null) return
                var map: MutableMap<String, Any> = mutableMapOf(
                    "id" to dataBean!!.id
                )
                var json = JsonBody(
                    Gson().toJson(map)
                )
                Kalle.post(UrlConfig.accusation)
                    .body(json).perform(object : SimpleCallback<String>() {
                        override fun onResponse(response: SimpleResponse<String, String>?) {
                            if (response!!.isSucceed) EToast.showToast("举报已收到，会尽快核实，感谢支持！")
                        }
                    })
            }
        })
        initEmotcon(findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard))
        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).setListener(this)
        //  这里需要判断，当前用户是否有讲师
        try {
            // A user with a lecturerId gets btn_voice_or_text1. Anyone else gets the other
            // voice/text button, selected according to isAudit and tagged false. Any exception
            // here, such as a null user, is logged and the keyboard stays as laid out.
            if (StringKit.isNotBlank(App.get().user!!.lecturerId)) {
//            则直播间相关图表显示
                ELog.d("设置直播语音输入的图标" + App.get().user!!.lecturerId)
                findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_voice_or_text1.visibility =
                    View.VISIBLE

            } else {

                findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).getmBtnVoiceOrText().visibility =
                    View.VISIBLE
                findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).getmBtnVoiceOrText().isSelected =
                    App.get().user!!.isAudit
                findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).getmBtnVoiceOrText().tag = false
            }
        } catch (e: Exception) {
            ELog.d("作为插件不可运行上面代码")
        }
        smart_layout.setOnRefreshListener(this)
        smart_layout.setOnLoadMoreListener(this);
        // The layout manager has to exist before the DelegateAdapter is built with it, and getdata
        // needs delegateAdapter already attached.
        layoutManager = VirtualLayoutManager(this.context!!)
        rcylerView.layoutManager = layoutManager!!
        delegateAdapter = DelegateAdapter(layoutManager)
        rcylerView.adapter = delegateAdapter
        getdata()
    }


    override fun onStart() {
        super.onStart()
        // Page tracking runs on every onStart, so returning to the page records it again.
        ActionManage.initMethod(ActionManage.sensorsPage, "病历详情页面")
    }

    /**
     * The order of the adds is the display order: web content, "相关话题" title, topics, "讨论区" title,
     * comments. Each call appends five more adapters, and only doCreateEvent calls it.
     */
    fun getdata() {
        webAdapter = WebViewAdapter(context!!, initLinerLayoutX())
        adapters.add(webAdapter!!)
        adapters.add(TitleDeletAdapter(context!!, initLinerLayoutX(), "相关话题"))
        categoryAdapter = CategoryAdapter(context!!, initLinerLayoutX(), list)
        adapters.add(categoryAdapter!!)
        adapters.add(TitleDeletAdapter(context!!, initLinerLayoutX(), "讨论区"))
        commentAdapter = CommentDeleAdapter(context!!, initLinerLayoutX(), commentlist, this)
        adapters.add(commentAdapter!!)
        delegateAdapter.setAdapters(adapters)
        delegateAdapter!!.notifyDataSetChanged()
        getDataDetail()
    }

    /**
     * 获取病例数据
     */
    fun getDataDetail() {
        // Topics are cleared at once, but the adapter is notified only in the response callback.
        list.clear()
        val map: MutableMap<String, Any> = mutableMapOf(
            "id" to id
        )
        val body = JsonBody(Gson().toJson(map))
        Kalle.post(UrlConfig.caseDetai).body(body)
            .perform(object : SimpleCallback<CategoryBean>() {
                override fun onResponse(response: SimpleResponse<CategoryBean, String>?) {
                    // dataBean is set first. Submitting, sharing, collecting and reporting do
                    // nothing until a response has brought it; a refused one keeps the last.
                    if (response!!.isSucceed) dataBean = response.succeed().getData().detail
                    // Each part of the response sits in its own try, so a missing piece skips only
                    // that part and the rest still applies.
                    try {
                        list.addAll(response.succeed().getData().noteTopic)
                        categoryAdapter!!.notifyDataSetChanged()
                    } catch (e: Exception) {
                    }
                    try {
                        // Example: subNum 120 shows "99+" and stores 120 in the tag; subNum 5
                        // shows "5". Only NullPointerException is caught in this block.
                        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang.isSelected = response.succeed().data.subscribe

                        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.text =
                            (if (response!!.succeed().data.detail.subNum > 99) ("99+") else response!!.succeed().getData().detail.subNum).toString()
                        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.tag =
                            response!!.succeed().data.detail.subNum
                    } catch (e: NullPointerException) {
                        ELog.d("收藏数据出现错误" + e.toString())
                    }
                    try {
                        // The detail's content field becomes the web adapter's url.
                        webAdapter!!.url = response!!.succeed().getData().detail.content
                        webAdapter!!.notifyDataSetChanged()
                    } catch (e: java.lang.Exception) {
                    }
                    // Comments reload from page 1 after every detail response, whether it
                    // succeeded or not.
                    getMsgData(false)
                }
            })
    }

    /**
     * When isLoadMore is true, the next page is loaded and appended. When it is false, the request
     * goes back to page 1 and commentlist is emptied before the request goes out, so the response
     * fills the list from scratch.
     */
    fun getMsgData(isLoadMore: Boolean) {
        // Example: after the first load pages is 1, and each load-more makes it 2, then 3. The
        // increment happens before the request, so it stays even when that page comes back empty
        // or refused.
        if (isLoadMore) {
            pages += 1
        } else {
            pages = 1
            commentlist.clear()
            commentAdapter!!.notifyDataSetChanged()
        }

        // Each request asks for 10 comments of type 2 on the current page for this case id.
        Kalle.get(UrlConfig.commentList)
            .param("questionId", id)
            .param("pageNo", pages)
            .param("pageSize", "10")
            .param("type", 2)
            .perform(object : SimpleCallback<CommentListBean>() {
                override fun onResponse(response: SimpleResponse<CommentListBean, String>?) {
                    findViewById<SmartRefreshLayout>(R.id.smart_layout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.smart_layout).finishLoadMore()
                    // A refused, null or empty page returns here without touching commentlist. The
                    // spinners were already stopped above, so an empty response still ends the
                    // refresh or load-more animation.
                    if (!response!!.isSucceed || response!!.succeed().data.list == null || response!!.succeed().data.list.size <= 0) {
                        return
                    }
                    // Each successful page is appended after the existing items; a refresh starts
                    // from the list that was emptied above.
                    try {
                        commentlist.addAll(response.succeed().data.list)
                        commentAdapter!!.notifyDataSetChanged()
                    } catch (e: java.lang.Exception) {
                    }
                }

            })
    }

    /**
     * 发起信息
     *
     * @param request 请求消息类型
     */
    private fun submitComment(request: SummitBean, isClear: Boolean) {
        // This overload adds the recorded file, mediaId and voiceTime to the form. The isClear
        // argument does not reach the request.
        val body: RequestBody = FormBody.newBuilder()
            .file("file", request.file)
            .param("type", request.type)
            .param("content", request.content)
            .param("questionId", request.questionId)
            .param("answerId", request.answerId)
            .param("commentTheme", request.commentTheme)
            .param("mediaId", request.mediaId)
            .param("voiceTime", request.voiceTime)
            .build()
        Kalle.post(UrlConfig.commentInser)
            .body(body).perform(object : SimpleCallback<CommentInserBean?>() {
                override fun onResponse(response: SimpleResponse<CommentInserBean?, String>?) {
                    try {
                        // On success the comments reload from page 1 and the hint returns to
                        // "向讲师提问", which also ends the "@" reply mode for the next text comment.
                        // On failure the server message is toasted.
                        if (response!!.isSucceed) {
                            getMsgData(false)
                            findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).etChat.hint =
                                "向讲师提问"
                        } else {
                            EToast.showToast(response.succeed()!!.message)
                        }
                        currentCommentBean = SummitBean()
                    } catch (e: java.lang.Exception) {
                    }
                }
            })
    }

    private fun submitComment(request: SummitBean) {
        // This text variant sends the same form without file, mediaId or voiceTime.
        val body: RequestBody = FormBody.newBuilder()
            .param("type", request.type)
            .param("content", request.content)
            .param("questionId", request.questionId)
            .param("answerId", request.answerId)
            .param("commentTheme", request.commentTheme)
            .build()
        Kalle.post(UrlConfig.commentInser)
            .body(body)
            .perform(object : SimpleCallback<CommentInserBean?>() {
                override fun onResponse(response: SimpleResponse<CommentInserBean?, String>?) {
                    try {
                        if (response!!.isSucceed) {
                            getMsgData(false)
                            findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).etChat.hint =
                                "向讲师提问"
                        } else {
                            EToast.showToast(response.succeed()!!.message)
                        }
                        currentCommentBean = SummitBean()
                    } catch (e: java.lang.Exception) {
                    }
                }
            })
    }


    protected fun submitVoiceReply(
        bean: CommentsBean?,
        filePath: File,
        timeStr: String
    ) {
        // Replies to the given comment. bean must be non-null, because its id is read with !!.
        if (dataBean == null) return
        val reChildrenBean = SummitBean()
        reChildrenBean.questionId = dataBean!!.id
        reChildrenBean.type = 2
        reChildrenBean.content = ""
        reChildrenBean.commentTheme = dataBean!!.name
        reChildrenBean.answerId = bean!!.id
        // mediaId is the current time in milliseconds as a decimal string.
        val mediaId: String = System.currentTimeMillis().toString()
        try {
            reChildrenBean.file = filePath
        } catch (e: Exception) {
            e.printStackTrace()
            EToast.showToast("请重新录制")
            return
        }
        reChildrenBean.voiceTime = timeStr
        reChildrenBean.mediaId = mediaId
        reChildrenBean.content = ""
        reChildrenBean.images = null
        submitComment(reChildrenBean, false)
    }

    protected fun submitVoiceReply(filePath: File, timeStr: String) {
        if (dataBean == null) return
        val reChildrenBean = SummitBean()
        reChildrenBean.type = 2
        reChildrenBean.content = ""
        reChildrenBean.commentTheme = dataBean!!.name
        // Starts as -1 for a top-level comment. Example: after tapping a comment with id 57,
        // currentCommentBean.answerId is 57, so the recording is sent as a reply to 57.
        reChildrenBean.answerId = -1
        if (currentCommentBean != null && currentCommentBean!!.answerId > 0) {
            reChildrenBean.answerId = currentCommentBean!!.answerId
        }
        reChildrenBean.questionId = dataBean!!.id
        val mediaId: String = System.currentTimeMillis().toString()
        try {
            reChildrenBean.file = filePath
        } catch (e: Exception) {
            e.printStackTrace()
            EToast.showToast("请重新录制")
            return
        }
        reChildrenBean.voiceTime = timeStr
        reChildrenBean.mediaId = mediaId
        reChildrenBean.content = ""
        reChildrenBean.images = null
        submitComment(reChildrenBean, false)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Loads the next page and appends it to the current comments.
        getMsgData(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // A pull-to-refresh reloads the whole detail, which in turn reloads the comments from page
        // 1.
        getDataDetail()
    }
}
