/*
 * Holds the pair of strings for one arrFangzkstp entry of RecommendedServlet_RD. Gson fills it,
 * and it also implements Parcelable. Through GetBackgroundInterface, getBackground returns
 * strFangzkstp and getBackgroundslt returns strFangzkstpslt. That is how RecommendedServlet_RD's
 * combined image lists read it alongside the other child types.
 */
package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class RecommendedServlet_RD_fangzhen extends BaseObject implements GetBackgroundInterface,Parcelable{

	@Expose
	private String strFangzkstp;
	@Expose
	private String strFangzkstpslt;
	
	@Override
	public String getBackground() {
		return strFangzkstp;
	}

	@Override
	public String getBackgroundslt() {
		return strFangzkstpslt;
	}

	public String getStrFangzkstp() {
		return strFangzkstp;
	}

	public void setStrFangzkstp(String strFangzkstp) {
		this.strFangzkstp = strFangzkstp;
	}

	public String getStrFangzkstpslt() {
		return strFangzkstpslt;
	}

	public void setStrFangzkstpslt(String strFangzkstpslt) {
		this.strFangzkstpslt = strFangzkstpslt;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strFangzkstp);
		dest.writeString(strFangzkstpslt);
	}

	public static final Parcelable.Creator<RecommendedServlet_RD_fangzhen> CREATOR = new Parcelable.Creator<RecommendedServlet_RD_fangzhen>() {
		public RecommendedServlet_RD_fangzhen[] newArray(int size) {
			return new RecommendedServlet_RD_fangzhen[size];
		}

		public RecommendedServlet_RD_fangzhen createFromParcel(Parcel source) {
			RecommendedServlet_RD_fangzhen data=new RecommendedServlet_RD_fangzhen();
			data.setStrFangzkstp(source.readString());
			data.setStrFangzkstpslt(source.readString());
			return data;
		}
	};
}
