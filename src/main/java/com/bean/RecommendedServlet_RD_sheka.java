/*
 * Holds the pair of strings for one arrSektp entry of RecommendedServlet_RD. Gson fills it, and it
 * also implements Parcelable. getBackground and getBackgroundslt return the same values as
 * getStrSektp and getStrSektpslt. So RecommendedServlet_RD's cached image lists and its getSeks
 * lists hold the same strings.
 */
package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class RecommendedServlet_RD_sheka extends BaseObject implements GetBackgroundInterface,Parcelable{

	@Expose
	private String strSektp;
	@Expose
	private String strSektpslt;
	
	@Override
	public String getBackground() {
		return strSektp;
	}

	@Override
	public String getBackgroundslt() {
		return strSektpslt;
	}

	public void setStrSektpslt(String strSektpslt) {
		this.strSektpslt = strSektpslt;
	}

	public String getStrSektp() {
		return strSektp;
	}

	public void setStrSektp(String strSektp) {
		this.strSektp = strSektp;
	}
	
	public String getStrSektpslt(){
		return strSektpslt;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strSektp);
		dest.writeString(strSektpslt);
	}

	public static final Parcelable.Creator<RecommendedServlet_RD_sheka> CREATOR = new Parcelable.Creator<RecommendedServlet_RD_sheka>() {
		public RecommendedServlet_RD_sheka[] newArray(int size) {
			return new RecommendedServlet_RD_sheka[size];
		}

		public RecommendedServlet_RD_sheka createFromParcel(Parcel source) {
			RecommendedServlet_RD_sheka data=new RecommendedServlet_RD_sheka();
			data.setStrSektp(source.readString());
			data.setStrSektpslt(source.readString());
			return data;
		}
	};
}
