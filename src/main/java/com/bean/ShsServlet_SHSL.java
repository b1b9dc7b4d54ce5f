/*
 * Holds an id and a name for one list entry, filled by Gson through @Expose and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order: the int id first, then the name.
 */
package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**   
 * 收货商列表
 * 
 */
public class ShsServlet_SHSL extends BaseObject implements Parcelable {
	/**
	 * 收货商ID
	 */
	@Expose
	private int strShsID;
	/**
	 * 收货商名称
	 */
	@Expose
	private String strShsmc;

	public int getStrShsID() {
		return strShsID;
	}

	public void setStrShsID(int strShsID) {
		this.strShsID = strShsID;
	}

	public String getStrShsmc() {
		return strShsmc;
	}

	public void setStrShsmc(String strShsmc) {
		this.strShsmc = strShsmc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeInt(strShsID);
		arg0.writeString(strShsmc);
	}

	public static final Parcelable.Creator<ShsServlet_SHSL> CREATOR = new Parcelable.Creator<ShsServlet_SHSL>() {

		@Override
		public ShsServlet_SHSL[] newArray(int arg0) {
			return new ShsServlet_SHSL[arg0];
		}

		// Builds through the no-arg constructor and setters, reading in write order; reading the
		// string first would misread the bytes of the id.
		@Override
		public ShsServlet_SHSL createFromParcel(Parcel arg0) {
			ShsServlet_SHSL data = new ShsServlet_SHSL();
			data.setStrShsID(arg0.readInt());
			data.setStrShsmc(arg0.readString());
			return data;
		}

	};

}
