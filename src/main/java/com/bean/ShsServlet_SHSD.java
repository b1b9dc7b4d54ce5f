/*
 * Holds one record parsed by Gson: identifying and contact strings plus a nested list, arrHejy, of
 * ShsServlet_SHSD_R entries. Every field is exposed and every accessor passes the stored value
 * through unchanged. strShejsID is the only int, so it reads 0 when the JSON omits it, while the
 * strings and the list stay null.
 */
package com.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**   
 * 收货商地址列表
 * 
 */
public class ShsServlet_SHSD extends BaseObject {
	/**
	 * 收货商ID
	 */
	@Expose
	private int strShejsID;
	/**
	 * 省份大区
	 */
	@Expose
	private String strPinzy;

	/**
	 * 收货商带咨询地址
	 */
	@Expose
	private String strShejstxdz;
	/**
	 * 收货商名称
	 */
	@Expose
	private String strShejsmc;
	/**
	 * 收货商职务
	 */
	@Expose
	private String strShejszw;
	@Expose
	private String strLianxdh;
	@Expose
	private String strXuansx;
	@Expose
	private String strXuangc;
	@Expose
	private String strXiaddz;
	
	public String getStrLianxdh() {
		return strLianxdh;
	}

	public void setStrLianxdh(String strLianxdh) {
		this.strLianxdh = strLianxdh;
	}
	/**
	 * Declared after methods, but Gson maps fields by name wherever they appear in the class; the
	 * list stays null, not empty, when the JSON has no arrHejy key.
	 */
	@Expose
	private ArrayList<ShsServlet_SHSD_R> arrHejy;
	
	public int getStrShejsID() {
		return strShejsID;
	}

	public void setStrShejsID(int strShejsID) {
		this.strShejsID = strShejsID;
	}

	public String getStrShejsmc() {
		return strShejsmc;
	}

	public void setStrShejsmc(String strShejsmc) {
		this.strShejsmc = strShejsmc;
	}

	public String getStrShejstxdz() {
		return strShejstxdz;
	}

	public void setStrShejstxdz(String strShejstxdz) {
		this.strShejstxdz = strShejstxdz;
	}

	public String getStrShejszw() {
		return strShejszw;
	}

	public void setStrShejszw(String strShejszw) {
		this.strShejszw = strShejszw;
	}

	public String getStrXuansx() {
		return strXuansx;
	}

	public void setStrXuansx(String strXuansx) {
		this.strXuansx = strXuansx;
	}

	public String getStrXuangc() {
		return strXuangc;
	}

	public void setStrXuangc(String strXuangc) {
		this.strXuangc = strXuangc;
	}

	public ArrayList<ShsServlet_SHSD_R> getArrHejy() {
		return arrHejy;
	}

	public void setArrHejy(ArrayList<ShsServlet_SHSD_R> arrHejy) {
		this.arrHejy = arrHejy;
	}

	public String getStrXiaddz() {
		return strXiaddz;
	}

	public void setStrXiaddz(String strXiaddz) {
		this.strXiaddz = strXiaddz;
	}

	public String getStrPinzy() {
		return strPinzy;
	}

	public void setStrPinzy(String strPinzy) {
		this.strPinzy = strPinzy;
	}
}
