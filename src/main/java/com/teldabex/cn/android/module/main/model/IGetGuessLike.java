/*
 * Callback delivering guess-like component data together with a currency string.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.main.model.component.GuessLikeComponentData;

public interface IGetGuessLike  {

    public void onGetGuessLike(GuessLikeComponentData guessLikes, String currency);
}
