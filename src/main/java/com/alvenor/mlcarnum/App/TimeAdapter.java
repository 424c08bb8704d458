/*
 * Feeds a ListView from a list of strings, one simple_list_item_1 row per entry in list order. The
 * list reference is kept as given, so changes to it show after the adapter is told the data
 * changed.
 */
package com.alvenor.mlcarnum.App;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one time string per row, in the order of the list.
 */
public class TimeAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public TimeAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused instead of inflated again; the cast holds because
        // simple_list_item_1's root view is a TextView.
        TextView textView = (TextView) (convertView != null ? convertView
                : View.inflate(mContext, android.R.layout.simple_list_item_1, null));
        textView.setText(mList.get(position));
        return textView;
    }
}
