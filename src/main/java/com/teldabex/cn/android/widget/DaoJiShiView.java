/*
 * Shows a countdown split into two-digit day, hour, minute and second text views, fed by a
 * background thread that once a second reads the remaining seconds stored under "qgtime" in the
 * "cookie" preferences. The thread never touches views. It posts to the MyHead handler, which
 * either formats the value on the UI thread or, once the stored value is zero or less, reports
 * completion through the MyMessage callback. onLayout binds the child views and creates the
 * handler. Window visibility starts or stops the polling thread, and rlist holds the running
 * threads so each restart first stops the old ones.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.interfaces.MyMessage;

import java.util.ArrayList;
import java.util.List;

public class DaoJiShiView extends LinearLayout {

	//天时分秒
	TextView dayone,daytwo,daystr,shione,shitwo,fenone,fentwo,miaoone,miaotwo;
	MyMessage myMessage;
	MyHead myHead;
	Context context;
	SharedPreferences sharedPreferences;
	/**
	 * Threads started by StartTime. Stopping one only clears its flag, so it exits after its
	 * current one-second sleep and may post one more update first.
	 */
	List<Runs> rlist = new ArrayList<Runs>();
	public DaoJiShiView(Context context) {
		super(context);
		
		
	}

	public DaoJiShiView(Context context, AttributeSet attrs) {
		super(context, attrs);

		
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		
		 
	      super.onMeasure(widthMeasureSpec, heightMeasureSpec); //保持原有宽度
	   } 
	
	
	
	 protected void onLayout (boolean changed, int l, int t, int r, int b) 
	   {super.onLayout(changed, l, t, r, b);
	
	  
	    

	    // 天一  天二      时一  时二



	  
	   	
	

	    		dayone = (TextView)findViewById(R.id.dayone); //天
	    		daytwo = (TextView)findViewById(R.id.daytwo);
	    		daystr = (TextView)findViewById(R.id.daystr);
	    		shione= (TextView)findViewById(R.id.shione); //时
	    		shitwo = (TextView)findViewById(R.id.shitwo);
	    		fenone = (TextView)findViewById(R.id.fenone);
	    		fentwo = (TextView)findViewById(R.id.fentwo);
	    		miaoone = (TextView)findViewById(R.id.miaoone);
	    		miaotwo = (TextView)findViewById(R.id.miaotwo);

        
           // MyHead is built here, during layout on the UI thread, so its handleMessage runs on
           // that thread and may set the TextViews bound above.
           context = getContext();
	        sharedPreferences = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
           myHead = new MyHead();
	      
	   } 
	 
	 public void addOnCallBack(MyMessage message)
		{
			myMessage = message;
		}
	 
	 
	 /**
	  * Stops and forgets any earlier polling threads before starting a fresh one, so only the new
	  * thread stays in rlist.
	  */
	 public void StartTime()
	 {
		 if(rlist.size() > 0)
		 {
			 for(Runs runs:rlist)
			 {
				 runs.setIsrun(false);
			 }
			 
			 rlist.clear();
		 }
		 Runs myAsy = new Runs();
		 myAsy.start();
		 rlist.add(myAsy);
	 }
	 
	 
		protected void onWindowVisibilityChanged(int visibility){
			super.onWindowVisibilityChanged(visibility);
			if(visibility == View.VISIBLE)
			{
				StartTime();
			}else{
				
				if(rlist.size() > 0)
				 {
					 for(Runs runs:rlist)
					 {
						 runs.setIsrun(false);
					 }
					 
					 rlist.clear();
				 }
			}
		
		}
	 
	
	 class Runs extends Thread
	{
		boolean isrun = true;
		public boolean isrun() {
			return isrun;
		}

		public void setIsrun(boolean isrun) {
			this.isrun = isrun;
		}

		public void run()
		{
			
			while(isrun)
			{
				try{
					
					sleep(1000);
					
					// Covers a thread started before onLayout has set the preferences. Until
					// onLayout also creates myHead, each update is dropped.
					if(sharedPreferences == null)
					{
						 context = getContext();
				         sharedPreferences = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
					}
					
					int qgtime = sharedPreferences.getInt("qgtime", 0);
					
					// The thread only reads qgtime, so the shown time changes only when the stored
					// value is changed elsewhere.
					if(qgtime>0)
					{
					
					Message message = new Message();
					message.what = 3;
					message.obj = qgtime + "";
					
					if(myHead != null)
					{
						myHead.sendMessage(message);
					}
					}else{
						if(myHead != null)
						{
							myHead.sendEmptyMessage(4);
						}
						// 倒计时结束，停止轮询
						break;
					}
				}catch(Exception e)
				{
					e.printStackTrace();	
				}
			}
		}
	}
	

		
	class MyHead extends Handler
	{
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what == 3)
				
			{
				int qgtime =  Integer.valueOf(msg.obj.toString()) ;
				FormatTime(qgtime);
				
			}else if(msg.what == 4)
				{
			        
					if(myMessage != null)
					{
						myMessage.sendMessage(null, 1);
					}
					
				}
		}
	};
	
	
	//把剩余秒数拆分为天、时、分、秒显示
		void FormatTime(int mtime)
		{
			
			// Example: 90061 seconds gives 1 day, (90061 % 86400) / 3600 = 1 hour, (90061 % 3600)
			// / 60 = 1 minute and 1 second, shown as 01 01 01 01.
			int day = mtime / (60 * 60 *24) ; //day
			int shi = (mtime % (60*60*  24)) / ( 60 * 60); //hour 
			int fen = (mtime % (60*60)) / 60; //minute
			int miao =  mtime % 60; //second
			
			dayone.setText(""+day/10); //天
			daytwo.setText(""+day%10);
			shione.setText(""+shi/10);
			shitwo.setText(""+shi%10);
			fenone.setText(""+fen/10);
			fentwo.setText(""+fen%10);
			miaoone.setText(""+miao/10);
			miaotwo.setText(""+miao%10);
			
			if(day <= 0)
			{
				//不足一天时隐藏天数
				dayone.setVisibility(View.GONE);
				daytwo.setVisibility(View.GONE);
				daystr.setVisibility(View.GONE);
			
			}
		}
	
	
}
