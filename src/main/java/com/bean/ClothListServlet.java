/*
 * A category entry with an int ID and a text label. Gson can fill it, and Android can pass it
 * between components as a Parcelable.
 */
package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class ClothListServlet extends BaseObject implements Parcelable {

	/**
	 * 项目字典 -款式大类列表 -面料栏位
	 * **/
	// 面料分类ID
	@Expose
	private int strShaxID;

	// 面料分类内容
	@Expose
	private String strShaxbt;

	public int getStrShaxID() {
		return strShaxID;
	}

	public void setStrShaxID(int strShaxID) {
		this.strShaxID = strShaxID;
	}

	public String getStrShaxbt() {
		return strShaxbt;
	}

	public void setStrShaxbt(String strShaxbt) {
		this.strShaxbt = strShaxbt;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		// The ID is written before the label; CREATOR must read them back in the same order or the
		// values shift.
		arg0.writeInt(strShaxID);
		arg0.writeString(strShaxbt);
	}

	public static final Parcelable.Creator<ClothListServlet> CREATOR = new Creator<ClothListServlet>() {
		
		@Override
		public ClothListServlet[] newArray(int arg0) {
			return new ClothListServlet[arg0];
		}
		
		@Override
		public ClothListServlet createFromParcel(Parcel arg0) {
			// Builds a fresh instance through the setters, so the class needs no constructor with
			// arguments.
			ClothListServlet data = new ClothListServlet();
			data.setStrShaxID(arg0.readInt());
			data.setStrShaxbt(arg0.readString());
			return data;
		}
	};

}
