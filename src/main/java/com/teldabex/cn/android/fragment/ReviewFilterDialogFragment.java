/*
 * Shows a dimmed dialog where the user picks one item in each review option group and switches two
 * filter toggles on or off, then reports those choices to a listener when the apply area is
 * tapped. newInstance packs the options, the filter titles, any earlier selections and the toggle
 * states into the arguments bundle. onActivityCreated inflates the layout into the dialog, reads
 * those arguments in init, then draws the toggles and builds one radio-style list per option
 * group. Selections live in mSelectedTypeMap, keyed by a group's position in mReviewOptions and
 * holding the chosen item's id; every list adapter and item click handler reads or writes that one
 * map. setClickListener has to be called before the apply area is tapped, because onClick calls
 * the listener directly.
 */
package com.teldabex.cn.android.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.model.ReviewFilters;
import com.teldabex.cn.android.model.ReviewOption;
import com.teldabex.cn.android.model.ReviewOptionItem;
import com.teldabex.cn.android.utility.DataUtil;
import com.teldabex.cn.android.widget.HeightControlListview;

import java.util.ArrayList;
import java.util.HashMap;

public class ReviewFilterDialogFragment extends DialogFragment implements
        View.OnClickListener {

    public static final String TAG = ReviewFilterDialogFragment.class.getSimpleName();

    private ArrayList<ReviewOption> mReviewOptions;
    private Context mContext;
    private LinearLayout mDialogLayout;
    private RelativeLayout mApplyButtonLayer;
    private ArrayList<ReviewFilters> mReviewFilters;
    private ImageView mBuyerImage;
    private ImageView mCameraImage;
    private RelativeLayout mBuyerLayout;
    private RelativeLayout mCameraLayout;
    private TextView mBuyerText;
    private TextView mCameraText;
    /**
     * Toggle states for the buyer and camera switches: init sets them from the arguments and
     * onClick flips them; initReviewFilters and onClick draw them.
     */
    private boolean isBuySelected = false;
    private boolean isCameraSelected = false;
    /**
     * Maps a group's index in mReviewOptions to the id of its chosen item. For example, {0: 12, 1:
     * 30} means group 0 has item id 12 chosen and group 1 has item id 30.
     */
    private HashMap<Integer, Integer> mSelectedTypeMap;

    public interface OnClickBtnListener {
        void onButtonClick(ReviewFilterDialogFragment dialog,
                HashMap<Integer, Integer> selectedTypeMap,
                boolean isBuySelected,
                boolean isCameraSelected);
    }

    /**
     * Set only through setClickListener and called when the apply area is tapped.
     */
    private OnClickBtnListener defaultButtonListener;

    /**
     * The selection map, the two toggle flags and both lists are passed through the arguments
     * bundle, so a dialog the system recreates reads them again in init.
     */
    public static ReviewFilterDialogFragment newInstance(Context context,
            ArrayList<ReviewOption> reviewOptions,
            ArrayList<ReviewFilters> reviewFilters,
            HashMap<Integer, Integer> selectedTypeMap,
            boolean isBuySelected,
            boolean isCameraSelected) {
        ReviewFilterDialogFragment frag = new ReviewFilterDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isBuySelected", isBuySelected);
        bundle.putBoolean("isCameraSelected", isCameraSelected);
        bundle.putParcelableArrayList("reviewFilters", reviewFilters);
        bundle.putParcelableArrayList("reviewOptions", reviewOptions);
        bundle.putSerializable("selectedTypeMap", selectedTypeMap);
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog starts with an empty RelativeLayout so its window exists and can be sized;
        // the real layout is added later in onActivityCreated with addContentView.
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
        // Assigning flags replaces the window's whole flag set with FLAG_DIM_BEHIND alone, so the
        // 0.5 dimAmount takes effect and the activity behind is half darkened.
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Inflated with no parent because addContentView below supplies the layout params: a width
        // of 300 dp, converted to pixels by DataUtil.dpToPx, and a height that wraps the content.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_review_filter_dialog, null);

        getDialog().addContentView(
                view,
                new ViewGroup.LayoutParams(DataUtil.dpToPx(
                        getActivity(), 300.0F),
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        // The views are looked up through getDialog() because the layout was added to the dialog's
        // window and not to a fragment view.
        mDialogLayout = (LinearLayout) getDialog().findViewById(R.id.dialog_layout);
        mApplyButtonLayer = (RelativeLayout) getDialog().findViewById(R.id.appy_filter);
        mBuyerImage = (ImageView) getDialog().findViewById(R.id.buyer_review_img);
        mCameraImage = (ImageView) getDialog().findViewById(R.id.camera_review_img);
        mBuyerLayout = (RelativeLayout) getDialog().findViewById(R.id.buyer_review_layout);
        mCameraLayout = (RelativeLayout) getDialog().findViewById(R.id.camera_review_layout);
        mBuyerText = (TextView) getDialog().findViewById(R.id.buyer_review_tv);
        mCameraText = (TextView) getDialog().findViewById(R.id.camera_review_tv);

        mApplyButtonLayer.setOnClickListener(this);
        mBuyerLayout.setOnClickListener(this);
        mCameraLayout.setOnClickListener(this);

        // Order matters: init fills the flags, lists and selection map, and initReviewFilters and
        // initReviewOptions both read them.
        init();
        initReviewFilters();
        initReviewOptions();
    }


    private void init() {
        // A fresh map receives a copy of the passed selections, so item clicks change this map and
        // not the map object the caller handed to newInstance.
        mSelectedTypeMap = new HashMap<Integer, Integer>();

        Bundle bundle = getArguments();

        if (bundle != null) {
            // A bundle built by newInstance always has this key, so the caller must pass a
            // non-null map there for putAll to succeed.
            mSelectedTypeMap.putAll((HashMap<Integer, Integer>)bundle.getSerializable("selectedTypeMap"));
            isBuySelected = bundle.getBoolean("isBuySelected");
            isCameraSelected = bundle.getBoolean("isCameraSelected");
            mReviewFilters = bundle.getParcelableArrayList("reviewFilters");
            mReviewOptions = bundle.getParcelableArrayList("reviewOptions");
        }
    }

    public void setClickListener(OnClickBtnListener listener) {
        defaultButtonListener = listener;
    }

    /**
     * Draws each toggle's icon and text colour from its flag. The camera text reuses the buyer
     * colour resources.
     */
    private void initReviewFilters() {

        if (isBuySelected) {
            mBuyerImage.setImageResource(R.drawable.review_filter_buyer_selected);
            mBuyerText.setTextColor(getResources().getColor(R.color.review_filter_buyer_selected));
        } else {
            mBuyerImage.setImageResource(R.drawable.review_filter_buyer_default);
            mBuyerText.setTextColor(getResources().getColor(R.color.review_filter_buyer_default));
        }

        if (isCameraSelected) {
            mCameraImage.setImageResource(R.drawable.review_filter_photo_selected);
            mCameraText.setTextColor(getResources().getColor(R.color.review_filter_buyer_selected));
        } else {
            mCameraImage.setImageResource(R.drawable.review_filter_photo_default);
            mCameraText.setTextColor(getResources().getColor(R.color.review_filter_buyer_default));
        }

        if (mReviewFilters != null) {
            // When the list is present it needs at least two entries: index 0 titles the buyer
            // toggle and index 1 titles the camera toggle.
            mBuyerText.setText(mReviewFilters.get(0).getTitle());
            mCameraText.setText(mReviewFilters.get(1).getTitle());
        }
    }

    /**
     * Fills in default selections only when nothing was preselected: each group gets its first
     * item. For example, groups whose first items have ids 5 and 9 give {0: 5, 1: 9}. If the map
     * already holds any entry, no defaults are added, even for groups that have none.
     */
    public void setReviewOptions() {
        if (mSelectedTypeMap.isEmpty()) {
            for (int i = 0; i < mReviewOptions.size(); i++) {
                if (mReviewOptions.get(i).getItemList().get(0) != null) {
                    mSelectedTypeMap.put(i,
                            mReviewOptions.get(i).getItemList().get(0).getId());
                }
            }
        }
    }

    /**
     * Builds one titled list per option group and adds it to the dialog layout. It falls back to
     * hiding the option area when there are no groups.
     */
    public void initReviewOptions() {
        if (mReviewOptions != null && mReviewOptions.size() > 0) {
            setReviewOptions();
            for (int i = 0; i < mReviewOptions.size(); i++) {
                // Copied into a final local so that this group's adapter and click listener both
                // read and write the map under this group's own key.
                final int index = i;
                final ReviewOption reviewOption = mReviewOptions.get(i);
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(
                        getActivity()).inflate(
                        R.layout.review_option_filter_dialog_list, null);

                TextView textView = (TextView) linearLayout
                        .findViewById(R.id.title_tv);

                HeightControlListview reviewOptionListView = (HeightControlListview) linearLayout
                        .findViewById(R.id.filter_type_lv);
                textView.setText(reviewOption.getTitle());

                BaseAdapter adapter = new BaseAdapter() {
                    @Override public int getCount() {
                        return reviewOption.getItemList() != null
                                ? reviewOption.getItemList().size() : 0;
                    }

                    @Override public Object getItem(int position) {
                        return reviewOption.getItemList() != null
                                ? reviewOption.getItemList().get(position) : null;
                    }

                    @Override public long getItemId(int position) {
                        // Returns the item's own id instead of its position; the click handler
                        // below stores this value as the selection.
                        return reviewOption.getItemList() != null ? reviewOption.getItemList().get(position).getId() : 0;
                    }

                    @Override public View getView(final int position, View convertView,
                            ViewGroup parent) {
                        View view;
                        final ReviewOptionItem reviewOptionItem = reviewOption.getItemList().get(position);
                        // A new row is inflated on every call instead of reusing convertView.
                        view = LayoutInflater.from(getActivity()).inflate(R.layout.listrow_review_filter_option,
                                null);

                        ImageView radionButton = (ImageView) view.findViewById(R.id.image_iv);
                        TextView itemText = (TextView) view.findViewById(R.id.title_tv);
                        itemText.setText(reviewOptionItem.getName());
                        if (mSelectedTypeMap != null) {
                            // A row is drawn as selected only when the id stored for this group
                            // equals the row item's id. A group with no entry in the map shows
                            // every row unselected.
                            Integer indexId = mSelectedTypeMap.get(index);
                            if (indexId != null && indexId == reviewOptionItem.getId()) {
                                radionButton.setImageResource(R.drawable.review_filter_radio_selected);
                                itemText.setTextColor(
                                        ReviewFilterDialogFragment.this.getResources().getColor(
                                                R.color.review_filter_item_selected_text));
                            } else {
                                radionButton.setImageResource(R.drawable.review_filter_radio_default);
                                itemText.setTextColor(
                                        ReviewFilterDialogFragment.this.getResources().getColor(
                                                R.color.review_filter_item_default_text));
                            }
                        }
                        return view;
                    }
                };

                reviewOptionListView.setAdapter(adapter);

                reviewOptionListView.setOnItemClickListener(
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                                BaseAdapter adapter = (BaseAdapter) parent.getAdapter();
                                // Overwrites this group's previous choice with the clicked item's
                                // id. notifyDataSetChanged then redraws every row, so the radio
                                // mark moves to the new item.
                                mSelectedTypeMap.put(index, (int)adapter.getItemId(position));
                                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                            }
                        });

                if (mDialogLayout != null) {
                    // Inserting at index 0 places each new group above the ones added before it,
                    // so groups appear in reverse order: options A, B, C show as C, B, A, above
                    // the layout's own children.
                    mDialogLayout.addView(linearLayout, 0);
                }
            }
        } else {
            // With no option groups the whole option scroll area is hidden, and only the toggles
            // and apply area remain.
            getDialog().findViewById(R.id.filter_scrollview).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyer_review_layout:
                // Each toggle first redraws itself in the opposite state and then flips its flag,
                // so the picture and the flag stay in step.
                if (isBuySelected) {
                    mBuyerImage.setImageResource(R.drawable.review_filter_buyer_default);
                    mBuyerText.setTextColor(getResources().getColor(R.color.review_filter_buyer_default));
                } else {
                    mBuyerImage.setImageResource(R.drawable.review_filter_buyer_selected);
                    mBuyerText.setTextColor(getResources().getColor(R.color.review_filter_buyer_selected));
                }
                isBuySelected = isBuySelected ? false : true;
                break;

            case R.id.camera_review_layout:
                if (isCameraSelected) {
                    mCameraImage.setImageResource(R.drawable.review_filter_photo_default);
                    mCameraText.setTextColor(getResources().getColor(R.color.review_filter_buyer_default));
                } else {
                    mCameraImage.setImageResource(R.drawable.review_filter_photo_selected);
                    mCameraText.setTextColor(getResources().getColor(R.color.review_filter_buyer_selected));
                }
                isCameraSelected = isCameraSelected ? false : true;
                break;

            case R.id.appy_filter:
                // Passes the map this dialog keeps changing, together with the current toggle
                // flags. The dialog does not dismiss itself here; the listener receives it so it
                // can do that.
                defaultButtonListener.onButtonClick(this, mSelectedTypeMap, isBuySelected, isCameraSelected);
                break;
        }
    }
}
