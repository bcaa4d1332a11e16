/*
 * Text view that paints a coloured shape behind its text. It draws one of seven topic drawables
 * over the whole canvas, then shape_topic_bg inset by shapeSize pixels, which leaves a rim of the
 * topic colour, and finally the text. On each draw the topic drawable is chosen from the text's
 * hash, unless setBackgroundDrawableResId has fixed one. setText invalidates the view, so new text
 * gets its colour at once.
 */
package com.seltalio.plugin.content.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.seltalio.plugin.afinal.kits.StringKit;
import com.seltalio.plugin.content.R;

public class TopicTextView extends AppCompatTextView {
    public static final String TAG = "TopicTextView";

    private int widthSize;
    private int heightSize;
    private Paint paint;
    private int shapeSize = 2;//形状大小
    private final  int[] bg={R.drawable.shape_topic_1
            ,R.drawable.shape_topic_2
            ,R.drawable.shape_topic_3
            ,R.drawable.shape_topic_4
            ,R.drawable.shape_topic_5
            ,R.drawable.shape_topic_6
            ,R.drawable.shape_topic_7
    };
    /**
     * Set either by the hash choice in onDraw or by setBackgroundDrawableResId; 0 skips both
     * background drawables.
     */
    private int backgroundDrawableResId;
    /**
     * Once true it stays true; nothing in the class clears it.
     */
    private boolean backgroundSet;

    public TopicTextView(Context context) {
        super(context);
        init();
    }

    public TopicTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setStrokeWidth(shapeSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String body = getText().toString();
        // Unless one was set through setBackgroundDrawableResId, the background is recomputed on
        // every draw. Blank text uses bg[0].
        if(!backgroundSet) backgroundDrawableResId=bg[0];
        if(!backgroundSet && StringKit.isNotBlank(body)){
            // Pick a background from the text's hash so equal texts share a color
            int pos = Math.abs(body.hashCode())%bg.length;
            backgroundDrawableResId=bg[pos];
        }
        if(backgroundDrawableResId!=0){
            Drawable drawable = getResources().getDrawable(backgroundDrawableResId);
            drawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
            drawable.draw(canvas);
            // Drawn second and inset 2 px on each side, so only a shapeSize-wide rim of the topic
            // drawable stays visible.
            Drawable drawable2 = getResources().getDrawable(R.drawable.shape_topic_bg);
            drawable2.setBounds(shapeSize,shapeSize,canvas.getWidth()-shapeSize,canvas.getHeight()-shapeSize);
            drawable2.draw(canvas);
        }
        // Called last so the text is painted over both backgrounds.
        super.onDraw(canvas);
    }

    /**
     * @description 设置背景资源文件
     */
    public void setBackgroundDrawableResId(int resId) {
        this.backgroundDrawableResId = resId;
        // No invalidate here; the new resource appears on the next draw.
        this.backgroundSet = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes, not the measured result, set the gradient's extent, and the shader is
        // rebuilt on every measure pass.
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 绑定渲染
        Shader shader = new LinearGradient(0, 0, widthSize, heightSize,0xFF027CFA, 0xFF2EEDFF, Shader.TileMode.CLAMP);
        paint.setShader(shader);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Forces onDraw to run again and so recompute the hash-based background for the new text.
        invalidate();
    }
}
