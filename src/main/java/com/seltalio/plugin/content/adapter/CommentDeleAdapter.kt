/*
 * Binds a list of CommentsBean rows into a vlayout DelegateAdapter section, where each row shows
 * the author, a like button, a time and either text or a voice clip, plus a quoted block when the
 * comment replies to someone. onBindViewHolder fills every view of a row and attaches its click
 * handlers, which hand content, like and record taps to OnMsgItemClickListen and open the user
 * page through ActionManage. Voice taps go through playVoiceAndAnim and playAudio, which share one
 * RecorderMedia, one AnimationDrawable and the last tapped icon across all rows, so at most one
 * icon animates at a time.
 */
package com.seltalio.plugin.content.adapter

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.seltalio.plugin.afinal.adapter.SmartRecyclerHolder
import com.seltalio.plugin.afinal.alert.EToast
import com.seltalio.plugin.afinal.kits.DateUtil
import com.seltalio.plugin.afinal.kits.StringKit
import com.seltalio.plugin.afinal.view.image.ImageLoadHelper
import com.seltalio.plugin.content.ActionManage
import com.seltalio.plugin.content.App
import com.seltalio.plugin.content.R
import com.seltalio.plugin.content.bean.CommentsBean
import com.seltalio.plugin.afinal.kits.PerfectClickListener
import com.seltalio.plugin.content.recorder.RecorderMedia
import com.seltalio.plugin.content.utli.ViewUtil
import com.seltalio.plugin.content.view.ClickPreventableTextView

/**
 * The constructor parameters shadow the nullable properties below, and the init block copies them
 * over, so after construction context, layoutHelper and listen hold the non-null values that were
 * passed in.
 */
