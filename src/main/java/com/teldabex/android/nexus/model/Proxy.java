package com.teldabex.android.nexus.model;

import android.content.Context;

/**
 * Nexus 에 등록되는 데이터 보관 객체: 생성 시 받은 Context 를 유지한다.
 */
public class Proxy {

	private final Context context;

	public Proxy(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}
}
