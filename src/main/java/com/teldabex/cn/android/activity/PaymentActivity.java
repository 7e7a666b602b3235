package com.teldabex.cn.android.activity;

import android.os.Bundle;

import com.teldabex.cn.android.fragment.WebFragment;

/**
 * 구매하기: 로그인한 사용자의 주문 페이지 (카트 웹 페이지)를 WebFragment 로 연다.
 * ViewController.showPurchase 가 시작하며, 바로 구매 여부 (isInstantPurchase) 는 페이지 데이터로 넘긴다.
 */
public class PaymentActivity extends ContainerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle data = new Bundle();
		data.putString("url", getConfig().getUrlByKey("cartUrl"));
		data.putBoolean("isInstantPurchase", getIntent().getBooleanExtra("isInstantPurchase", false));
		getIntent().putExtra("fragment", WebFragment.class.getName());
		getIntent().putExtra("fragment_data", data);
		super.onCreate(savedInstanceState);
	}
}
