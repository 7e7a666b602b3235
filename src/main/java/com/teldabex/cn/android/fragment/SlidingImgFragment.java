/*
 * One page of an image viewer. newInstance stores the caller's Bundle as arguments, and
 * onCreateView reads that Bundle's "url" and loads it into a full-size ResolveImageView through
 * MattClient's image loader.
 */
package com.teldabex.cn.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldabex.android.net.MattClient;
import com.teldabex.cn.android.view.ResolveImageView;

/**
 * 리뷰 이미지 뷰어의 한 페이지: arguments 의 "url" 이미지를 화면에 맞춰 보여준다.
 */
public class SlidingImgFragment extends Fragment {

	public static SlidingImgFragment newInstance(Bundle params) {
		SlidingImgFragment fragment = new SlidingImgFragment();
		fragment.setArguments(params);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ResolveImageView image = new ResolveImageView(getActivity());
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Missing arguments or a missing url leave the image unset, but the view is still
		// returned, so the page exists empty.
		String url = getArguments() == null ? null : getArguments().getString("url");
		if (url != null) {
			image.setImageUrl(url, MattClient.getImageLoader());
		}
		return image;
	}
}
