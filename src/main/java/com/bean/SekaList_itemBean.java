/*
 * Holds one list row for Gson to fill, with every field exposed, and adds two display getters that
 * decorate raw values. The price has both a raw getter and a formatted one, while the view count
 * has only the decorated form.
 */
package com.bean;

import com.google.gson.annotations.Expose;
import com.utils.StringUtil;

/**
 * 沙线级别单个实体
 * 
 *
 */
public class SekaList_itemBean extends BaseObject {
	/**
	 * 沙线ID
	 */
	@Expose
	private int strShaxID;
	/**
	 * 品牌图片路径
	 */
	@Expose
	private String strPinptpdz;
	/**
	 * 品牌名称
	 */
	@Expose
	private String strPinpmc;
	/**
	 * 沙线名称
	 */
	@Expose
	private String strShaxmc;
	/**
	 * 促销
	 */
	@Expose
	private String strCux;
	/**
	 * 程分
	 */
	@Expose
	private String strChengf;
	/**
	 * 浏览量
	 */
	@Expose
	private String strLiulcs;
	/**
	 * 单价
	 */
	@Expose
	private String strDanj;

	public int getStrShaxID() {
		return strShaxID;
	}

	public void setStrShaxID(int strShaxID) {
		this.strShaxID = strShaxID;
	}

	public String getStrPinptpdz() {
		return strPinptpdz;
	}

	public void setStrPinptpdz(String strPinptpdz) {
		this.strPinptpdz = strPinptpdz;
	}

	public String getStrPinpmc() {
		return strPinpmc;
	}

	public void setStrPinpmc(String strPinpmc) {
		this.strPinpmc = strPinpmc;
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

	/**
	 * Always prepends the label, so a count of "120" returns "浏览：120"; no getter here returns the
	 * bare count.
	 */
	public String getStrLiulcs() {
		return "浏览：" + strLiulcs;
	}

	public void setStrLiulcs(String strLiulcs) {
		this.strLiulcs = strLiulcs;
	}

	/**
	 * Returns an empty string when StringUtil.isEmpty judges the price empty; otherwise wraps it,
	 * so "12.5" becomes "￥ 12.5 /KG".
	 */
	public String getStrDanjFormate() {
		return StringUtil.isEmpty(strDanj) ? "" : "￥ " + strDanj + " /KG";
	}

	public String getStrDanj() {
		return strDanj;
	}

	public void setStrDanj(String strDanj) {
		this.strDanj = strDanj;
	}

}
