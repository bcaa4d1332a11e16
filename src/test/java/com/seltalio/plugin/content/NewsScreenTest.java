/*
 * Tests the news detail screen, MainActivity opened with an item id: the article and its sections,
 * paged comments, text and voice replies, likes, the collect counter, refusals, sharing, font
 * size, row taps and the emoji panel. Each test opens a fresh screen through ScreenTest and acts
 * on it through the keyboard view, the list rows and the toolbar. Results are read from shown
 * text, toasts, selection and colour, the web view's last loaded URL, and the host calls recorded
 * in ActionManage.CALLS. Replies depend on order: tapping a comment sets the target, and the next
 * send uses it.
 */
package com.seltalio.plugin.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.evribex.app.Host;
import com.evribex.app.HostScreens;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seltalio.plugin.afinal.view.SimpleToolbar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class NewsScreenTest extends ScreenTest {

    /**
     * Returns comment texts as the host description lists them, so whole pages can be compared as
     * lists.
     */
    private static List<String> commentTexts(MainActivity screen) {
        return HostScreens.describe(screen).get("comments");
    }

    @Test
    public void newsDetailShowsArticleSectionsAndFirstCommentPage() {
        MainActivity screen = open(MainActivity.class, "1");
        Map<String, List<String>> shown = HostScreens.describe(screen);
        assertTrue(shown.get("article").get(0).endsWith("/page/news/1"));
        assertEquals(Arrays.asList("相关阅读", "推荐课程", "评论区"), shown.get("sections"));
        assertEquals(Arrays.asList("糖尿病的早期信号", "冬季如何预防流感", "心血管疾病规范诊疗", "基层慢病管理"), shown.get("related"));
        // The first page holds 10 comments, and opening fires exactly one page-view event and one
        // content event.
        assertEquals(10, comments(screen).size());
        assertEquals(Arrays.asList(Arrays.asList("SensorsPage", "资讯详情页面")), calls("SensorsPage"));
        assertEquals(1, calls("SensorsContent").size());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshShowsEachRowOnce() {
        MainActivity screen = open(MainActivity.class, "1");
        List<String> firstPage = commentTexts(screen);
        // A pull up at the list's end loads the next page, and its 2 comments make 12; the first
        // 10 keep their places, so new rows go after the old ones.
        pull(screen, -400f);
        assertEquals(12, comments(screen).size());
        assertEquals(firstPage, commentTexts(screen).subList(0, 10));
        pull(screen, -400f);
        // The third page is empty, so the count stays at 12 and the layout must leave its loading
        // state.
        assertEquals("a page with no rows adds none", 12, comments(screen).size());
        assertFalse(((SmartRefreshLayout) screen.findViewById(R.id.smart_layout)).isLoading());
        // The current web view is kept so the test can check that refresh destroys it when a new
        // article page takes its place.
        WebView oldPage = screen.getWebAdapter().getMWP().getWebView();
        // A pull down reloads from page one, giving one article, 4 related rows and exactly the
        // first 10 comments rather than the 12 held before.
        pull(screen, 400f);
        Map<String, List<String>> shown = HostScreens.describe(screen);
        assertEquals(1, shown.get("article").size());
        assertTrue("the page it replaced is destroyed", shadowOf(oldPage).wasDestroyCalled());
        assertEquals(4, shown.get("related").size());
        assertEquals(firstPage, shown.get("comments"));
        assertFalse(((SmartRefreshLayout) screen.findViewById(R.id.smart_layout)).isRefreshing());
    }

    @Test
    public void textCommentReplyAndRefusal() {
        MainActivity screen = open(MainActivity.class, "2");
        send(screen, "第一条");
        assertEquals("第一条", text(comments(screen).get(0), R.id.reply_text_tv));
        // The third argument of the SensorsNewDetails event names the action taken.
        assertEquals("评论", calls("SensorsNewDetails").get(0).get(2));

        // Tapping a comment's body makes that comment the reply target and puts it in the input
        // hint; the sent text then begins with that hint, as the next assertion shows.
        click(comments(screen).get(0).findViewById(R.id.comment_context_ll));
        assertEquals("回复@王医生：", keyboard(screen).getEtChat().getHint().toString());
        send(screen, "回复内容");
        assertEquals("回复@王医生：回复内容", text(comments(screen).get(0), R.id.reply_text_tv));
        assertEquals(View.VISIBLE, comments(screen).get(0).findViewById(R.id.beReply_ll).getVisibility());
        // After the reply is sent the hint returns to its default, which clears the target.
        assertEquals("向讲师提问", keyboard(screen).getEtChat().getHint().toString());

        // The next send is therefore a plain comment, and its row shows no replied-to block.
        send(screen, "不是回复");
        assertEquals("the reply target ends with the hint", View.GONE, comments(screen).get(0).findViewById(R.id.beReply_ll).getVisibility());

        // Text made only of whitespace is refused with a toast and is not sent.
        send(screen, " ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceCommentIsUploadedWithoutAndWithAReplyTarget() throws IOException {
        MainActivity screen = open(MainActivity.class, "3");
        // On item 3 the voice button starts selected, and one click opens the recorder dialog that
        // recordVoice uses.
        assertTrue(keyboard(screen).getmBtnVoiceOrText().isSelected());
        click(keyboard(screen).getmBtnVoiceOrText());
        recordVoice(3);
        View row = comments(screen).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.reply_voice_ll).getVisibility());
        assertEquals("3\"", text(row, R.id.reply_voice_length_tv));
        assertEquals("answerId -1 names no comment", View.GONE, row.findViewById(R.id.beReply_ll).getVisibility());

        // Tapping the new row's body makes it the target for the second voice comment, which then
        // shows the replied-to block and a length of 2".
        click(row.findViewById(R.id.comment_context_ll));
        click(keyboard(screen).getmBtnVoiceOrText());
        recordVoice(2);
        assertEquals(View.VISIBLE, comments(screen).get(0).findViewById(R.id.beReply_ll).getVisibility());
        assertEquals("2\"", text(comments(screen).get(0), R.id.reply_voice_length_tv));
    }

    @Test
    public void likeShowsCountPlusOneInBlueThenRefusesASecondTap() {
        MainActivity screen = open(MainActivity.class, "1");
        View row = null;
        // The loop keeps the last row whose like icon is not selected, because a row that is
        // already liked would refuse the tap.
        for (View r : comments(screen)) {
            if (!r.findViewById(R.id.reply_like_iv).isSelected()) row = r;
        }
        // The like label must parse as an integer; one click raises it by exactly one and turns
        // its text app_blue.
        int count = Integer.parseInt(text(row, R.id.reply_like_tv));
        click(row.findViewById(R.id.like_ll));
        assertEquals(String.valueOf(count + 1), text(row, R.id.reply_like_tv));
        assertEquals(screen.getResources().getColor(R.color.app_blue), ((TextView) row.findViewById(R.id.reply_like_tv)).getCurrentTextColor());
        // A second tap on the same row is refused with a toast.
        click(row.findViewById(R.id.like_ll));
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectCountsUpPastNinetyNineAndBack() {
        MainActivity screen = open(MainActivity.class, "1");
        View collect = keyboard(screen).btn_shoucang;
        // Item 1 starts at 99. Collecting makes 100, which shows as 99+, and uncollecting shows 99
        // again, so any count above 99 shows as 99+.
        assertEquals("99", keyboard(screen).btn_shoucang_tv.getText().toString());
        click(collect);
        assertEquals("99+", keyboard(screen).btn_shoucang_tv.getText().toString());
        assertTrue(collect.isSelected());
        assertEquals("收藏成功!", ShadowToast.getTextOfLatestToast());
        click(collect);
        assertEquals("99", keyboard(screen).btn_shoucang_tv.getText().toString());
        assertFalse(collect.isSelected());
        assertEquals("取消收藏!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutADetailNothingIsSentAndARefusedCollectChangesNothing() {
        // Item 99 brings no detail, so sending, sharing and collecting must produce no
        // doIntentShareDetail call.
        MainActivity missing = open(MainActivity.class, "99");
        send(missing, "无处可寄");
        click(keyboard(missing).findViewById(R.id.btn_share));
        click(keyboard(missing).btn_shoucang);
        assertTrue(calls("doIntentShareDetail").isEmpty());

        MainActivity screen = open(MainActivity.class, "1");
        // The token is swapped after the screen has loaded, so only the collect request fails; a
        // refused collect leaves the count at 99 and the button unselected.
        Host.setUser("no-longer-valid", Host.USER_JSON);
        click(keyboard(screen).btn_shoucang);
        assertEquals("99", keyboard(screen).btn_shoucang_tv.getText().toString());
        assertFalse(keyboard(screen).btn_shoucang.isSelected());
    }

    @Test
    public void shareHandsTheHostTheItem() {
        MainActivity screen = open(MainActivity.class, "1");
        click(keyboard(screen).findViewById(R.id.btn_share));
        // The share payload is a JSON string in the call's second element, holding id, type, the
        // full page url and the article title.
        JsonObject share = JsonParser.parseString(calls("doIntentShareDetail").get(0).get(1)).getAsJsonObject();
        assertEquals("1", share.get("id").getAsString());
        assertEquals("3", share.get("type").getAsString());
        assertTrue(share.get("url").getAsString().endsWith("/page/news/1"));
        assertEquals("高血压患者的日常饮食", share.get("title").getAsString());
    }

    @Test
    public void fontChoiceRunsTheScriptIsSavedAndAppliesToTheNextPage() {
        MainActivity screen = open(MainActivity.class, "1");
        // The toolbar's right view opens the font dialog, and choosing zoom3 runs jsChangeSize(3)
        // in the page now shown.
        click(((SimpleToolbar) screen.findViewById(R.id.toolbar)).get_rit());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.zoom3));
        assertEquals("javascript:jsChangeSize(3)", shadowOf(screen.getWebAdapter().getMWP().getWebView()).getLastLoadedUrl());

        // The choice is saved, so a page opened next applies it when loading finishes;
        // onPageFinished is called by hand because Robolectric's web view does not load pages.
        MainActivity next = open(MainActivity.class, "2");
        WebView page = next.getWebAdapter().getMWP().getWebView();
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals("javascript:jsChangeSize(3)", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void rowsOpenTheArticleTheCourseAndTheUser() {
        MainActivity screen = open(MainActivity.class, "1");
        // Rows holding R.id.name are the related items in screen order: row 0 opens another
        // MainActivity with its id in the TAG extra, and row 2 asks the host for lesson 11.
        List<View> related = rows(screen, R.id.name);
        related.get(0).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("TAG"));
        related.get(2).performClick();
        assertEquals(Arrays.asList(Arrays.asList("doIntentLessonDetail", "11")), calls("doIntentLessonDetail"));
        // The commenter's avatar asks the host for that user's info, with "other" as the last
        // argument.
        click(comments(screen).get(0).findViewById(R.id.reply_head_iv));
        assertEquals(Arrays.asList("doIntentUserInfo", "8", "other"), calls("doIntentUserInfo").get(0));
    }

    @Test
    public void emojiPanelPutsTheNamedEmojiIntoTheComment() {
        MainActivity screen = open(MainActivity.class, "1");
        // The face button shows a panel of 80 emoji, and entry 0 puts U+1F319 into the input
        // field.
        click(keyboard(screen).findViewById(R.id.btn_face));
        GridView panel = keyboard(screen).findViewById(R.id.emoticon_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(80, panel.getAdapter().getCount());
        panel.performItemClick(null, 0, 0);
        assertEquals(new String(Character.toChars(0x1f319)), keyboard(screen).getEtChat().getText().toString());
    }
}
