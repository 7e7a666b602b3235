/*
 * Shows a countdown of seconds as two-digit day, hour, minute and second fields that tick once per
 * second. StartTime stops any running Runs thread and starts a new one that decrements the shared
 * mtime and posts message 3 to MyHead, which redraws through FormatTime on the thread that ran
 * onLayout. At zero the thread posts 4 and stops, and MyHead then notifies the MyMessage callback.
 * onLayout must have run first, since it looks up the views and creates MyHead.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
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
	TextView dayone;
	TextView daytwo;
	TextView daystr;
	TextView shione;
	TextView shitwo;
	TextView fenone;
	TextView fentwo;
	TextView miaoone;
	TextView miaotwo;
	/**
	 * Remaining seconds, written by the worker thread and read by MyHead when it redraws.
	 */
	int mtime;
	List<Runs> rlist=new ArrayList<Runs>();
	Context context;
	MyMessage myMessage;
	public DaoJiShiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		dayone = (TextView) findViewById(R.id.dayone);
		daytwo = (TextView) findViewById(R.id.daytwo);
		daystr = (TextView) findViewById(R.id.daystr);
		shione = (TextView) findViewById(R.id.shione);
		shitwo = (TextView) findViewById(R.id.shitwo);
		fenone = (TextView) findViewById(R.id.fenone);
		fentwo = (TextView) findViewById(R.id.fentwo);
		miaoone = (TextView) findViewById(R.id.miaoone);
		miaotwo = (TextView) findViewById(R.id.miaotwo);
		context = this.getContext();
		myHead = new MyHead();
	}
    public void addOnCallBack(MyMessage myMessage){
    	this.myMessage = myMessage;
    }
	MyHead myHead;
	public void StartTime( int mtime){
	   this.mtime = mtime;
	   // Stopping earlier threads leaves one thread decrementing mtime, so a restart does not
	   // count down twice as fast.
	   cancelRuns();
	   Runs myAsy=new Runs();
	   myAsy.start();
	   rlist.add(myAsy);
	}
	
	public void cancelRuns(){
		if(rlist.size()>0){
			for(Runs runs:rlist){
				runs.setIsrun(false);
			}
			rlist.clear();
		}
	}
   public void FormatTime(int time){
	   // For 90061 seconds: day = 1; shi = (90061 % 86400) / 3600 = 1; fen = (90061 % 3600) / 60 =
	   // 1; miao = 1. These display as 01 01 01 01.
	   int day= time/(3600*24);
	   int shi= time%(3600*24)/3600;
	   int fen= time%(3600)/60;
	   int miao= time%60;
	   dayone.setText(""+(day/10));
	   daytwo.setText(""+(day%10));
	   shione.setText(""+(shi/10));
	   shitwo.setText(""+(shi%10));
	   fenone.setText(""+(fen/10));
	   fentwo.setText(""+(fen%10));
	   miaoone.setText(""+(miao/10));
	   miaotwo.setText(""+(miao%10));
	   
	   // Once hidden, the day fields are not made visible again anywhere in this class.
	   if(day<=0){
		   dayone.setVisibility(View.GONE);
		   daytwo.setVisibility(View.GONE);
		   daystr.setVisibility(View.GONE);
	   }
   }

	
	
	class Runs extends Thread{
		boolean isrun = true;
		public boolean isrun() {
			return isrun;
		}
		public void setIsrun(boolean isrun) {
			this.isrun = isrun;
		}
		@Override
		public void run() {
			while(isrun){
			  try {
				 // The thread sleeps before it checks, so the first tick comes one second after
				 // the start; if mtime is already 0, the finish message arrives after one second.
				 Thread.sleep(1000);
				 if(mtime>0){
				 	 mtime--;
					 if(myHead!=null){
						 myHead.sendEmptyMessage(3);
					 }
				 }else{
					 if(myHead!=null){
						 myHead.sendEmptyMessage(4);
					 }
					 break;
				 }
			  } catch (Exception e) {
				e.printStackTrace();
			  }
			}
			
		}
	}
	
	
	
	class MyHead extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==3){
			   FormatTime(mtime);
			}else if(msg.what==4){
				if(myMessage!=null){
					myMessage.sendMessage(null, 1);
				}
			}
		}
	}
	
}
