/*
 * Lists NoteTopic items for an AdapterView, writing each categoryName into the tv_topic view of an
 * inflated item_topic row.
 */
package com.seltalio.plugin.content.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltalio.plugin.content.R;
import com.seltalio.plugin.content.bean.NoteTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics of a case or post, each topic's name in a TopicTextView.
 */
public class BBSHotTopicAdapter extends BaseAdapter {
    private final Context context;
    private List<NoteTopic> data = new ArrayList<>();

    public BBSHotTopicAdapter(Context context) {
        this.context = context;
    }

    public List<NoteTopic> getData() {
        return data;
    }

    /** Null stands for no topics. */
    public void setData(List<NoteTopic> data) {
        // Keeps the given list itself rather than a copy and does not notify observers, so the
        // view changes only after the caller calls notifyDataSetChanged.
        this.data = data == null ? new ArrayList<NoteTopic>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed in and inflates a new one only otherwise.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false);
        ((TextView) view.findViewById(R.id.tv_topic)).setText(data.get(position).getCategoryName());
        return view;
    }
}
