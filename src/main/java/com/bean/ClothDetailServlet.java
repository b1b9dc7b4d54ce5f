/*
 * Detail record for one item: contact phone, a list of price rows, an image address, three title
 * strings, two location strings and a price. It also holds two image lists that are not marked
 * @Expose. Some display getters format values on read. The two list getters create empty lists on
 * first call, so callers filling them through GetImagesInterface get a non-null list to add to.
 */
package com.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ClothDetailServlet extends BaseObject implements GetImagesInterface {

	// 图片地址
	private ArrayList<String> images;
	
	private ArrayList<String> images_slt;

	@Expose
	// 联系电话
	private String strLianxdh;
	
	@Expose
	// 捆价码
	private ArrayList<ClothDetailServlet_R> strJiagjms; // 捆价码

	@Expose
	// 款式图片
	private String strTupdz; // 图片地址

	@Expose
	// 标题1
	private String strBiaot1;

	@Expose
	// 标题2
	private String strBiaot2;

	@Expose
	// 标题3
	private String strBiaot3;

	@Expose
	// 售卖地
	private String strShaxtd;

	@Expose
	private String strXiaddz;

	@Expose
	private String strJiag;// 价格

	public String getStrLianxdh() {
		return strLianxdh;
	}

	public void setStrLianxdh(String strLianxdh) {
		this.strLianxdh = strLianxdh;
	}

	public ArrayList<ClothDetailServlet_R> getStrJiagjms() {
		return strJiagjms;
	}

	public void setStrJiagjms(ArrayList<ClothDetailServlet_R> strJiagjms) {
		this.strJiagjms = strJiagjms;
	}

	public String getStrTupdz() {
		return strTupdz;
	}

	public void setStrTupdz(String strTupdz) {
		this.strTupdz = strTupdz;
	}

	public String getStrBiaot1() {
		return strBiaot1;
	}

	public void setStrBiaot1(String strBiaot1) {
		this.strBiaot1 = strBiaot1;
	}

	public String getStrBiaot2() {
		return strBiaot2;
	}

	public void setStrBiaot2(String strBiaot2) {
		this.strBiaot2 = strBiaot2;
	}

	public String getStrBiaot3() {
		return strBiaot3;
	}

	public void setStrBiaot3(String strBiaot3) {
		this.strBiaot3 = strBiaot3;
	}

	public String getStrShaxtd() {
		return strShaxtd;
	}

	public void setStrShaxtd(String strShaxtd) {
		this.strShaxtd = strShaxtd;
	}

	public String getStrXiaddz() {
		return strXiaddz;
	}

	public void setStrXiaddz(String strXiaddz) {
		this.strXiaddz = strXiaddz;
	}

	// 价格
	public String getStrJiag() {
		return "RMB:"+strJiag+"元/KG";
	}

	public void setStrJiag(String strJiag) {
		this.strJiag = strJiag;
	}

	// 这是参数
	public String getCanshu() {
		// Joins the second and third titles, so 32 and abc give 32-NM  abc with two spaces; a null
		// title prints as null.
		return String.valueOf(strBiaot2) + "-NM" + "  " + strBiaot3;
	}

	@Override
	public ArrayList<String> getImages() {
		// Creates and stores the list on first call, so later calls return the same instance and
		// additions persist.
		if (images != null) {
			return images;
		} else {
			images = new ArrayList<String>();
			return images;
		}
	}

	@Override
	public ArrayList<String> getImageslts() {
		if (images_slt != null) {
			return images_slt;
		} else {
			images_slt = new ArrayList<String>();
			return images_slt;
		}
	}
}
