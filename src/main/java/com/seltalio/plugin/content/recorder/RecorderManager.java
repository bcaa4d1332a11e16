/*
 * Shows a one-button recording dialog on each call. The first tap starts RecorderMedia and
 * switches the label to stop; the second tap stops it, closes the dialog and reports the file at
 * media.PATH_NAME with its length in whole seconds.
 */
package com.seltalio.plugin.content.recorder;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltalio.plugin.content.R;

import java.io.File;

/**
 * The recorder dialog: its record button starts recording through RecorderMedia, a second tap
 * stops it, reports the file and its length, and closes the dialog.
 */
public class RecorderManager {

    public interface OnRecorderFinishListener {
        void onFinish(File file, int timeLength, String timeStr);
    }

    private final Activity activity;
    private final RecorderMedia media = new RecorderMedia();

    public RecorderManager(Activity activity) {
        this.activity = activity;
        // Init runs once per manager, before any dialog can start recording.
        media.Init();
    }

    public void showRecorder(String title, final OnRecorderFinishListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.view_recorder_dialog, null);
        final Dialog dialog = new Dialog(activity, R.style.custom_dialog);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.recorder_title)).setText(title);
        final Button record = view.findViewById(R.id.btn_record);
        // A one-element array so the click lambda can change it; -1 marks not yet started, and
        // each showRecorder call gets its own.
        final long[] startTime = {-1};
        record.setOnClickListener(v -> {
            if (startTime[0] < 0) {
                media.StartRecording();
                startTime[0] = SystemClock.elapsedRealtime();
                record.setText(R.string.recorder_stop);
                return;
            }
            media.StopRecording();
            // Truncates to whole seconds: a 2.7s recording reports 2 and the label 2".
            int seconds = (int) ((SystemClock.elapsedRealtime() - startTime[0]) / 1000);
            dialog.dismiss();
            if (listener != null) listener.onFinish(new File(media.PATH_NAME), seconds, seconds + "\"");
        });
        dialog.show();
    }
}
