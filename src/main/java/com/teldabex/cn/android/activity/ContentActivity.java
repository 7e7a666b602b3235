/*
 * Hosts content fragments in the R.id.layout_content container and picks which one to show from an
 * Intent. showContent reads a class name from the "fragment" extra and arguments from
 * "fragment_data", builds the fragment by reflection, and passes it to switchContent, which
 * replaces the container. The first committed fragment is not put on the back stack, and every
 * later one is. On back, the current fragment first gets to step back inside itself, and only then
 * does the fragment back stack or the parent activity act. A new Intent without a "fragment" extra
 * pops the whole back stack.
 */
package com.teldabex.cn.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.fragment.ContentFragment;

public class ContentActivity extends BaseActivity {
	/**
	 * Stays false until the first switchContent commit, so the first fragment shown is never added
	 * to the back stack and pressing back from it is left to the activity.
	 */
	private boolean containContent;
	private static final String TAG = "ContentActivity";
	
	@Override
	protected void onNewIntent(Intent intent) {
		Log.d(TAG,"onNewIntent:"+intent.toString());
		super.onNewIntent(intent);

		// A fragment arriving through a new Intent animates by default (true), unlike
		// showContent(Intent), which passes false.
		if (intent.getExtras()!=null && intent.hasExtra("fragment")) {
			boolean animated = intent.getBooleanExtra("animated", true);
			showContent(intent,animated);
		}else {
			while(getSupportFragmentManager().popBackStackImmediate()) Log.d(TAG,"popBackStackImmediate!!");	
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		sendNotification("process/after_resume");
	}
	
	@Override
	protected boolean canBackState() {
		// The cast assumes the container only ever holds a ContentFragment; an empty container
		// gives null and skips the fragment check.
		ContentFragment frg =(ContentFragment)getSupportFragmentManager().findFragmentById(R.id.layout_content);
		if(frg!=null && frg.canGoBack()){
			return true;
		}
		
		// Any entry pushed by switchContent after the first commit means back can still undo a
		// fragment change.
		if(getSupportFragmentManager().getBackStackEntryCount()>0){
			return true;
		}
		return super.canBackState();
	}
	
	@Override
	public void onBackPressed() {
		ContentFragment frg =(ContentFragment)getSupportFragmentManager().findFragmentById(R.id.layout_content);
		if(frg!=null && frg.canGoBack()){
			frg.goBack();
		}else{		
			super.onBackPressed();	
		}
	}
	
	 protected boolean showContent(Intent intent){
		return showContent(intent,false);
	 }
	 
	 /**
	  * Returns false only when the "fragment" extra is missing. A class that can't be found or
	  * built, or isn't a ContentFragment, still returns true with nothing new shown.
	  */
	 protected boolean showContent(Intent intent, boolean animation){
		 boolean show = true;
		 if (intent.hasExtra("fragment")) {
			String newFragmentClass = intent.getStringExtra("fragment");
			Bundle data = intent.getBundleExtra("fragment_data");
			Log.d(TAG,"showContent:"+newFragmentClass);
			if(data!=null) Log.d(TAG,"data:" +data.toString() );
			try {
				// The class is loaded without running static initialisers, and newInstance needs
				// an accessible no-argument constructor, or an exception is caught below.
				Class newClass = Class.forName(newFragmentClass, false, getClassLoader());
				
				if (ContentFragment.class.isAssignableFrom(newClass)) {
					ContentFragment newFragment = (ContentFragment) newClass.newInstance();
					if(data!=null) newFragment.setArguments(data);
			        // The class name doubles as the fragment tag, so the fragment can later be
			        // recognised by findFragmentById(...).getTag().
			        switchContent(newFragment, animation, newFragmentClass);
				} else {
					Log.d(TAG,"not a content fragment:"+newFragmentClass);
				}
		        
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
		 } else {
			 show = false;
		 }
		 return show;
	 }
	 protected void switchContent(ContentFragment contentFragment) {
		 switchContent(contentFragment,false,null);
	 }
	 protected void switchContent(ContentFragment contentFragment, String tag) {
		 switchContent(contentFragment,false, tag);
	 }
	 protected void switchContent(ContentFragment contentFragment, boolean isAnimation, String tag){
		 // A null fragment is ignored and leaves containContent unchanged.
		 if( contentFragment != null) {
			 FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
			 transaction.replace(R.id.layout_content, contentFragment, tag);
			 if(containContent) transaction.addToBackStack(null);
			 transaction.commit();
			 containContent = true;
		 }
	 }
}
