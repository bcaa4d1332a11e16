/*
 * Shows a detail page for the id passed in the intent, together with its related reading,
 * recommended courses and a paged comment list, and lets the user comment by text or voice,
 * collect, share and like comments. doCreateEvent builds one VirtualLayout DelegateAdapter from
 * seven section adapters, then calls getDataDetail. Its response fills dataBean and the related
 * and recommended lists, and always ends with getMsgData(false). Pull-to-refresh reruns
 * getDataDetail, and load-more calls getMsgData(true) to fetch the next comment page. Most user
 * actions return early until dataBean is set. currentCommentBean carries the answerId of the
 * comment being replied to until the next submit response.
 */
package com.seltalio.plugin.content

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.seltalio.plugin.afinal.alert.EToast
import com.seltalio.plugin.afinal.kits.PerfectClickListener
import com.seltalio.plugin.afinal.kits.StringKit
import com.seltalio.plugin.afinal.log.ELog
import com.seltalio.plugin.afinal.view.SimpleToolbar
import com.seltalio.plugin.content.adapter.CommentDeleAdapter
import com.seltalio.plugin.content.adapter.CorrelationAdapter
import com.seltalio.plugin.content.adapter.TitleDeletAdapter
import com.seltalio.plugin.content.adapter.TuijianDeleAdapter
import com.seltalio.plugin.content.adapter.WebViewAdapter
import com.seltalio.plugin.content.bean.CommentInserBean
import com.seltalio.plugin.content.bean.CommentListBean
import com.seltalio.plugin.content.bean.CommentsBean
import com.seltalio.plugin.content.bean.NewDetailsBean
import com.seltalio.plugin.content.bean.NewDetailsDataDetail
import com.seltalio.plugin.content.bean.RelationCourse
import com.seltalio.plugin.content.bean.RelationNew
import com.seltalio.plugin.content.bean.ShareBean
import com.seltalio.plugin.content.bean.SummitBean
import com.seltalio.plugin.content.common.EmojiActivity
import com.seltalio.plugin.content.keyboard.SimpleUserdefEmoticonsKeyBoard
import com.seltalio.plugin.content.recorder.RecorderManager
import com.seltalio.plugin.content.utli.DialogUtil
import com.seltalio.plugin.content.utli.DisconnectUtil
import com.seltalio.plugin.content.utli.FinalKit
import com.seltalio.plugin.content.utli.NetworkUtil
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yanzhenjie.kalle.FormBody
import com.yanzhenjie.kalle.JsonBody
import com.yanzhenjie.kalle.Kalle
import com.yanzhenjie.kalle.simple.SimpleCallback
import com.yanzhenjie.kalle.simple.SimpleResponse

import java.io.File

/**
 * The activity itself implements the refresh, load-more, comment-item, keyboard and
 * related/recommended item callbacks, so the adapters and the keyboard all call back into this one
 * instance and share its fields.
 */
