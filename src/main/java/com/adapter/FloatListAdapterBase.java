/*
 * Base adapter for the float detail screens. The row layouts come from
 * FloatDetailUtil.getViewListByType for the type and JSON, getView inflates a fresh view for each
 * position, and subclasses fill rows through makeView and add title, center and popup behaviour
 * through hooks. initShow must run before row 0 is drawn, because it stores the title height that
 * initFirstItem subtracts.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelsatro.R;
import com.utils.FloatDetailUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的适配器父类，定义了适配器的基本行为
 */
public abstract class FloatListAdapterBase extends BaseAdapter {
	private Context context;
	private int type;// 详细页面的类型表示
	private List<Integer> ids;// 装载所有的布局的值
	private int titleviewHeight;
	protected RelativeLayout rl;

	public FloatListAdapterBase(Context context, int type, String strJson) {
		super();
		this.context = context;
		this.type = type;
		ids = FloatDetailUtil.getViewListByType(this.type,strJson);
	}

	@Override
	public int getCount() {
		return ids.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println("get" + position);
		// convertView is ignored, so every call inflates anew and subclasses must keep any entered
		// state in fields. Row 0 only gets its height and header picture and never reaches
		// makeView.
		View view = LayoutInflater.from(context).inflate(ids.get(position),
				null);
		initPopup(view);
		if (position == 0) {
			initFirstItem(view);
		} else {
			makeView(ids.get(position), view);
		}
		return view;
	}
	
	public void initShow(int titleheight){
		this.titleviewHeight=titleheight;
		initTitleAndBg();
		showCenterContent();
	}
	
	/*
	 * 初始化titlebar
	 */
	public abstract void initTitleAndBg();
	
	/*
	 * 初始化中间的固定的内容
	 */
	public void showCenterContent(){
		
	}
	/**
	 *  初始化每一项显示的值
	 * @param layout_id
	 * @param view
	 */
	protected abstract void makeView(int layout_id, View view);
	
	public ArrayList<String> getImages(){
		return null;
	}
	public ArrayList<String> getImageslts(){
		return null;
	}
	public void initPopup(View view) {
	
	}
	
	private void initFirstItem(View view) {
		// 首项高度：设备高度减去一半statusbar高度和标题栏高度
		WindowManager m=((Activity) context).getWindowManager();  
		Display d= m.getDefaultDisplay();
		int height=d.getHeight();
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// For example, a display height of 1920, a status bar top of 72 and a title height of 150
		// give 1920 - 36 - 150 = 1734 px. The context must be an Activity for the casts above.
		params.height = height-statusBarHeight/2-titleviewHeight;
		view.setLayoutParams(params);
		ImageView im = (ImageView) view.findViewById(R.id.drag_img);
		im.setImageResource(FloatDetailUtil.getHeadPictureByType(type));
	}

}
