/*
 * Static helpers for Android views: they attach or clear compound drawables on TextViews, render a
 * view into a Bitmap through its drawing cache, collect a view tree into a flat list, scroll a
 * ScrollView after a delay, convert between dp, sp and pixels, truncate strings with an ellipsis,
 * and measure a view that has not been laid out. The methods share no state. The unit conversions
 * use the display metrics of the context that App.get() returns. The sized drawable overload
 * computes a Rect and hands it to the Rect overload. Both snapshot methods save the view's caching
 * settings before buildDrawingCache and restore them afterwards.
 */
package com.seltalio.plugin.content.utli;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seltalio.plugin.afinal.kits.StringKit;
import com.seltalio.plugin.content.App;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ViewUtil {

    /**
     * Sizes the drawable to its intrinsic width and height, since setCompoundDrawables draws
     * nothing for a drawable without bounds; the other three slots are cleared.
     */
    public static void addDrawableRight(Context mContext, TextView mTV, int drawbleResId){
        Drawable drawable = mContext.getResources().getDrawable(drawbleResId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTV.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Places the drawable at size_width by size_height, offset so it sits centred within the text
     * view's own unconstrained measured size; a zero or negative size falls back to intrinsic
     * bounds.
     */
    public static void addDrawableRight(Context mContext, TextView mTV, int drawbleResId, int size_width,
                                        int size_height) {
        Drawable drawable = mContext.getResources().getDrawable(drawbleResId);
        if (size_width > 0 && size_height > 0) {
            int mSizeWidth = 0;
            int mSizeHeight = 0;
            // UNSPECIFIED specs give the text view's natural size even before layout; a zero
            // result falls back to the text size in pixels.
            mTV.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (mTV.getMeasuredWidth() > 0) {
                mSizeWidth = mTV.getMeasuredWidth();
            } else {
                mSizeWidth = (int) mTV.getTextSize();
            }
            if (mTV.getMeasuredHeight() > 0) {
                mSizeHeight = mTV.getMeasuredHeight();
            } else {
                mSizeHeight = (int) mTV.getTextSize();
            }

            // Example: a measured width of 100 and size_width 20 give x = 40, so the bounds run
            // from 40 to 60; a size larger than the view gives a negative offset.
            int x = (mSizeWidth - size_width) / 2;
            int y = (mSizeHeight - size_height) / 2;
            addDrawableRight(mContext, mTV, drawbleResId, new Rect(x, y, x + size_width, y + size_height));
        } else {

            addDrawableRight(mContext, mTV, drawbleResId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mTV.setCompoundDrawables(null, null, drawable, null);
        }

    }

    /**
     * The rect is used as given for the bounds, so its coordinates are relative to the drawable's
     * slot, not to the view.
     */
    public static void addDrawableRight(Context mContext, TextView mTV, int drawbleResId, Rect rect) {
        Drawable drawable = mContext.getResources().getDrawable(drawbleResId);
        drawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
        mTV.setCompoundDrawables(null, null, drawable, null);

    }

    /**
     * Clears all four compound drawable slots, not only the right one.
     */
    public static void removeTextViewDrawable(TextView tv) {
        tv.setCompoundDrawables(null, null, null, null);
    }
    public static void addDrawableLeft(Context mContext, TextView mTV, int drawbleResId){
        Drawable drawable = mContext.getResources().getDrawable(drawbleResId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTV.setCompoundDrawables(drawable, null, null, null);
    }

    public static void addDrawableLeft(Context mContext, TextView mTV, int drawbleResId, Rect rect) {
        Drawable drawable = mContext.getResources().getDrawable(drawbleResId);
        drawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
        mTV.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * mContext is not used; the call clears all four slots, like removeTextViewDrawable.
     */
    public static void removeDrawable(Context mContext, TextView mTV){
        mTV.setCompoundDrawables(null, null, null, null);
    }


    /**
     * Forces the view to exactly newWidth by newHeight and lays it out at the origin before the
     * snapshot, so the view keeps that measured size and position afterwards; a null view returns
     * null.
     */
    public static Bitmap getViewBitmap(View view, int newWidth, int newHeight) {

        Bitmap bitmap = null;
        if (view != null) {

            view.clearFocus();
            view.setPressed(false);

            // willNotCache, the background colour and alpha are saved here and restored after the
            // snapshot so the view's own settings survive it.
            boolean willNotCache = view.willNotCacheDrawing();
            view.setWillNotCacheDrawing(false);

            // Reset the drawing cache background color to fully transparent
            // for the duration of this operation
            int color = view.getDrawingCacheBackgroundColor();
            view.setDrawingCacheBackgroundColor(0);

            float alpha = view.getAlpha();
            // Full opacity makes the snapshot independent of the view's current fade.
            view.setAlpha(1.0f);

            // A cache built with a non-transparent background colour is discarded so the rebuild
            // uses the transparent one.
            if (color != 0) {
                view.destroyDrawingCache();
            }

            int widthSpec = View.MeasureSpec.makeMeasureSpec(newWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(newHeight, View.MeasureSpec.EXACTLY);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, newWidth, newHeight);

            view.buildDrawingCache();
            Bitmap cacheBitmap = view.getDrawingCache();
            // Null when the drawing cache cannot be built; the view is restored all the same.
            if (cacheBitmap != null) {
                // Copies the cache bitmap because destroyDrawingCache below frees the original.
                bitmap = Bitmap.createBitmap(cacheBitmap);
            }


            view.setAlpha(alpha);
            view.destroyDrawingCache();
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);

        }
        return bitmap;
    }

    /**
     * 获取视图截图
     */
    public static Bitmap getViewBitmap(View v) {
        // Unlike the sized overload, this uses the view's current layout size, leaves alpha
        // untouched and throws on a null view.
        v.clearFocus(); // 这只清除的是焦点
        v.setPressed(false);

        // 获得 image显示 是否缓存的状态值
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        Bitmap bitmap = null;
        if (cacheBitmap != null) {
            // The copy outlives the cache destroyed on the next line.
            bitmap = Bitmap.createBitmap(cacheBitmap);
        }
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    /**
     * 获取父视图的所有视图
     */
    public static List<View> getAllChildView(final View parent) {
        // Starts the recursion with no list, so a null parent yields null rather than an empty
        // list.
        return getAllChildView(parent, null);
    }

    public static List<View> getActivityAllChildView(Activity activity) {

        // The decor view is the window's root, so the list holds the window frame views as well as
        // the content layout.
        return getAllChildView(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first pre-order: each view is appended before its children, in child-index order, and
     * the same list is passed through every recursive call.
     */
    private static List<View> getAllChildView(final View parent, List<View> allchildviews) {
        if (parent == null) {
            return allchildviews;
        }

        if (allchildviews == null) {
            allchildviews = new ArrayList<View>();
        }
        allchildviews.add(parent);

        if (parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            for (int i = 0; i < vg.getChildCount(); i++) {
                allchildviews = getAllChildView(vg.getChildAt(i), allchildviews);
            }
        }

        return allchildviews;
    }


    public static void scrollToLocation(final ScrollView view, final List<Integer> location) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, usually the main thread; the 500 ms delay lets layout finish before
        // scrolling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int childHeight = 0;
                // The target offset is the sum of all entries; a null list throws inside the
                // runnable, not at the call.
                for (int i = 0; i < location.size(); i++) {
                    childHeight += location.get(i);
                }
                if (view == null || view.getChildAt(0) == null) {
                    return;
                }
                int scrollViewMeasuredHeight = 0;
                // A zero or negative sum scrolls to the top. Example: entries 120 and 80 scroll to
                // y = 200.
                if (childHeight > scrollViewMeasuredHeight) {
                    childHeight -= scrollViewMeasuredHeight;
                } else {
                    childHeight = 0;
                }
                view.smoothScrollTo(0, childHeight);
            }
        }, 500);
    }

    public static int dp2px(float dp) {
        // The cast truncates toward zero: 3 dp at density 1.5 is 4.5 px and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.get().getResources().getDisplayMetrics());
    }

    public static int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, App.get().getResources().getDisplayMetrics());
    }

    public static float px2dp(float px) {
        return px / App.get().getResources().getDisplayMetrics().density;
    }

    public static float px2sp(float px) {
        // Uses scaledDensity, which includes the user's font scale, so px2sp and px2dp differ when
        // that scale is not 1.
        return px / App.get().getResources().getDisplayMetrics().scaledDensity;
    }

    public static String formatString(String msg,int maxLength){
        // Blank text or a maxLength below 1 gives an empty string. Example: "abcdef" with
        // maxLength 4 gives "abcd...", so a result can be maxLength + 3 characters long.
        if(StringKit.isBlank(msg)||maxLength<1){
            return "";
        }
        if(msg.length()>maxLength){
            return msg.substring(0,maxLength)+"...";
        }else{
            return msg;
        }
    }

    /**
     * Returns {width, height} from an UNSPECIFIED measure, which gives the content's natural size
     * for a view not yet laid out.
     */
    public static int[] getUnDisplayViewSize(View view){
        int[] result = new int[2];
        int width = 0, height = 0;
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        view.measure(w,h);
        height = view.getMeasuredHeight();
        width = view.getMeasuredWidth();
        // Fall back to the measured fields via reflection when measure() reports zero
        if (height == 0) {
            Field field = null;
            // A reflection failure is printed and leaves the value at 0.
            try {
                field = view.getClass().getDeclaredField("mMeasuredHeight");
                field.setAccessible(true);
                height = (Integer) field.get(view);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (width == 0) {
            Field field = null;
            try {
                field = view.getClass().getDeclaredField("mMeasuredWidth");
                field.setAccessible(true);
                width = (Integer) field.get(view);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result[0] = width;
        result[1] = height;
        return result;
    }

}
