/*
 * Shows the top level of the side menu: a header that reflects the login state, followed by the
 * menu items from ConfigProxy. Tapping an item with an action URI sends a "uri/parse" notification
 * and closes the menu. Tapping an item with children opens a LeftMenuDepthFragment in the child
 * fragment manager under TAG. The header opens either the my page or the login screen. A
 * session-changed notification rebuilds both header and list, and checkDepthFragemnt lets the host
 * remove an open submenu level.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.MenuActivity;
import com.teldabex.cn.android.adapter.LeftMenuListAdapter;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.model.MenuItem;
import com.teldabex.cn.android.proxy.ConfigProxy;

import java.util.List;

public class LeftMenuFragment extends BaseFragment implements LeftMenuDepthFragment.LeftDepthMenuEventListener {

    /**
     * Tag given to the first submenu level, which checkDepthFragemnt looks up by this tag.
     */
    private static final String TAG = "LeftMenuFragment";

    private ListView mListView;
    private RelativeLayout mHeader;
    private ImageView mNameLoginImage;
    private TextView mNameLoginText;
    private TextView mEmail;
    private LeftMenuListAdapter mListAdapter;
    /**
     * Receives action URIs forwarded from submenu levels through onItemDepthClick. It must be set
     * before any such URI arrives.
     */
    private LeftMenuEventListener onReceiveListener;

    public static Fragment newInstance(Bundle bundle){
        LeftMenuFragment f = new LeftMenuFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        View v = inflater.inflate(R.layout.fragment_left_menu, container, false);
        mListView = (ListView)v.findViewById(R.id.left_menu_list);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        setListView();
    }

    /**
     * Needs the header views created in setHeader. When logged in, it shows the user name as the
     * title and the user id in the email field. When logged out, it shows the login image and
     * label and hides the email.
     */
    private void setPersonalLayout() {
        if(getSession().isLogined()) {
            mNameLoginImage.setImageResource(R.drawable.category_mypage_header);
            mNameLoginText.setText(getSession().getUserName());

            mEmail.setText(getSession().getUserID());
            mEmail.setVisibility(View.VISIBLE);
        } else {
            mNameLoginImage.setImageResource(R.drawable.category_login_header);
            mNameLoginText.setText(getResources().getString(R.string.login));
            mEmail.setVisibility(View.GONE);
        }
    }

    /**
     * Called on first setup and on every session change. Each call builds a new header and a new
     * adapter over the current config menus.
     */
    private void setListView(){
        setHeader();
        List<MenuItem> menuList = ConfigProxy.get().getMenus();
        mListAdapter = new LeftMenuListAdapter(getActivity(), menuList);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(handlerItemClick);
    }

    private AdapterView.OnItemClickListener handlerItemClick =  new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(position == 0) {
                //header
                Log.i("onItemClick", "header");
                // The header serves as the account entry: it opens my page when logged in and
                // login otherwise, and the menu closes in both cases.
                if(getSession().isLogined()) {
                    sendNotification("teldabex://mypage");
                } else {
                    final Bundle bundle = new Bundle();
                    sendNotification("teldabex://login", bundle);
                }
                closeMenu();
            } else {
                // Subtracting one skips the header, so position 1 is the first configured menu
                // item.
                MenuItem item = (MenuItem) mListAdapter.getItem(position - 1);
                if(Utility.isValid(item.getActionUri())) {
                    Log.i("onItemClick", item.getActionUri());

                    Bundle bundle = new Bundle();
                    if(item.isLoginRequired()) {
                        bundle.putBoolean( "loginRequired", true );
                    }
                    bundle.putString("source", "menu");
                    bundle.putBoolean("animated", false);
                    // Uses the same bundle keys and notification as a submenu tap, so both levels
                    // open URIs the same way.
                    sendNotification("uri/parse", item.getActionUri(), this, bundle);

                    if(Utility.isValid(item.getTrackCode())) {
                        TrackerUtil.sendEvent(item.getTrackCode());
                    }

                    closeMenu();
                } else if(item.getSubs() != null && item.getSubs().size() > 0){
                    Log.i("onItemClick", item.getName());
                    loadDepthFragment(item);
                }
            }
        }
    };

    /**
     * Drops any previous header first, so a rebuild after a session change leaves exactly one
     * header at position 0.
     */
    private void setHeader() {
        if(mHeader != null) {
            mListView.removeHeaderView(mHeader);
            mHeader = null;
        }
        mHeader = (RelativeLayout)LayoutInflater.from(getActivity()).inflate(R.layout.left_menu_header, null, false);
        mEmail = (TextView)mHeader.findViewById(R.id.email);
        mNameLoginText = (TextView)mHeader.findViewById(R.id.name_login);
        mNameLoginImage = (ImageView)mHeader.findViewById(R.id.name_login_image);
        // Fills in the login-dependent fields before the header is attached to the list.
        setPersonalLayout();
        mListView.addHeaderView(mHeader);
    }

    private void closeMenu() {
        if(getActivity() instanceof MenuActivity) {
            ((MenuActivity) getActivity()).closeMenu();
        }
    }

    /**
     * Tags the first level with TAG and registers this fragment as its listener. Deeper levels are
     * added inside that fragment, so only the first level carries the tag.
     */
    private void loadDepthFragment(MenuItem item) {
        Bundle args = new Bundle();
        args.putParcelable("subs", item);

        FragmentTransaction tr = getChildFragmentManager().beginTransaction();
        tr.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
        LeftMenuDepthFragment leftMenuDepthFragment = (LeftMenuDepthFragment) LeftMenuDepthFragment.newInstance(args);
        leftMenuDepthFragment.setOnDepthClickListener(this);
        tr.add(R.id.left_menu_layout, leftMenuDepthFragment, TAG);
        tr.addToBackStack(null);
        tr.commit();
    }

    /**
     * Returns true and starts removal when a first-level submenu is attached, and false when none
     * is open. Removing it also removes any deeper levels it holds.
     */
    public boolean checkDepthFragemnt() {
        LeftMenuDepthFragment fragment = (LeftMenuDepthFragment)getChildFragmentManager().findFragmentByTag(TAG);
        if(fragment != null && fragment.isAdded()){
            fragment.removeFragment();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on the "noti/session/changed" notification and rebuilds the list so the header matches
     * the new login state.
     */
    @Listener("noti/session/changed")
    public void sessionChangedListenr(INotification notification) {
        setListView();
    }

    public void setOnClickListener (LeftMenuEventListener listener) {
        this.onReceiveListener = listener;
    }

    /**
     * Forwards to onReceiveListener with no null check, so setOnClickListener must be called
     * first.
     */
    @Override
    public void onItemDepthClick(String actionUri) {
        onReceiveListener.onItemClick(actionUri);
    }

    public interface LeftMenuEventListener{
        void onItemClick(String actionUri);
    }
}
