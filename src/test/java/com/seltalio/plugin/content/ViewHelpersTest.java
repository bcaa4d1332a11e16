/*
 * Unit tests at xhdpi density of the content plugin's view helpers: ViewUtil's text shortening,
 * unit conversion, compound drawables and view-tree listing; the disconnect placeholder; the
 * category view's top line; the font dialog; RecorderMedia's release and playback end; and
 * TopicTextView's ring colour. Each test builds plain views on an empty activity, so no screen,
 * host or network request is involved.
 */
package com.seltalio.plugin.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalio.plugin.content.recorder.RecorderMedia;
import com.seltalio.plugin.content.utli.DialogUtil;
import com.seltalio.plugin.content.utli.DisconnectUtil;
import com.seltalio.plugin.content.utli.FinalKit;
import com.seltalio.plugin.content.utli.ViewUtil;
import com.seltalio.plugin.content.view.BBSCategoryView;
import com.seltalio.plugin.content.view.TopicTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ViewHelpersTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own bare activity to use
     * as context and view parent.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void formatStringCutsLongTextAndBlanksEmpty() {
        // Text longer than the limit keeps that many characters and gains "...", so abcdef with 4
        // gives abcd...; text exactly at the limit is unchanged, and blank text or a zero limit
        // gives an empty string.
        assertEquals("abcd...", ViewUtil.formatString("abcdef", 4));
        assertEquals("abcd", ViewUtil.formatString("abcd", 4));
        assertEquals("", ViewUtil.formatString("  ", 4));
        assertEquals("", ViewUtil.formatString("abc", 0));
    }

    @Test
    public void unitConversionsFollowTheDisplayDensity() {
        // At xhdpi the density is 2, so 15 dp is 30 px and 10 sp is 20 px at the default font
        // scale; converting back, 15 px is 7.5 dp.
        assertEquals(30, ViewUtil.dp2px(15));
        assertEquals(20, ViewUtil.sp2px(10));
        assertEquals(7.5f, ViewUtil.px2dp(15), 0f);
        assertEquals(5f, ViewUtil.px2sp(10), 0f);
    }

    @Test
    public void drawablesGoLeftOrRightAndAreRemoved() {
        TextView text = new TextView(activity);
        ViewUtil.addDrawableRight(activity, text, R.drawable.auth_ico_small);
        // Compound drawable slots are left 0, top 1, right 2 and bottom 3.
        assertNotNull(text.getCompoundDrawables()[2]);
        ViewUtil.addDrawableLeft(activity, text, R.drawable.auth_ico_small);
        assertNotNull(text.getCompoundDrawables()[0]);
        // Adding a drawable on the left clears the right one, so only one side holds a drawable at
        // a time.
        assertNull("one side at a time", text.getCompoundDrawables()[2]);
        ViewUtil.removeTextViewDrawable(text);
        assertEquals(Arrays.asList(null, null, null, null), Arrays.asList(text.getCompoundDrawables()));
        TextView unattached = new TextView(activity);
        // The size overload sets bounds of exactly 10 by 12 px, the numbers passed in.
        ViewUtil.addDrawableRight(activity, unattached, R.drawable.auth_ico_small, 10, 12);
        assertEquals(10, unattached.getCompoundDrawables()[2].getBounds().width());
        assertEquals(12, unattached.getCompoundDrawables()[2].getBounds().height());
    }

    @Test
    public void childViewsComeParentFirstAndUnshownSizeIsMeasured() {
        LinearLayout parent = new LinearLayout(activity);
        LinearLayout inner = new LinearLayout(activity);
        TextView leaf = new TextView(activity);
        TextView last = new TextView(activity);
        inner.addView(leaf);
        parent.addView(inner);
        parent.addView(last);
        // The list is a depth-first walk that puts each parent before its children and includes
        // the root: parent, inner, leaf, then last.
        assertEquals(Arrays.asList(parent, inner, leaf, last), ViewUtil.getAllChildView(parent));
        leaf.setText("文字");
        // A view that was never laid out still gets a positive width and height, which shows the
        // helper measures it itself.
        int[] size = ViewUtil.getUnDisplayViewSize(leaf);
        assertTrue(size[0] > 0 && size[1] > 0);
    }

    @Test
    public void disconnectPlaceholderShowsAndHidesOnlyWhenShown() {
        View placeholder = new View(activity);
        View content = new View(activity);
        // Showing puts the placeholder in place of the content, and hiding swaps them back.
        DisconnectUtil.showMainDisconnect(placeholder, content);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        DisconnectUtil.hideMainDisconnect(placeholder, content);
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        content.setVisibility(View.GONE);
        // This second hide finds the placeholder already gone and leaves the content as it is.
        DisconnectUtil.hideMainDisconnect(placeholder, content);
        assertEquals("content hidden for another reason stays hidden", View.GONE, content.getVisibility());
    }

    @Test
    public void categoryTopLineHides() {
        BBSCategoryView category = new BBSCategoryView(activity);
        category.setTopLine(false);
        assertEquals(View.GONE, category.findViewById(R.id.view_top_line).getVisibility());
    }

    @Test
    public void fontDialogMarksTheSavedSizeAndTheChoice() {
        // A saved size of 2 draws middleIv 15 dp wide and colours zhong app_blue, while firstIv
        // stays 14 dp and biaozhui stays app_line.
        FinalKit.putInt(com.seltalio.plugin.content.Config.Companion.getWebViewSize(), 2);
        DialogUtil.showFontDialog(activity, null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int blue = activity.getResources().getColor(R.color.app_blue);
        int grey = activity.getResources().getColor(R.color.app_line);
        assertEquals(ViewUtil.dp2px(15), dialog.findViewById(R.id.middleIv).getLayoutParams().width);
        assertEquals(ViewUtil.dp2px(14), dialog.findViewById(R.id.firstIv).getLayoutParams().width);
        assertEquals(blue, ((TextView) dialog.findViewById(R.id.zhong)).getCurrentTextColor());
        assertEquals(grey, ((TextView) dialog.findViewById(R.id.biaozhui)).getCurrentTextColor());
        // Choosing zoom1 updates the open dialog: middleIv goes back to 14 dp, biaozhui turns blue
        // and zhong turns grey.
        dialog.findViewById(R.id.zoom1).performClick();
        assertEquals(ViewUtil.dp2px(14), dialog.findViewById(R.id.middleIv).getLayoutParams().width);
        assertEquals(blue, ((TextView) dialog.findViewById(R.id.biaozhui)).getCurrentTextColor());
        assertEquals(grey, ((TextView) dialog.findViewById(R.id.zhong)).getCurrentTextColor());
    }

    @Test
    public void recorderReleasesAShortRecordingAndEndsAPlaybackThatCannotStart() throws Exception {
        RecorderMedia media = new RecorderMedia();
        media.Init();
        media.StartRecording();
        // mRecorder is read by reflection before StopRecording, so its state can still be checked
        // after the stop.
        Field field = RecorderMedia.class.getDeclaredField("mRecorder");
        field.setAccessible(true);
        MediaRecorder recorder = (MediaRecorder) field.get(media);
        // Stopping at once, which gives a very short recording, must still release the
        // MediaRecorder.
        media.StopRecording();
        assertEquals("the microphone is given back", ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

        int[] ends = {0};
        // The end callback runs once even though the recorded file cannot be played.
        media.StartPlaying(() -> ends[0]++);
        assertEquals("a file that cannot play ends at once", 1, ends[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topicRingColourComesFromTheText() {
        // The seven ring drawables, picked by the text's hash code.
        int[] rings = {R.drawable.shape_topic_1, R.drawable.shape_topic_2, R.drawable.shape_topic_3,
                R.drawable.shape_topic_4, R.drawable.shape_topic_5, R.drawable.shape_topic_6, R.drawable.shape_topic_7};
        for (String text : Arrays.asList("心内科", "急诊", "儿科")) {
            TopicTextView topic = new TopicTextView(activity);
            topic.setText(text);
            // An exact 120 by 40 measure and layout give the drawing a known size, and native
            // graphics mode makes the pixels real.
            topic.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
            topic.layout(0, 0, 120, 40);
            Bitmap drawn = Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888);
            topic.draw(new Canvas(drawn));
            // The expected colour is pixel (0, 0) of ring number |hashCode| mod 7; the drawing
            // must show it at the left edge at mid height, while pixel (5, 2) stays opaque white.
            int expected = BitmapFactory.decodeResource(activity.getResources(), rings[Math.abs(text.hashCode()) % 7]).getPixel(0, 0);
            assertEquals(text, expected, drawn.getPixel(0, 20));
            assertEquals(text, 0xFFFFFFFF, drawn.getPixel(5, 2));
        }
    }
}
