/*
 * Turns the data string of a successful server reply into an AdData. Missing keys do not fail:
 * optInt gives 0 and optString gives an empty string. Text that is not a JSON object throws, and
 * AdSearchTask reports that as error 1.
 */
package com.sollalix.SollalixSSP.d;

import com.sollalix.SollalixSSP.a.AdData;

import org.json.JSONObject;

/**
 * *****************************************************************
 * 文件作用：返回数据解析类
 ******************************************************************
 */
public class AdParser {

	public static AdData parseAd(String data) throws Exception {
		AdData addata = new AdData();
		JSONObject json = new JSONObject(data);
		addata.setHeight(json.optInt("height"));
		addata.setWidth(json.optInt("width"));
		addata.setJs(json.optString("js"));
		addata.setJsv(json.optString("jsv"));
		return addata;
	}
}
