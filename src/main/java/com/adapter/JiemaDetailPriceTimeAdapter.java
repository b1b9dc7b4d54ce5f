/*
 * Feeds a list with twelve fixed month rows and no backing data. getView inflates the item view
 * once, keeps its TextView in a Holder tag, and sets the label from the position.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsatro.R;

public class JiemaDetailPriceTimeAdapter extends BaseAdapter{
    private Context context;
    
    public JiemaDetailPriceTimeAdapter(Context context) {
        this.context=context;
    }
    @Override
    public int getCount() {
        return 12;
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
        Holder holder=new Holder();
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.xuanfu_jiema_price_item, null);
            holder.tv=(TextView)convertView.findViewById(R.id.xuanfu_jiema_price_item_tv);
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        // Positions run 0 to 11, so labels go from "1月份" for position 0 to "12月份" for position 11.
        holder.tv.setText((position+1)+"月份");
        return convertView;
    }
    
    class Holder{
        TextView tv;
    }

}
