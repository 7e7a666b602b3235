/*
 * Shows a popup with an optional icon, title, description and large image, up to three buttons and
 * a close icon. Builder-style setters store the content in fields before showing, and onCreateView
 * applies it in order: icon, text, image, buttons, close button. The icon and image load
 * asynchronously through MattClient's Volley ImageLoader. A successfully loaded image hides the
 * icon, title and description so that the image stands alone. Each button runs its listener, if
 * one is set, and then dismisses.
 */
package com.teldabex.cn.android.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.teldabex.android.net.MattClient;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.view.FitWidthImageView;

public class ExtendDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = ExtendDialogFragment.class.getSimpleName();

    private Context mContext;

    /**
     * A null action listener hides its button; the default button is shown even without a
     * listener.
     */
    private OnClickBtnListener actionButton2Listener;
    private OnClickBtnListener actionButton1Listener;
    private OnClickBtnListener defaultButtonListener;

    private TextView mTitleTv;
    private TextView mDescriptionTv;

    /**
     * The action labels start empty; newInstance sets the default label to the confirm string.
     */
    private String actionButton2Name = "";
    private String actionButton1Name = "";
    private String defaultButtonName = "";


    private Button mDefaultBtn;
    private Button mAction1Btn;
    private Button mAction2Btn;

    /**
     * Stored so that a setCloseButtonEnable call made before the view exists still takes effect in
     * onCreateView.
     */
    private boolean isShowCloseBtn = true;

    private ImageView mCloseBtn;

    private String mIconeUrl;

    private String mTitle;
    private String mDescription;

    /**
     * Use this instead of the constructor. It supplies the default button label and the frameless
     * translucent style, and a bare constructor leaves the label empty.
     */
    public static ExtendDialogFragment newInstance(Context context) {
        ExtendDialogFragment frag = new ExtendDialogFragment();
        frag.defaultButtonName = context.getString(R.string.confirm);
        frag.setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_extend_popup, container);

        mTitleTv = (TextView) v.findViewById(R.id.title_tv);
        mDescriptionTv = (TextView) v.findViewById(R.id.description_tv);
        mDefaultBtn = (Button) v.findViewById(R.id.default_button);
        mAction1Btn = (Button) v.findViewById(R.id.action_button_1);
        mAction2Btn = (Button) v.findViewById(R.id.action_button_2);
        mImageTypeImg = (FitWidthImageView) v.findViewById(R.id.popup_image_iv);
        mIconTypeImg = (ImageView) v.findViewById(R.id.icon_image);
        mCloseBtn = (ImageView) v.findViewById(R.id.close_btn);
        mCloseBtn.setOnClickListener(this);

        // setImageFromUrl runs after setIconLayer and setTextLayer, so a loaded image hides the
        // icon and text views they just configured.
        setIconLayer();
        setTextLayer();
        setImageFromUrl();
        setButtonLayer();
        setCloseButtonEnable(isShowCloseBtn);

        return v;
    }

    private void setIconLayer() {
        // A resource id takes priority over a URL. For example, after setIcon(url) and
        // setIcon(someResId), the resource is shown and the URL is ignored.
        if (mResId == -1) {
            if (Utility.isValid(mIconeUrl)) {
                setIconFromUrl();
            } else {
                mIconTypeImg.setVisibility(View.GONE);
            }
        } else {
            mIconTypeImg.setImageResource(mResId);
        }
    }

    private void setTextLayer() {
        // A null title or description hides its view, while an empty string leaves it visible and
        // blank.
        if (mTitle == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setText(mTitle);
        }

        if (mDescription== null) {
            mDescriptionTv.setVisibility(View.GONE);
        } else {
            mDescriptionTv.setText(mDescription);
        }
    }

    private void setButtonLayer() {
        mAction2Btn.setText(actionButton2Name);
        mAction1Btn.setText(actionButton1Name);
        mDefaultBtn.setText(defaultButtonName);
        mAction2Btn.setOnClickListener(this);
        mAction1Btn.setOnClickListener(this);
        mDefaultBtn.setOnClickListener(this);

        // Only buttons with a listener appear; a name set without a listener stays hidden.
        if (actionButton1Listener == null)
            mAction1Btn.setVisibility(View.GONE);

        if (actionButton2Listener == null)
            mAction2Btn.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * The name and listener are read once in onCreateView, so they must be set before showing.
     */
    public ExtendDialogFragment setActionButton2Listener(String name, OnClickBtnListener actionButton2Listener) {
        this.actionButton2Name = name;
        this.actionButton2Listener = actionButton2Listener;
        return this;
    }

    public OnClickBtnListener getActionButton2Listener() {
        return actionButton2Listener;
    }

    public ExtendDialogFragment setActionButton1Listener(String name, OnClickBtnListener actionButton1Listener) {
        this.actionButton1Name = name;
        this.actionButton1Listener = actionButton1Listener;
        return this;
    }

    public OnClickBtnListener getActionButton1Listener() {
        return actionButton1Listener;
    }

    public ExtendDialogFragment setDefaultButtonListener(OnClickBtnListener defaultButtonListener) {
        this.defaultButtonListener = defaultButtonListener;
        return this;
    }

    public ExtendDialogFragment setDefaultButtonListener(String name, OnClickBtnListener defaultButtonListener) {
        this.defaultButtonName = name;
        this.defaultButtonListener = defaultButtonListener;
        return this;
    }

    public OnClickBtnListener getDefaultButtonListener() {
        return defaultButtonListener;
    }

    public ExtendDialogFragment setTitle(String title) {
        this.mTitle = title;

        if (mTitleTv != null)
            mTitleTv.setText(mTitle);
        return this;
    }

    public ExtendDialogFragment setDescription(String description) {
        this.mDescription = description;

        if (mDescriptionTv != null)
            mDescriptionTv.setText(description);
        return this;
    }

    /**
     * Applies at once if the view exists; otherwise the stored flag is used when the view is
     * created.
     */
    public ExtendDialogFragment setCloseButtonEnable(boolean closeButtonEnable) {
        this.isShowCloseBtn = closeButtonEnable;

        if (mCloseBtn != null) {
            if (closeButtonEnable) {
                mCloseBtn.setVisibility(View.VISIBLE);
            } else {
                mCloseBtn.setVisibility(View.GONE);
            }
        }

        return this;
    }

    /**
     * -1 marks "no icon resource", which makes setIconLayer fall back to the URL.
     */
    private int mResId = -1;

    public ExtendDialogFragment setIcon(String url) {
        this.mIconeUrl = url;
        return this;
    }

    public ExtendDialogFragment setIcon(int resId) {
        this.mResId = resId;
        return this;
    }

    private ImageView mIconTypeImg;

    /**
     * On a load error the icon is hidden. A response with a null bitmap, such as a not-yet-cached
     * placeholder callback, leaves visibility unchanged until the real bitmap arrives.
     */
    private void setIconFromUrl() {
        if (Utility.isValid(mIconeUrl))
            try {
                ImageLoader imageLoader = MattClient.getImageLoader();
                imageLoader.get(mIconeUrl, new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mIconTypeImg.setVisibility(View.GONE);
                        Log.e(TAG, error.toString(), error.getCause());
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        Bitmap bm = response.getBitmap();

                        if (bm != null) {
                            mIconTypeImg.setVisibility(View.VISIBLE);
                            mIconTypeImg.setImageBitmap(bm);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                mIconTypeImg.setVisibility(View.GONE);
            }
    }

    private FitWidthImageView mImageTypeImg;
    private String mImageUrl;

    public ExtendDialogFragment setImage(String url) {
        this.mImageUrl = url;
        return this;
    }

    /**
     * A null URL skips image loading, and the image view keeps its layout default.
     */
    private void setImageFromUrl() {
        if (mImageUrl != null)
            try {
                ImageLoader imageLoader = MattClient.getImageLoader();
                imageLoader.get(mImageUrl, new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, error.toString(), error.getCause());
                        // On failure the default product image is shown instead, and the title and
                        // description stay visible.
                        mImageTypeImg.setImageResource(R.drawable.default_product_image_full);
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        Bitmap bm = response.getBitmap();

                        // Only a real bitmap switches the popup to image-only mode by hiding the
                        // icon, title and description.
                        if (bm != null) {
                            mImageTypeImg.setImageBitmap(bm);
                            mIconTypeImg.setVisibility(View.GONE);
                            mTitleTv.setVisibility(View.GONE);
                            mDescriptionTv.setVisibility(View.GONE);
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
    }

    public String getDescription() {
        return mDescription;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Every button invokes its own listener, if any, and then dismisses. The close icon dismisses
     * without calling any listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_button_2:
                if (actionButton2Listener != null)
                    actionButton2Listener.onButtonClick(this);
                dismiss();
                break;

            case R.id.action_button_1:
                if (actionButton1Listener != null)
                    actionButton1Listener.onButtonClick(this);
                dismiss();
                break;

            case R.id.default_button:
                if (defaultButtonListener != null)
                    defaultButtonListener.onButtonClick(this);
                dismiss();
                break;

            case R.id.close_btn:
                dismiss();
                break;
        }
    }

    public static interface OnDismissListener {
        public void onDismiss(ExtendDialogFragment pdf);
    }

    public static interface OnClickBtnListener {
        public void onButtonClick(ExtendDialogFragment pdf);
    }
}
