/*
 * Holds an original-image URL and a thumbnail URL as exposed strings, and is Serializable so it
 * can sit in the serialized picture lists of StyleServlet_SD and StyleServlet_FSD.
 */
package com.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 用于客户端显示实体，为了结合Code全拼
 * 
 */
public class StyleServlet_SD_RoundPics extends BaseObject implements Serializable{

	private static final long serialVersionUID = -3765861374191303565L;
	@Expose
	private String strYuantdz;// 原图url路径，用于点击以后打开原图
	@Expose
	private String strSuoltdz;// 缩略图url路径，用于外层列表显示

	public String getStrYuantdz() {
		return strYuantdz;
	}

	public void setStrYuantdz(String strYuantdz) {
		this.strYuantdz = strYuantdz;
	}

	public String getStrSuoltdz() {
		return strSuoltdz;
	}

	public void setStrSuoltdz(String strSuoltdz) {
		this.strSuoltdz = strSuoltdz;
	}
	
	/**
	 * Prints both paths, so "a" and "b" give "StyleServlet_SD_RoundPics [strYuantdz=a,
	 * strSuoltdz=b]".
	 */
	@Override
	public String toString() {
		return "StyleServlet_SD_RoundPics [strYuantdz=" + strYuantdz
				+ ", strSuoltdz=" + strSuoltdz + "]";
	}

}
