/*
 * Holds one shared instance that opens the login dialog. Each startlogin call registers a handler
 * with HandlerManager and replaces any earlier LoginController with a new one, which it then
 * shows. A null context ends the call with only an error log.
 */
package com.weldatra.open;

import android.content.Context;
import android.os.Handler;

import com.weldatra.paysdk.choosepay.HandlerManager;
import com.weldatra.paysdk.activity.LoginController;
import com.weldatra.paysdk.utils.LogUtil;

public class Transparency {
	
	private static final String TAG = "Transparency";
	
	private static Transparency instance = null;
	Context mContext ;
	private Handler mHandler;
	private LoginController loginController;
	
	public static Transparency getTrans(){
		if(instance == null){
			instance = new Transparency();
		}
		return instance;
	}
	
	public void startlogin(Context context , Handler handler){
		if(context == null){
			LogUtil.error(TAG, "fun#startlogin context is null");
			return;
		}
		
		// A null handler keeps the one from an earlier call, so on a first call without one the
		// handler given to HandlerManager and LoginController is still null.
		if(handler != null){
			mHandler = handler;			
		}
		HandlerManager.getInstance().setHandler(mHandler);
		
		mContext = context;
		if(loginController == null) {
			LogUtil.info(TAG, "first start");
		} else {
			// A controller from an earlier call is dismissed before the new one is made, so only
			// the latest stays shown.
			loginController.dismiss();
		}
		loginController = new LoginController(context, mHandler);
		loginController.show();
	}

}
