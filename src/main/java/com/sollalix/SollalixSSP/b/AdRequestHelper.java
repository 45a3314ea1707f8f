/*
 * Entry points for fetching an ad. requestAd starts an AdSearchTask thread and returns at once,
 * and the outcome arrives later as a Message on the given Handler. buildRequestParams gathers
 * device, network, locale and clock facts through DeviceInfo and DeviceUtil. It puts them into a
 * JSON object with the caller's unit id, jsv, account and size, then adds a sign that SignUtil
 * computes over a fixed subset of those fields. It returns the JSON text, or an empty string when
 * a JSONException stops the build.
 */
package com.sollalix.SollalixSSP.b;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.sollalix.SollalixSSP.d.SollalixLog;
import com.sollalix.SollalixSSP.d.DeviceInfo;
import com.sollalix.SollalixSSP.d.DeviceUtil;
import com.sollalix.SollalixSSP.d.SignUtil;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestHelper {
	public static void requestAd(Activity activity, String adUnitId,
			Handler h) {
		// Nothing is returned here; the result comes back only through h, as what 30001 with an
		// AdData or 30002 with a SollalixErrorCode.
		AdSearchTask task = new AdSearchTask(activity, adUnitId, h);
		task.start();
	}
	
	public static String buildRequestParams(Activity activity, String adUnitId,
			String jsv, String accountId,int height,int width) {
		// Every device lookup below uses the application context; the Activity is only the route
		// to it.
		Context context = activity.getApplicationContext();
		JSONObject params = new JSONObject();
		
		String bundleId = DeviceInfo.getInstance().getPackageName(context);
		String mac = DeviceInfo.getInstance().getMacAddress(context);
		String imei = DeviceInfo.getInstance().getImei(context);
		String imsi = DeviceInfo.getInstance().getImsi(context);
		String screenDensity = DeviceInfo.getInstance().getScreenDensity(context);
		int screenWidth = DeviceInfo.getInstance().getScreenWidth(context);
		int screenHeight = DeviceInfo.getInstance().getScreenHeight(context);
		// The value is 2 when the screen is wider than it is tall and 1 otherwise, so a 1080x1920
		// portrait screen gives 1.
		int orientation = DeviceUtil.getOrientation(screenWidth, screenHeight);
		// Epoch milliseconds as text; the same string goes into both the JSON and the signed text,
		// so the two always agree.
		String time = System.currentTimeMillis()+"";
		String net = DeviceUtil.getNetworkType(context)+"";
		String wifiName = DeviceUtil.getWifiName(context);
		String wifiMac = DeviceUtil.getWifiMac(context);
		String language = Locale.getDefault().getLanguage();
				
		try {
		//非空
		params.put("adUnitId", adUnitId);
		params.put("sdkv", "1.1.0");
		params.put("jsv", jsv);
		params.put("bundleId", bundleId); 
		//可空
		if(!TextUtils.isEmpty(accountId)){
			params.put("accountId", accountId);
		}
		//屏幕设备信息
		params.put("verdor", Build.BRAND);
		params.put("model", Build.MODEL);
		params.put("os", "android"); 
		params.put("osv", android.os.Build.VERSION.RELEASE);
		//非空
		if(!TextUtils.isEmpty(mac)){
			params.put("mac", mac);
		}
		if(!TextUtils.isEmpty(imei)){
			params.put("imei", imei);
		}
		if(!TextUtils.isEmpty(imsi)){
			params.put("imsi", imsi);
		}
		// Width and height are sent as strings here but appended as plain ints to the signed text;
		// both give the same digits, for example 320 becomes "320".
		params.put("width", width+"");
		params.put("height",height+"");
		params.put("orientation", orientation);
		//屏幕尺寸
		params.put("screenDensity", screenDensity);
		params.put("screenWidth", screenWidth);
		params.put("screenHeight", screenHeight);
		//网络环境wifi:1   2g:2   3g:3   4g:4
		params.put("net", net);
		//wifi
		if(!TextUtils.isEmpty(wifiName)){
			params.put("wifiName", wifiName);
		}
		if(!TextUtils.isEmpty(wifiMac)){
			params.put("wifiMac", wifiMac);
		}
		//时区、语言、当前时间
		params.put("timeZone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
		params.put("language", language);
		params.put("time",time);
		//平台
		params.put("platform", "1");
		
		params.put("androidId", DeviceInfo.getInstance().getAndroidId(context));
		
		//sign
		StringBuffer sb = new StringBuffer();
		
		// Each field is appended as its key followed by its value, with no separators, in
		// alphabetical key order. As in the JSON, imei and mac join only when they are non-empty.
		// accountId, imsi, wifiName, wifiMac and timeZone are not signed. Changing any key, value
		// or position here changes the sign.
		sb.append("adUnitId"+adUnitId);
		sb.append("androidId"+DeviceInfo.getInstance().getAndroidId(context));
		sb.append("bundleId"+bundleId);
		sb.append("height"+height);
		if(!TextUtils.isEmpty(imei)){
			sb.append("imei"+imei);
		}
		sb.append("jsv"+jsv);
		sb.append("language"+language);
		if(!TextUtils.isEmpty(mac)){
			sb.append("mac"+mac);
		}
		sb.append("model"+Build.MODEL);
		sb.append("net"+net);
		sb.append("orientation"+orientation);
		sb.append("osandroid");
		sb.append("osv"+android.os.Build.VERSION.RELEASE);
		sb.append("platform1");
		sb.append("screenDensity"+screenDensity);
		sb.append("screenHeight"+screenHeight);
		sb.append("screenWidth"+screenWidth);
		sb.append("sdkv1.1.0");
		sb.append("time"+time);
		sb.append("verdor"+Build.BRAND);
		sb.append("width"+width);
		String sign = SignUtil.sign(sb.toString());
		params.put("sign", sign);
		
		} catch (JSONException e) {
			SollalixLog.log("SollalixADHelper", "An error occured when initRequestADParams "
					+e.toString());
			// Failure is reported as an empty string, not null.
			return "";
		}
		return params.toString();
	}
	
}
