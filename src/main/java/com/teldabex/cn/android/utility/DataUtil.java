/*
 * Static helpers with no shared state: converting dp to pixels, formatting dates and numbers,
 * copying to the clipboard, looking up a drawable by name, checking the SIM, and filling caption
 * tag views in order.
 */
package com.teldabex.cn.android.utility;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teldabex.cn.android.model.Caption;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 화면 단위, 날짜, 문자열 변환 유틸
 */
public class DataUtil {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel before truncation. For example, 3dp at density
		// 1.5 gives 4.5 + 0.5 = 5.0, so 5 px rather than 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * yyyy.MM.dd, null 이면 ""
	 */
	public static String DateToString(Date date) {
		// A new formatter is made on each call in the default locale, so it is never shared across
		// threads.
		return date == null ? "" : new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date);
	}

	public static void copyString(Context context, String text, boolean showToast) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The text serves as both the clip's label and its content.
		clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
		if (showToast) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * drawable 이름의 리소스 id, 없으면 0
	 */
	public static int getDrawableResourceId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * 서버 문자열의 "\n" 표기를 줄바꿈으로
	 */
	public static String getNewLineReplaced(String text) {
		return text == null ? "" : text.replace("\\n", "\n");
	}

	public static boolean isTelephonyEnabled(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// This is true only when the SIM state is ready, and false when there is no telephony
		// service.
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * 천 단위 구분 숫자 문자열 (1234 -> "1,234")
	 */
	public static String numberFormat(long number) {
		// Grouping follows the default locale, so separators other than a comma can appear.
		return NumberFormat.getInstance().format(number);
	}

	/**
	 * 이미지 태그: 캡션을 순서대로 태그 뷰에 넣고, 캡션이 없는 태그 뷰는 숨김
	 */
	public static void setCaption(Context context, List<Caption> captions, TextView... tags) {
		// Tag i gets caption i, captions beyond the tag count are ignored, and null tags are
		// skipped. For example, 2 captions and 3 tags show the first two tags and hide the third.
		for (int i = 0; i < tags.length; i++) {
			if (tags[i] == null) continue;
			if (captions != null && i < captions.size() && captions.get(i) != null) {
				tags[i].setText(getNewLineReplaced(captions.get(i).getText()));
				tags[i].setVisibility(View.VISIBLE);
			} else {
				tags[i].setVisibility(View.GONE);
			}
		}
	}
}
