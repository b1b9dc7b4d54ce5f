/*
 * Holds one detail record parsed by Gson, including a list of ShaXianDetailServlet_CCL_R entries
 * in arrSek. getImgAllSize, getSeks and getSekslts all read arrSek, turning it into a label with
 * its count and into two parallel path lists, one of full images and one of thumbnails, in the
 * same order. Unlike the other getters here, getStrDanj returns a formatted price rather than the
 * stored value.
 */
package com.bean;

import com.google.gson.annotations.Expose;
import com.utils.StringUtil;

import java.util.ArrayList;

/**
 * 沙线详情信息 实体类
 * 
 * 
 */
public class ShaXianDetailServlet_CCL extends BaseObject {
	/**
	 * 沙线ID
	 */
	@Expose
	private String strShaxID;
	/**
	 * 品牌ID
	 */
	@Expose
	private String strPinpID;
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
	 * 单价
	 */
	@Expose
	private String strDanj;
	/**
	 * 时遇性状
	 */
	@Expose
	private String strShiyzx;
	/**
	 * 联系电话
	 */
	@Expose
	private String strLianxdh;
	/**
	 * 是否伸长
	 */
	@Expose
	private String strShifsc;
	/**
	 * 水线浮幅度
	 */
	@Expose
	private String strShuixff;

	/**
	 * Must be non-null before getImgAllSize, getSeks or getSekslts runs, because each calls size()
	 * on it directly; an empty list gives a count of 0 and empty results.
	 */
	@Expose
	private ArrayList<ShaXianDetailServlet_CCL_R> arrSek;

	public ArrayList<ShaXianDetailServlet_CCL_R> getArrSek() {
		return arrSek;
	}

	public void setArrSek(ArrayList<ShaXianDetailServlet_CCL_R> arrSek) {
		this.arrSek = arrSek;
	}

	public String getStrShuixff() {
		return strShuixff;
	}

	public void setStrShuixff(String strShuixff) {
		this.strShuixff = strShuixff;
	}

	public String getStrShaxID() {
		return strShaxID;
	}

	public void setStrShaxID(String strShaxID) {
		this.strShaxID = strShaxID;
	}

	public String getStrPinpID() {
		return strPinpID;
	}

	public void setStrPinpID(String strPinpID) {
		this.strPinpID = strPinpID;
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
	 * No raw getter exists, so the stored price is only seen formatted: "12.5" returns "￥ 12.5
	 * /KG", and a value StringUtil.isEmpty judges empty returns an empty string.
	 */
	public String getStrDanj() {
		return StringUtil.isEmpty(strDanj) ? "" : "￥ " + strDanj + " /KG";
	}

	public void setStrDanj(String strDanj) {
		this.strDanj = strDanj;
	}

	public String getStrShiyzx() {
		return strShiyzx;
	}

	public void setStrShiyzx(String strShiyzx) {
		this.strShiyzx = strShiyzx;
	}

	public String getStrLianxdh() {
		return strLianxdh;
	}

	public void setStrLianxdh(String strLianxdh) {
		this.strLianxdh = strLianxdh;
	}

	public String getStrShifsc() {
		return strShifsc;
	}

	public void setStrShifsc(String strShifsc) {
		this.strShifsc = strShifsc;
	}

	/**
	 * With three entries in arrSek this returns "查看所有（3）".
	 */
	public CharSequence getImgAllSize() {
		return "查看所有（" + arrSek.size() + "）";
	}

	/**
	 * 样式图集合
	 * 
	 * @return
	 */
	public ArrayList<String> getSeks() {
		// Builds a new list on each call, so changing the result leaves arrSek untouched; index i
		// here matches index i of getSekslts.
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < arrSek.size(); i++) {
			result.add(arrSek.get(i).getStrTupdz());
		}
		return result;
	}

	/**
	 * 样式图缩略图集合
	 * 
	 * @return
	 */
	public ArrayList<String> getSekslts() {
		// Walks arrSek in the same order as getSeks, so each thumbnail path lines up with its full
		// image path.
		ArrayList<String> result = new ArrayList<String>();
		for (int i = 0; i < arrSek.size(); i++) {
			result.add(arrSek.get(i).getStrTupsltdz());
		}
		return result;
	}

}
