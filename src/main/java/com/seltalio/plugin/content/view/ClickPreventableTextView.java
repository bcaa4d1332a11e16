package com.seltalio.plugin.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text view with a clickable span: a tap on the text passes to the row, while a tap on the span
 * calls preventNextClick(), so the row's click does not also fire. After a long click, spans are
 * told to ignore the tap.
 */
public class ClickPreventableTextView extends TextView {
    private boolean preventClick;
    private boolean ignoreSpannableClick;

    public ClickPreventableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean ignoreSpannableClick() {
        return ignoreSpannableClick;
    }

    public void preventNextClick() {
        preventClick = true;
    }

    @Override
    public boolean performLongClick() {
        ignoreSpannableClick = true;
        boolean handled = super.performLongClick();
        ignoreSpannableClick = false;
        return handled;
    }

    @Override
    public boolean performClick() {
        if (preventClick) {
            preventClick = false;
            return true;
        }
        boolean handled = super.performClick();
        if (!hasOnClickListeners() && getParent() instanceof View) {
            handled = ((View) getParent()).performClick();
        }
        return handled;
    }
}