class CommentDeleAdapter(context: Context, layoutHelper: LayoutHelper, list: List<CommentsBean>, listen: OnMsgItemClickListen) :
        DelegateAdapter.Adapter<SmartRecyclerHolder>() {

    var context: Context? = null
    var layoutHelper: LayoutHelper? = null
    var list: List<CommentsBean> = ArrayList()
    var listen: OnMsgItemClickListen? = null

    /**
     * Created once per adapter and shared by every row, so starting one clip stops whatever
     * another row was playing.
     */
    var mMediaOpt: RecorderMedia? = null
    var animationDrawable: AnimationDrawable? = null
    /**
     * The icon of the row that last started or stopped a clip; stopAnimation and the completion
     * callback reset this icon, not the one in the row being bound.
     */
    var lastImageView: ImageView? = null
    val hideVoiceReplyButton = true


    init {
        this.context = context
        this.layoutHelper = layoutHelper
        this.list = list
        this.listen = listen
        // Init() is called right after construction, before any bind can reach playAudio.
        this.mMediaOpt = RecorderMedia()
        this.mMediaOpt!!.Init()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmartRecyclerHolder {
        // Every row uses the same layout, and viewType is ignored.
        val view = LayoutInflater.from(context!!).inflate(R.layout.view_comment_list_item2, parent, false)
        return SmartRecyclerHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Returns the helper given to the constructor, which vlayout uses to place this adapter's
     * rows.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return this.layoutHelper!!
    }

    override fun onBindViewHolder(holder: SmartRecyclerHolder, position: Int) {
        val data = list[position]
        ImageLoadHelper.loadHeaderImage(App.get(), data.headPhoto, holder.rootView.findViewById(R.id.reply_head_iv))
        // The badge is a 15dp square drawn to the right of the nickname when isAudit is 2; the
        // else branch removes it because a recycled holder may still carry the badge from an
        // earlier row.
        if (data.isAudit == 2) {
            val width = context!!.resources.getDimensionPixelOffset(R.dimen.dimen15dp)
            val height = context!!.resources.getDimensionPixelOffset(R.dimen.dimen15dp)
            val rect = Rect(0, 0, width, height)
            ViewUtil.addDrawableRight(context, holder.rootView.findViewById(R.id.reply_nick_tv), R.drawable.auth_ico_small, rect)
        } else {
            ViewUtil.removeTextViewDrawable(holder.rootView.findViewById(R.id.reply_nick_tv))
        }
        holder.rootView.findViewById<TextView>(R.id.reply_nick_tv).text = data.replyUserName

        // hideVoiceReplyButton is a constant true, so the voice record button is always hidden.
        if (hideVoiceReplyButton) {
            holder.rootView.findViewById<LinearLayout>(R.id.reply_voice_but_ll).visibility = View.GONE
        } else {
            holder.rootView.findViewById<LinearLayout>(R.id.reply_voice_but_ll).visibility = View.VISIBLE
        }

        // isLike is compared as the string "1"; the selected state of the icon also serves as the
        // already-liked flag in the like click handler below.
        holder.rootView.findViewById<ImageView>(R.id.reply_like_iv).isSelected = data.isLike == "1"
        if (data.isLike == "1") {
            holder.rootView.findViewById<TextView>(R.id.reply_like_tv).setTextColor(context!!.resources.getColor(R.color.app_blue))
        } else {
            holder.rootView.findViewById<TextView>(R.id.reply_like_tv).setTextColor(context!!.resources.getColor(R.color.category2_tab_text))
        }
        // Counts above 99 show as "99+", 0 to 99 show as the number, and a negative count leaves
        // the label empty; for example 150 gives "99+" and 42 gives "42".
        var likeCount = ""
        if (data.likeCount > 99) {
            likeCount = "99+"
        } else if (data.likeCount in 0..99) {
            likeCount = data.likeCount.toString()
        }
        holder.rootView.findViewById<TextView>(R.id.reply_like_tv).text = likeCount

        holder.rootView.findViewById<TextView>(R.id.reply_time_tv).text = DateUtil.getMDHMTime(data.createTime)

        // A blank beReplyUserId marks a top-level comment: plain content, no quoted block and no
        // title over the voice clip.
        if (StringKit.isBlank(data.beReplyUserId)) {
            holder.rootView.findViewById<ClickPreventableTextView>(R.id.reply_text_tv).text = if (StringKit.isBlank(data.content)) "" else data.content
            holder.rootView.findViewById<TextView>(R.id.reply_voice_length_tv).text = data.replyVoiceTime

            // A row with a replyMediaId shows the voice player in place of its text, so only one
            // of the two is visible.
            if (StringKit.isBlank(data.replyMediaId)) {
                holder.rootView.findViewById<ClickPreventableTextView>(R.id.reply_text_tv).visibility = View.VISIBLE
                holder.rootView.findViewById<LinearLayout>(R.id.reply_voice_ll).visibility = View.GONE
            } else {
                holder.rootView.findViewById<ClickPreventableTextView>(R.id.reply_text_tv).visibility = View.GONE
                holder.rootView.findViewById<LinearLayout>(R.id.reply_voice_ll).visibility = View.VISIBLE
            }
            holder.rootView.findViewById<ClickPreventableTextView>(R.id.reply_voice_title_tv).visibility = View.GONE

            holder.rootView.findViewById<LinearLayout>(R.id.beReply_ll).visibility = View.GONE

        } else {

            holder.rootView.findViewById<ClickPreventableTextView>(R.id.reply_voice_title_tv).visibility = View.VISIBLE
            holder.rootView.findViewById<LinearLayout>(R.id.beReply_ll).visibility = View.VISIBLE
            // For a reply, the text view and the voice title both get the "回复@" prefix and the
            // replied-to name through setReplyTextHref; the voice title passes an empty endText,
            // so it ends at the full-width colon.
            setReplyTextHref(holder.rootView.findViewById(R.id.reply_text_tv), "回复@", data.beReplyUserName ?: "", data.content, data)

            setReplyTextHref(holder.rootView.findViewById(R.id.reply_voice_title_tv), "回复@", data.beReplyUserName ?: "", "", data)
            holder.rootView.findViewById<TextView>(R.id.reply_voice_length_tv).text = data.replyVoiceTime

            if (StringKit.isBlank(data.replyMediaId)) {
                holder.rootView.findViewById<ClickPreventableTextView>(R.id.reply_text_tv).visibility = View.VISIBLE
                holder.rootView.findViewById<LinearLayout>(R.id.reply_voice_ll).visibility = View.GONE
            } else {
                holder.rootView.findViewById<ClickPreventableTextView>(R.id.reply_text_tv).visibility = View.GONE
                holder.rootView.findViewById<LinearLayout>(R.id.reply_voice_ll).visibility = View.VISIBLE
            }

            // The quoted block uses the shorter "@" prefix, so the blue name span in
            // setBeReplyTextHref starts at index 0 and the black prefix span is empty.
            setBeReplyTextHref(holder.rootView.findViewById(R.id.beReply_text_tv), "@", data.beReplyUserName ?: "", data.beReplyContent, data)
            setBeReplyTextHref(holder.rootView.findViewById(R.id.beReply_voice_title_tv), "@", data.beReplyUserName ?: "", "", data)

            // If reading beReplyVoiceTime throws a NullPointerException, the label is set to an
            // empty string instead.
            try {
                holder.rootView.findViewById<TextView>(R.id.beReply_voice_length_tv).text = data.beReplyVoiceTime.toString()
            } catch (e: NullPointerException) {
                holder.rootView.findViewById<TextView>(R.id.beReply_voice_length_tv).text = ""
            }
            // Like the reply itself, the quoted comment shows either its text or its voice player,
            // and the delete label stays hidden in both cases.
            if (StringKit.isBlank(data.beReplyMediaId)) {
                holder.rootView.findViewById<ClickPreventableTextView>(R.id.beReply_text_tv).visibility = View.VISIBLE
                holder.rootView.findViewById<LinearLayout>(R.id.beReply_voice_ll).visibility = View.GONE
                holder.rootView.findViewById<TextView>(R.id.beReply_delete_tv).visibility = View.GONE
            } else {
                holder.rootView.findViewById<ClickPreventableTextView>(R.id.beReply_text_tv).visibility = View.GONE
                holder.rootView.findViewById<LinearLayout>(R.id.beReply_voice_ll).visibility = View.VISIBLE
                holder.rootView.findViewById<TextView>(R.id.beReply_delete_tv).visibility = View.GONE
            }
        }

        // These are the widths declared in the layout parameters, not measured sizes, so
        // MATCH_PARENT and WRAP_CONTENT arrive as their negative constants.
        val voiceLL_width = holder.rootView.findViewById<LinearLayout>(R.id.reply_voice_ll).layoutParams.width
        val voiceTV_width = holder.rootView.findViewById<ClickPreventableTextView>(R.id.reply_voice_title_tv).layoutParams.width
        val voiceBUT_width = holder.rootView.findViewById<RelativeLayout>(R.id.reply_voice_rl).layoutParams.width

        // When the container width minus the title width is less than the play button width, the
        // container stacks vertically and the button gets a 15-pixel top margin.
        if (voiceLL_width - voiceTV_width < voiceBUT_width) {
            holder.rootView.findViewById<LinearLayout>(R.id.reply_voice_ll).orientation = LinearLayout.VERTICAL
            val params = holder.rootView.findViewById<RelativeLayout>(R.id.reply_voice_rl).layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 15, 0, 0)
        }

        val voiceLL_width2 = holder.rootView.findViewById<LinearLayout>(R.id.beReply_voice_ll).layoutParams.width
        val voiceTV_width2 = holder.rootView.findViewById<ClickPreventableTextView>(R.id.beReply_voice_title_tv).layoutParams.width
        val voiceBUT_width2 = holder.rootView.findViewById<RelativeLayout>(R.id.beReply_voice_rl).layoutParams.width

        if (voiceLL_width2 - voiceTV_width2 < voiceBUT_width2) {
            holder.rootView.findViewById<LinearLayout>(R.id.beReply_voice_ll).orientation = LinearLayout.VERTICAL
            val params = holder.rootView.findViewById<RelativeLayout>(R.id.beReply_voice_rl).layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 15, 0, 0)
        }

        // The handlers are PerfectClickListener subclasses overriding onNoDoubleClick, and each
        // one captures this row's data; tapping the content area forwards the bean to the listener
        // when one is set.
        holder.rootView.findViewById<LinearLayout>(R.id.comment_context_ll).setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                if (this@CommentDeleAdapter.listen != null) {
                    this@CommentDeleAdapter.listen!!.onMsgContentClick(data)
                }
            }
        })

        // The avatar and the nickname open the same user page, passing the author's userId as a
        // string together with "other".
        holder.rootView.findViewById<ImageView>(R.id.reply_head_iv).setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                ActionManage.initMethod(ActionManage.USERINFO, context!!, data.userId.toString(), "other")
            }
        })

        holder.rootView.findViewById<TextView>(R.id.reply_nick_tv).setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                ActionManage.initMethod(ActionManage.USERINFO, context!!, data.userId.toString(), "other")
            }
        })

        holder.rootView.findViewById<LinearLayout>(R.id.reply_voice_but_ll).setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                if (this@CommentDeleAdapter.listen != null) {
                    this@CommentDeleAdapter.listen!!.onReplyVoiceRecordClick(data)
                }
            }
        })

        // Each voice player passes its own media id and its own icon, so tapping the reply clip
        // and tapping the quoted clip are tracked as different icons by playVoiceAndAnim.
        holder.rootView.findViewById<RelativeLayout>(R.id.reply_voice_rl).setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                this@CommentDeleAdapter.playVoiceAndAnim(data.replyMediaId, holder.rootView.findViewById(R.id.reply_voice_ico_iv))
            }
        })

        holder.rootView.findViewById<RelativeLayout>(R.id.beReply_voice_rl).setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                this@CommentDeleAdapter.playVoiceAndAnim(data.beReplyMediaId, holder.rootView.findViewById(R.id.beReply_voice_ico_iv))
            }
        })

        // Nothing happens without a listener; otherwise the first tap reports the like and updates
        // the row at once, and a tap on an already selected icon only shows a toast.
        holder.rootView.findViewById<LinearLayout>(R.id.like_ll).setOnClickListener(object : PerfectClickListener() {
            override fun onNoDoubleClick(v: View) {
                if (this@CommentDeleAdapter.listen != null) {
                    if (!holder.rootView.findViewById<ImageView>(R.id.reply_like_iv).isSelected()) {
                        this@CommentDeleAdapter.listen!!.onZanClick(data)
                        holder.rootView.findViewById<ImageView>(R.id.reply_like_iv).setSelected(true)
                        holder.rootView.findViewById<TextView>(R.id.reply_like_tv).setTextColor(context!!.resources.getColor(R.color.app_blue))

                        // The label shows the bean's count plus one, for example 5 becomes 6;
                        // data.likeCount itself is not changed here, so binding the row again
                        // shows the bean's own count.
                        val clickCount = data.likeCount + 1

                        holder.rootView.findViewById<TextView>(R.id.reply_like_tv).text = clickCount.toString()
                    } else {
                        EToast.showToast("您已经赞过了")
                    }
                }
            }
        })
    }

    /**
     * Plays or stops a clip and moves the shared playing state onto the tapped icon; a blank path
     * does nothing and leaves lastImageView unchanged.
     */
    private fun playVoiceAndAnim(voicePath: String, imageView: ImageView) {

        if (StringKit.isBlank(voicePath)) {
            return
        }
        // If the same icon is tapped again, playback stops while the player is playing or the icon
        // is marked as playing. Otherwise, as after the clip has ended, the clip plays again.
        if (this.lastImageView == imageView) {

            if (this.mMediaOpt!!.IsPlaying() || imageView.isSelected) {

                this.mMediaOpt!!.StopPlaying()
                this.stopAnimation()

            } else {
                this.playAudio(voicePath, imageView)
            }

        } else {
            // Switching to another icon first resets the old icon to its static drawable and stops
            // its animation; playback itself is stopped inside playAudio.
            if (this.lastImageView != null) {
                this.lastImageView!!.setImageResource(R.drawable.yuying_bai_3)
                this.lastImageView!!.setSelected(false)
            }


            if (this.animationDrawable != null) {
                this.animationDrawable!!.stop()
            }

            this.playAudio(voicePath, imageView)
        }
        // Assigned after playAudio returns, so by the time the completion callback runs,
        // lastImageView points at the icon that is playing.
        this.lastImageView = imageView
    }


    /**
     * Runs only when both an animation and a last icon exist; it resets that icon to its static
     * drawable, clears its selected flag and stops the animation, without touching the player.
     */
    fun stopAnimation() {
        if (this.animationDrawable != null && this.lastImageView != null) {
            this.lastImageView!!.setImageResource(R.drawable.yuying_bai_3)
            this.lastImageView!!.setSelected(false)
            this.animationDrawable!!.stop()
        }
    }


    private fun playAudio(voicePath: String, imageView: ImageView) {
        // Stopping first keeps one clip playing at a time, even when the new path is the same
        // clip.
        this.mMediaOpt!!.StopPlaying()

        imageView.setImageResource(R.drawable.voice_play_list)
        imageView.setSelected(true)
        // The cast requires voice_play_list to be an animation-list drawable; the reference is
        // kept so that stopAnimation or another tap can stop it.
        this.animationDrawable = imageView.drawable as AnimationDrawable
        this.animationDrawable!!.start()


        // The completion listener only calls stopAnimation, so a finished clip returns
        // lastImageView to the static icon and lets the next tap on it play again.
        this.mMediaOpt!!.StartPlayingService(voicePath, object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(player: MediaPlayer?) {
                this@CommentDeleAdapter.stopAnimation()

            }
        })
    }


    /**
     * Builds startText + hrefText + a full-width colon + endText and colours it in three spans; a
     * blank endText is dropped, so the text ends at the colon.
     */
    private fun setReplyTextHref(textView: TextView, startText: String, hrefText: String, endText: String, data: CommentsBean) {

        val builder = SpannableString(startText + hrefText + "：" + (if (StringKit.isBlank(endText)) "" else endText))
        // The span's click only consults the ClickPreventableTextView through ignoreSpannableClick
        // and preventNextClick, and updateDrawState turns off the default underline.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                if (view is ClickPreventableTextView) {
                    if (view.ignoreSpannableClick()) {
                        return
                    }
                    view.preventNextClick()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, startText.length - 1, startText.length + hrefText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The name span starts one character before the end of startText, so the "@" is coloured
        // with the name; for "回复@" and "Ann" the text is "回复@Ann：hi", with black over 0 to 2, blue
        // over 2 to 6 and black from 6 to the end.
        val textColorSpan = ForegroundColorSpan(context!!.resources.getColor(R.color.black))
        builder.setSpan(textColorSpan, 0, startText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val nameColorSpan = ForegroundColorSpan(context!!.resources.getColor(R.color.app_blue))
        builder.setSpan(nameColorSpan, startText.length - 1, startText.length + hrefText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val endColorSpan = ForegroundColorSpan(context!!.resources.getColor(R.color.black))
        builder.setSpan(endColorSpan, startText.length + hrefText.length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.text = builder
        // LinkMovementMethod is needed for the ClickableSpan to receive taps at all.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Builds the same span layout as setReplyTextHref; the quoted block calls it with "@", so the
     * black prefix span covers 0 to 0 and the blue span starts at index 0.
     */
    private fun setBeReplyTextHref(textView: TextView, startText: String, hrefText: String, endText: String, data: CommentsBean) {

        val builder = SpannableString(startText + hrefText + "：" + (if (StringKit.isBlank(endText)) "" else endText))
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                if (view is ClickPreventableTextView) {
                    if (view.ignoreSpannableClick()) {
                        return
                    }
                    view.preventNextClick()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, startText.length - 1, startText.length + hrefText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val textColorSpan = ForegroundColorSpan(context!!.resources.getColor(R.color.black))
        builder.setSpan(textColorSpan, 0, startText.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val nameColorSpan = ForegroundColorSpan(context!!.resources.getColor(R.color.app_blue))
        builder.setSpan(nameColorSpan, startText.length - 1, startText.length + hrefText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val endColorSpan = ForegroundColorSpan(context!!.resources.getColor(R.color.black))
        builder.setSpan(endColorSpan, startText.length + hrefText.length, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        textView.text = builder
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Callbacks from row taps, each given the bound bean; onZanClick is called only when the like
     * icon was not already selected.
     */
    interface OnMsgItemClickListen {

        fun onMsgContentClick(data: CommentsBean)

        fun onZanClick(data: CommentsBean)

        fun onReplyVoiceRecordClick(data: CommentsBean)
    }

}
