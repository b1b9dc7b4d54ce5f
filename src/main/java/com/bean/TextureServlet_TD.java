/*
 * Holds a set of @Expose-annotated values with getters and setters: mostly strings, plus a double,
 * a Map from Integer to Double and an ArrayList of Integer. Several getters reshape what they
 * return: three turn an empty string into null, one substitutes a default for null, one appends a
 * unit, and one ignores its field. The two collections are stored and returned by reference, and
 * getJians and getDanjs return them again under interface types.
 */
package com.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 面料加工厂供应商信息数据模型
 * 
 */
public class TextureServlet_TD extends BaseObject {
	@Expose
	protected int strCaizID;
	@Expose
	protected String strCux;
	@Expose
	protected String strAlidz;
	@Expose
	protected String strShipdz;
	@Expose
	protected String strAlimc;

	@Expose
	protected String strBeijtpdz;
	@Expose
	protected String strGuxszb;
	@Expose
	protected String strLogotpdz;
	@Expose
	protected String strChengf;
	@Expose
	protected String strCaizjs;
	@Expose
	protected String strRenwtxdz;
	@Expose
	protected String strRenwmz;
	@Expose
	private String strRenwzw;
	@Expose
	protected double strKez;
	@Expose
	protected String strDanj;
	@Expose
	private String strShiyzx;
	@Expose
	private String strShuixff;
	@Expose
	private String strLianxdh;

	/**
	 * Declared as Map but only settable through setArrDanj, which accepts a HashMap.
	 */
	@Expose
	private Map<Integer, Double> arrDanj;

	@Expose
	private ArrayList<Integer> arrJians;

	public String getStrAlimc() {
		return strAlimc;
	}

	public void setStrAlimc(String strAlimc) {
		this.strAlimc = strAlimc;
	}

	public Map<Integer, Double> getArrDanj() {
		return arrDanj;
	}

	public void setArrDanj(HashMap<Integer, Double> arrDanj) {
		this.arrDanj = arrDanj;
	}

	public ArrayList<Integer> getArrJians() {
		return arrJians;
	}

	public void setArrJians(ArrayList<Integer> arrJians) {
		this.arrJians = arrJians;
	}

	public String getStrShiyzx() {
		// Returns null for both null and empty values, so callers need only one null check;
		// getStrShuixff and getStrAlidz follow the same rule.
		return strShiyzx != null && !"".equals(strShiyzx) ? strShiyzx : null;
	}

	public void setStrShiyzx(String strShiyzx) {
		this.strShiyzx = strShiyzx;
	}

	public String getStrShuixff() {
		return strShuixff != null && !"".equals(strShuixff) ? strShuixff : null;
	}

	public void setStrShuixff(String strShuixff) {
		this.strShuixff = strShuixff;
	}

	public int getStrCaizID() {
		return strCaizID;
	}

	public void setStrCaizID(int strCaizID) {
		this.strCaizID = strCaizID;
	}

	public String getStrBeijtpdz() {
		return strBeijtpdz;
	}

	public void setStrBeijtpdz(String strBeijtpdz) {
		this.strBeijtpdz = strBeijtpdz;
	}

	public String getStrGuxszb() {
		return strGuxszb;
	}

	public void setStrGuxszb(String strGuxszb) {
		this.strGuxszb = strGuxszb;
	}

	public String getStrLogotpdz() {
		return strLogotpdz;
	}

	public void setStrLogotpdz(String strLogotpdz) {
		this.strLogotpdz = strLogotpdz;
	}

	public String getStrChengf() {
		return strChengf;
	}

	public void setStrChengf(String strChengf) {
		this.strChengf = strChengf;
	}

	public String getStrCaizjs() {
		return strCaizjs;
	}

	public void setStrCaizjs(String strCaizjs) {
		this.strCaizjs = strCaizjs;
	}

	public String getStrRenwtxdz() {
		return strRenwtxdz;
	}

	public void setStrRenwtxdz(String strRenwtxdz) {
		this.strRenwtxdz = strRenwtxdz;
	}

	public String getStrRenwmz() {
		return strRenwmz;
	}

	public void setStrRenwmz(String strRenwmz) {
		this.strRenwmz = strRenwmz;
	}

	public double getStrKez() {
		return strKez;
	}

	public String getStrKezWithKg() {
		// Plain string concatenation of the double, e.g. 1.5 gives "1.5Kg", 2 gives "2.0Kg", and
		// the unset default gives "0.0Kg".
		return strKez + "Kg";
	}

	public void setStrKez(double strKez) {
		this.strKez = strKez;
	}

	public String getStrAlidz() {
		return strAlidz != null && !"".equals(strAlidz) ? strAlidz : null;
	}

	public void setStrAlidz(String strAlidz) {
		this.strAlidz = strAlidz;
	}

	public String getStrShipdz() {
		return strShipdz;
	}

	public void setStrShipdz(String strShipdz) {
		this.strShipdz = strShipdz;
	}

	public String getStrCux() {
		// Substitutes "NM" only when the field is null; an empty string is returned unchanged.
		return strCux == null ? "NM" : strCux;
	}

	public void setStrCux(String strCux) {
		this.strCux = strCux;
	}

	public void setStrRenwzw(String strRenwzw) {
		this.strRenwzw = strRenwzw;
	}

	public String getStrRenwzw() {
		// Returns a fixed literal; the value stored by setStrRenwzw is not read by this getter.
		return "高级经理";
	}

	public String getStrLianxdh() {
		return strLianxdh;
	}

	public void setStrLianxdh(String strLianxdh) {
		this.strLianxdh = strLianxdh;
	}

	public List<Integer> getJians() {
		// Returns the same list object as getArrJians, typed as List, so changes made through
		// either reach this bean.
		return arrJians;
	}

	public Map<Integer, Double> getDanjs() {
		return arrDanj;
	}

}
