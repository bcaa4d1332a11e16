/*
 * Horizontal strip of topic categories. It inflates a layout that holds a HorizontalListView and a
 * top divider, and binds a BBSHotTopicAdapter to the list. On an item click it passes the clicked
 * NoteTopic's id and name, with the position, to ActionManage. Callers feed it data through
 * setCategoryData and show or hide the divider with setTopLine.
 */
package com.seltalio.plugin.content.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.seltalio.plugin.content.ActionManage;
import com.seltalio.plugin.content.R;
import com.seltalio.plugin.content.bean.NoteTopic;

import java.util.List;

public class BBSCategoryView extends FrameLayout {
    private Context context;
    private HorizontalListView horizontalListView;
    private BBSHotTopicAdapter adapter;
    private View view;
    private View view_top_line;
    public BBSCategoryView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BBSCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated with attachToRoot false and then added explicitly, so the inflated layout
        // becomes the single child of this FrameLayout.
        view = LayoutInflater.from(context).inflate(R.layout.view_bbs_category, this, false);
        horizontalListView = view.findViewById(R.id.hls);
        view_top_line= view.findViewById(R.id.view_top_line);
        addView(view);
        // The adapter is created once per view; setCategoryData replaces its contents, not the
        // adapter itself.
        adapter=new BBSHotTopicAdapter(context);
        horizontalListView.setAdapter(adapter);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes straight into the adapter's current data, so that data must not
                // shrink between display and click; the id and the position are both passed on as
                // strings.
                String categoryName=adapter.getData().get(position).getCategoryName();
                String categoryId=adapter.getData().get(position).getId()+"";
                ActionManage.Companion.initMethod(ActionManage.Companion.getHUATIXIANGQING(),context,categoryId,categoryName,position+"");
            }
        });
    }

    public void setCategoryData(List<NoteTopic> nt) {
        adapter.setData(nt);
        adapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the list without handing the adapter new data.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setTopLine(boolean flag){

        if (flag) {
            view_top_line.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden line takes no space.
            view_top_line.setVisibility(GONE);
        }
    }
}
