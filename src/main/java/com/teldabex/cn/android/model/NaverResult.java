package com.teldabex.cn.android.model;

/**
 * The result part of a Naver profile reply. NaverUserProfile holds it; nothing reads its fields.
 */
public class NaverResult {
}
