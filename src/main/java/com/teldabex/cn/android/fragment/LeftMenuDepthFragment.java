/*
 * Shows one submenu level of the side menu, using the MenuItem passed under "subs" for a header
 * (icon and name) and for a list of its children. onActivityCreated reads that item in init and
 * then builds the header and adapter in setListView, so the argument must be present before the
 * view is set up. Tapping a child either sends its action URI as a "uri/parse" notification and
 * closes the menu, or, when it only has children, stacks another instance of this fragment in its
 * own child fragment manager. The back button removes this fragment from the manager that added
 * it.
 */
package com.teldabex.cn.android.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.android.net.MattClient;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.MenuActivity;
import com.teldabex.cn.android.adapter.LeftMenuDepthListAdapter;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.model.MenuItem;
import com.teldabex.cn.android.proxy.ConfigProxy;
import com.teldabex.cn.android.utility.DataUtil;
import com.teldabex.cn.android.view.ResolveImageView;

public class LeftMenuDepthFragment extends BaseFragment implements View.OnClickListener {

    private Bundle mBundle;
    private RelativeLayout mHeader;
    private ListView mListView;
    private ResolveImageView mDepthImage;
    private TextView mName;
    private TextView mNameLoginText;
    private ImageButton mBackImage;
    private MenuItem menuItem;
    private LeftMenuDepthListAdapter mListAdapter;
    private LeftDepthMenuEventListener onReceiveListener;

    /**
     * The bundle must carry a MenuItem under "subs". init reads it with no null check, so a null
     * bundle or one without that key fails in onActivityCreated.
     */
    public static Fragment newInstance(Bundle bundle) {
        LeftMenuDepthFragment f = new LeftMenuDepthFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View v = inflater.inflate(R.layout.fragment_left_menu_depth, container, false);
        mListView = (ListView)v.findViewById(R.id.left_menu_depth_list);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        setListView();
    }

    private void init() {
        mBundle = getArguments();
        menuItem = mBundle.getParcelable("subs");
        menuItem.getName();
    }

    /**
     * Builds the list header from menuItem, so init must have run first. The icon is taken from a
     * bundled drawable if one exists, then from a remote PNG. A fixed drawable is used when the
     * item has no icon id.
     */
    private void setHeader() {
        mHeader = (RelativeLayout)LayoutInflater.from(getActivity()).inflate(R.layout.left_menu_depth_header, null, false);
        mName = (TextView)mHeader.findViewById(R.id.depth_name);
        mDepthImage = (ResolveImageView)mHeader.findViewById(R.id.depth_image);
        mBackImage = (ImageButton)mHeader.findViewById(R.id.back_image);
        mBackImage.setOnClickListener(this);

        if (Utility.isValid(menuItem.getIconId())) {
            // For icon id "abc" this looks up the drawable "abc_header". A positive id means it is
            // bundled with the app.
            int res = DataUtil.getDrawableResourceId(getActivity(), menuItem.getIconId() + "_header");
            if(res > 0) {
                mDepthImage.setDefaultImageResId(res);
            } else {
                // If the drawable is not bundled, the URL is the configured "resImgPrefix"
                // followed by "abc_header.png", loaded through the shared image loader.
                String resImgPrefix = ConfigProxy.get().getUrlByKey("resImgPrefix");
                String iconUrl = resImgPrefix + menuItem.getIconId() + "_header.png";
                mDepthImage.setImageUrl(iconUrl, MattClient.getImageLoader());
            }
        } else {
            mDepthImage.setDefaultImageResId(R.drawable.category_mypage_header);
        }

        mName.setText(menuItem.getName());
        // The header occupies list position 0, which shifts every child by one in the click
        // handler.
        mListView.addHeaderView(mHeader);
    }

    private void setListView(){
        // setHeader runs before the adapter is created so the header is in place when the list is
        // first filled.
        setHeader();
        mListAdapter = new LeftMenuDepthListAdapter(getActivity(), menuItem.getSubs());
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(handlerItemClick);
    }

    private AdapterView.OnItemClickListener handlerItemClick =  new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header view, and taps on it are only logged.
            if(position == 0) {
                //header
                Log.i("onItemClick", "header");
            } else {
                // Subtracting one skips the header, so position 3 maps to adapter item 2, the
                // third child.
                MenuItem item = (MenuItem) mListAdapter.getItem(position - 1);
                if(Utility.isValid(item.getActionUri())) {
                    Log.i("onItemClick", item.getActionUri());

                    Bundle bundle = new Bundle();
                    // The flag is only written when true, so otherwise the bundle has no
                    // "loginRequired" key at all.
                    if(item.isLoginRequired()) {
                        bundle.putBoolean( "loginRequired", true );
                    }
                    bundle.putString("source", "menu");
                    bundle.putBoolean("animated", false);
                    // The URI is not opened here; it is handed off as a notification along with
                    // the bundle built above.
                    sendNotification("uri/parse", item.getActionUri(), this, bundle);

                    if(Utility.isValid(item.getTrackCode())) {
                        TrackerUtil.sendEvent(item.getTrackCode());
                    }

                    // The menu is closed only when the host activity is a MenuActivity; any other
                    // host leaves it open.
                    if(getActivity() instanceof MenuActivity) {
                        ((MenuActivity) getActivity()).closeMenu();
                    }
                } else if(item.getSubs() != null && item.getSubs().size() > 0) {
                    // An item with children but no action URI opens a deeper level. An item with
                    // neither does nothing.
                    Log.i("onItemClick", item.getName());
                    loadDepthFragment(item);
                }
            }
        }
    };

    /**
     * Adds the nested level to this fragment's child fragment manager inside
     * R.id.left_menu_depth_layout, slid in from the right and recorded on the back stack. Each
     * level can therefore hold the next one.
     */
    private void loadDepthFragment(MenuItem item) {
        Bundle args = new Bundle();
        args.putParcelable("subs", item);

        FragmentTransaction tr = getChildFragmentManager().beginTransaction();
        tr.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        tr.add(R.id.left_menu_depth_layout, LeftMenuDepthFragment.newInstance(args));
        tr.addToBackStack(null);
        tr.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image :
                Log.i("back image");
                removeFragment();
                break;
        }
    }

    /**
     * Removes this fragment through the manager that added it, which for a first level is
     * LeftMenuFragment's child manager. Any deeper levels it holds go with it.
     */
    public void removeFragment() {
        FragmentTransaction tr = getFragmentManager().beginTransaction();
        tr.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        tr.remove(this).commit();
    }

    /**
     * Stores the listener. LeftMenuFragment passes itself here when it creates a first level.
     */
    public void setOnDepthClickListener(LeftDepthMenuEventListener listener) {
        this.onReceiveListener = listener;
    }


    public interface LeftDepthMenuEventListener{
        void onItemDepthClick(String actionUri);
    }
}
