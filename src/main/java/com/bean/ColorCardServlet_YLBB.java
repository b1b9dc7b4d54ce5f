/*
 * Brand record with an int ID, logo image, name and description, plus a list of
 * ColorCardServlet_YLBB_R yarn items. It is both exposed to Gson and Serializable, so a whole
 * brand with its items can be written as one object. That works only if every list element is
 * Serializable too.
 */
package com.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ColorCardServlet_YLBB extends BaseObject implements Serializable {

	private static final long serialVersionUID = 8261770140598354460L;
	// 品牌ID
	@Expose
	private int strPinpID;

	// 商标图片
	@Expose
	private String strShangbtp;

	// 品牌名称
	@Expose
	private String strPinpmc;

	// 品牌说明
	@Expose
	private String strShaxsms;

	// 纱线列表
	@Expose
	private List<ColorCardServlet_YLBB_R> yarnList;

	public int getStrPinpID() {
		return strPinpID;
	}

	public void setStrPinpID(int strPinpID) {
		this.strPinpID = strPinpID;
	}

	public String getStrShangbtp() {
		return strShangbtp;
	}

	public void setStrShangbtp(String strShangbtp) {
		this.strShangbtp = strShangbtp;
	}

	public String getStrPinpmc() {
		return strPinpmc;
	}

	public void setStrPinpmc(String strPinpmc) {
		this.strPinpmc = strPinpmc;
	}

	public String getStrShaxsms() {
		return strShaxsms;
	}

	public void setStrShaxsms(String strShaxsms) {
		this.strShaxsms = strShaxsms;
	}

	public List<ColorCardServlet_YLBB_R> getYarnList() {
		// A missing list is replaced by a new empty ArrayList stored in the field, so callers can
		// iterate or add without a null check.
		if (yarnList == null) {
			return yarnList = new ArrayList<ColorCardServlet_YLBB_R>();
		}
		return yarnList;
	}

	public void setYarnList(List<ColorCardServlet_YLBB_R> yarnList) {
		this.yarnList = yarnList;
	}
}
