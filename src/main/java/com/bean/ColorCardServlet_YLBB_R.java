/*
 * Yarn item holding six strings: ID, name, thickness, composition, view count and unit price. The
 * getters for the last two return display text instead of the raw value. The fields have no
 * @Expose, so a Gson set to require it leaves them null.
 */
package com.bean;

import com.utils.StringUtil;

import java.io.Serializable;

public class ColorCardServlet_YLBB_R extends BaseObject implements Serializable {

	/**
	 * Fixed UID for Java serialization; items are written with the ColorCardServlet_YLBB that holds
	 * them.
	 */
	private static final long serialVersionUID = 4176321689032855817L;

	// 纱线ID
	private String strShaxID;

	// 纱线名称
	private String strShaxmc;

	// 粗细
	private String strCux;

	// 成分
	private String strChengf;

	// 浏览次数
	private String strLiulcs;

	// 单价
	private String strDanj;

	public String getStrShaxID() {
		return strShaxID;
	}

	public void setStrShaxID(String strShaxID) {
		this.strShaxID = strShaxID;
	}

	public String getStrShaxmc() {
		return strShaxmc;
	}

	public void setStrShaxmc(String strShaxmc) {
		this.strShaxmc = strShaxmc;
	}

	public String getStrCux() {
		return strCux;
	}

	public void setStrCux(String strCux) {
		this.strCux = strCux;
	}

	public String getStrChengf() {
		return strChengf;
	}

	public void setStrChengf(String strChengf) {
		this.strChengf = strChengf;
	}

	public String getStrLiulcs() {
		// Prefixes a label, so 12 gives 浏览：12 and null gives 浏览：null.
		return "浏览：" + strLiulcs;
	}

	public void setStrLiulcs(String strLiulcs) {
		this.strLiulcs = strLiulcs;
	}

	public String getStrDanj() {
		// A price that StringUtil.isEmpty judges empty yields an empty string; otherwise 30, for
		// example, becomes ￥ 30 /KG.
		if (StringUtil.isEmpty(strDanj)) {
			return "";
		}
		return "￥ " + strDanj + " /KG";
	}

	public void setStrDanj(String strDanj) {
		this.strDanj = strDanj;
	}
}
