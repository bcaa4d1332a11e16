/*
 * The host stand-in's part in opening the plugin's screens under Robolectric: it starts a screen
 * with the item's id in the TAG extra, runs the main looper while the backend answers, and reads
 * back what the screen shows.
 */
package com.evribex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.seltalio.plugin.afinal.view.SimpleToolbar;
import com.seltalio.plugin.content.common.EmojiActivity;
import com.yanzhenjie.kalle.simple.SimpleUrlRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HostScreens {

    public static <T extends Activity> T open(Class<T> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(EmojiActivity.TAG, id);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the main looper until the requests in flight have been answered and handled, and it has
     * had nothing to run for a few turns; for at most twenty seconds.
     */
    public static void settle() {
        long end = System.nanoTime() + 20_000_000_000L;
        int quiet = 0;
        while (System.nanoTime() < end && quiet < 5) {
            boolean busy = SimpleUrlRequest.inFlight() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The texts of the shown views with that id name, in screen order. */
    public static List<String> texts(Activity activity, String idName) {
        return texts(activity.getWindow().getDecorView(), idName);
    }

    public static List<String> texts(View root, String idName) {
        List<String> texts = new ArrayList<>();
        for (View view : shown(root, new ArrayList<>())) {
            if (view instanceof TextView && view.getId() != View.NO_ID
                    && idName.equals(view.getResources().getResourceEntryName(view.getId()))) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The URLs that the shown article views loaded last. */
    public static List<String> pages(Activity activity) {
        List<String> urls = new ArrayList<>();
        for (View view : shown(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof WebView) urls.add(shadowOf((WebView) view).getLastLoadedUrl());
        }
        return urls;
    }

    /** What the screen shows, section by section. */
    public static Map<String, List<String>> describe(Activity activity) {
        Map<String, List<String>> shown = new LinkedHashMap<>();
        SimpleToolbar toolbar = activity.findViewById(com.seltalio.plugin.content.R.id.toolbar);
        shown.put("title", Collections.singletonList(toolbar._title.getText().toString()));
        shown.put("article", pages(activity));
        shown.put("sections", texts(activity, "title_text"));
        shown.put("related", texts(activity, "name"));
        shown.put("topics", texts(activity, "tv_topic"));
        List<String> comments = new ArrayList<>();
        for (View row : shown(activity.findViewById(com.seltalio.plugin.content.R.id.rcylerView), new ArrayList<>())) {
            if (row.findViewById(com.seltalio.plugin.content.R.id.reply_nick_tv) == null || !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) continue;
            String text = texts(row, "reply_text_tv").isEmpty() ? "[voice " + texts(row, "reply_voice_length_tv").get(0) + "]" : texts(row, "reply_text_tv").get(0);
            comments.add(texts(row, "reply_nick_tv").get(0) + ": " + text);
        }
        shown.put("comments", comments);
        shown.put("collected", texts(activity, "btn_shoucang_tv"));
        return shown;
    }

    private static List<View> shown(View view, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) return into;
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shown(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }
}
