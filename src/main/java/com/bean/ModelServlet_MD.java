/*
 * Holds one record whose @Expose fields Gson reads and writes: integer and text values plus
 * arrTupdz, a list of ModelServlet_MD_pic entries. Besides plain accessors, it builds display
 * values: a price string with a currency sign, a two-line summary of the measurements, and string
 * lists made by walking arrTupdz in order. Position i in getImages and position i in getImageslts
 * come from the same pic entry. All four list methods need arrTupdz to be set first.
 */
package com.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ModelServlet_MD extends BaseObject implements GetImagesInterface {

	@Expose
	private int strMotID;
	@Expose
	private String strBeijtpdz;
	@Expose
	private String strMotmc;
	@Expose
	private String strMotdj;
	@Expose
	private String strGuoj;
	@Expose
	private int strNianl;
	@Expose
	private String strXianzcs;
	@Expose
	private String strZhuangt;
	@Expose
	private int strHeight;
	@Expose
	private int strBust;
	@Expose
	private int strWast;
	@Expose
	private int strHip;
	@Expose
	private int strShoe;
	@Expose
	private String strEyes;
	@Expose
	private String strHair;
	@Expose
	private String strDianhhm;
	@Expose
	private int strDanj;
	@Expose
	private String strEseedz;
	@Expose
	private String strShipdz;
	/**
	 * Each image list method calls size() on this list, so it must be non-null before any of them
	 * runs. An empty list is accepted.
	 */
	@Expose
	private ArrayList<ModelServlet_MD_pic> arrTupdz;

	public int getStrMotID() {
		return strMotID;
	}

	public void setStrMotID(int strMotID) {
		this.strMotID = strMotID;
	}

	public String getStrBeijtpdz() {
		return strBeijtpdz;
	}

	public void setStrBeijtpdz(String strBeijtpdz) {
		this.strBeijtpdz = strBeijtpdz;
	}

	public String getStrMotmc() {
		return strMotmc;
	}

	public void setStrMotmc(String strMotmc) {
		this.strMotmc = strMotmc;
	}

	public String getStrMotdj() {
		return strMotdj;
	}

	public void setStrMotdj(String strMotdj) {
		this.strMotdj = strMotdj;
	}

	public String getStrGuoj() {
		return strGuoj;
	}

	public void setStrGuoj(String strGuoj) {
		this.strGuoj = strGuoj;
	}

	public int getStrNianl() {
		return strNianl;
	}

	public void setStrNianl(int strNianl) {
		this.strNianl = strNianl;
	}

	public String getStrXianzcs() {
		return strXianzcs;
	}

	public void setStrXianzcs(String strXianzcs) {
		this.strXianzcs = strXianzcs;
	}

	public String getStrZhuangt() {
		return strZhuangt;
	}

	public void setStrZhuangt(String strZhuangt) {
		this.strZhuangt = strZhuangt;
	}

	public int getStrHeight() {
		return strHeight;
	}

	public void setStrHeight(int strHeight) {
		this.strHeight = strHeight;
	}

	public int getStrBust() {
		return strBust;
	}

	public void setStrBust(int strBust) {
		this.strBust = strBust;
	}

	public int getStrWast() {
		return strWast;
	}

	public void setStrWast(int strWast) {
		this.strWast = strWast;
	}

	public int getStrHip() {
		return strHip;
	}

	public void setStrHip(int strHip) {
		this.strHip = strHip;
	}

	public int getStrShoe() {
		return strShoe;
	}

	public void setStrShoe(int strShoe) {
		this.strShoe = strShoe;
	}

	public String getStrEyes() {
		return strEyes;
	}

	public void setStrEyes(String strEyes) {
		this.strEyes = strEyes;
	}

	public String getStrHair() {
		return strHair;
	}

	public void setStrHair(String strHair) {
		this.strHair = strHair;
	}

	public String getStrDianhhm() {
		return strDianhhm;
	}

	public void setStrDianhhm(String strDianhhm) {
		this.strDianhhm = strDianhhm;
	}

	public int getStrDanj() {
		return strDanj;
	}

	/**
	 * Puts the currency sign before the integer price, with no grouping or padding. For example,
	 * 1200 gives "￥1200", and a price that was never set gives "￥0".
	 */
	public String getSimpleDanj() {
		return "￥" + strDanj;
	}

	public void setStrDanj(int strDanj) {
		this.strDanj = strDanj;
	}

	public String getStrEseedz() {
		return strEseedz;
	}

	public void setStrEseedz(String strEseedz) {
		this.strEseedz = strEseedz;
	}

	public String getStrShipdz() {
		return strShipdz;
	}

	public void setStrShipdz(String strShipdz) {
		this.strShipdz = strShipdz;
	}

	public ArrayList<ModelServlet_MD_pic> getArrTupdz() {
		return arrTupdz;
	}

	public void setArrTupdz(ArrayList<ModelServlet_MD_pic> arrTupdz) {
		this.arrTupdz = arrTupdz;
	}
	
	/**
	 * Joins five integers and two text fields, with a line break after the hip value. Eyes and
	 * hair use a space where the others use a colon. Example: 170, 85, 60, 88, 38, "brown",
	 * "black" gives "Height:170,Bust:85,Wast:60,Hip:88," then a newline, then "Shoe:38,Eyes
	 * brown,Hair black". A null text field shows up as the word null.
	 */
	public String getShencai(){
		StringBuffer sb=new StringBuffer();
		sb.append("Height:"+getStrHeight());
		sb.append(",");
		sb.append("Bust:"+getStrBust());
		sb.append(",");
		sb.append("Wast:"+getStrWast());
		sb.append(",");
		sb.append("Hip:"+getStrHip());
		sb.append(",\n");
		sb.append("Shoe:"+getStrShoe());
		sb.append(",");
		sb.append("Eyes "+getStrEyes());
		sb.append(",");
		sb.append("Hair "+getStrHair());
		return sb.toString();
	}

	/**
	 * Returns a new list on every call, holding the fixed values 4, 5, 6 and 10 in that order. It
	 * reads no field of the object.
	 */
	public List<Integer> getQibuTime() {
		List<Integer> items = new ArrayList<Integer>();
		items.add(4);
		items.add(5);
		items.add(6);
		items.add(10);
		return items;
	}
	
	/**
	 * Returns a new list: the strMotkpdz of each pic in arrTupdz order, then strBeijtpdz as the
	 * last entry. So three pics give four entries, with strBeijtpdz at index 3.
	 */
	public ArrayList<String> getImages(){
		ArrayList<String> result=new ArrayList<String>();
		for (int i = 0; i < arrTupdz.size(); i++) {
			result.add(arrTupdz.get(i).getStrMotkpdz());
		}
		result.add(strBeijtpdz);
		return result;
	}
	/**
	 * Same layout as getImages but takes strMotkslpdz from each pic, so the two lists line up
	 * index for index.
	 */
	public ArrayList<String> getImageslts(){
		ArrayList<String> result=new ArrayList<String>();
		for (int i = 0; i < arrTupdz.size(); i++) {
			result.add(arrTupdz.get(i).getStrMotkslpdz());
		}
		result.add(strBeijtpdz);
		return result;
	}

	/**
	 * Same as getImages without the trailing strBeijtpdz, so its size equals arrTupdz.size().
	 */
	public ArrayList<String> getSekaImages(){
		ArrayList<String> result=new ArrayList<String>();
		for (int i = 0; i < arrTupdz.size(); i++) {
			result.add(arrTupdz.get(i).getStrMotkpdz());
		}
		return result;
	}
	public ArrayList<String> getSekaImageslts(){
		ArrayList<String> result=new ArrayList<String>();
		for (int i = 0; i < arrTupdz.size(); i++) {
			result.add(arrTupdz.get(i).getStrMotkslpdz());
		}
		return result;
	}
}
