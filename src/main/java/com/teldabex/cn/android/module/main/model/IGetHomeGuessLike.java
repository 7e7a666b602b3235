/*
 * Callback delivering a guess-like result together with an integer num.
 */
package com.teldabex.cn.android.module.main.model;

public interface IGetHomeGuessLike {

    public void onGetHomeGuessLike(int num, HomeGuessLike guessLike);
}
