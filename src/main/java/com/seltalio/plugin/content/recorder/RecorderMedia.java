/*
 * Records microphone audio into one fixed file on external storage and plays it back, and can also
 * play any given path through the same MediaPlayer. Init must run first, since it sets PATH_NAME,
 * which StartRecording and StartPlaying read. The recorder and player are created on demand and
 * nulled once released, so a null field means that side is idle. isRecording and startTime, set
 * only after a successful start, decide what StopRecording does. Destroy ends whatever is still
 * running.
 */
package com.seltalio.plugin.content.recorder;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import com.seltalio.plugin.afinal.activity.BaseActivity;

import java.io.File;

public class RecorderMedia {
    private static final String TAG = "RecorderMedia";

    /**
     * Non-null from the moment StartRecording builds it until StopRecording, or a failed prepare
     * or start, releases it.
     */
    private MediaRecorder mRecorder = null;
    private MediaPlayer   mPlayer = null;

    /**
     * Set by Init to the storage root plus a fixed file name, so every recording overwrites the
     * same file.
     */
    public String PATH_NAME = null;

    private boolean isRecording = false;
    /**
     * Wall-clock milliseconds at the moment recording started; StopRecording measures the
     * recording's length from it.
     */
    private long startTime = 0;

    @SuppressLint("SdCardPath")
    public void Init() {
        PATH_NAME = Environment.getExternalStorageDirectory().getAbsolutePath();
        PATH_NAME = PATH_NAME + "/audiorecord.mp3";
    }

    public void StartRecording() {
        // The previous take is removed before a new one is written to the same path.
        if (PATH_NAME != null) {
            File file = new File(PATH_NAME);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }

        // IsPlaying is true only while a player exists and is playing, so running playback is
        // stopped before the recorder takes the microphone.
        if (mPlayer != null && IsPlaying()) {
            StopPlaying();
        }

        // The setters run in the order MediaRecorder requires: source, then output format, then
        // encoder and output file; reordering them throws IllegalStateException.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(PATH_NAME);

        // If prepare or start throws, the exception is swallowed, the recorder is released and
        // neither isRecording nor startTime is updated.
        try {

            mRecorder.prepare();
            mRecorder.start();

            isRecording = true;

            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void StopRecording() {
        try {
            if (mRecorder != null && isRecording) {
                final long curTime = System.currentTimeMillis();
                // recordings shorter than one second are not stopped, only released
                if (curTime - startTime > 1000) {
                    mRecorder.stop();
                }
                mRecorder.release();
                isRecording = false;
                mRecorder = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void StartPlaying(final OnPlayCompleteCallback callback) {
        // The player is reused between calls, and reset returns it to the idle state so a new data
        // source can be set.
        if (mPlayer == null) mPlayer = new MediaPlayer();
        try {
            mPlayer.reset();
            mPlayer.setDataSource(PATH_NAME);
            mPlayer.prepare();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (Exception e) {
            // Nothing will play, so the caller hears at once that playback is over.
            if (callback != null) callback.onComplete();
        }

        // Set outside the try, so it is attached even when setup failed. StopPlaying releases and
        // nulls the player before the callback runs, so the callback can start playback again on a
        // new player.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                StopPlaying();
                if (callback != null) callback.onComplete();
            }
        });
    }


    /**
     * Plays any path on the music stream. prepareAsync returns at once, and onPrepared starts
     * playback later. The completion handler is empty, so the player stays allocated after the end
     * until StopPlaying runs. Setup exceptions are discarded.
     */
    public void StartPlayingService(String path, final BaseActivity activity) {
        if (mPlayer == null) mPlayer = new MediaPlayer();
        try {
            mPlayer.reset();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();

            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Same flow as the other overload, but completion is forwarded to listener, which is called
     * without a null check and so must be non-null.
     */
    public void StartPlayingService(String path, final MediaPlayer.OnCompletionListener listener) {
        if (mPlayer == null) mPlayer = new MediaPlayer();
        try {
            mPlayer.reset();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();

            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {


                    listener.onCompletion(mediaPlayer);

                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * If stop throws IllegalStateException, as on a player that never prepared, the player is
     * still released and nulled.
     */
    public void StopPlaying() {
        try {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
            }
            // Also runs when mPlayer is already null, so calling this twice is harmless.
            mPlayer = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public boolean IsPlaying() {
        if (mPlayer == null) return false;

        return mPlayer.isPlaying();
    }

    /**
     * Ends both recording and playback. A recording younger than one second is released by
     * StopRecording without being stopped.
     */
    public void Destroy() {
        StopRecording();
        StopPlaying();
    }

    /**
     * Called by StartPlaying when playback ends or when the player could not be set up.
     */
    public interface OnPlayCompleteCallback {
        void onComplete();
    }
}
