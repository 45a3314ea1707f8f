/*
 * Holds one parsed ad: its width, its height, a js value and a jsv value. AdParser fills it from
 * the server's data object, and AdSearchTask hands it to the caller's Handler as the payload of
 * the success message.
 */
package com.sollalix.SollalixSSP.a;

/**
 * *****************************************************************
 * 文件作用：广告数据实体
 ******************************************************************
 */
public class AdData {
	private int width;
	private int height;
	private String js;
	private String jsv;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getJs() {
		return js;
	}

	public void setJs(String js) {
		this.js = js;
	}

	public String getJsv() {
		return jsv;
	}

	public void setJsv(String jsv) {
		this.jsv = jsv;
	}

}
