/*
 * Holds six values for one entry as getter and setter pairs with no logic, so each getter returns
 * exactly what was set or parsed. Every field carries Gson's @Expose, so a Gson instance built to
 * honor that annotation reads and writes all of them.
 */
package com.bean;

import com.google.gson.annotations.Expose;

public class RecommendedServlet_RL extends BaseObject {
	@Expose
	private String strShaxs;
	/**
	 * An int, unlike the other fields, so it stays 0 rather than null when the JSON omits it.
	 */
	@Expose
	private int strCaizID;
	@Expose
	private String strBeijtpdz;
	@Expose
	private String strBiaot;
	@Expose
	private String strBiaoq;
	@Expose
	private String strRiq;

	public String getStrShaxs() {
		return strShaxs;
	}

	public void setStrShaxs(String strShaxs) {
		this.strShaxs = strShaxs;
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

	public String getStrBiaot() {
		return strBiaot;
	}

	public void setStrBiaot(String strBiaot) {
		this.strBiaot = strBiaot;
	}

	public String getStrBiaoq() {
		return strBiaoq;
	}

	public void setStrBiaoq(String strBiaoq) {
		this.strBiaoq = strBiaoq;
	}

	public String getStrRiq() {
		return strRiq;
	}

	public void setStrRiq(String strRiq) {
		this.strRiq = strRiq;
	}

}
