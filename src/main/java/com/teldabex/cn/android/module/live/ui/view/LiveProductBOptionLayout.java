/*
 * Vertical list of a bundle product's option groups, each holding a selectedPos where -1 means
 * nothing chosen. setOptions preselects groups that offer no real choice and installs a
 * BundleOptionAdapter over the same list. allOptionsSelected checks that every group has a choice,
 * and getSelectOption turns the choices into one id string joined by underscores. Both query
 * methods read whatever selectedPos values the shared items hold when called.
 */
package com.teldabex.cn.android.module.live.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.module.live.model.bean.LiveProductInfo;
import com.teldabex.cn.android.module.live.ui.adapter.BundleOptionAdapter;
import com.teldabex.cn.android.utils.StringUtils;

import java.util.List;

public class LiveProductBOptionLayout extends BaseRecyclerView {

    public List<LiveProductInfo.BundleOptionsItem> options;
    public String baseProductId;

    public LiveProductBOptionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveProductBOptionLayout(Context context) {
        super(context);
    }

    /**
     * A null list is ignored and any earlier options stay in place; the items passed in are
     * changed in place.
     */
    public void setOptions(List<LiveProductInfo.BundleOptionsItem> optionsArr, String baseProductId) {
        if (optionsArr == null) {
            return;
        }
        // The layout manager is installed only on the first call, so repeated calls reuse it.
        if (getLayoutManager() == null) {
            setLinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        }
        this.baseProductId = baseProductId;
        this.options = optionsArr;
        for (LiveProductInfo.BundleOptionsItem optionsItem : options) {
            // A group with no option list or exactly one option gets position 0 at once, since
            // there is nothing to choose.
            if (optionsItem.options == null || optionsItem.options.size() == 1) {
                optionsItem.selectedPos = 0;
            } else {
                boolean isSoldOut = true;
                for (LiveProductInfo.BundleOption option : optionsItem.options) {
                    // An option counts as available when its qty parses to more than 0 and
                    // disabled is not "1"; if no option is available, position 0 is preselected,
                    // otherwise the group keeps its existing selectedPos.
                    if (StringUtils.toInt(option.qty) > 0 && !"1".equals(option.disabled)) {
                        isSoldOut = false;
                        break;
                    }
                }
                if (isSoldOut) {
                    optionsItem.selectedPos = 0;
                }
            }

        }
        BundleOptionAdapter optionAdapter = new BundleOptionAdapter(getContext(), options);
        setAdapter(optionAdapter);
    }

    /**
     * Returns false before setOptions has stored a list, and true for an empty list.
     */
    public boolean allOptionsSelected() {
        if (options == null) {
            return false;
        }
        for (LiveProductInfo.BundleOptionsItem optionsItem : options) {
            if (optionsItem.selectedPos == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts with baseProductId and appends "_" plus the chosen productId for each group whose
     * selection is in range and differs from the base. With base "100" and groups choosing "101"
     * and "100", the result is "100_101"; with no options stored it is the empty string.
     */
    public String getSelectOption() {
        StringBuilder sb = new StringBuilder();
        if (options != null) {
            sb.append(baseProductId);
            int len = options.size();
            for (int i = 0; i < len; i++) {
                LiveProductInfo.BundleOptionsItem optionsItem = options.get(i);
                int selectedPos = optionsItem.selectedPos;
                if (optionsItem.options != null) {
                    int optionsLen = optionsItem.options.size();
                    if (selectedPos >= 0 && selectedPos < optionsLen) {
                        String productId = optionsItem.options.get(selectedPos).productId;
                        if(!TextUtils.equals(productId,baseProductId)){
                            sb.append("_").append(productId);
                        }
                    }
                }
            }
        }
        return sb.toString();
    }


}
