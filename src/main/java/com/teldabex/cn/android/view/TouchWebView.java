/*
 * A WebView that hides the built-in on-screen zoom buttons and can wrap an HTML fragment in a full
 * page with a viewport tag before loading it. On touch, it keeps parent views from intercepting
 * two-finger gestures so pinch zoom stays inside the web view. Each constructor clears the zoom
 * controller field and then disables the zoom controls.
 */
package com.teldabex.cn.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Method;

public class TouchWebView extends WebView {
	
	/**
	 * Stays null unless getControlls fills it, and onTouchEvent hides it only when it is non-null.
	 */
	private ZoomButtonsController zoom_controll;
	
	public TouchWebView(Context context)
	{
		super(context);
		this.zoom_controll = null;
		disableControls();
	}
	public TouchWebView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		this.zoom_controll = null;
		disableControls();
	}
	public TouchWebView(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
		this.zoom_controll = null;
		disableControls();
	}

	/**
	 * load content from HTML string
	 * @param strData 
	 */
	public void loadFromString(String strData)
	{
		// A null fragment becomes an empty body, so the literal text null is never appended by the
		// StringBuilder.
		if(strData == null) strData = "";
		StringBuilder temp = new StringBuilder();
		temp.append("<!doctype html>");
		temp.append("<html>");
		temp.append("<head>");
		temp.append("<title></title>");
		temp.append("<meta ");
		temp.append("name=\"viewport\" ");
		temp.append("content=");
		temp.append("\"user-scalable=yes,");
		temp.append("initial-scale=1.0,");
		temp.append("target-densitydpi=device-dpi,");
		temp.append("width=device-width\" />");
		temp.append("<style>");
		temp.append("* { margin: 0; padding: 0; }");
		temp.append("img{width:100%;}");
		temp.append("</style>");
		temp.append("</head>");
		temp.append("<div style=\"width:100%;overflow:scroll-y;height:100%\">");
		temp.append(strData);
		temp.append("</div>");
		temp.append("</body>");
		temp.append("</html>");
		strData = temp.toString();
		// With a null base URL and history URL, the page is loaded as data, decoded as UTF-8 so
		// non-ASCII text in the fragment renders correctly.
		loadDataWithBaseURL(null, strData, "text/html", "UTF-8", null);
	}
	
	/**
	 * disable zoom controll 
	 */
	@SuppressLint("NewApi")
	private void disableControls()
	{
		// setDisplayZoomControls exists only from API 11 (Honeycomb), so older versions skip the
		// call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.getSettings().setDisplayZoomControls(false);
		}
	}
	
	/**
	 * get zoom controll via reflection
	 */
	private void getControlls()
	{
		try {
			   Class<?> webview = Class.forName("android.webkit.WebView");
			   final Method method_getzoom = webview.getMethod("getZoomButtonsController");
			   zoom_controll = (ZoomButtonsController) method_getzoom.invoke(this,null);

		}catch(Exception e) {
		   e.printStackTrace();
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// turn off zoom controll
		if (arg0.getPointerCount() == 2) {
			// With two pointers down, parents such as a ScrollView are told not to take over the
			// event stream, so a parent scroll does not cut off a pinch zoom.
			requestDisallowInterceptTouchEvent(true);
		}
		
		if (zoom_controll != null) {
			zoom_controll.setVisible(false);
		}

		return super.onTouchEvent(arg0);
	}

}
