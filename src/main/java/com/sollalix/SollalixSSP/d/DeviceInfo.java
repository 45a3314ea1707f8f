/*
 * A single shared cache in front of DeviceUtil. Identifiers and density are fetched once and then
 * reused, but only after a non-empty or non-zero value. An empty result, such as one refused for
 * lack of permission, is asked for again on every call.
 */
package com.sollalix.SollalixSSP.d;

import android.content.Context;
import android.text.TextUtils;

/**
 * *****************************************************************
 * 文件作用：设备信息工具类
 ******************************************************************
 */
public class DeviceInfo {
	
	private static DeviceInfo instance = null;
	private int screenWidth = 0;    
	private int screenHeight = 0;    
	private float screenDensity = 0.0f;    
	private String imei = "";    
	private String imsi = "";    
	private String macAddress = "";    
	private String packageName = "";
	private String androidId = "";
	
	public static DeviceInfo getInstance(){    
		// Created lazily on the first call; all callers then share this instance and its cached
		// values.
		if(instance == null){        
			instance = new DeviceInfo();
		}        
		return instance;  
	}  
	
	private DeviceInfo(){}
	
	public String getAndroidId(Context context) {
		if (TextUtils.isEmpty(androidId)) {
			androidId = DeviceUtil.getAndroidId(context);
		}
		return androidId;
	} 
		
	public int getScreenWidth(Context context){
		// Never cached: the value is read fresh on every call, so after a rotation the next
		// request sees the swapped sizes, for example 1080 and then 1920.
		screenWidth = DeviceUtil.getScreenWidth(context);
		return screenWidth;
	}
	
	public int getScreenHeight(Context context){
		screenHeight = DeviceUtil.getScreenHeight(context);
		return screenHeight;
	}
	
	public String getPackageName(Context context){
		if(TextUtils.isEmpty(packageName)){
			packageName = DeviceUtil.getPackageName(context);
		}
		return packageName;
	}
	
	public String getScreenDensity(Context context){
		// A density of exactly 0.0f means unknown, so a failed read is retried next time.
		if(screenDensity == 0.0f){
			screenDensity = DeviceUtil.getScreenDensity(context);
		}
		// Returned as text, so a density of 2.0f becomes "2.0".
		return String.valueOf(screenDensity);
	}
    
	 public String getImei(Context context){    
		 if(TextUtils.isEmpty(imei)){            
			 imei = DeviceUtil.getImei(context);        
		}        
		 return imei;    
	 } 
	 
	 public String getImsi(Context context){    
		 if(TextUtils.isEmpty(imsi)){            
			 imsi = DeviceUtil.getImsi(context);        
		}        
		 return imsi;    
	 }  
       
	 public String getMacAddress(Context context){    
		 if(TextUtils.isEmpty(macAddress)){            
			 macAddress = DeviceUtil.getMacAddress(context);        
		}        
		 return macAddress;    
	 }
	
}
