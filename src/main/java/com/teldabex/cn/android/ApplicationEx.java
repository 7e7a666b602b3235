/*
 * Application subclass that sets up process-wide services at creation and, on a later startUp
 * call, wires the app's proxies, controllers and named commands into the shared Nexus. The
 * constructor selects the live server and turns logging on before onCreate opens the session and
 * builds the tracker. startUp runs its registration once, guarded by the started flag, and ends by
 * posting a start_up notification. nexus is only assigned in onCreate, so startUp must be called
 * after it.
 */
package com.teldabex.cn.android;

import com.baidu.frontia.FrontiaApplication;
import com.crashlytics.android.Crashlytics;
import com.teldabex.android.net.MattSession;
import com.teldabex.android.net.MattUserAgent;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.command.LaunchWithUriCommand;
import com.teldabex.cn.android.command.MaintenanceCommand;
import com.teldabex.cn.android.command.MajorUpdateCommnad;
import com.teldabex.cn.android.command.MinorUpdateCommand;
import com.teldabex.cn.android.command.ProcessAfterResumeCommand;
import com.teldabex.cn.android.command.ReadyCommand;
import com.teldabex.cn.android.command.ServiceClosedCommand;
import com.teldabex.cn.android.command.ServiceNotificaionCommand;
import com.teldabex.cn.android.controller.ApplicationController;
import com.teldabex.cn.android.controller.CartController;
import com.teldabex.cn.android.controller.PushController;
import com.teldabex.cn.android.controller.SessionController;
import com.teldabex.cn.android.controller.ShareController;
import com.teldabex.cn.android.controller.SnsLoginController;
import com.teldabex.cn.android.controller.ViewController;
import com.teldabex.cn.android.proxy.BaiduProxy;
import com.teldabex.cn.android.proxy.CartProxy;
import com.teldabex.cn.android.proxy.ConfigProxy;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.proxy.SessionProxy;
import com.teldabex.cn.android.proxy.SettingProxy;
import com.teldabex.cn.android.proxy.SnsLoginProxy;

import io.fabric.sdk.android.Fabric;

import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * ACRA posts crash reports as JSON to the configured form URI, alongside the Crashlytics kit
 * started in onCreate.
 */
@ReportsCrashes(
		httpMethod = HttpSender.Method.POST,
	    reportType = HttpSender.Type.JSON,
	    formUri = "http://m.shop.example/api/v1/log")
public class ApplicationEx extends FrontiaApplication {
	private final static String TAG = "ApplicationEx";
	/**
	 * True once startUp has run its registration, and setStarted(false) lets a later startUp
	 * register everything again.
	 */
	private boolean started;
	private Nexus nexus;
	
	/**
	 * Runs before onCreate, so the server type and logging are fixed before any session is opened.
	 */
	public ApplicationEx() {
		super();
		MattSession.setServerType(MattSession.ServerType.Live);
		Log.setEnable(true);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		Log.d(TAG, "================== ApplicationEx onCreate ==================");
		
		nexus = Nexus.getInstance();
		MattSession.openSession(this);
		MattUserAgent.setAppCode("TELDABEX");
		if(!Log.isEnable()) {
		}

		TrackerUtil.makeTracker(this);
	}
	
	@Override
	public void onTerminate() {
		Log.d(TAG, "================== ApplicationEx onTerminate ==================");
		super.onTerminate();
	}
	
	public void setStarted(boolean started) {
		this.started = started;
	}
	
	public void startUp() {
		// The flag is set before registering, so a nested startUp call made during registration
		// returns at once.
		if(!started) {
			started = true;
			registerProxies();
			registerControllers();
			registerCommands();
			// SettingProxy.get() is called only after registerProxies has registered a
			// SettingProxy, and the session's secure flag is copied from it before start_up is
			// posted.
			MattSession.getSession().setSecure(SettingProxy.get().getSecure());
			nexus.post(new Notification(this, "start_up", this));
		}
	}
	
	/**
	 * Proxies are registered as ready instances built with this application, before controllers
	 * and commands.
	 */
	private void registerProxies() {
		nexus.register(new SettingProxy(this));
		nexus.register(new ConfigProxy(this));
		nexus.register(new SessionProxy(this));
		nexus.register(new ProductProxy(this));
		nexus.register(new CartProxy(this));
		nexus.register(new SnsLoginProxy(this));
		nexus.register(new BaiduProxy(this));
	}
	
	/**
	 * Controllers are registered by class rather than as instances.
	 */
	private void registerControllers() {
		nexus.register(ApplicationController.class);
		nexus.register(ViewController.class);
		nexus.register(SessionController.class);
		nexus.register(PushController.class);
		nexus.register(CartController.class);
		nexus.register(ShareController.class);
		nexus.register(SnsLoginController.class);
	}
	
	/**
	 * Maps notification names to command classes, and three names (config loaded, new session,
	 * main tabs loaded) all trigger ReadyCommand.
	 */
	private void registerCommands() {
		nexus.register("noti/config/loaded", ReadyCommand.class);
		nexus.register("noti/session/new", ReadyCommand.class);
		nexus.register("noti/main/tabs/loaded", ReadyCommand.class);
		nexus.register("process/after_resume", ProcessAfterResumeCommand.class);
		nexus.register("service/maintenance", MaintenanceCommand.class);
		nexus.register("service/launch/uri/action", LaunchWithUriCommand.class);
		nexus.register("service/update/major", MajorUpdateCommnad.class);
		nexus.register("service/update/minor", MinorUpdateCommand.class);
		nexus.register("service/close", ServiceClosedCommand.class);
		nexus.register("service/notice", ServiceNotificaionCommand.class);
	}
}
