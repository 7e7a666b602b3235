// Stand-in for the minified name of rxbinding's RxView (com.b.a.b.f): d(view) hands on to the served
// rxbinding 0.4.0's RxView.clicks(view).
package com.b.a.b;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;

public class f {
    public static Observable<Void> d(View view) {
        return RxView.clicks(view);
    }
}
