/*
 * Opens the ShareSDK one-key share dialog through a single application-wide instance and reacts to
 * how it ends. showShare fills in defaults for a missing link, title or image, stores the article
 * id and registers a listener. The listener posts cancel, error and completion as messages to a
 * Handler. handleMessage acts only on completion, showing a toast and recording the share for a
 * logged-in user. Because artId is one shared field, the id recorded is the one passed to the
 * latest showShare call.
 */
package com.zalvolin.project.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.android.tools.view.ToastUtil;
import com.zalvolin.project.base.MyApplication;
import com.zalvolin.project.base.bo.AppBo;
import com.zalvolin.project.base.common.Config;

import java.util.HashMap;

public class ShareUtils implements Handler.Callback{
	private static ShareUtils instance;
	public static synchronized ShareUtils getIntance(){
		if(instance == null)
			instance = new ShareUtils(MyApplication.getInstance());
		return instance;
	}
	
	private Context mContext;
	private Handler handler;
	private static final int MSG_SMSSDK_CALLBACK = 1;
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR= 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	private String artId;
	
	private ShareUtils(Context context){
		mContext = context;
		// Handler(Callback) binds to the Looper of the constructing thread, which is the thread
		// that first calls getIntance, so handleMessage runs on that thread.
		handler = new Handler(this);
	}
	
	public void showShare(String title,String content,String href,String img,String artId)  {
		 ShareSDK.initSDK(mContext);
		 OnekeyShare oks = new OnekeyShare();
		 oks.disableSSOWhenAuthorize();
		 // An empty link falls back to a fixed site, which then serves as the title link, the
		 // share link and the source link.
		 if(StringUtil.isEmpty(href))
			 href = "www.share-site.example";
		 this.artId = artId;

		 // title标题
		 oks.setTitle(StringUtil.isEmpty(title)?"旺财夺宝":title);
		 // titleUrl跳转链接
		 oks.setTitleUrl(href);
		 // text是分享文本
		 oks.setText(content);
		 if(!StringUtil.isEmpty(img))
			 oks.setImageUrl(img);
		 else
			 oks.setImageUrl(Config.URL_LOGO);

		 // url分享链接
		 oks.setUrl(href);
		 // comment是对这条分享的评论
		 oks.setComment("");
		 // site用户分享出自
		 oks.setSite("旺财夺宝");
		 // siteUrl是用户分享来源
		 oks.setSiteUrl(href);
		 // 启动分享GUI
		 oks.setCallback(new OneKeyShareCallBack());
		 oks.show(mContext);
	}
	
	private class OneKeyShareCallBack implements PlatformActionListener{

		@Override
		public void onCancel(Platform platform, int arg1) {
			handler.sendEmptyMessage(MSG_AUTH_CANCEL);
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public void onComplete(Platform platform, int arg1,
				HashMap<String, Object> res) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			msg.obj = new Object[] { platform.getName(), res };
			handler.sendMessage(msg);
		}

		@Override
		public void onError(Platform platform, int arg1, Throwable arg2) {
			handler.sendEmptyMessage(MSG_AUTH_ERROR);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case MSG_SMSSDK_CALLBACK:
			break;
		case MSG_AUTH_CANCEL:
			break;
		case MSG_AUTH_COMPLETE:
			ToastUtil.showShort("分享成功");
			// The share is recorded only when a user is logged in and showShare received a
			// non-empty article id.
			if(MyApplication.user != null && !StringUtil.isEmpty(artId))
				AppBo.newInstance(mContext).saveNewsShare(null, artId);
			break;
		case MSG_AUTH_ERROR:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

}
