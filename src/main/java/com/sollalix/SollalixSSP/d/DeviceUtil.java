/*
 * Static readers of device, network and screen facts from Android system services. Most lookups
 * catch their own exceptions, log them through SollalixLog and fall back to an empty string or
 * zero, so callers must treat "" or 0 as unknown. The IMEI, IMSI and MAC lookups first check that
 * the app itself holds the needed permission. When it does not, they return empty without asking
 * the service.
 */
package com.sollalix.SollalixSSP.d;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

/**
 * *****************************************************************
 * 文件作用：关于与设备相关信息的工具类
 ******************************************************************
 */
public class DeviceUtil {

	public static String getWifiName(Context context) {
		String wifiName = "";
		try {
			// No permission check is made first; any exception, including a null service or null
			// connection info, leaves the empty string.
			wifiName = ((WifiManager) context
					.getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getSSID();
		} catch (Exception e) {
			SollalixLog.log("SollalixUtil", "WifiName get failed beacause " + e.toString());
		}

		return wifiName;
	}

	public static String getWifiMac(Context context) {

		String wifiMac = "";
		try {
			// Reads the same WifiManager value as getMacAddress, but without the ACCESS_WIFI_STATE
			// check.
			wifiMac = ((WifiManager) context
					.getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			SollalixLog.log("SollalixUtil", "WifiMac get failed beacause " + e.toString());
		}

		return wifiMac;
	}
	
	/**
	 * 网络环境
	 * wifi :1
	 * 2g  :2
	 * 3g  :3
	 * 4g  :4
	 */
    public static int getNetworkType(Context context) {
		int netType = 0;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// With no active network, or one that is not yet connected, the result is 0.
			if (networkInfo == null || !networkInfo.isConnected()) {
				return netType;
			}
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = 1;
			} else {
				// Mobile subtypes not listed below, such as HSPA or HSUPA, leave netType at 0, the
				// same value used for no connection.
				int nSubType = networkInfo.getSubtype();
				if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
					netType = 4;
				} else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
						|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| nSubType == TelephonyManager.NETWORK_TYPE_HSDPA) {
					netType = 3;
				} else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
						|| nSubType == TelephonyManager.NETWORK_TYPE_EDGE
						|| nSubType == TelephonyManager.NETWORK_TYPE_CDMA) {
					netType = 2;
				}
			}
		} catch (Exception e) {
			// Any exception also yields 0.
			SollalixLog.log("SollalixUtil", "NetWork type get failed");
		}
		return netType;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getMacAddress(Context context) {
		String szMacAddress = "";

		// Checked against the permissions granted to this app's own package; without
		// ACCESS_WIFI_STATE the result is empty and the service is never queried.
		if (!hasPermission(context, "android.permission.ACCESS_WIFI_STATE"))
			return szMacAddress;
		try {
			szMacAddress = ((WifiManager) context
					.getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			SollalixLog.log("SollalixUtil", "MAC num get failed");
		}
		return szMacAddress;
    }

	public static String getImei(Context context) {
		String imei = "";

		// READ_PHONE_STATE gates both IMEI and IMSI; without it, both stay empty.
		if (!hasPermission(context, "android.permission.READ_PHONE_STATE"))
			return imei;

		try {
			imei = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getDeviceId();
		} catch (Exception e) {
			SollalixLog.log("SollalixUtil", "IMEI num get failed");
		}
		return imei;
	}

	public static String getImsi(Context context) {
		String imsi = "";

		if (!hasPermission(context, "android.permission.READ_PHONE_STATE"))
			return imsi;

		try {
			imsi = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getSubscriberId();
		} catch (Exception e) {
			SollalixLog.log("SollalixUtil", "IMSI num get failed");
		}

		return imsi;
	}

	public static int getScreenWidth(Context context) {
		int width = 0;
		try {
			// DisplayMetrics reflects the current configuration, so width and height swap when the
			// device rotates.
			width = context.getResources().getDisplayMetrics().widthPixels;
		} catch (Exception e) {
			SollalixLog.log("SollalixUtil", "ScreenWith num get failed");
		}
		return width;
	}

	public static int getScreenHeight(Context context) {
		int height = 0;
		try {
			height = context.getResources().getDisplayMetrics().heightPixels;
		} catch (Exception e) {
			SollalixLog.log("SollalixUtil", "ScreenHeight num get failed");
		}
		return height;
	}

	public static float getScreenDensity(Context context) {
		float density = 0.0f;
		try {
			density = context.getResources().getDisplayMetrics().density;
		} catch (Exception e) {
			SollalixLog.log("SollalixUtil", "ScreenDensity num get failed");
		}
		return density;
	}

	/**
	 * 判断包中是否有指定的权限permission
	 * 
	 * @return true 表示有相应权限；false表示没有相应权限
	 */
	public static boolean hasPermission(Context context, String permission) {
		boolean result = true;
		PackageManager pm = context.getPackageManager();
		// Any status other than PERMISSION_GRANTED counts as missing, including an unknown
		// permission name.
		if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			result = false;
		}
		return result;
	}
    
	public static int dipToPx(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dip at density 1.5 gives 4.5
		// + 0.5 = 5.0, so the result is 5.
		return (int) (dip * density + 0.5f);
	}

	public static String getAndroidId(Context context) {
		return Secure.getString(context.getContentResolver(),
				Secure.ANDROID_ID);
	}
	
	public static int getOrientation(int w , int h){
		// The result is landscape (2) only when the screen is strictly wider, so a square screen
		// counts as 1; for example, 1920x1080 gives 2.
		return w >h?2:1;
	}

}
