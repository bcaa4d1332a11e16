/*
 * Builds dialogs. The main one is a bottom dialog for choosing one of three text sizes. It opens
 * with the size saved under the key from Config marked, and it reports each tap to a listener. A
 * second dialog shows an authorization hint whose OK button starts an ActionManage action. Each
 * call inflates and shows a new Dialog and keeps no state between calls.
 */
package com.seltalio.plugin.content.utli;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltalio.plugin.afinal.kits.PerfectClickListener;
import com.seltalio.plugin.content.ActionManage;
import com.seltalio.plugin.content.App;
import com.seltalio.plugin.content.Config;
import com.seltalio.plugin.content.R;

public class DialogUtil {

    public interface OnCheckedChangeListener {
         void onCheckedChange(int checkMenuIndex);
    }

    public static void showFontDialog(final Context context, final OnCheckedChangeListener listener) {
        // Expected to be 1, 2 or 3. Any other value leaves text colors and icons as the layout
        // defines them, though the sizing block below still enlarges the first icon.
        int savedFont = FinalKit.fetchInt(Config.Companion.getWebViewSize());
        View rv = LayoutInflater.from(context).inflate(R.layout.view_font_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        // Full width and content height, together with bottom gravity and the screen-width window
        // below, place the dialog as a strip along the bottom edge.
        dialog.addContentView(rv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The width is the default display's width in pixels, taken from getWindowswidth.
        dialog.getWindow().getAttributes().width = getWindowswidth();// 支持屏幕宽度
        final TextView biaozhui = rv.findViewById(R.id.biaozhui);
        final TextView zhong = rv.findViewById(R.id.zhong);
        final TextView da = rv.findViewById(R.id.da);
        View zoomView1 = rv.findViewById(R.id.zoom1);
        View zoomView2 = rv.findViewById(R.id.zoom2);
        View zoomView3 = rv.findViewById(R.id.zoom3);
        final ImageView firstIv = rv.findViewById(R.id.firstIv);
        final ImageView middleIv = rv.findViewById(R.id.middleIv);
        final ImageView lastIv = rv.findViewById(R.id.lastIv);
        // Both colors are resolved once and captured by the three click listeners below.
        final int blue = context.getResources().getColor(R.color.app_blue);
        final int line = context.getResources().getColor(R.color.app_line);

        // Marks the saved option in blue with the check icon and gives the other two rows the line
        // color and a gray round icon.
        if (savedFont == 1) {
            biaozhui.setTextColor(blue);
            zhong.setTextColor(line);
            da.setTextColor(line);
            Glide.with(context).load(R.drawable.font_check_ico).into(firstIv);
            Glide.with(context).load(R.drawable.bg_round_gray).into(middleIv);
            Glide.with(context).load(R.drawable.bg_round_gray).into(lastIv);
        } else if (savedFont == 2) {
            biaozhui.setTextColor(line);
            zhong.setTextColor(blue);
            da.setTextColor(line);
            Glide.with(context).load(R.drawable.bg_round_gray).into(firstIv);
            Glide.with(context).load(R.drawable.font_check_ico).into(middleIv);
            Glide.with(context).load(R.drawable.bg_round_gray).into(lastIv);
        } else if (savedFont == 3) {
            biaozhui.setTextColor(line);
            zhong.setTextColor(line);
            da.setTextColor(blue);
            Glide.with(context).load(R.drawable.bg_round_gray).into(firstIv);
            Glide.with(context).load(R.drawable.bg_round_gray).into(middleIv);
            Glide.with(context).load(R.drawable.font_check_ico).into(lastIv);
        }

        // Each option restyles all three rows at once so that exactly one is marked. The selected
        // icon becomes 15dp, while the others are set to 14dp. The listener receives 1, 2 or 3.
        // The choice is neither saved nor the dialog dismissed here.
        zoomView1.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                biaozhui.setTextColor(blue);
                zhong.setTextColor(line);
                da.setTextColor(line);
                Glide.with(context).load(R.drawable.font_check_ico).into(firstIv);
                Glide.with(context).load(R.drawable.bg_round_gray).into(middleIv);
                Glide.with(context).load(R.drawable.bg_round_gray).into(lastIv);
                // All three icons get a size, not only the chosen one, so the one enlarged before
                // shrinks back. Example: with option 3 marked, tapping option 1 sets lastIv from
                // 15dp back to 14dp and firstIv to 15dp.
                firstIv.getLayoutParams().height = ViewUtil.dp2px(15);
                firstIv.getLayoutParams().width = ViewUtil.dp2px(15);
                middleIv.getLayoutParams().height = ViewUtil.dp2px(14);
                middleIv.getLayoutParams().width = ViewUtil.dp2px(14);
                lastIv.getLayoutParams().height = ViewUtil.dp2px(14);
                lastIv.getLayoutParams().width = ViewUtil.dp2px(14);
                // The layout params were changed in place, so a new layout pass is requested for
                // the sizes to take effect on the visible dialog.
                firstIv.requestLayout();
                middleIv.requestLayout();
                lastIv.requestLayout();
                if (listener != null)
                    listener.onCheckedChange(1);
            }
        });
        zoomView2.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                biaozhui.setTextColor(line);
                zhong.setTextColor(blue);
                da.setTextColor(line);
                Glide.with(context). load(R.drawable.bg_round_gray).into(firstIv);
                Glide.with(context).load(R.drawable.font_check_ico).into(middleIv);
                Glide.with(context).load(R.drawable.bg_round_gray).into(lastIv);
                firstIv.getLayoutParams().height = ViewUtil.dp2px(14);
                firstIv.getLayoutParams().width = ViewUtil.dp2px(14);
                middleIv.getLayoutParams().height = ViewUtil.dp2px(15);
                middleIv.getLayoutParams().width = ViewUtil.dp2px(15);
                lastIv.getLayoutParams().height = ViewUtil.dp2px(14);
                lastIv.getLayoutParams().width = ViewUtil.dp2px(14);
                firstIv.requestLayout();
                middleIv.requestLayout();
                lastIv.requestLayout();
                if (listener != null)
                    listener.onCheckedChange(2);
            }
        });
        // Mirrors the first option, with the blue text, check icon and 15dp size moved to the
        // third row.
        zoomView3.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                biaozhui.setTextColor(line);
                zhong.setTextColor(line);
                da.setTextColor(blue);
                Glide.with(context).load(R.drawable.bg_round_gray).into(firstIv);
                Glide.with(context).load(R.drawable.bg_round_gray).into(middleIv);
                Glide.with(context).load(R.drawable.font_check_ico).into(lastIv);
                firstIv.getLayoutParams().height = ViewUtil.dp2px(14);
                firstIv.getLayoutParams().width = ViewUtil.dp2px(14);
                middleIv.getLayoutParams().height = ViewUtil.dp2px(14);
                middleIv.getLayoutParams().width = ViewUtil.dp2px(14);
                lastIv.getLayoutParams().height = ViewUtil.dp2px(15);
                lastIv.getLayoutParams().width = ViewUtil.dp2px(15);
                firstIv.requestLayout();
                middleIv.requestLayout();
                lastIv.requestLayout();
                if (listener != null)
                    listener.onCheckedChange(3);
            }
        });
        // Only the selected icon is enlarged here, and the others keep their layout size. This
        // runs before show, so the first layout pass picks up the size without requestLayout.
        if (savedFont == 3) {
            lastIv.getLayoutParams().height = ViewUtil.dp2px(15);
            lastIv.getLayoutParams().width = ViewUtil.dp2px(15);
        } else if (savedFont == 2) {
            middleIv.getLayoutParams().height = ViewUtil.dp2px(15);
            middleIv.getLayoutParams().width = ViewUtil.dp2px(15);
        } else {
            firstIv.getLayoutParams().height = ViewUtil.dp2px(15);
            firstIv.getLayoutParams().width = ViewUtil.dp2px(15);
        }
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    public static int getWindowswidth() {
        WindowManager winManager = (WindowManager) App.Companion.get().getSystemService(Context.WINDOW_SERVICE);
        return winManager.getDefaultDisplay().getWidth();
    }

    /**
     * Uses setContentView, unlike the font dialog, and so keeps the custom style's default window
     * size and gravity.
     */
    public static void showAuthHintDialog(final Context context) {
        View rv = LayoutInflater.from(context).inflate(R.layout.view_auth_hint, null);
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(rv);
        Button btnCancel = rv.findViewById(R.id.btn_cancel);
        Button btnOk = rv.findViewById(R.id.btn_ok);
        btnCancel.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new PerfectClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The dialog is dismissed before the action runs, with the type from getWansxxType
                // and the caller's context.
                dialog.dismiss();
                ActionManage.Companion.initMethod(ActionManage.Companion.getWansxxType(), context);
            }
        });
        dialog.show();
    }
}
