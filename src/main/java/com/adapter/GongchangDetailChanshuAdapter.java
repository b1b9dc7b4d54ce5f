/*
 * Shows each row of a two-dimensional string array as a list item, using the row's length to pick
 * one of five row layouts. getView inflates the item view once per recycled view and caches its
 * five LinearLayout groups and twenty-five TextViews in a Holder stored as the view tag. For a row
 * of 7, 6, 5, 4 or 3 strings it then shows one group, hides the other four, and writes the strings
 * in order into that group's text fields.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsatro.R;

/**
 * Keeps only the context used for inflation and the array reference passed in, so changing that
 * array's rows and calling notifyDataSetChanged redraws them.
 */
public class GongchangDetailChanshuAdapter extends BaseAdapter{
    private Context context;
    /**
     * Each inner array is one row, and its length alone decides which group is shown; a null array
     * makes the list empty.
     */
    private String[][] data;

    public GongchangDetailChanshuAdapter(Context context,String[][] data) {
        this.context=context;
        this.data=data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.length;
    }

    /**
     * Returns the position itself rather than the row, so callers get an Integer equal to the
     * index they passed in.
     */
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
        // This Holder is filled only when a view is inflated; for a recycled view it is replaced
        // by the one already in the tag, so the tag always matches that view's children.
        Holder holder=new Holder();
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.gongchang_canshu_item, null);
            holder.tv11=(TextView)convertView.findViewById(R.id.gongchang_detail_tv11);
            holder.tv12=(TextView)convertView.findViewById(R.id.gongchang_detail_tv12);
            holder.tv13=(TextView)convertView.findViewById(R.id.gongchang_detail_tv13);
            holder.tv14=(TextView)convertView.findViewById(R.id.gongchang_detail_tv14);
            holder.tv15=(TextView)convertView.findViewById(R.id.gongchang_detail_tv15);
            holder.tv16=(TextView)convertView.findViewById(R.id.gongchang_detail_tv16);
            holder.tv17=(TextView)convertView.findViewById(R.id.gongchang_detail_tv17);
            
            holder.tv21=(TextView)convertView.findViewById(R.id.gongchang_detail_tv21);
            holder.tv22=(TextView)convertView.findViewById(R.id.gongchang_detail_tv22);
            holder.tv23=(TextView)convertView.findViewById(R.id.gongchang_detail_tv23);
            holder.tv24=(TextView)convertView.findViewById(R.id.gongchang_detail_tv24);
            holder.tv25=(TextView)convertView.findViewById(R.id.gongchang_detail_tv25);
            holder.tv26=(TextView)convertView.findViewById(R.id.gongchang_detail_tv26);
            
            holder.tv31=(TextView)convertView.findViewById(R.id.gongchang_detail_tv31);
            holder.tv32=(TextView)convertView.findViewById(R.id.gongchang_detail_tv32);
            holder.tv33=(TextView)convertView.findViewById(R.id.gongchang_detail_tv33);
            holder.tv34=(TextView)convertView.findViewById(R.id.gongchang_detail_tv34);
            holder.tv35=(TextView)convertView.findViewById(R.id.gongchang_detail_tv35);
            
            holder.tv41=(TextView)convertView.findViewById(R.id.gongchang_detail_tv41);
            holder.tv42=(TextView)convertView.findViewById(R.id.gongchang_detail_tv42);
            holder.tv43=(TextView)convertView.findViewById(R.id.gongchang_detail_tv43);
            holder.tv44=(TextView)convertView.findViewById(R.id.gongchang_detail_tv44);
            
            holder.tv51=(TextView)convertView.findViewById(R.id.gongchang_detail_tv51);
            holder.tv52=(TextView)convertView.findViewById(R.id.gongchang_detail_tv52);
            holder.tv53=(TextView)convertView.findViewById(R.id.gongchang_detail_tv53);
            
            holder.l1=(LinearLayout)convertView.findViewById(R.id.gongchang_detail_l1);
            holder.l2=(LinearLayout)convertView.findViewById(R.id.gongchang_detail_l2);
            holder.l3=(LinearLayout)convertView.findViewById(R.id.gongchang_detail_l3);
            holder.l4=(LinearLayout)convertView.findViewById(R.id.gongchang_detail_l4);
            holder.l5=(LinearLayout)convertView.findViewById(R.id.gongchang_detail_l5);
            
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        // Each position must map to a non-null row, since the row's length is read before anything
        // is checked.
        String[] eachLine = data[position];
        // Example: the row {"A","B","C","D"} has length 4, so only l4 is made visible and tv41 to
        // tv44 receive "A" to "D"; a row of 7 strings instead fills tv11 to tv17 and shows l1.
        switch (eachLine.length) {
        case 7:
            // Every case sets all five groups because the view may be recycled from a row of a
            // different length; without hiding the others, two groups could show at once.
            holder.l5.setVisibility(View.GONE);
            holder.l4.setVisibility(View.GONE);
            holder.l2.setVisibility(View.GONE);
            holder.l3.setVisibility(View.GONE);
            holder.l1.setVisibility(View.VISIBLE);
            
            holder.tv11.setText(eachLine[0]);
            holder.tv12.setText(eachLine[1]);
            holder.tv13.setText(eachLine[2]);
            holder.tv14.setText(eachLine[3]);
            holder.tv15.setText(eachLine[4]);
            holder.tv16.setText(eachLine[5]);
            holder.tv17.setText(eachLine[6]);
            
            break;

        case 6:            
            holder.l5.setVisibility(View.GONE);
            holder.l4.setVisibility(View.GONE);
            holder.l2.setVisibility(View.VISIBLE);
            holder.l3.setVisibility(View.GONE);
            holder.l1.setVisibility(View.GONE);
            
            holder.tv21.setText(eachLine[0]);
            holder.tv22.setText(eachLine[1]);
            holder.tv23.setText(eachLine[2]);
            holder.tv24.setText(eachLine[3]);
            holder.tv25.setText(eachLine[4]);
            holder.tv26.setText(eachLine[5]);                                    
            break;

        case 5:            
            holder.l5.setVisibility(View.GONE);
            holder.l4.setVisibility(View.GONE);
            holder.l2.setVisibility(View.GONE);
            holder.l3.setVisibility(View.VISIBLE);
            holder.l1.setVisibility(View.GONE);
            
            holder.tv31.setText(eachLine[0]);
            holder.tv32.setText(eachLine[1]);
            holder.tv33.setText(eachLine[2]);
            holder.tv34.setText(eachLine[3]);
            holder.tv35.setText(eachLine[4]);            
            break;

        case 4:            
            holder.l5.setVisibility(View.GONE);
            holder.l4.setVisibility(View.VISIBLE);
            holder.l2.setVisibility(View.GONE);
            holder.l3.setVisibility(View.GONE);
            holder.l1.setVisibility(View.GONE);
            
            holder.tv41.setText(eachLine[0]);
            holder.tv42.setText(eachLine[1]);
            holder.tv43.setText(eachLine[2]);
            holder.tv44.setText(eachLine[3]);                        
            break;

        case 3:            
            holder.l5.setVisibility(View.VISIBLE);
            holder.l4.setVisibility(View.GONE);
            holder.l2.setVisibility(View.GONE);
            holder.l3.setVisibility(View.GONE);
            holder.l1.setVisibility(View.GONE);
            
            holder.tv51.setText(eachLine[0]);
            holder.tv52.setText(eachLine[1]);
            holder.tv53.setText(eachLine[2]);
            break;

        // Rows shorter than 3 or longer than 7 land here and change neither visibility nor text,
        // so the view keeps its inflated or recycled state.
        default:
            break;
        }
        
        return convertView;
    }
    
    /**
     * Caches lookups done once per inflated view so binding never calls findViewById again; field
     * tvXY is written only in the switch case that makes lX visible, with X the group and Y the
     * 1-based index into the row.
     */
    class Holder{
        LinearLayout l1;
        LinearLayout l2;
        LinearLayout l3;
        LinearLayout l4;
        LinearLayout l5;
        TextView tv11;
        TextView tv12;
        TextView tv13;
        TextView tv14;
        TextView tv15;
        TextView tv16;
        TextView tv17;
        TextView tv21;
        TextView tv22;
        TextView tv23;
        TextView tv24;
        TextView tv25;
        TextView tv26;
        TextView tv31;
        TextView tv32;
        TextView tv33;
        TextView tv34;
        TextView tv35;
        TextView tv41;
        TextView tv42;
        TextView tv43;
        TextView tv44;
        TextView tv51;
        TextView tv52;
        TextView tv53;
    }

}
