/*
 * Shows color-card entries in a grid, each as a logo image with a name, and grows or replaces its
 * list from JSON or from ready lists. Both add overloads append to the current list in place and
 * redraw. refresh parses JSON into a new list and swaps the reference. getData returns the entry
 * at a position.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.ColorCardServlet_YBL;
import com.enums.IMG_SHOW_TYPE;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MainCenterSekaGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor keeps the caller's list reference, so add writes into that same list until
     * refresh replaces it; add needs this list to be non-null.
     */
    private List<ColorCardServlet_YBL> lists;

    public MainCenterSekaGridAdapter(Context context, List<ColorCardServlet_YBL> resultList) {
        this.context = context;
        this.lists = resultList;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * 添加更多数据
     * @param strJson
     */
    public void add(String strJson) {
        // 得到更多数据
        Gson gs = new Gson();
        // Gson needs the TypeToken subclass to keep the generic element type, so entries come back
        // as ColorCardServlet_YBL objects rather than maps.
        List<ColorCardServlet_YBL> lists = gs.fromJson(strJson, new TypeToken<ArrayList<ColorCardServlet_YBL>>() {
        }.getType());
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }
    
    /**
     * 添加更多数据
     * @param lists
     */
    public void add(List<ColorCardServlet_YBL> lists) {
        this.lists.addAll(lists);
        notifyDataSetChanged();
    }
    
    /**
     * 刷新数据（即替换之前的数据）
     * @param strJson
     */
    public void refresh(String strJson) {
        // 得到更多数据
        Gson gs = new Gson();
        List<ColorCardServlet_YBL> lists = gs.fromJson(strJson, new TypeToken<ArrayList<ColorCardServlet_YBL>>() {
        }.getType());
        // This replaces rather than appends, so positions restart at the first parsed entry.
        this.lists=lists;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_center_seka_grid_item, null);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.main_center_seka_grid_item_logo);
            holder.tv_name = (TextView) convertView.findViewById(R.id.main_center_seka_grid_item_name);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageUtil.showImg(context, holder.iv_logo, lists.get(position).getStrShangbtp(), R.drawable.default_bg_rect_small, 100, 100,
                IMG_SHOW_TYPE.IMG_NONE);
        holder.tv_name.setText(lists.get(position).getStrPinpmc());
        return convertView;
    }
    
    /**
     * Returns the entry itself, unlike getItem, which returns only the position.
     */
    public ColorCardServlet_YBL getData(int position){
        return lists.get(position);
    }

    class Holder {
        ImageView iv_logo;
        TextView tv_name;
    }

}
