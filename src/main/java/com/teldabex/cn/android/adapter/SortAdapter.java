package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.teldabex.cn.android.bean.BrandInfo;

import java.util.List;

/**
 * 品牌 A-Z 列表: brands sorted by their sort letter; the first brand of each letter shows the letter
 * above its name.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private final Context context;
    private final List<BrandInfo> list;

    public SortAdapter(Context context, List<BrandInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        BrandInfo info = list.get(position);
        if (position == getPositionForSection(getSectionForPosition(position))) {
            TextView letter = new TextView(context);
            letter.setText(info.getSortLetters());
            row.addView(letter);
        }
        TextView name = new TextView(context);
        name.setText(info.getName());
        row.addView(name);
        return row;
    }

    /** The first letter (as a char) of the brand at position. */
    @Override
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    /** The first position whose letter is section, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (Character.toUpperCase(list.get(i).getSortLetters().charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
