/*
 * A ListView that consumes a tap landing inside the visible panel tagged "expandable" in one of
 * its rows, instead of handing that release to ListView. ACTION_DOWN stores the raw screen
 * position. On ACTION_UP, a move under 8 pixels whose end point lies in the first such panel
 * returns true. Every other event goes to ListView unchanged.
 */
package com.selnotro.ui.expandlistview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

public class MenuListView extends ListView {

	public MenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuListView(Context context) {
		super(context);
	}
    private float startX=0.0F,startY=0.0f;
    

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		int pointerCount=ev.getAction();
		float motionX=ev.getRawX();
		float motionY=ev.getRawY();
		switch (pointerCount) {
		case MotionEvent.ACTION_DOWN:
			startX=motionX;
			startY=motionY;	
			break;
		case MotionEvent.ACTION_UP:
			// Raw coordinates, so the distance is in screen pixels; a move of 3 by 4 gives 5 and
			// counts as a tap.
			double distance=computeDistance(startX, startY, motionX, motionY);
			if (distance<8) {
				
			    Rect expandRect=getExpandRect();
				if (expandRect!=null) {
					if (expandRect.contains((int)motionX, (int)motionY)){
						return true;
					}
				}
			}
			System.out.println("========distance "+distance);
		}
		return super.onTouchEvent(ev);
	}

	private double computeDistance(float sx,float sy,float mx,float my){
		// Each offset is truncated to an int before squaring.
		int x=(int) Math.abs(sx-mx);
		int y=(int) Math.abs(sy-my);
		return Math.sqrt((x*x)+(y*y));
		
	}
	
	private  Rect  getExpandRect(){
		int childCount=getChildCount();
		Rect rect=null;
		for (int i = 0; i < childCount; i++) {
			View cView=getChildAt(i);
			if (cView!=null) {
				// The tagged view must be a LinearLayout or the cast throws.
				LinearLayout l=(LinearLayout)cView.findViewWithTag("expandable");
				if (l!=null && l.getVisibility()==View.VISIBLE) {
					rect=new Rect();
					l.getGlobalVisibleRect(rect);
					// Only the first visible match is used; null is returned when no row has one.
					return rect;
				}
			}

		}
		return rect;
	}	
}
