/*
 * Contract for beans that expose two mutable image lists; ClothDetailServlet returns lazily
 * created ones.
 */
package com.bean;

import java.util.ArrayList;

public interface GetImagesInterface {


	public abstract  ArrayList<String>  getImages();
	

	
	public abstract  ArrayList<String>  getImageslts();
	
}
