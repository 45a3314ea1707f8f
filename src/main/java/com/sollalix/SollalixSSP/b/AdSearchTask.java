/*
 * Background thread that asks the ad server for one ad unit and reports back through a Handler.
 * run builds a GET query from the unit id, the package name, the current screen size and platform
 * 1. It fetches that query with HttpRequester from the host in the sollalix.server system
 * property, or the built-in default, and parses the JSON reply. Exactly one Message is always
 * sent.
 */
package com.sollalix.SollalixSSP.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sollalix.SollalixSSP.SollalixErrorCode;
import com.sollalix.SollalixSSP.c.HttpRequester;
import com.sollalix.SollalixSSP.d.AdParser;
import com.sollalix.SollalixSSP.d.SollalixLog;
import com.sollalix.SollalixSSP.d.DeviceInfo;

import java.net.URLDecoder;

import org.json.JSONObject;

class AdSearchTask extends Thread {
	private final Activity activity;
	private final String adUnitId;
	private final Handler handler;
	
	AdSearchTask(Activity activity, String adUnitId, Handler handler) {
		this.activity = activity;
		this.adUnitId = adUnitId;
		this.handler = handler;
	}

	@Override
	public void run() {
		Context context = activity.getApplicationContext();
		HttpRequester httpRequester = new HttpRequester();
		StringBuffer sb = new StringBuffer(); 
		//非空参数
		sb.append("?adUnitId=");
		sb.append(adUnitId+"&");
		sb.append("bundleId=");
		sb.append(DeviceInfo.getInstance().getPackageName(context)+"&");
		sb.append("screenWidth=");
		sb.append(DeviceInfo.getInstance().getScreenWidth(context)+"&");
		sb.append("screenHeight=");
		sb.append(DeviceInfo.getInstance().getScreenHeight(context)+"&");
		//平台
		sb.append("platform="+1);
		
		String resStr = "";
		Message msg = new Message();
		try {
			// The property is read on every run, so setting it before requestAd changes the host
			// for that request.
			resStr = httpRequester.request(System.getProperty("sollalix.server", "https://sspapi.adserver.example")+"/index.php/Advertising/adu"+sb.toString());
			JSONObject resJson = new JSONObject(resStr);

			// optInt yields 0 when code is absent, which takes the error branch with error code 0.
			if(resJson.optInt("code") == 200){
				//成功
				msg.what = 30001;
				msg.obj = AdParser.parseAd(resJson.optString("data"));
			}else{
				//服务器错误
				msg.what = 30002;
				SollalixErrorCode error = new SollalixErrorCode();
				error.setErrorCode(resJson.optInt("code"));
				// The server's msg is URL-decoded as UTF-8 before it reaches the caller.
				error.setErrorMsg(URLDecoder.decode(resJson.optString("msg"), "utf-8"));
				
				msg.obj = error;
			}
		} catch (Exception e) {
			// Network failures, malformed JSON and AdParser exceptions all end here and are
			// reported as error code 1 with a fixed message.
			SollalixLog.log("SollalixADHelper", "an error occured when request server 'searchAdu' : "+e.toString());
			msg.what = 30002;
			//服务器错误
			SollalixErrorCode error = new SollalixErrorCode();
			error.setErrorCode(1);
			error.setErrorMsg("\u672a\u77e5\u9519\u8bef");
			
			msg.obj = error;
		}

		// The Handler processes the message on its own Looper thread, not on this worker.
		handler.sendMessage(msg);
		// The thread was built without a Runnable, so this call does nothing more once the message
		// is sent.
		super.run();
	}

}
