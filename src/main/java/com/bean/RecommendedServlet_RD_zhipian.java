/*
 * Holds the pair of strings for one arrZhiptp entry of RecommendedServlet_RD. Gson fills it, and
 * it also implements Parcelable. getBackground returns strZhiptp and getBackgroundslt returns
 * strZhiptpslt. So the zhipian part of RecommendedServlet_RD's cached image lists matches its
 * getZhipians and getZhipianslts output.
 */
package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class RecommendedServlet_RD_zhipian extends BaseObject implements GetBackgroundInterface,Parcelable{

	@Expose
	private String strZhiptp;
	@Expose
	private String strZhiptpslt;
	
	@Override
	public String getBackground() {
		return strZhiptp;
	}

	@Override
	public String getBackgroundslt() {
		return strZhiptpslt;
	}

	public String getStrZhiptp() {
		return strZhiptp;
	}

	public void setStrZhiptp(String strZhiptp) {
		this.strZhiptp = strZhiptp;
	}

	public String getStrZhiptpslt() {
		return strZhiptpslt;
	}

	public void setStrZhiptpslt(String strZhiptpslt) {
		this.strZhiptpslt = strZhiptpslt;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strZhiptp);
		dest.writeString(strZhiptpslt);
	}

	public static final Parcelable.Creator<RecommendedServlet_RD_zhipian> CREATOR = new Parcelable.Creator<RecommendedServlet_RD_zhipian>() {
		public RecommendedServlet_RD_zhipian[] newArray(int size) {
			return new RecommendedServlet_RD_zhipian[size];
		}

		// Rebuilds the object with the no-argument constructor and the setters. The fields are
		// read in the order writeToParcel wrote them.
		public RecommendedServlet_RD_zhipian createFromParcel(Parcel source) {
			RecommendedServlet_RD_zhipian data=new RecommendedServlet_RD_zhipian();
			data.setStrZhiptp(source.readString());
			data.setStrZhiptpslt(source.readString());
			return data;
		}
	};
}
