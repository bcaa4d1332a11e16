/*
 * The start: the host stand-in opens the plugin's three detail screens with one id, under
 * Robolectric, prints what each shows and saves a PNG of each in target/screens.
 * Run: mvn -q test -Dtest=HostStart -Dstart.id=1 -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.evribex.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.seltalio.plugin.content.CaseActivity;
import com.seltalio.plugin.content.InvitationActivity;
import com.seltalio.plugin.content.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * JUnit test under Robolectric with native graphics, so drawing yields real pixels. start opens
 * each screen through HostScreens.open, which settles it before returning; show prints
 * HostScreens.describe's sections, then renders the decor view to a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1800dp")
public class HostStart {

    @Test
    public void start() throws IOException {
        String id = System.getProperty("start.id", "1");
        // An empty property, or one starting with $ such as an unresolved ${start.id}, falls back
        // to id 1.
        if (id.isEmpty() || id.startsWith("$")) id = "1";
        show(HostScreens.open(MainActivity.class, id), "news");
        show(HostScreens.open(CaseActivity.class, id), "case");
        show(HostScreens.open(InvitationActivity.class, id), "post");
    }

    private static void show(Activity activity, String name) throws IOException {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + ")");
        for (Map.Entry<String, List<String>> section : HostScreens.describe(activity).entrySet()) {
            System.out.println("  " + section.getKey() + ":");
            for (String line : section.getValue()) System.out.println("    " + line);
        }
        View root = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view, which follows the 400x1800dp qualifier window; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + ".png");
        // The path is relative to the working directory; the result of mkdirs is ignored, so a
        // folder that already exists does no harm.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored; try-with-resources closes the
            // stream even if compress fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png);
    }
}
