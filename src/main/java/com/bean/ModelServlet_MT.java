/*
 * Holds an integer and a string exposed to Gson, and implements Parcelable so the pair can be
 * passed through an Android Parcel.
 */
package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ModelServlet_MT extends BaseObject implements Parcelable{

	@Expose
	private int strMotID;
	@Expose
	private String strMotmc;

	public int getStrMotID() {
		return strMotID;
	}

	public void setStrMotID(int strMotID) {
		this.strMotID = strMotID;
	}

	public String getStrMotmc() {
		return strMotmc;
	}

	public void setStrMotmc(String strMotmc) {
		this.strMotmc = strMotmc;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(strMotID);
		dest.writeString(strMotmc);
	}

	public static final Parcelable.Creator<ModelServlet_MT> CREATOR = new Parcelable.Creator<ModelServlet_MT>() {
		public ModelServlet_MT[] newArray(int size) {
			return new ModelServlet_MT[size];
		}

		public ModelServlet_MT createFromParcel(Parcel source) {
			ModelServlet_MT data=new ModelServlet_MT();
			data.setStrMotID(source.readInt());
			data.setStrMotmc(source.readString());
			return data;
		}
	};
}
