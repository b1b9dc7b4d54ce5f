/*
 * Carries an int and a string, both @Expose-annotated, and implements Parcelable so instances can
 * travel between Android components.
 */
package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class WeavingServlet_WL extends BaseObject implements Parcelable {
	@Expose
	private int strGongsID;
	@Expose
	private String strGongsmc;

	public static final Creator<WeavingServlet_WL> CREATOR = new Creator<WeavingServlet_WL>() {

		@Override
		public WeavingServlet_WL[] newArray(int size) {
			return new WeavingServlet_WL[size];
		}

		@Override
		public WeavingServlet_WL createFromParcel(Parcel source) {
			// Reads the int before the string to mirror writeToParcel; swapping either side would
			// misread the Parcel, because it stores values by position only.
			WeavingServlet_WL bean = new WeavingServlet_WL();
			bean.setStrGongsID(source.readInt());
			bean.setStrGongsmc(source.readString());
			return bean;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here defines the Parcel layout that CREATOR expects.
		dest.writeInt(this.strGongsID);
		dest.writeString(this.strGongsmc);
	}

	public int getStrGongsID() {
		return strGongsID;
	}

	public void setStrGongsID(int strGongsID) {
		this.strGongsID = strGongsID;
	}

	public String getStrGongsmc() {
		return strGongsmc;
	}

	public void setStrGongsmc(String strGongsmc) {
		this.strGongsmc = strGongsmc;
	}

}
