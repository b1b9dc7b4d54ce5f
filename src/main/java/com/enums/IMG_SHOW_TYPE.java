package com.enums;

/** 枚举的圆角类 **/
public enum IMG_SHOW_TYPE {

	// 圆形小头像显示,边缘显示为白色
	SHOW_HEAD,

	// 采用图片中心裁剪的方式显示
	CENTER_CROP,

	// 不采用特殊编辑方式显示图片
	IMG_NONE,

	// 圆形小头像显示,边缘显示为木颜色
	SHOW_HEAD2,
	
	//从图片拍照或者相册上传得到的bitmap
	IMG_BITMAP
}
