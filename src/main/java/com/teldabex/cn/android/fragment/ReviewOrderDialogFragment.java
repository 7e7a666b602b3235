/*
 * Shows a dimmed dialog that lists review sort orders as radio rows. The user taps a row, then
 * taps the apply area, which logs an analytics event and hands the chosen order to a listener. The
 * selection is kept only as mCurrentSelected, an index into mReviewOrderTypes: newInstance sets
 * it, onCreate restores it, onSaveInstanceState stores it, row clicks change it and the apply
 * handler reads it. onActivityCreated inflates the layout into the dialog, then init reads the
 * list and wires the apply area before setListView attaches the adapter.
 */
package com.teldabex.cn.android.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.model.ReviewOrderType;
import com.teldabex.cn.android.utility.DataUtil;

import java.util.ArrayList;

public class ReviewOrderDialogFragment extends DialogFragment {

    public static final String TAG = ReviewOrderDialogFragment.class.getSimpleName();

    private ArrayList<ReviewOrderType> mReviewOrderTypes;
    private RelativeLayout mApplyButtonLayer;
    private ListView mListView;
    private String mOrderType;
    private boolean mReverse;

    /**
     * Index of the chosen row in mReviewOrderTypes. It must be a valid index when apply is tapped,
     * since the handler reads that entry.
     */
    private int mCurrentSelected;

    public interface OnClickBtnListener {
        void onButtonClick(ReviewOrderDialogFragment dialog, String type, boolean reserve, int pos);
    }

    private OnClickBtnListener defaultButtonListener;

    public static ReviewOrderDialogFragment newInstance(Context context, ArrayList<ReviewOrderType> reviewOrderTypes, int position) {

        ReviewOrderDialogFragment frag = new ReviewOrderDialogFragment();
        // Set on the field and also in the bundle. The field serves this instance; the bundle copy
        // is what survives when the system recreates the fragment.
        frag.mCurrentSelected = position;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("reviewOrderTypes", reviewOrderTypes);
        bundle.putInt("currentSelected", position);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred, so a recreated dialog keeps the row the user last tapped
        // instead of the initial position. The second argument keeps the current value when the
        // key is missing.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        if (state != null) {
            mCurrentSelected = state.getInt("currentSelected", mCurrentSelected);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the live selection so onCreate can restore it after recreation.
        outState.putInt("currentSelected", mCurrentSelected);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is set up the same way as in the filter dialog: an empty placeholder layout,
        // no title, the flag set replaced by FLAG_DIM_BEHIND with half dimming, closing on an
        // outside touch and wrap-content sizing.
        RelativeLayout rl = new RelativeLayout(getActivity());
        rl.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rl);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.5f;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_review_order_dialog, null);

        // The inflated layout is added at a fixed width of 300 dp converted to pixels, with the
        // height wrapping the content.
        getDialog().addContentView(
                view,
                new ViewGroup.LayoutParams(DataUtil.dpToPx(
                        getActivity(), 300.0F),
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        mApplyButtonLayer = (RelativeLayout) getDialog().findViewById(R.id.appy_filter);
        mListView = (ListView) getDialog().findViewById(R.id.review_order_listview);
        // init has to run before setListView, because the adapter's count and rows read the
        // mReviewOrderTypes that init loads.
        init();
        setListView();

    }

    private void init(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            mReviewOrderTypes = bundle.getParcelableArrayList("reviewOrderTypes");
        }

        mApplyButtonLayer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The analytics event is sent before the listener is called. Both use the same
                // entry at mCurrentSelected, and the index itself is also passed so the caller can
                // reopen the dialog at that row.
                TrackerUtil.sendEvent(mReviewOrderTypes.get(mCurrentSelected).getStatisticEvent(),
                        mReviewOrderTypes.get(mCurrentSelected).getStatisticLabel());
                defaultButtonListener.onButtonClick(ReviewOrderDialogFragment.this,
                        mReviewOrderTypes.get(mCurrentSelected).getOrderType(),
                        mReviewOrderTypes.get(mCurrentSelected).getReverse(),
                        mCurrentSelected);
            }
        });
    }

    private void setListView(){

        BaseAdapter adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return mReviewOrderTypes.size();
            }

            @Override
            public Object getItem(int i) {
                return mReviewOrderTypes.get(i);
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {
                final ReviewOrderType reviewOrderType = mReviewOrderTypes.get(position);
                view = LayoutInflater.from(getActivity()).inflate(R.layout.listrow_review_filter_option,
                        null);

                ImageView radionButton = (ImageView) view.findViewById(R.id.image_iv);
                TextView itemText = (TextView) view.findViewById(R.id.title_tv);
                itemText.setText(reviewOrderType.getTitle());

                    // Only the row at mCurrentSelected gets the selected radio image and text
                    // colour; every other row is drawn in the default state.
                    if (mCurrentSelected == position) {
                        radionButton.setImageResource(R.drawable.review_filter_radio_selected);
                        itemText.setTextColor(
                                ReviewOrderDialogFragment.this.getResources().getColor(
                                        R.color.review_filter_item_selected_text));
                    } else {
                        radionButton.setImageResource(R.drawable.review_filter_radio_default);
                        itemText.setTextColor(
                                ReviewOrderDialogFragment.this.getResources().getColor(
                                        R.color.review_filter_item_default_text));
                    }
                return view;
            }
        };

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the tapped position and redraws every row. For example, tapping row 2
                // sets mCurrentSelected to 2, so row 2 shows as selected and a later apply reports
                // entry 2's order type and reverse flag.
                mCurrentSelected = i;
                ((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    /**
     * Has to be called before the apply area is tapped, because the click handler calls this
     * listener directly.
     */
    public void setClickListener(OnClickBtnListener listener) {
        defaultButtonListener = listener;
    }
}
