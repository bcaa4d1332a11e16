package com.seltalio.plugin.content.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalio.plugin.content.R;

/**
 * The comment bar of the detail screens: the comment text with send and emoji buttons, the voice
 * buttons (both hidden until a screen shows one), share, and collect with its count.
 */
public class SimpleUserdefEmoticonsKeyBoard extends LinearLayout {

    public interface SimpleUserdeEmoticonsListener {
        void onVoiceInput();

        void onAuthClick();

        void onSubmitClicked(String result);

        void onShareClicked();

        void onShoucang(View view);
    }

    /** Selected when the item is collected. */
    public final View btn_shoucang;
    public final TextView btn_shoucang_tv;
    /** The lecturers' voice button. */
    public final View btn_voice_or_text1;
    private final View mBtnVoiceOrText;
    private final EditText etChat;
    private final View emoticonPanel;
    private SimpleUserdeEmoticonsListener listener;

    public SimpleUserdefEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_emoticons_keyboard, this, true);
        btn_shoucang = findViewById(R.id.btn_shoucang);
        btn_shoucang_tv = findViewById(R.id.btn_shoucang_tv);
        btn_voice_or_text1 = findViewById(R.id.btn_voice_or_text1);
        mBtnVoiceOrText = findViewById(R.id.btn_voice_or_text);
        etChat = findViewById(R.id.et_chat);
        emoticonPanel = findViewById(R.id.emoticon_panel);
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            if (listener != null) listener.onSubmitClicked(etChat.getText().toString());
            etChat.setText("");
            reset();
        });
        findViewById(R.id.btn_face).setOnClickListener(v -> {
            boolean show = emoticonPanel.getVisibility() != VISIBLE;
            hideSoftInput();
            emoticonPanel.setVisibility(show ? VISIBLE : GONE);
        });
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            if (listener != null) listener.onShareClicked();
        });
        btn_shoucang.setOnClickListener(v -> {
            if (listener != null) listener.onShoucang(v);
        });
        // Users who are not audited yet are sent to the auth hint instead of the recorder.
        mBtnVoiceOrText.setOnClickListener(v -> {
            if (listener == null) return;
            if (v.isSelected()) listener.onVoiceInput();
            else listener.onAuthClick();
        });
        btn_voice_or_text1.setOnClickListener(v -> {
            if (listener != null) listener.onVoiceInput();
        });
    }

    public EditText getEtChat() {
        return etChat;
    }

    /** The voice button of users who are not lecturers; selected when they are audited. */
    public View getmBtnVoiceOrText() {
        return mBtnVoiceOrText;
    }

    public void setListener(SimpleUserdeEmoticonsListener listener) {
        this.listener = listener;
    }

    /** Closes the soft keyboard and the emoji panel. */
    public void reset() {
        hideSoftInput();
        emoticonPanel.setVisibility(GONE);
        etChat.clearFocus();
    }

    /** Focuses the comment text and opens the soft keyboard. */
    public void openKeyboard() {
        emoticonPanel.setVisibility(GONE);
        etChat.requestFocus();
        inputMethodManager().showSoftInput(etChat, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideSoftInput() {
        inputMethodManager().hideSoftInputFromWindow(etChat.getWindowToken(), 0);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
