/*
 * Joins every home page section callback into one view type. Several parents declare onError and
 * onNetError with identical signatures, so an implementing class gives each of them one shared
 * implementation.
 */
package com.teldabex.cn.android.module.main.model;

import com.teldabex.cn.android.module.user.mvp.SurveyView;

public interface IHomePage extends IGetActivity,IGetTodaySpecial,IGetImageText,IGetOneDragMore,SurveyView,IGetIndiana,IGetHomeGuessLike,IGetHomeGrouponBuy,IGetCategoryGuessLike,IGetGuessLike ,IGetHomePageFlashSalesView,IGetHomePage{


}
