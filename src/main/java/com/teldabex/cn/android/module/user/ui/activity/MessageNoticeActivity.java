/*
 * Reads the catalogue id and title from the intent, requests page 1 with 20 notices once, and
 * hands the result to the nested NoticesAdapter, which keeps its own copy. Each row hides the
 * picture when img is empty and the go-see button when reference_id is empty; that button opens
 * the referenced order through OrderManager. tipTv is the empty indicator, shown for a null or
 * empty result and on emptyData.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.cn.android.module.order.manager.OrderManager;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.user.model.bean.NoticeBean;
import com.teldabex.cn.android.module.user.mvp.NoticeListPresenter;
import com.teldabex.cn.android.module.user.mvp.NoticeView;
import com.teldabex.cn.android.widget.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One notice catalogue (message/secondList, first page of 20): time, picture and text of each
 * notice; "go see" opens the order a notice refers to.
 */
public class MessageNoticeActivity extends BaseActivity implements NoticeView {

    /**
     * Filled by MessageCenterActivity from the chosen summary's catelog_id and catelog_title.
     */
    public static final String CATELOG_ID_KEY = "catelog_id";
    public static final String TITLE_KEY = "title";

    @BindView(R.id.notice_rv)
    RecyclerViewFinal noticeRv;
    @BindView(R.id.tip_tv)
    TextView tipTv;

    private NoticeListPresenter presenter;
    private NoticesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_message_notice);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra(TITLE_KEY);
        // A missing or empty title keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        adapter = new NoticesAdapter(this);
        noticeRv.setLayoutManager(new LinearLayoutManager(this));
        noticeRv.setAdapter(adapter);
        presenter = new NoticeListPresenter(this);
        // The arguments are page 1 and size 20. No later page is requested anywhere in this class.
        presenter.loadNoticeList(getIntent().getStringExtra(CATELOG_ID_KEY), 1, 20);
    }

    @Override
    public void showNotices(List<NoticeBean> list) {
        adapter.setNotices(list);
        // A null list clears the adapter and shows the tip, the same as an empty one.
        tipTv.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void emptyData() {
        // The adapter keeps the rows it last showed.
        tipTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelRequest();
    }

    static class NoticesAdapter extends RecyclerView.Adapter<NoticesAdapter.DefaultVH> {

        private final Context context;
        /**
         * Holds its own copy. It is final, so setNotices clears and refills it instead of
         * replacing it.
         */
        private final List<NoticeBean> notices = new ArrayList<>();

        NoticesAdapter(Context context) {
            this.context = context;
        }

        void setNotices(List<NoticeBean> list) {
            notices.clear();
            if (list != null) {
                notices.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public DefaultVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DefaultVH(LayoutInflater.from(context).inflate(R.layout.user_item_notice, parent, false));
        }

        @Override
        public void onBindViewHolder(DefaultVH holder, int position) {
            final NoticeBean bean = notices.get(position);
            holder.timeTv.setText(bean.datetime);
            holder.productDescTv.setText(bean.message);
            // Visibility is set on every bind because holders are reused, so a recycled row does
            // not keep the previous notice's picture or button state.
            holder.productIv.setVisibility(TextUtils.isEmpty(bean.img) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(bean.img)) {
                FrescoImageLoader.displayImage(bean.img, holder.productIv);
            }
            holder.goSeeStv.setVisibility(TextUtils.isEmpty(bean.reference_id) ? View.GONE : View.VISIBLE);
            // A new listener is made on each bind and captures this bean, so a reused holder opens
            // the right order. The last argument is passed as 0.
            holder.goSeeStv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderManager.getInstance().openOrderDetail(context, bean.reference_id, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return notices.size();
        }

        static class DefaultVH extends RecyclerView.ViewHolder {
            @BindView(R.id.root_ll)
            LinearLayout rootLl;
            @BindView(R.id.time_tv)
            TextView timeTv;
            @BindView(R.id.product_iv)
            FrescoImageView productIv;
            @BindView(R.id.product_desc_tv)
            TextView productDescTv;
            @BindView(R.id.go_see_stv)
            ShapeTextView goSeeStv;

            DefaultVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
