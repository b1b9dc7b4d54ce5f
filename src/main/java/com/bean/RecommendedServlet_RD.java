/*
 * Holds one record that Gson fills through its @Expose fields, with plain accessors plus getters
 * that reshape values for display. Two text getters and the three price getters turn null or empty
 * text into null; the price getters then add different units. getImages and getImageslts build a
 * combined list once and cache it, drawing on strBeijtpdz and three child lists through their
 * getBackground methods. The per-list methods build a new list on every call. Every list method
 * needs the child lists it walks to be non-null.
 */
package com.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class RecommendedServlet_RD extends BaseObject implements GetImagesInterface{

	/**
	 * The protected fields can be reached from subclasses and from other classes in com.bean.
	 */
	@Expose
	protected int strCaizID;
	@Expose
	protected String strBeijtpdz;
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
	protected String strKez;
	@Expose
	protected String strAlidz;
	@Expose
	protected String strShipdz;
	@Expose
	protected String strCux;
	@Expose
	protected String strDanj;
	@Expose
	private ArrayList<RecommendedServlet_RD_zhipian> arrZhiptp;
	@Expose
	private ArrayList<RecommendedServlet_RD_fangzhen> arrFangzkstp;
	@Expose
	private String strRenwzw;
	@Expose
	private String strSekmrtp;
	@Expose
	private ArrayList<RecommendedServlet_RD_sheka> arrSektp;
	@Expose
	private String strGaojjllxdh;
	@Expose
	private String strRiq;
	@Expose
	private String strBiaot;
	@Expose
	private String strCaizmz;
	@Expose
	private String strCaizjg;
	@Expose
	private String strZhuysx;
	@Expose
	private String strLianjmc;
	@Expose
	private String strShipbt;
	@Expose
	protected String strGuxszb;
	@Expose
	private String strShiyzx;
	@Expose
	private String strShuixff;

	/**
	 * Returns null for both null and empty text, so callers need only a null check to tell whether
	 * a value is present.
	 */
	public String getStrShiyzx() {
		if (strShiyzx == null || strShiyzx.isEmpty()) {
			return null;
		} else {
			return strShiyzx;
		}

	}

	public void setStrShiyzx(String strShiyzx) {
		this.strShiyzx = strShiyzx;
	}

	/**
	 * Uses the same empty-to-null rule as getStrShiyzx.
	 */
	public String getStrShuixff() {
		if (strShuixff == null || strShuixff.isEmpty()) {
			return null;
		} else {
			return strShuixff;
		}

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

	public String getStrKez() {
		return strKez;
	}

	/**
	 * Appends the unit with no space and no null check. So "25" gives "25Kg", and a null strKez
	 * gives "nullKg".
	 */
	public String getStrKezWithKg() {
		return strKez + "Kg";
	}

	public void setStrKez(String strKez) {
		this.strKez = strKez;
	}

	public String getStrAlidz() {
		return strAlidz;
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
		return strCux;
	}

	public void setStrCux(String strCux) {
		this.strCux = strCux;
	}

	/**
	 * Returns null for null or empty text; otherwise it wraps the raw text, so "12" becomes
	 * "RMB:12元/KG". The text is not parsed, so any content passes through as it is.
	 */
	public String getStrDanj() {
		if (strDanj == null || "".equals(strDanj)) {
			return null;
		}
		return "RMB:"+strDanj + "元/KG";
	}

	/**
	 * Uses the same null-or-empty rule as getStrDanj but adds only the yuan suffix: "12" becomes
	 * "12元".
	 */
	public String getStrSimpleDanj() {
		if (strDanj == null || "".equals(strDanj)) {
			return null;
		}
		return strDanj + "元";
	}

	/**
	 * Returns the raw price text, with empty text turned into null like the other two price
	 * getters.
	 */
	public String getDanjia() {
		if (strDanj == null || "".equals(strDanj)) {
			return null;
		}
		return strDanj ;
	}

	public void setStrDanj(String strDanj) {
		this.strDanj = strDanj;
	}

	public void setStrRenwzw(String strRenwzw) {
		this.strRenwzw = strRenwzw;
	}

	public String getStrRenwzw() {
		return "高级经理";
	}

	public String getStrGaojjllxdh() {
		return strGaojjllxdh;
	}

	public void setStrGaojjllxdh(String strGaojjllxdh) {
		this.strGaojjllxdh = strGaojjllxdh;
	}

	public String getStrRiq() {
		return strRiq;
	}

	public void setStrRiq(String strRiq) {
		this.strRiq = strRiq;
	}

	public String getStrBiaot() {
		return strBiaot;
	}

	public void setStrBiaot(String strBiaot) {
		this.strBiaot = strBiaot;
	}

	public String getStrCaizmz() {
		return strCaizmz;
	}

	public void setStrCaizmz(String strCaizmz) {
		this.strCaizmz = strCaizmz;
	}

	public String getStrCaizjg() {
		return strCaizjg;
	}

	public void setStrCaizjg(String strCaizjg) {
		this.strCaizjg = strCaizjg;
	}

	public String getStrZhuysx() {
		return strZhuysx;
	}

	public void setStrZhuysx(String strZhuysx) {
		this.strZhuysx = strZhuysx;
	}

	public String getStrLianjmc() {
		return strLianjmc;
	}

	public void setStrLianjmc(String strLianjmc) {
		this.strLianjmc = strLianjmc;
	}

	public String getStrShipbt() {
		return strShipbt;
	}

	public void setStrShipbt(String strShipbt) {
		this.strShipbt = strShipbt;
	}

	public ArrayList<RecommendedServlet_RD_zhipian> getArrZhiptp() {
		return arrZhiptp;
	}

	public void setArrZhiptp(ArrayList<RecommendedServlet_RD_zhipian> arrZhiptp) {
		this.arrZhiptp = arrZhiptp;
	}

	public ArrayList<RecommendedServlet_RD_fangzhen> getArrFangzkstp() {
		return arrFangzkstp;
	}

	public void setArrFangzkstp(
			ArrayList<RecommendedServlet_RD_fangzhen> arrFangzkstp) {
		this.arrFangzkstp = arrFangzkstp;
	}

	public String getStrSekmrtp() {
		return strSekmrtp;
	}

	public void setStrSekmrtp(String strSekmrtp) {
		this.strSekmrtp = strSekmrtp;
	}

	public ArrayList<RecommendedServlet_RD_sheka> getArrSektp() {
		return arrSektp;
	}

	public void setArrSektp(ArrayList<RecommendedServlet_RD_sheka> arrSektp) {
		this.arrSektp = arrSektp;
	}

	private ArrayList<String> images;
	private ArrayList<String> images_slt;

	/**
	 * Builds the list on the first call, then returns that same instance every time after. Later
	 * changes to the child lists or to strBeijtpdz are therefore not picked up, and any edit a
	 * caller makes to the returned list stays in it. The order is strBeijtpdz, then the arrZhiptp,
	 * arrSektp and arrFangzkstp entries. With 2, 1 and 3 children the list has 7 entries:
	 * strBeijtpdz at 0, zhipian at 1-2, sheka at 3 and fangzhen at 4-6.
	 */
	@Override
	public ArrayList<String> getImages() {
		if (images == null) {
			images = new ArrayList<String>();
			images.add(strBeijtpdz);
			for (int i = 0; i < arrZhiptp.size(); i++) {
				images.add(arrZhiptp.get(i).getBackground());
			}
			for (int i = 0; i < arrSektp.size(); i++) {
				images.add(arrSektp.get(i).getBackground());
			}
			for (int i = 0; i < arrFangzkstp.size(); i++) {
				images.add(arrFangzkstp.get(i).getBackground());
			}
			return images;
		}
		return images;
	}

	/**
	 * Matches getImages entry for entry but calls getBackgroundslt, so index i in both lists comes
	 * from the same child. Index 0 holds strBeijtpdz in both lists.
	 */
	@Override
	public ArrayList<String> getImageslts() {
		if (images_slt == null) {
			images_slt = new ArrayList<String>();
			images_slt.add(strBeijtpdz);
			for (int i = 0; i < arrZhiptp.size(); i++) {
				images_slt.add(arrZhiptp.get(i).getBackgroundslt());
			}
			for (int i = 0; i < arrSektp.size(); i++) {
				images_slt.add(arrSektp.get(i).getBackgroundslt());
			}
			for (int i = 0; i < arrFangzkstp.size(); i++) {
				images_slt.add(arrFangzkstp.get(i).getBackgroundslt());
			}
			return images_slt;
		}
		return images_slt;
	}

	/**
	 * Builds a new list on every call, unlike the cached getImageslts. Its entries equal positions
	 * 1 to arrZhiptp.size() of getImageslts, because getBackgroundslt returns the same field.
	 */
	public ArrayList<String> getZhipianslts() {
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < arrZhiptp.size(); i++) {
			result.add(arrZhiptp.get(i).getStrZhiptpslt());
		}
		return result;
	}

	public ArrayList<String> getZhipians() {
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < arrZhiptp.size(); i++) {
			result.add(arrZhiptp.get(i).getStrZhiptp());
		}
		return result;
	}

	/**
	 * Builds a new list on every call, holding each fangzhen's strFangzkstpslt in arrFangzkstp
	 * order. It lines up index for index with getFangzhens.
	 */
	public ArrayList<String> getFangzhenslts() {
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < arrFangzkstp.size(); i++) {
			result.add(arrFangzkstp.get(i).getStrFangzkstpslt());
		}
		return result;
	}

	public ArrayList<String> getFangzhens() {
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < arrFangzkstp.size(); i++) {
			result.add(arrFangzkstp.get(i).getStrFangzkstp());
		}
		return result;
	}

	/**
	 * Builds a new list on every call. getSeks and getSekslts line up index for index over
	 * arrSektp.
	 */
	public ArrayList<String> getSeks() {
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < arrSektp.size(); i++) {
			result.add(arrSektp.get(i).getStrSektp());
		}
		return result;
	}

	public ArrayList<String> getSekslts() {
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < arrSektp.size(); i++) {
			result.add(arrSektp.get(i).getStrSektpslt());
		}
		return result;
	}
}
