/*
 * Shows one image full screen, downloaded from the URL passed in the "image_url" extra. onCreate
 * starts WebGetImage when that extra is present. The task shows the progress bar, downloads and
 * decodes the bitmap on a background thread into the shared field bit, and then hides the bar and
 * shows bit on the UI thread. The back image simply finishes the activity.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.teldabex.cn.android.R;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLConnection;

public class OriginalCheckActivity extends Activity {

	ImageView certificateView;
	ImageView	goBackBtn;
	String imgUrl;
	Bitmap bit = null;
	ProgressBar progressBar;
	float mx, my;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, or the title bar cannot be
		// removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.original_check_image);
		certificateView = (ImageView) findViewById(R.id.certification_img);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		goBackBtn = (ImageView)findViewById(R.id.go_back_btn);
		goBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// When the extra is absent, no download starts and the image view stays empty.
		if(getIntent().getExtras().getString("image_url") != null){
			imgUrl = getIntent().getStringExtra("image_url");
			new WebGetImage().execute();
		}
	}

	class WebGetImage extends AsyncTask<Void, Void, Void>{

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(Void... params) {
      try{
        URL url = new URL(imgUrl);  //이미지 경로
        URLConnection urlCon = url.openConnection();
        urlCon.connect();
        int imageLength = urlCon.getContentLength();
        // content length is -1 when the server does not send it
        BufferedInputStream bis = imageLength > 0
            ? new BufferedInputStream(urlCon.getInputStream(), imageLength)
            : new BufferedInputStream(urlCon.getInputStream());
        // decodeStream returns null for data it cannot decode, and any exception also leaves bit
        // null; onPostExecute then sets a null bitmap, so the view shows nothing.
        bit = BitmapFactory.decodeStream(bis);
        bis.close();
      } catch(Exception e){ e.printStackTrace(); }
      return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      // This runs on the UI thread after doInBackground, so bit is fully written before it is read
      // here.
      progressBar.setVisibility(View.INVISIBLE);
      certificateView.setImageBitmap(bit);
    }
  }

}
