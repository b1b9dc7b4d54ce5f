/*
 * Carries three @Expose-annotated values and implements Parcelable so instances can pass between
 * Android components; CREATOR rebuilds an object by reading fields in the order writeToParcel
 * writes them.
 */
package com.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class TextureServlet_CT extends BaseObject implements Parcelable {
	@Expose
	private int strCaizID;
	@Expose
	private String strCaizmc;
	@Expose
	private String strCaizjg;

	public static final Parcelable.Creator<TextureServlet_CT> CREATOR = new Creator<TextureServlet_CT>() {

		@Override
		public TextureServlet_CT[] newArray(int size) {
			return new TextureServlet_CT[size];
		}

		@Override
		public TextureServlet_CT createFromParcel(Parcel source) {
			TextureServlet_CT obj = new TextureServlet_CT();
			obj.setStrCaizID(source.readInt());
			obj.setStrCaizmc(source.readString());
			obj.setStrCaizjg(source.readString());
			return obj;
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.strCaizID);
		dest.writeString(this.strCaizmc);
		dest.writeString(this.strCaizjg);
	}

	public int getStrCaizID() {
		return strCaizID;
	}

	public void setStrCaizID(int strCaizID) {
		this.strCaizID = strCaizID;
	}

	public String getStrCaizmc() {
		return strCaizmc;
	}

	public void setStrCaizmc(String strCaizmc) {
		this.strCaizmc = strCaizmc;
	}

	public String getStrCaizjg() {
		return strCaizjg;
	}

	public void setStrCaizjg(String strCaizjg) {
		this.strCaizjg = strCaizjg;
	}

}
