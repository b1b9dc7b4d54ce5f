/*
 * Holds a set of @Expose-annotated values with a getter and setter each: mostly strings, plus an
 * int, an ArrayList of strings and a two-dimensional String array. Nearly every getter returns its
 * field as stored. getArrGongczx instead folds an empty list into null, and getCanshus is a second
 * accessor for arrChiccs. Arrays and lists are kept by reference, so a caller that changes a
 * returned object changes this bean.
 */
package com.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 服务器返回的供应商详情页面数据模型
 * 
 * 
 */
public class WeavingServlet_WD extends BaseObject {
	@Expose
	private int strGongsID;
	@Expose
	private String strGongsmc;
	@Expose
	private String strGongsywmc;
	@Expose
	private String strGongcsm;
	@Expose
	private ArrayList<String> arrGongczx;
	@Expose
	private String strChengyjg;
	@Expose
	private String strJiagjg;
	@Expose
	private String strAlidz;
	@Expose
	private String strTihgy;
	@Expose
	private String strShuixsm;
	/**
	 * Rows and columns of strings; the code puts no limit on the number of rows or on rows having
	 * equal length, so readers should check each row's length before indexing.
	 */
	@Expose
	private String[][] arrChiccs;
	@Expose
	private String strShipdz;
	@Expose
	private String strMas;
	@Expose
	private String strJiank;
	@Expose
	private String strXiuc;
	@Expose
	private String strYic;
	@Expose
	private String strXiuf;
	@Expose
	private String strXiab;

	@Expose
	private String strLianxdh;

	public String getStrLianxdh() {
		return strLianxdh;
	}

	public void setStrLianxdh(String strLianxdh) {
		this.strLianxdh = strLianxdh;
	}

	public int getStrGongsID() {
		return strGongsID;
	}

	public void setStrGongsID(int strGongsID) {
		this.strGongsID = strGongsID;
	}

	public String getStrGongsmc() {
		return strGongsmc;
	}

	public void setStrGongsmc(String strGongsmc) {
		this.strGongsmc = strGongsmc;
	}

	public String getStrGongsywmc() {
		return strGongsywmc;
	}

	public void setStrGongsywmc(String strGongsywmc) {
		this.strGongsywmc = strGongsywmc;
	}

	public String getStrGongcsm() {
		return strGongcsm;
	}

	public void setStrGongcsm(String strGongcsm) {
		this.strGongcsm = strGongcsm;
	}

	public ArrayList<String> getArrGongczx() {
		// Returns null for both a missing and an empty list, so a caller can test for null alone
		// before iterating; a list with one or more entries comes back as the same object.
		return arrGongczx != null && arrGongczx.size() != 0 ? arrGongczx : null;
	}

	public void setArrGongczx(ArrayList<String> arrGongczx) {
		this.arrGongczx = arrGongczx;
	}

	public String getStrChengyjg() {
		return strChengyjg;
	}

	public void setStrChengyjg(String strChengyjg) {
		this.strChengyjg = strChengyjg;
	}

	public String getStrJiagjg() {
		return strJiagjg;
	}

	public void setStrJiagjg(String strJiagjg) {
		this.strJiagjg = strJiagjg;
	}

	public String getStrAlidz() {
		return strAlidz;
	}

	public void setStrAlidz(String strAlidz) {
		this.strAlidz = strAlidz;
	}

	public String getStrTihgy() {
		return strTihgy;
	}

	public void setStrTihgy(String strTihgy) {
		this.strTihgy = strTihgy;
	}

	public String getStrShuixsm() {
		return strShuixsm;
	}

	public void setStrShuixsm(String strShuixsm) {
		this.strShuixsm = strShuixsm;
	}

	public String[][] getArrChiccs() {
		return arrChiccs;
	}

	public void setArrChiccs(String[][] arrChiccs) {
		this.arrChiccs = arrChiccs;
	}

	public String getStrShipdz() {
		return strShipdz;
	}

	public void setStrShipdz(String strShipdz) {
		this.strShipdz = strShipdz;
	}

	public String getStrMas() {
		return strMas;
	}

	public void setStrMas(String strMas) {
		this.strMas = strMas;
	}

	public String getStrJiank() {
		return strJiank;
	}

	public void setStrJiank(String strJiank) {
		this.strJiank = strJiank;
	}

	public String getStrXiuc() {
		return strXiuc;
	}

	public void setStrXiuc(String strXiuc) {
		this.strXiuc = strXiuc;
	}

	public String getStrYic() {
		return strYic;
	}

	public void setStrYic(String strYic) {
		this.strYic = strYic;
	}

	public String getStrXiuf() {
		return strXiuf;
	}

	public void setStrXiuf(String strXiuf) {
		this.strXiuf = strXiuf;
	}

	public String getStrXiab() {
		return strXiab;
	}

	public void setStrXiab(String strXiab) {
		this.strXiab = strXiab;
	}

	public String[][] getCanshus() {
		// Returns the same array as getArrChiccs, not a copy, so it reflects any later
		// setArrChiccs call and any in-place change to its rows.
		return arrChiccs;
	}
}
