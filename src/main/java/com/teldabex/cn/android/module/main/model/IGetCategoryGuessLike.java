/*
 * Callback delivering a guess-like result tagged with an integer component id.
 */
package com.teldabex.cn.android.module.main.model;

public interface IGetCategoryGuessLike {
    public void onGetCategoryGuessLike(int componentId, HomeGuessLike guessLike);
}
