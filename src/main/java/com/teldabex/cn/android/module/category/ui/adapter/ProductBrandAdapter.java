/*
 * Shows a letter-grouped brand list under an optional header view. Each row binds one BrandBean's
 * name, and shows its sortLetters as a section label only when that value differs from the
 * previous brand's. getPositionForLetter maps a letter to the adapter position of that section,
 * adding one when a header view is set. The data must already be ordered by sortLetters, or the
 * same letter label appears more than once.
 */
package com.teldabex.cn.android.module.category.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.category.model.bean.BrandBean;

import java.util.List;

/**
 * Brands sorted by letter under the hot-brand header; the first brand of each letter shows the
 * letter above it.
 */
public class ProductBrandAdapter extends HeaderRecyclerAdapter<BrandBean> {

    public void setOnItemClickListener(OnItemClickListener<BrandBean> listener) {
        setItemClickListener(listener);
    }

    /**
     * The adapter position of the first brand under this letter, or -1.
     */
    public int getPositionForLetter(char letter) {
        List<BrandBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            String sort = data.get(i).sortLetters;
            if (sort != null && sort.length() > 0 && sort.charAt(0) == letter) {
                // This is the data index plus one for the header: with a header and the first 'B'
                // brand at data index 3, it returns 4. Only the first char of sortLetters is
                // compared, and the first match wins.
                return getHeaderView() == null ? i : i + 1;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BrandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_brand, parent, false));
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, BrandBean content) {
        BrandViewHolder brandHolder = (BrandViewHolder) holder;
        List<BrandBean> data = getData();
        // position is used directly as an index into getData(). Brands with letters 'A', 'A', 'B'
        // show the label on rows 0 and 2 only. A brand with null sortLetters always shows its
        // label.
        boolean first = position == 0 || content.sortLetters == null
                || !content.sortLetters.equals(data.get(position - 1).sortLetters);
        brandHolder.letterTv.setVisibility(first ? View.VISIBLE : View.GONE);
        brandHolder.letterTv.setText(content.sortLetters);
        brandHolder.nameTv.setText(content.name);
    }

    static class BrandViewHolder extends RecyclerView.ViewHolder {
        TextView letterTv;
        TextView nameTv;

        BrandViewHolder(View itemView) {
            super(itemView);
            letterTv = (TextView) itemView.findViewById(R.id.letter_tv);
            nameTv = (TextView) itemView.findViewById(R.id.brand_name_tv);
        }
    }
}