class MainActivity : EmojiActivity(),
    OnRefreshListener,
    OnLoadMoreListener, CommentDeleAdapter.OnMsgItemClickListen,
    SimpleUserdefEmoticonsKeyBoard.SimpleUserdeEmoticonsListener, CorrelationAdapter.OnCorrelationLister, TuijianDeleAdapter.OnTuijianDeleAdapterLister {

    /**
     * Stays null until the detail response arrives. Handlers that read it with !! do nothing while
     * it is null, before the load finishes or after it fails.
     */
    var dataBean: NewDetailsDataDetail? = null //页面详细信息

    /**
     * Comment page number sent as pageNo. It is reset to 1 on a fresh load and incremented before
     * each load-more request. It is never lowered again, even when a page comes back empty.
     */
    var pages = 1

    /**
     * Sent as the detail id to the detail request and as questionId to the comment list.
     * doCreateEvent replaces it with the TAG extra, and if that assignment throws (for example on
     * a missing extra assigned to this non-null String), "101" stays.
     */
    var id = "101" // 获取传递过来的id


    /**
     * Created on the first voice action and reused for every later recording.
     */
    var manager: RecorderManager? = null
    var context: Context? = null
    var webAdapter: WebViewAdapter? = null
    /**
     * Only its answerId is read. It is set by onMsgContentClick and replaced with a fresh
     * SummitBean after every submit response.
     */
    var currentCommentBean: SummitBean? = null

    /**
     * Backing list shared with correlationAdapter. It is changed in place, so every change must be
     * followed by notifyDataSetChanged on that adapter.
     */
    var correlationlist: MutableList<RelationNew> = mutableListOf()
    var correlationAdapter: CorrelationAdapter? = null

    /**
     * Backing list shared with tuijianadapter, filled from relationCourse in getDataDetail.
     */
    var tuijianlist: MutableList<RelationCourse> = mutableListOf()
    var tuijianadapter: TuijianDeleAdapter? = null

    /**
     * Backing list shared with commentAdapter. Pages are appended to it, and it is cleared only
     * when page 1 is reloaded.
     */
    var commentlist: MutableList<CommentsBean> = mutableListOf()
    var commentAdapter: CommentDeleAdapter? = null


    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Passes the tapped course id to ActionManage. context is set in doCreateEvent, so the !!
     * relies on that having run first.
     */
    override fun doTuijianItemClick(id: String) {
        ActionManage.initMethod(
            ActionManage.doIntentLessonDetail,
            context!!,
            id
        )
    }

    /**
     * Opens a new instance of this same screen for the related item, passing its id under TAG,
     * which doCreateEvent reads back into id.
     */
    override fun doCorrelationClick(id: String) {
        startActivity(Intent(context!!, MainActivity::class.java).putExtra(TAG, id))

    }

    /**
     * Top-level voice comment. The recording goes to the two-argument submitVoiceReply, which
     * replies to currentCommentBean's answerId only if it is above 0.
     */
    override fun onVoiceInput() {
        if (manager == null) {
            manager = RecorderManager(this)
        }
        manager!!.showRecorder(" ", RecorderManager.OnRecorderFinishListener { filePath, maxAmp, timeStr ->
            submitVoiceReply(filePath, timeStr)
        })
    }

    override fun onAuthClick() {
        DialogUtil.showAuthHintDialog(this)
    }

    /**
     * Builds a type 3 text comment tied to the loaded detail's id and name. It returns without
     * sending while dataBean is still null.
     */
    override fun onSubmitClicked(result: String?) {
        if (dataBean == null) return
        val request = SummitBean()
        request.type = 3
        request.content = result
        request.questionId = dataBean!!.id
        request.commentTheme = dataBean!!.name

        // A reply goes out only while the input hint still has the "@" that onMsgContentClick puts
        // there. After a successful submit the hint is reset, so the next text goes out without
        // this answerId.
        if (currentCommentBean != null) {
            if (findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).etChat.hint != null) {
                var hint = findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).etChat.hint
                if (hint.contains("@")) {
                    request.answerId = currentCommentBean!!.answerId
                }
            }
        }
        // Sent through the single-argument submitComment, which posts a text-only form.
        submitComment(request)
        // Each analytics call sits in its own empty catch, so a failure there never undoes or
        // blocks the request already sent.
        try {
            ActionManage.initMethod(
                ActionManage.sensorsNewDetails,
                Gson().toJson(dataBean),
                "评论", "资讯", "资讯详情"
            )
        } catch (e: Exception) {

        }

    }

    /**
     * Serializes a ShareBean built from the loaded detail and hands it, with 31, to WebJopAction.
     * Nothing happens before the detail has loaded.
     */
    override fun onShareClicked() {
        if (dataBean == null) return
        WebJopAction(
            this, 31, Gson().toJson(
                ShareBean.Builder(dataBean!!.shareUrl)

                    .setId(dataBean!!.id.toString())
                    .setImageUrl(dataBean!!.converUrl)
                    .setText(dataBean!!.introduces)
                    .setType("3")
                    .setTitle(dataBean!!.title)

                    .build()
            )
        )


        try {
            ActionManage.initMethod(
                ActionManage.sensorsNewDetails,
                Gson().toJson(dataBean),
                "分享", "资讯", "资讯详情"
            )
        } catch (e: Exception) {

        }

    }

    /**
     * The operation is derived from the button's current state: a selected button sends 2 to
     * cancel, an unselected one sends 1 to collect. view is dereferenced with !!, so a null view
     * throws here.
     */
    override fun onShoucang(view: View?) {
        if (dataBean == null) return
        val map: MutableMap<String, Any> = mutableMapOf<String, Any>(
            "id" to dataBean!!.id,
            "type" to 1,
            "operation" to (if (view!!.isSelected()) 2 else 1)//1：收藏  2：取消收藏
        )
        // The button state and the count are changed only after the server reports success, so a
        // failed request leaves the UI unchanged.
        Kalle.post(UrlConfig.collection).body(JsonBody(Gson().toJson(map))).perform(object : SimpleCallback<String>() {
            override fun onResponse(response: SimpleResponse<String, String>?) {
                if (!response!!.isSucceed) return
                try {


                    // The count lives in the tag as an Int set by getDataDetail. If that tag was
                    // never set, the cast throws and the catch only logs. Example: tag 99 on an
                    // unselected button becomes 100 and shows "99+"; cancelling then gives 99 and
                    // shows "99".
                    findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.tag =
                            if (!view.isSelected) findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.tag as Int + 1 else
                                findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.tag as Int - 1
                    findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.text =
                            if (findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.tag as Int > 99) "99+" else
                                (findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.tag as Int).toString()
                    // view.isSelected still holds the old state here, so "not selected" means the
                    // collect just succeeded.
                    if (!view.isSelected) {
                        EToast.showToast("收藏成功!")
                    } else {
                        EToast.showToast("取消收藏!")
                    }
                } catch (e: Exception) {
                    ELog.d("出现错误")
                }
                // This runs outside the try, so the button toggles on any successful response even
                // if the count update threw.
                view.setSelected(!view.isSelected)
            }
        })


        try {
            ActionManage.initMethod(
                ActionManage.sensorsNewDetails,
                Gson().toJson(dataBean),
                "收藏", "资讯", "资讯详情"
            )
        } catch (e: Exception) {

        }
    }

    //语音回复
    override fun onReplyVoiceRecordClick(data: CommentsBean) {
        // The keyboard is reset before the recorder opens. The recording is then sent as a reply
        // to the tapped comment through the three-argument submitVoiceReply.
        if (manager == null) {
            manager = RecorderManager(this)
        }


        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).reset()

        manager!!.showRecorder("回复@${data.replyUserName}", RecorderManager.OnRecorderFinishListener { filePath, maxAmp, timeStr ->
            submitVoiceReply(data, filePath, timeStr)
        })

    }

    /**
     * Remembers the tapped comment as the reply target and puts an "@" into the input hint. That
     * "@" is what onSubmitClicked checks before it attaches the answerId.
     */
    override fun onMsgContentClick(data: CommentsBean) {
        currentCommentBean = SummitBean()
        currentCommentBean!!.answerId = data.id
        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).etChat.hint = "回复@${data.replyUserName}："
        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).openKeyboard()
    }

    /**
     * Fire-and-forget: the response is ignored and no local like count or state is changed.
     */
    override fun onZanClick(data: CommentsBean) {
        Kalle.post(UrlConfig.commentLike).param("commentId", data.id).perform(object : SimpleCallback<String>() {
            override fun onResponse(response: SimpleResponse<String, String>?) {

            }

        })
    }


    /**
     * Appends the next comment page only. The detail and the other sections are not reloaded.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        getMsgData(true)
    }

    /**
     * A pull-to-refresh reloads everything. The refresh indicator is stopped only later, in
     * getMsgData's callback.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        getDataDetail()
    }


    /**
     * The order matters. The adapters must exist before getDataDetail runs, because it calls
     * notifyDataSetChanged on them through !!.
     */
    override fun doCreateEvent(savedInstanceState: Bundle?) {
        super.doCreateEvent(savedInstanceState)
        context = this
        // The same call is made with the two layouts swapped, depending on whether the network is
        // available at startup.
        if (NetworkUtil.isNetworkAvailable(context)) {
            DisconnectUtil.showMainDisconnect(findViewById<LinearLayout>(R.id.ll_result), findViewById<LinearLayout>(R.id.ll_viewDisconnect))
        } else {
            DisconnectUtil.showMainDisconnect(findViewById<LinearLayout>(R.id.ll_viewDisconnect), findViewById<LinearLayout>(R.id.ll_result))
        }
        // The retry button reloads the detail only when the network is back; otherwise it keeps
        // the disconnect layout shown.
        findViewById<TextView>(R.id.tv_LoadAgain).setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (NetworkUtil.isNetworkAvailable(this@MainActivity)) {
                    DisconnectUtil.showMainDisconnect(findViewById<LinearLayout>(R.id.ll_result), findViewById<LinearLayout>(R.id.ll_viewDisconnect))
                    getDataDetail()
                } else {
                    DisconnectUtil.showMainDisconnect(findViewById<LinearLayout>(R.id.ll_viewDisconnect), findViewById<LinearLayout>(R.id.ll_result))
                }
            }
        })
        // Reading a missing extra into the non-null id throws, and the empty catch then keeps the
        // default id.
        try {
            //获取key为TAG的值
            id = intent.getStringExtra(TAG)


        } catch (e: Exception) {

        }
        // 设置标题
        findViewById<SimpleToolbar>(R.id.toolbar)._title.setText("阅读详情")
        // 字体大小按钮
        findViewById<SimpleToolbar>(R.id.toolbar)._rit.setBackgroundResource(R.drawable.text_size)
        // The chosen size is applied at once by calling jsChangeSize in the page and is saved
        // under Config.webViewSize. If the web page holder does not exist yet, the !! on mWP
        // throws.
        findViewById<SimpleToolbar>(R.id.toolbar)._rit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                DialogUtil.showFontDialog(this@MainActivity, object : DialogUtil.OnCheckedChangeListener {
                    override fun onCheckedChange(value: Int) {
                        ELog.d("改变字体$value")
                        webAdapter!!.mWP!!.webView.loadUrl("javascript:jsChangeSize(" + value + ")")
                        FinalKit.putInt(Config.webViewSize, value)
                    }

                })
            }
        })
        //语音
        initEmotcon(findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard))
        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).setListener(this)

        // App.get().user is dereferenced with !!, so when no user is available the catch just logs
        // and neither voice button is shown.
        try {
            //语音
            if (StringKit.isNotBlank(App.get().user!!.lecturerId)) {
                ELog.d("设置直播语音输入的图标" + App.get().user!!.lecturerId)
                findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_voice_or_text1.visibility = View.VISIBLE
            } else {
                findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).getmBtnVoiceOrText().visibility = View.VISIBLE
                // The voice/text button's selected state mirrors the user's isAudit flag, and its
                // tag starts as false.
                findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).getmBtnVoiceOrText().setSelected(App.get().user!!.isAudit)
                findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).getmBtnVoiceOrText().tag = false
            }
        } catch (e: Exception) {
            ELog.d("作为插件不可运行上面代码")
        }



        findViewById<SmartRefreshLayout>(R.id.smart_layout).setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.smart_layout).setOnLoadMoreListener(this)


        // The order in which adapters are added fixes the section order on screen: web content, a
        // title, related reading, a title, recommended courses, a title, then comments.
        layoutManager = VirtualLayoutManager(context!!)
        findViewById<RecyclerView>(R.id.rcylerView).layoutManager = layoutManager!!
        delegateAdapter = DelegateAdapter(layoutManager)
        findViewById<RecyclerView>(R.id.rcylerView).adapter = delegateAdapter
        //    webAdapter
        webAdapter = WebViewAdapter(context!!, initLinerLayoutX())
        adapters.add(webAdapter!!)
        adapters.add(TitleDeletAdapter(context!!, initLinerLayoutX(), "相关阅读"))
        correlationAdapter = CorrelationAdapter(context!!, initLinerLayoutX(), correlationlist, this)
        adapters.add(correlationAdapter!!)

        adapters.add(TitleDeletAdapter(context!!, initLinerLayoutX(), "推荐课程"))
        tuijianadapter = TuijianDeleAdapter(context!!, initLinerLayoutX(), tuijianlist, this)
        adapters.add(tuijianadapter!!)

        adapters.add(TitleDeletAdapter(context!!, initLinerLayoutX(), "评论区"))
        commentAdapter = CommentDeleAdapter(context!!, initLinerLayoutX(), commentlist, this)
        adapters.add(commentAdapter!!)

        // All section adapters are registered at once. Their lists start empty and are filled
        // later by getDataDetail and getMsgData.
        delegateAdapter.setAdapters(adapters)
        delegateAdapter!!.notifyDataSetChanged()

        getDataDetail()

    }

    /**
     * The page event is sent on every onStart, so returning to this screen counts again.
     */
    override fun onStart() {
        super.onStart()
        ActionManage.initMethod(
            ActionManage.sensorsPage,
            "资讯详情页面"
        )
    }


    /**
     * Both lists are cleared before the request so that a refresh does not append duplicates, and
     * their adapters are notified at once, so no layout in the meantime asks for rows that are
     * gone.
     */
    fun getDataDetail() {
        // Both lists are cleared before the request so that a refresh does not append duplicates,
        // and their adapters told at once, so no layout meanwhile asks for rows that are gone.
        correlationlist.clear()
        tuijianlist.clear()
        correlationAdapter!!.notifyDataSetChanged()
        tuijianadapter!!.notifyDataSetChanged()
        val map: MutableMap<String, Any> = mutableMapOf<String, Any>(
            "id" to this.id
        )
        // Each part of the response is handled in its own try, so a missing section skips only
        // that part. getMsgData(false) sits outside every try and always runs, so comments reload
        // even when the detail fails.
        Kalle.post(UrlConfig.newsDetail).body(JsonBody(Gson().toJson(map))).perform(object : SimpleCallback<NewDetailsBean>() {
            override fun onResponse(response: SimpleResponse<NewDetailsBean, String>?) {
                try {
                    ActionManage.initMethod(
                        ActionManage.sensorsContent,
                        Gson().toJson(response!!.succeed()),
                        "资讯", "资讯详情"
                    )
                } catch (e: Exception) {

                }
                // If this fails, for example on a refresh error, dataBean keeps its previous
                // value.
                try {
                    //主业务数据
                    dataBean = response!!.succeed().data.detail

                } catch (e: Exception) {
                }
                try {
                    // 相关数据
                    correlationlist.addAll(response!!.succeed().data.relationNews)
                    correlationAdapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                }
                try {
                    // 推荐数据
                    tuijianlist.addAll(response!!.succeed().data.relationCourse)
                    tuijianadapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                }
                try {
                    // The detail content is handed to the web adapter as its url and rendered
                    // there.
                    webAdapter!!.url = response!!.succeed().data.detail.content
                    webAdapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                }
                // Sets the collect button state, the shown count (capped as "99+" above 99) and
                // the raw count in the tag that onShoucang adds to or subtracts from.
                try {
                    //收藏
                    findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang.setSelected(response!!.succeed().data.subscribe)
                    findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.text =
                            if (response!!.succeed().data.detail.subNum > 99) "99+" else response!!.succeed().data.detail.subNum.toString()
                    findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).btn_shoucang_tv.tag =
                            response!!.succeed().data.detail.subNum
                } catch (e: Exception) {
                    ELog.d("收藏数据出现错误$e")
                }

                // 拉取基础评论数据
                getMsgData(false)
            }
        })

    }


    //评论专用

    fun getMsgData(isLoadMore: Boolean) {
        // Example: the first load requests page 1; two load-mores then request pages 2 and 3.
        if (isLoadMore) {
            pages += 1
        } else {
            // Comments are cleared before the reload, and the adapter told at once.
            pages = 1
            //重新获取数据
            commentlist.clear()
            commentAdapter!!.notifyDataSetChanged()
        }


        // Ten comments per page for this id, with type 3, the same type that submitted comments
        // use.
        Kalle.get(UrlConfig.commentList)
            .param("questionId", this.id)
            .param("pageNo", pages)
            .param("pageSize", "10")
            .param("type", 3)
            .perform(object : SimpleCallback<CommentListBean>() {
                override fun onResponse(response: SimpleResponse<CommentListBean, String>?) {

                    // Both indicators are stopped before the body is parsed, so they end even when
                    // the response fails or the list is missing.
                    findViewById<SmartRefreshLayout>(R.id.smart_layout).finishRefresh()  // 停止刷新
                    findViewById<SmartRefreshLayout>(R.id.smart_layout).finishLoadMore()


                    try {
                        // A null list leaves the current comments as they are; an empty list adds
                        // nothing.
                        if (response!!.succeed().data.list == null) {
                            return
                        }
                        if (response!!.succeed().data.list.size > 0) {

                            commentlist.addAll(response!!.succeed().data.list)
                            commentAdapter!!.notifyDataSetChanged()
                        }
                    } catch (e: Exception) {

                    }
                }

            })

    }


    /**
     * 提交带语音文件的评论
     *
     * @param request 提信息
     */
    private fun submitComment(request: SummitBean, isClear: Boolean) {

        // Multipart form for a voice comment. Unlike the text form, it also carries the file,
        // mediaId and voiceTime.
        var body = FormBody.newBuilder()
            .file("file", request.file)
            .param("type", request.type)
            .param("content", request.content)
            .param("questionId", request.questionId)
            .param("answerId", request.answerId)
            .param("commentTheme", request.commentTheme)
            .param("mediaId", request.mediaId)
            .param("voiceTime", request.voiceTime)
            .build()

        // On success, comments reload from page 1 and the hint is reset, which also ends the "@"
        // reply mode checked by onSubmitClicked. Otherwise the response message is shown.
        Kalle.post(UrlConfig.commentInser).body(body).perform(object : SimpleCallback<CommentInserBean>() {
            override fun onResponse(response: SimpleResponse<CommentInserBean, String>?) {
                try {


                    if (response!!.isSucceed()) {
                        getMsgData(false)
                        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).etChat.hint = "向讲师提问"
                    } else {
                        EToast.showToast(response.succeed().message)
                    }

                    // A new bean drops the answerId chosen through onMsgContentClick.
                    currentCommentBean = SummitBean()


                } catch (e: Exception) {

                }

            }
        })


    }

    /**
     * 提交文字评论
     *
     * @param request 提信息
     */
    private fun submitComment(request: SummitBean) {

        // Text-only form: the same fields as the voice form, without file, mediaId or voiceTime.
        var body = FormBody.newBuilder()
            .param("type", request.type)
            .param("content", request.content)
            .param("questionId", request.questionId)
            .param("answerId", request.answerId)
            .param("commentTheme", request.commentTheme)
            .build()

        // Handled the same way as the voice submit: page 1 of comments is reloaded and the hint
        // reset on success, and currentCommentBean is replaced in every case that does not throw.
        Kalle.post(UrlConfig.commentInser).body(body).perform(object : SimpleCallback<CommentInserBean>() {
            override fun onResponse(response: SimpleResponse<CommentInserBean, String>?) {

                try {


                    if (response!!.isSucceed()) {
                        getMsgData(false)
                        findViewById<SimpleUserdefEmoticonsKeyBoard>(R.id.keyboard).etChat.hint = "向讲师提问"
                    } else {
                        EToast.showToast(response.succeed().message)
                    }

                    currentCommentBean = SummitBean()


                } catch (e: Exception) {

                }
            }
        })


    }


    /**
     * Voice reply to a specific comment. bean is dereferenced with !!, so a null bean throws.
     * Nothing is sent while dataBean is null.
     */
    protected fun submitVoiceReply(bean: CommentsBean?, filePath: File, timeStr: String) {
        if (dataBean == null) return

        var request = SummitBean()

        request.questionId = dataBean!!.id  //提问的id
        request.type = 3
        request.content = ""
        request.commentTheme = dataBean!!.name

        request.answerId = bean!!.id     //回答的id




        // The current time in milliseconds, as a string, is used as the media id, so two
        // recordings sent in the same millisecond share an id.
        var mediaId = System.currentTimeMillis().toString()

        try {
            request.file = filePath
        } catch (e: Exception) {
            e.printStackTrace()
            EToast.showToast("请重新录制")
            return
        }
        request.voiceTime = timeStr
        request.mediaId = mediaId
        request.content = ""
        request.images = null
        submitComment(request, false)
    }


    /**
     * Voice comment from the keyboard. answerId stays -1 unless currentCommentBean holds one above
     * 0. Example: after tapping comment 42 the voice goes out as a reply to 42; once a submit
     * response has replaced the bean, that reply target is no longer sent.
     */
    protected fun submitVoiceReply(filePath: File, timeStr: String) {
        if (dataBean == null) return
        var request = SummitBean()
        request.type = 3
        request.content = ""
        request.commentTheme = dataBean!!.name

        request.answerId = -1
        if (currentCommentBean != null) {
            if (currentCommentBean!!.answerId > 0) {
                request.answerId = currentCommentBean!!.answerId
            }
        }
        // The question id comes from the loaded detail, which was checked for null at the top of
        // this method.
        request.questionId = dataBean!!.id    //提问的id
        var mediaId = System.currentTimeMillis().toString()

        try {
            request.file = filePath
        } catch (e: Exception) {
            e.printStackTrace()
            EToast.showToast("请重新录制")
            return
        }
        request.voiceTime = timeStr
        request.mediaId = mediaId
        request.content = ""
        request.images = null
        submitComment(request, false)
    }
}
