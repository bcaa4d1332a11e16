package com.seltalio.plugin.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evribex.app.ActionManage;
import com.evribex.app.HostScreens;
import com.seltalio.plugin.content.keyboard.SimpleUserdefEmoticonsKeyBoard;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Opens the screens as the host does, on a screen tall enough to show every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public abstract class ScreenTest {

    static <T extends Activity> T open(Class<T> screen, String id) {
        return HostScreens.open(screen, id);
    }

    /** Clicks, then lets the double-click guard's time and the requests go by. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HostScreens.settle();
    }

    static List<List<String>> calls(String name) {
        List<List<String>> found = new ArrayList<>();
        for (List<String> call : new ArrayList<>(ActionManage.CALLS)) {
            if (call.get(0).equals(name)) found.add(call);
        }
        return found;
    }

    static SimpleUserdefEmoticonsKeyBoard keyboard(Activity activity) {
        return activity.findViewById(R.id.keyboard);
    }

    static void send(Activity activity, String text) {
        keyboard(activity).getEtChat().setText(text);
        click(keyboard(activity).findViewById(R.id.btn_send));
    }

    /** The recorder dialog records for that long, the microphone writing into RecorderMedia's file. */
    static void recordVoice(long seconds) throws IOException {
        View record = ShadowDialog.getLatestDialog().findViewById(R.id.btn_record);
        record.performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "audiorecord.mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        record.performClick();
        HostScreens.settle();
    }

    /** The list's rows that hold the view with this id, in screen order. */
    static List<View> rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.rcylerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The comment rows, newest first. */
    static List<View> comments(Activity activity) {
        return rows(activity, R.id.reply_nick_tv);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pulls the list down (dy > 0) from its top, or up (dy < 0) at its end, by hand. */
    static void pull(Activity activity, float dy) {
        if (dy > 0) ((RecyclerView) activity.findViewById(R.id.rcylerView)).scrollToPosition(0);
        HostScreens.settle();
        View layout = activity.findViewById(R.id.smart_layout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 600f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100f, 600f + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100f, 600f + dy, 0));
        HostScreens.settle();
    }
}
