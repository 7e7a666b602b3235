/*
 * Base for content screens: onStart posts "noti/content/changed" carrying itself, and back
 * navigation is refused by default.
 */
package com.teldabex.cn.android.fragment;

public class ContentFragment extends BaseFragment {

    @Override
    public void onStart() {
        super.onStart();
        this.sendNotification("noti/content/changed", this);
    }
    public boolean canGoBack(){
        return false;
    }
    public void goBack(){

    }
}
