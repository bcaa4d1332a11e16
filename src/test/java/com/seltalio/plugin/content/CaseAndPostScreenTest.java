/*
 * Robolectric tests of the case and post detail screens, each opened through ScreenTest.open with
 * an item id. Most checks go through HostScreens.describe, which maps keys such as title, article,
 * topics and comments to lists of shown text. The screens are driven with ScreenTest's helpers:
 * pull to refresh, send and recordVoice to reply, and click for the toolbar and the topic row.
 * Assertions cover visible views, toasts, host calls recorded in ActionManage.CALLS and Backend's
 * report list. The voice tests register clip lengths with ShadowMediaPlayer, so idling the main
 * looper past a clip's length reaches its end.
 */
package com.seltalio.plugin.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evribex.app.HostScreens;
import com.evribex.rest.Backend;
import com.seltalio.plugin.afinal.view.SimpleToolbar;
import com.seltalio.plugin.content.adapter.CommentDeleAdapter;
import com.seltalio.plugin.content.bean.CommentsBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CaseAndPostScreenTest extends ScreenTest {

    @Test
    public void caseDetailShowsPageTopicsAndDiscussion() {
        CaseActivity screen = open(CaseActivity.class, "1");
        Map<String, List<String>> shown = HostScreens.describe(screen);
        assertEquals("病历详情", shown.get("title").get(0));
        // Only the path suffix is compared, so the host part of the address may vary.
        assertTrue(shown.get("article").get(0).endsWith("/page/cases/1"));
        assertEquals(Arrays.asList("相关话题", "讨论区"), shown.get("sections"));
        assertEquals(Arrays.asList("心内科", "急诊"), shown.get("topics"));
        // Each comment appears as nickname, colon, then text; the first entry's text keeps an
        // @-name prefix, which is the form a reply takes in NewsScreenTest.
        assertEquals(Arrays.asList("张护士: 回复@李主任：请问用药方案？", "李主任: 及时开通血管是关键。"), shown.get("comments"));
        assertEquals("12", shown.get("collected").get(0));
    }

    @Test
    public void postDetailShowsPageTopicsAndDiscussion() {
        InvitationActivity screen = open(InvitationActivity.class, "1");
        Map<String, List<String>> shown = HostScreens.describe(screen);
        assertEquals("帖子详情", shown.get("title").get(0));
        assertTrue(shown.get("article").get(0).endsWith("/page/posts/1"));
        assertEquals(Arrays.asList("全科医学", "经验分享"), shown.get("topics"));
        assertEquals(3, shown.get("comments").size());
        // The post screen's page-view event is the first recorded SensorsPage call, and it carries
        // the page's display name.
        assertEquals(Arrays.asList("SensorsPage", "帖子详情页面"), calls("SensorsPage").get(0));
    }

    /**
     * A pull down from the top refreshes, and the description must be identical afterwards; a
     * refresh that appended rows instead of replacing them would show the article, topics or
     * comments twice.
     */
    private static void refreshShowsEachRowOnce(Activity screen) {
        Map<String, List<String>> before = HostScreens.describe(screen);
        pull(screen, 400f);
        assertEquals(before, HostScreens.describe(screen));
        // Both descriptions are equal, so this single-article check also rules out a page that was
        // already doubled before the pull.
        assertEquals(1, before.get("article").size());
    }

    @Test
    public void refreshOnCaseAndPostShowsEachRowOnce() {
        refreshShowsEachRowOnce(open(CaseActivity.class, "1"));
        refreshShowsEachRowOnce(open(InvitationActivity.class, "1"));
    }

    private static void voiceReplyLandsUnderTheItem(Activity screen, List<CommentsBean> shown) throws IOException {
        // A text comment is sent first, then the voice reply targets entry 0 of the screen's
        // comment list through its item-click interface; recordVoice works on the dialog that this
        // click opens.
        send(screen, "请问");
        ((CommentDeleAdapter.OnMsgItemClickListen) screen).onReplyVoiceRecordClick(shown.get(0));
        recordVoice(2);
        View row = comments(screen).get(0);
        // The length label is the recorded seconds followed by a double quote, so 2 seconds shows
        // as 2".
        assertEquals("2\"", text(row, R.id.reply_voice_length_tv));
        // The replied-to block shows because this voice comment names a target comment.
        assertEquals(View.VISIBLE, row.findViewById(R.id.beReply_ll).getVisibility());
    }

    @Test
    public void voiceReplyToACommentLandsUnderTheCaseAndThePost() throws IOException {
        CaseActivity caseScreen = open(CaseActivity.class, "2");
        voiceReplyLandsUnderTheItem(caseScreen, caseScreen.getCommentlist());
        InvitationActivity post = open(InvitationActivity.class, "2");
        voiceReplyLandsUnderTheItem(post, post.getCommentlist());
    }

    @Test
    public void reportIsSentAndAcknowledged() {
        CaseActivity screen = open(CaseActivity.class, "2");
        // On this screen the view that get_rit returns from the toolbar sends a report for the
        // open item.
        click(((SimpleToolbar) screen.findViewById(R.id.toolbar)).get_rit());
        assertEquals("举报已收到，会尽快核实，感谢支持！", ShadowToast.getTextOfLatestToast());
        // The backend keeps the reported item's id, here "2" for the case that was opened.
        assertTrue(Backend.get().reports.contains("2"));
    }

    @Test
    public void topicOpensTheHostsTopicPage() {
        CaseActivity screen = open(CaseActivity.class, "1");
        View topics = screen.findViewById(R.id.hls);
        // The hls row holds one child per topic in the given order, so child 1 is the second
        // topic, the one named in the host call below.
        View second = ((android.view.ViewGroup) topics).getChildAt(1);
        // The tap lands at the horizontal centre of that child, with y = 5 near the row's top
        // edge; down and up 50 ms apart make a tap rather than a long press.
        float x = second.getLeft() + second.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        topics.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5f, 0));
        topics.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5f, 0));
        // The host call carries the topic's id (22 for this topic), its name and a last argument
        // of "1".
        assertEquals(Arrays.asList("doIntentHuatiDtl", "22", "急诊", "1"), calls("doIntentHuatiDtl").get(0));
    }

    /** The voice icon of the comment that holds this clip, as the player stand-in knows the clip. */
    private static ImageView voiceIcon(InvitationActivity screen, int commentId) {
        // Data index i and row index i are walked together, which relies on comments() returning
        // rows in screen order and the rows following getCommentlist's order.
        for (int i = 0; i < screen.getCommentlist().size(); i++) {
            CommentsBean comment = screen.getCommentlist().get(i);
            if (comment.getId() == commentId) {
                // A 10 000 ms clip with no preparation delay is registered under the comment's
                // media id, so the shadow player can prepare and play it.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(comment.getReplyMediaId()),
                        new ShadowMediaPlayer.MediaInfo(10_000, 0));
                return comments(screen).get(i).findViewById(R.id.reply_voice_ico_iv);
            }
        }
        // An absent id fails the test at once instead of handing back null.
        throw new AssertionError("no comment " + commentId);
    }

    @Test
    public void voiceCommentPlaysWithTheIconAnimatingAndStops() {
        InvitationActivity screen = open(InvitationActivity.class, "1");
        ImageView icon = voiceIcon(screen, 15);
        // The icon's parent takes the tap, while the icon itself shows the selected state and the
        // animation drawable.
        click((View) icon.getParent());
        assertTrue(icon.isSelected());
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        click((View) icon.getParent());
        assertFalse("a second tap stops", icon.isSelected());

        // Playback starts again, and idling 11 s, past the 10 s clip, lets the completion reset
        // the icon.
        click((View) icon.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse("the end resets the icon", icon.isSelected());
    }

    @Test
    public void anotherVoiceStopsTheFirstIcon() {
        InvitationActivity screen = open(InvitationActivity.class, "1");
        ImageView first = voiceIcon(screen, 15);
        ImageView other = voiceIcon(screen, 17);
        click((View) first.getParent());
        assertTrue(first.isSelected());
        // Starting a second clip must deselect the first icon and replace its animation with a
        // drawable that is not animated.
        click((View) other.getParent());
        assertFalse(first.isSelected());
        assertFalse(first.getDrawable() instanceof AnimationDrawable);
        assertTrue(other.isSelected());
    }
}
