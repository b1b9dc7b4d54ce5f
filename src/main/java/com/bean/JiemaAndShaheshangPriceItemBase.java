/*
 * Price item with an int type and three string values whose getters normalize missing data, so
 * callers can display or parse them without null checks. ClothDetailServlet_R extends it with an
 * ID.
 */
package com.bean;

import com.google.gson.annotations.Expose;

/**
 * 价格明码
 * **/
public class JiemaAndShaheshangPriceItemBase extends BaseObject {

	@Expose
	private int strZhibtype; // 价格类型

	@Expose
	private String strKuanszb1;

	@Expose
	private String strKuanszb2;

	@Expose
	private String strKuanszb3;

	public int getStrZhibtype() {
		return strZhibtype;
	}

	public void setStrZhibtype(int strZhibtype) {
		this.strZhibtype = strZhibtype;
	}

	/*
	 * 
	 * 闲置价格
	 */
	public String getStrKuanszb1() {
		// Null, empty, or the literal text null all map to "0", so a JSON null or a "null" string
		// shows as 0. Any other text, even blank spaces, passes through unchanged.
		if (strKuanszb1 != null && !"".equals(strKuanszb1) && !"null".equals(strKuanszb1)) {
			return strKuanszb1;
		} else {
			return "0";
		}
	}

	public void setStrKuanszb1(String strKuanszb1) {
		this.strKuanszb1 = strKuanszb1;
	}

	/*
	 * 商铺定价
	 */

	public String getStrKuanszb2() {
		if (strKuanszb2 != null && !"".equals(strKuanszb2) && !"null".equals(strKuanszb2)) {
			return strKuanszb2;
		} else {
			return "0";
		}
	}

	public void setStrKuanszb2(String strKuanszb2) {
		this.strKuanszb2 = strKuanszb2;
	}

	// 起订数量
	public String getStrKuanszb3() {
		if (strKuanszb3 != null && !"".equals(strKuanszb3) && !"null".equals(strKuanszb3)) {
			return strKuanszb3;
		} else {
			return "0";
		}
	}

	public void setStrKuanszb3(String strKuanszb3) {
		this.strKuanszb3 = strKuanszb3;
	}

}
