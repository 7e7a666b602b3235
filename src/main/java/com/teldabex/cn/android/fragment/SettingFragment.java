/*
 * Builds the settings screen, which shows login state, app version and three push-notification
 * switches. It keeps them in step with the values stored through SettingProxy. onActivityCreated
 * loads the stored options into three flags, then fills the login, switch, version and
 * hidden-section views. Clicks go through one onClick switch. The push switch works as a master:
 * the popup and vibration switches only change while push is on. Turning push off goes through up
 * to two confirmation dialogs. Navigation and login requests are sent as URI-style notifications,
 * and analytics events are recorded for most toggles.
 */
package com.teldabex.cn.android.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldabex.android.net.MattSession;
import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.AppUtility;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.proxy.ConfigProxy;
import com.teldabex.cn.android.proxy.SessionProxy;
import com.teldabex.cn.android.proxy.SettingProxy;
import com.teldabex.cn.android.utility.UmengUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Settings content fragment that handles every click on its own views through the single onClick
 * method below.
 */
public class SettingFragment extends ContentFragment implements
		View.OnClickListener {

	private Button mLoginBtn;
	/**
	 * In-memory copies of the stored vibration, popup and push options, loaded in init; isPush
	 * gates whether the other two may be toggled or shown as on.
	 */
	private boolean isVibration = false;
	private boolean isPopup = false;
	private boolean isPush = false;
	private SettingProxy mSettingManager;
	private MattSession mMattSession;
	private ImageView mPushChk;
	private ImageView mPopUpChk;
	private ImageView mVibrateChk;

	private Button mUpdateButton;

	/**
	 * Tap counter and time of the last tap on the version label, used to detect the rapid-tap
	 * gesture that toggles the hidden section.
	 */
	private int mEngTouchCount = 0;
	private long mEngTouchTime = 0;

	/**
	 * Creates the fragment and attaches the given bundle as its arguments.
	 */
	public static Fragment newInstance(Bundle parameters) {

		SettingFragment f = new SettingFragment();

		f.setArguments(parameters);

		return f;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Page-start and resume analytics calls here pair with the page-end and pause calls in
	 * onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();

		TrackerUtil.sendView("setting:설정");

		MobclickAgent.onPageStart("setting:page");
		MobclickAgent.onResume(this.getActivity().getApplicationContext());
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("setting:page");
		MobclickAgent.onPause(this.getActivity().getApplicationContext());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_setting, container, false);

		initView(v);

		return v;
	}

	/**
	 * Binds the checkbox images and buttons, and routes clicks from each clickable row and button
	 * to this fragment's onClick.
	 */
	private void initView(View v) {
		mLoginBtn = (Button) v.findViewById(R.id.login_btn);

		mPushChk = (ImageView) v.findViewById(R.id.recieve_push_tv_chk);
		mPopUpChk = (ImageView) v.findViewById(R.id.use_popup_chk);
		mVibrateChk = (ImageView) v.findViewById(R.id.use_vibrate_chk);

		mUpdateButton = (Button) v.findViewById(R.id.update_btn);

		mLoginBtn.setOnClickListener(this);
		mUpdateButton.setOnClickListener(this);

		((TextView) v.findViewById(R.id.current_version_tv))
				.setOnClickListener(this);

		((RelativeLayout) v.findViewById(R.id.recieve_push))
				.setOnClickListener(this);
		((RelativeLayout) v.findViewById(R.id.use_popup))
				.setOnClickListener(this);
		((RelativeLayout) v.findViewById(R.id.use_vibrate))
				.setOnClickListener(this);

		((RelativeLayout) v.findViewById(R.id.go_page))
				.setOnClickListener(this);

	}

	/**
	 * Runs after onCreateView, so getView() is non-null for the helpers. init must come first
	 * because initNotiInfo reads the flags it loads.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		init();
		setUserInfo();
		initNotiInfo();
		setVersionInfo();
		setSecretMode();
	}

	/**
	 * Caches the setting store and session, and copies the three stored notification options into
	 * the fields.
	 */
	private void init() {
		mSettingManager = SettingProxy.get();

		mMattSession = MattSession.getSession();

		isVibration = mSettingManager.getVibrationOption();
		isPopup = mSettingManager.getPushPopupOption();
		isPush = mSettingManager.getPushNotiOption();
	}

	/**
	 * When logged in with an ID that fails Utility.isValid, the user_info label keeps whatever
	 * text it already had; only the button text changes.
	 */
	private void setUserInfo() {

		if (getSession().isLogined()) {
			String loginId = getSession().getUserID();

			if (Utility.isValid(loginId)) {
				((TextView) getView().findViewById(R.id.user_info))
						.setText(loginId);
			}

			mLoginBtn.setText(getString(R.string.logout));
		} else {
			((TextView) getView().findViewById(R.id.user_info))
					.setText(getString(R.string.not_logged_in));

			mLoginBtn.setText(getString(R.string.login));
		}
	}

	private void initNotiInfo() {

		// With push off, all three boxes are drawn unchecked, even if vibration or popup are
		// stored as on. Those stored values are kept and reappear when push is turned back on.
		if (!isPush) {

			setCheckBox(mVibrateChk, false);
			setCheckBox(mPopUpChk, false);
			setCheckBox(mPushChk, false);
		} else {

			setCheckBox(mVibrateChk, isVibration);
			setCheckBox(mPopUpChk, isPopup);
			setCheckBox(mPushChk, isPush);
		}
	}

	/**
	 * Shows the installed version and the latest version from config, and shows the update button
	 * only when AppUtility.isNeedUpdate says an update is needed.
	 */
	private void setVersionInfo() {

		String currentVersion = AppUtility.getApplicationVersion(this
				.getActivity());
		String latestVersion = currentVersion;
		// If reading the config version throws, latestVersion stays equal to the current version,
		// so no update is offered.
		try {
			latestVersion = ConfigProxy.get().getUpdate().getVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (AppUtility.isNeedUpdate(currentVersion, latestVersion)) {

			mUpdateButton.setVisibility(View.VISIBLE);

			((TextView) getView().findViewById(R.id.current_version_value))
					.setText(currentVersion);

		} else {

			// In the no-update case the latest label shows the installed version, not the config
			// value.
			latestVersion = currentVersion;

			mUpdateButton.setVisibility(View.GONE);

			((TextView) getView().findViewById(R.id.current_version_value))
					.setText(currentVersion
							+ this.getResources().getString(
									R.string.notice_lastest_version));
		}

		((TextView) getView().findViewById(R.id.latest_version_value))
				.setText(latestVersion);
	}

	/**
	 * Dispatches every click by view ID; IDs not listed fall through and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// Logged out: request the login screen. Logged in: ask for confirmation first and log
			// out only on the positive button.
			if (!getSession().isLogined()) {
				Bundle body = new Bundle();
				this.sendNotification("teldabex://login", body);

				TrackerUtil.sendEvent("set_login", "로그인");

			} else {

				new AlertDialog.Builder(getActivity())
						.setTitle(
								this.getResources().getString(
										R.string.notice_logout))
						.setNegativeButton(android.R.string.no, null)
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface arg0, int arg1) {
										SessionProxy.get().logout();

										TrackerUtil.sendEvent("set_logout",
												"로그아웃");
									}
								}).create().show();

			}
			break;

		case R.id.recieve_push:
			// Turning push off needs confirmation through confirmPopup; turning it on happens at
			// once.
			if (isPush) {
				confirmPopup();
			} else {
				toggleRecievePush();
			}
			break;

		case R.id.use_popup:
			togglePopupPush();
			break;

		case R.id.use_vibrate:
			toggleUseVibration();
			break;

		case R.id.current_version_tv:

			// A gap of more than 1000 ms since the last tap restarts the count. For example, 12
			// taps each 500 ms apart reach 12 and toggle the section, while a 1.5 s pause after
			// the 8th tap resets to 0 and the count starts again at 1.
			if (System.currentTimeMillis() - mEngTouchTime > 1000) {
				mEngTouchCount = 0;
			}

			mEngTouchCount++;
			mEngTouchTime = System.currentTimeMillis();

			if (mEngTouchCount >= 12) {
				toggleSecetMode();
				mEngTouchCount = 0;
				mEngTouchTime = 0;
			}

			break;

		case R.id.update_btn:

			AppUtility.setUpApplication(this.getActivity());

			TrackerUtil.sendEvent("set_appupdate", "앱업데이트하기");
			break;

		case R.id.go_page:

			inputPage();

			break;

		}

	}

	/**
	 * Called for the session-changed notification; refreshes the login views and, once logged out,
	 * sends the base URI notification.
	 */
	@Listener("noti/session/changed")
	public void sessionChangedListenr(INotification paramINotification) {
		setUserInfo();

		if (!getSession().isLogined()) {
			this.sendNotification("teldabex://");
		}

	}

	/**
	 * Shows or hides the secret_layer view from the stored secret flag.
	 */
	private void setSecretMode() {

		if (SettingProxy.get().getSecret()) {
			((LinearLayout) this.getView().findViewById(R.id.secret_layer))
					.setVisibility(View.VISIBLE);
		} else {
			((LinearLayout) this.getView().findViewById(R.id.secret_layer))
					.setVisibility(View.GONE);
		}

	}

	/**
	 * Flips the stored secret flag; the toast appears only when switching on. The view is then
	 * refreshed to match.
	 */
	private void toggleSecetMode() {

		if (SettingProxy.get().getSecret()) {
			SettingProxy.get().setSecret(false);
		} else {
			SettingProxy.get().setSecret(true);
			Toast.makeText(getActivity(), "Hello", Toast.LENGTH_LONG).show();
		}

		setSecretMode();

	}

	/**
	 * Asks for a numeric page ID and, when the text is non-empty, sends a page notification with
	 * that ID and preview set to "1"; an empty entry does nothing.
	 */
	private void inputPage() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(this.getResources().getString(
				R.string.secret_zone_page));
		builder.setMessage(this.getResources()
				.getString(R.string.insert_pageId));

		// Set an EditText view to get user input
		final EditText input = new EditText(getActivity());
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		builder.setView(input);
		builder.setPositiveButton("Go", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				String pageId = input.getText().toString();

				if (!TextUtils.isEmpty(pageId)) {
					Bundle param = new Bundle();
					param.putString("pageId", pageId);
					param.putString("preview", "1");

					SettingFragment.this.sendNotification("teldabex://page",
							param);
				}

			}
		});

		builder.create().show();

	}

	/**
	 * Ignored while push is off. Otherwise flips, stores and redraws vibration, then logs the
	 * matching on or off event.
	 */
	private void toggleUseVibration() {
		if (isPush) {
			isVibration = !isVibration;

			mSettingManager.setVibrationOption(isVibration);

			setCheckBox(mVibrateChk, isVibration);

			if (isVibration) {
				TrackerUtil.sendEvent("vib_on", "진동켜기");
			} else {
				TrackerUtil.sendEvent("vib_off", "진동끄기");
			}
		}
	}

	/**
	 * Same pattern as toggleUseVibration for the popup option, with an extra event through
	 * UmengUtil.
	 */
	private void togglePopupPush() {
		if (isPush) {

			isPopup = !isPopup;

			mSettingManager.setPushPopupOption(isPopup);

			setCheckBox(mPopUpChk, isPopup);

			if (isPopup) {
				TrackerUtil.sendEvent("pop_on", "알림팝업켜기");

				UmengUtil.sendEventMsg(this.getActivity()
						.getApplicationContext(), "pop_on");
			} else {
				TrackerUtil.sendEvent("pop_off", "알림팝업끄기");

				UmengUtil.sendEventMsg(this.getActivity()
						.getApplicationContext(), "pop_off");
			}
		}
	}

	/**
	 * Flips and stores the push option. When turning on, it reloads popup and vibration from
	 * storage so their saved choices reappear.
	 */
	private void toggleRecievePush() {
		isPush = !isPush;

		mSettingManager.setPushNotiOption(isPush);

		setCheckBox(mPushChk, isPush);

		if (isPush) {

			isVibration = mSettingManager.getVibrationOption();
			isPopup = mSettingManager.getPushPopupOption();

			setCheckBox(mPopUpChk, isPopup);
			setCheckBox(mVibrateChk, isVibration);

			TrackerUtil.sendEvent("push_on", "푸시알림켜기");

			UmengUtil.sendEventMsg(this.getActivity().getApplicationContext(),
					"push_on");

		} else {
			TrackerUtil.sendEvent("push_off", "푸시알림끄기");

			UmengUtil.sendEventMsg(this.getActivity().getApplicationContext(),
					"push_off");
		}

		// When push goes off, popup and vibration are cleared only in memory and on screen; their
		// stored values are left untouched, which is what lets the reload above restore them.
		if (!isPush) {

			if (isPopup) {
				isPopup = !isPopup;

				setCheckBox(mPopUpChk, isPopup);
			}

			if (isVibration) {
				// isVibration is true here, so this evaluates to false.
				isVibration = !isVibration ? false : !isVibration;

				setCheckBox(mVibrateChk, isVibration);
			}
		}
	}

	/**
	 * Draws the on or off checkbox background; checkbox must be non-null.
	 */
	private void setCheckBox(ImageView checkbox, boolean enabled) {

		if (enabled)
			checkbox.setBackgroundResource(R.drawable.btn_setting_checkbox_on);
		else
			checkbox.setBackgroundResource(R.drawable.btn_setting_checkbox_off);
	}

	/**
	 * Clears all three options in memory, in storage and on screen.
	 */
	private void setAllDisable() {
		isPopup = false;
		isVibration = false;
		isPush = false;

		mSettingManager.setPushPopupOption(isPopup);

		setCheckBox(mPopUpChk, isPopup);

		mSettingManager.setVibrationOption(isVibration);

		setCheckBox(mVibrateChk, isVibration);

		mSettingManager.setPushNotiOption(isPush);

		setCheckBox(mPushChk, isPush);
	}

	/**
	 * Three-way choice shown while push is on. Button 2 turns off only popups and keeps push on,
	 * button 1 keeps everything, and the default button leads to a second confirmation. It is not
	 * cancelable, so one button must be chosen.
	 */
	private void confirmPopup() {
		ExtendDialogFragment f = ExtendDialogFragment
				.newInstance(getActivity());
		f.setCancelable(false);
		f.setIcon(R.drawable.icon_popup_angry);
		f.setTitle(this.getResources().getString(
				R.string.notice_before_push_off_title));
		f.setDescription(this.getResources().getString(
				R.string.notice_before_push_off_desc));

		f.setActionButton2Listener(
				this.getResources().getString(R.string.off_popup_push),
				new ExtendDialogFragment.OnClickBtnListener() {

					@Override
					public void onButtonClick(ExtendDialogFragment dialog) {
						// Popup is cleared and stored here, but isPush stays true, so vibration
						// and push remain active.
						isPopup = false;

						mSettingManager.setPushPopupOption(isPopup);

						setCheckBox(mPopUpChk, isPopup);

						pushChangeConfirmPopup();

						TrackerUtil.sendEvent("pop_off", "알림팝업끄기");

						UmengUtil.sendEventMsg(SettingFragment.this.getActivity()
								.getApplicationContext(), "pop_off");
					}
				});

		f.setActionButton1Listener(
				this.getResources().getString(R.string.keep_popup_push),
				new ExtendDialogFragment.OnClickBtnListener() {

					@Override
					public void onButtonClick(ExtendDialogFragment dialog) {
						keepCurrentPopup();
					}
				});

		f.setDefaultButtonListener(
				this.getResources().getString(R.string.off_all_push),
				new ExtendDialogFragment.OnClickBtnListener() {

					@Override
					public void onButtonClick(ExtendDialogFragment dialog) {
						lastConfirmPopup();
					}
				});

		// commitAllowingStateLoss lets the dialog be added even after state has been saved, at the
		// cost of losing the transaction if the fragment state is restored.
		FragmentTransaction tran = this.getFragmentManager().beginTransaction();
		tran.add(f, "setting");
		tran.commitAllowingStateLoss();
	}

	private void pushChangeConfirmPopup() {

		showMessageBox(this.getResources().getString(
				R.string.success_updating_push_setting));
	}

	private void keepCurrentPopup() {
		showMessageBox(this.getResources().getString(R.string.keep_push_setting));
	}

	private void confirmPushOff() {
		showMessageBox(this.getResources().getString(R.string.success_off_push));
	}

	/**
	 * Second and final confirmation. Only its default button actually turns push off.
	 */
	private void lastConfirmPopup() {
		ExtendDialogFragment f = ExtendDialogFragment
				.newInstance(getActivity());
		f.setTitle(this.getResources().getString(
				R.string.last_confirm_before_off_push));

		f.setActionButton1Listener(
				this.getResources().getString(R.string.keep_push),
				new ExtendDialogFragment.OnClickBtnListener() {

					@Override
					public void onButtonClick(ExtendDialogFragment dialog) {
						keepCurrentPopup();
					}
				});

		f.setDefaultButtonListener(
				this.getResources().getString(R.string.off_push),
				new ExtendDialogFragment.OnClickBtnListener() {

					@Override
					public void onButtonClick(ExtendDialogFragment dialog) {
						// isPush is true when this dialog is reachable, so the toggle turns push
						// off and clears popup and vibration on screen before the success message.
						toggleRecievePush();
						confirmPushOff();
					}
				});

		FragmentTransaction tran = this.getFragmentManager().beginTransaction();
		tran.add(f, "lastConfirm");
		tran.commitAllowingStateLoss();
	}

}
