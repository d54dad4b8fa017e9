/*
 * Runs a third-party OAuth login through the Umeng social SDK and hands the resulting account ID
 * to the caller's Handler. Each call first registers fresh QQ and WeChat handlers with the SDK,
 * then refuses with a toast if the chosen app isn't installed. Otherwise it starts OAuth, and the
 * listener picks the ID key per platform. Only a non-empty ID reaches the Handler; errors and
 * cancels are only logged.
 */
package com.galdador.harbor.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.galdador.harbor.app.GlobalApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import android.util.Log;
public class UmengLoginUtils {
	
    /**通过第三方平台登录
     * uid:每一个平台都是不同的
     * */
    public static void login3rdParty(final SHARE_MEDIA platform,Context context,final Handler handler){
		final Context mContext = context;
	    
	    //login by qq
	    final String appid = GlobalApplication.getAppidQq();
	    final String appkey = GlobalApplication.getAppkeyQq();
	   // The context must be an Activity, since it is cast here for the QQ handler and the cast
	   // throws otherwise.
	   final UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context, appid, appkey);
	   // Both handlers are registered on every call, before the platform check, so the install
	   // checks below use these same instances.
	   qqSsoHandler.addToSocialSDK();
	                
	    //微信登录
	   final UMWXHandler wxHandler = new UMWXHandler(mContext, GlobalApplication.getAppidWx(), GlobalApplication.getAppsecretWx());
		    //如果为false.每次都会重新授权，不保存refreshToken
		  wxHandler.setRefreshTokenAvailable(false); 
		  wxHandler.addToSocialSDK();
		
		  // Only WeChat and QQ get an install check; SINA or any other platform goes straight to
		  // OAuth.
		  if(SHARE_MEDIA.WEIXIN == platform && !wxHandler.isClientInstalled()){
				Toast.makeText(context, "请先安装微信客户端！", Toast.LENGTH_SHORT).show();
			}else if(SHARE_MEDIA.QQ == platform && !qqSsoHandler.isClientInstalled()){
				Toast.makeText(context, "请先安装QQ客户端！", Toast.LENGTH_SHORT).show();
			}else{ //调用第三方登录
			    
				// "com.umeng.login" is the service descriptor that selects which Umeng controller
				// instance handles this login.
				UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
				   mController.doOauthVerify(context, platform, new SocializeListeners.UMAuthListener() {  
				        
					
				        @Override  
				        public void onStart(SHARE_MEDIA platform) {  
				        	Log.v("UmengLogin","onStart:");
				        }  
				        @Override  
				        public void onError(SocializeException e, SHARE_MEDIA platform) {  
				        	// Errors and cancels only log, so the Handler hears nothing and the
				        	// caller gets no failure message.
				        	Log.v("UmengLogin","SocializeException:"+e.toString()+"platform:"+platform);
				            
				        }  
				        @Override  
				        public void onComplete(Bundle value, SHARE_MEDIA platform) {  
				        	Log.v("UmengLogin"," onComplete platform:"+platform+"value:"+value);
				            // Stays empty for any platform other than the three below, or when the
				            // bundle lacks the key, so nothing is dispatched.
				            String uid="";
				           if(SHARE_MEDIA.SINA ==platform){//新浪第三方平台
				        	   uid = value.getString("uid");
				        	   
				           }
				           
				           if (SHARE_MEDIA.QQ == platform) {//腾讯qq平台账号ID
				        	   uid = value.getString("openid");
				            }
				           if (SHARE_MEDIA.WEIXIN == platform) {	//微信第三方登录
				        	   uid = value.getString("openid");
				           }
				           //结果不为空，把uid交给handler处理
				           if(!TextUtils.isEmpty(uid)){
				        	   // dispatchMessage runs handleMessage at once on the callback's
				        	   // thread instead of queuing, with what 1002 and obj the ID string.
				        	   Message msg = handler.obtainMessage(1002, uid);
							    handler.dispatchMessage(msg);
				           }
				        } 
				        @Override  
				        public void onCancel(SHARE_MEDIA platform) {  
				        	Log.v("UmengLogin"," onCancel platform:"+platform);
				        } 
				   }); 
	    }
		
		}

}
