/*
 * Application singleton. onCreate stores the instance for getInstance and sets up the push message
 * handler, the notification-click handler and feedback push. Activities passed to registerActivity
 * are kept in a list. exitApp then stops both download services, resets the isShow setting to 0,
 * finishes every registered activity, tells analytics the process is ending, and exits the
 * process.
 */
package com.drabedex.android.songsEnglish;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drabedex.android.songsEnglish.ads.DownloadStorageUtils;
import com.drabedex.android.songsEnglish.down.ServiceDownVideo;
import com.drabedex.android.songsEnglish.down.ServiceSongData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

	private static MyApplication instance;	
	private PushAgent pushAgent;
	
    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {            
    	return instance;        
    }        
           
    private List<Activity> activities = new LinkedList<Activity>();
    
	@Override
	public void onCreate() {
		super.onCreate();
		instance=this;
		//此处由来接受推送的消息
		initPush();
		//反馈
		FeedbackPush.getInstance(this).init(false);
	}
	
	
	private void initPush(){
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(false);
		
		pushAgent.setMessageHandler(new PushMessageHandler(this));
		
		pushAgent.setNotificationClickHandler(new PushClickHandler(this));
	}
	
	public void registerActivity(Activity activity){
		activities.add(activity);
	}
	    
	public void exitApp() {
		//停止两个服务
		this.stopService(new Intent(this,ServiceDownVideo.class));
    	this.stopService(new Intent(this,ServiceSongData.class));
    	DownloadStorageUtils.saveSettingForKey(this, 0, "isShow");
		for (Activity activity : activities) {
            activity.finish();
        }
		// 应用程序退出时友盟统计调用
		MobclickAgent.onKillProcess(this);
		// Ends the process right after the analytics call, so nothing after a call to exitApp
		// runs.
		System.exit(0);
	}
}
