/*
 * Lists the image files found in one local directory as thumbnails and switches between a viewing
 * mode and a batch-selection mode. The directory is scanned in the constructor and again on every
 * notifyDataSetChanged, so each redraw reflects the files on disk at that moment. In viewing mode
 * a tap opens LocalImageInfoShowActivity; after operateStart a tap toggles that position in
 * selected instead. getSelectImages hands back the chosen paths and empties the selection, and
 * operateOk leaves selection mode.
 */
package com.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.activity.LocalImageInfoShowActivity;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.fileFilter.ImageFilePosifixFilter;
import com.pelsatro.R;
import com.utils.ImageUtil;
import com.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalImageShowListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<String> images;
    private boolean isSelecting;
    /**
     * Keyed by position, holding the path found at that position when it was tapped.
     */
    private Map<Integer, String> selected;

    public LocalImageShowListAdapter(Activity context) {
        images = new ArrayList<>();
        isSelecting = false;
        selected = new HashMap<>();
        activity = context;
        File dir = new File(StringUtil.getImageCollectPath4absolute());
        // listFiles returns null when the path is not a readable directory, which leaves the list
        // empty; File does not guarantee the order of the returned files.
        File[] files = dir.listFiles(new ImageFilePosifixFilter());
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                images.add(files[i].getPath());
            }
        }
    }
    
    
    /**
     * Overridden so every redraw, including those triggered by changeSelect and operateStart,
     * rebuilds images from the directory before the views rebind.
     */
    @Override
    public void notifyDataSetChanged() {
        File dir = new File(StringUtil.getImageCollectPath4absolute());
        File[] files = dir.listFiles(new ImageFilePosifixFilter());
        images = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                images.add(files[i].getPath());
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void changeSelect(int position) {
        if (selected.containsKey(position)) {
            selected.remove(position);
        } else {
            selected.put(position, images.get(position));
        }
        notifyDataSetChanged();
    }

    /**
     * 开始批量操作
     */
    public void operateStart() {
        isSelecting = true;
        notifyDataSetChanged();
    }

    /**
     * 获取选中对象
     */
    public List<String> getSelectImages() {
        List<String> result = new ArrayList<>();
        for (Map.Entry<Integer, String> each : selected.entrySet()) {
            result.add(each.getValue());
        }
        // The map is replaced after copying, so a second call without new taps returns an empty
        // list.
        selected = new HashMap<>();
        return result;
    }

    /**
     * 操作完成
     */
    public void operateOk() {
        // Does not redraw by itself; rows switch back to viewing mode on the next
        // notifyDataSetChanged.
        isSelecting = false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.image_batch_operate_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.image_batch_img);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_batch_icon);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageUtil.showImg(activity, holder.img, "file://" + images.get(position), R.drawable.default_bg_rect_small, Constants.SUOLUETU_SMALL_SIZE, Constants.SUOLUETU_SMALL_SIZE,
                IMG_SHOW_TYPE.IMG_NONE);
        if (isSelecting) {
            holder.icon.setVisibility(View.VISIBLE);
            if (selected.containsKey(position)) {
                holder.icon.setImageResource(R.drawable.i_select);
            } else {
                holder.icon.setImageResource(R.drawable.i_select_no);
            }
            holder.img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeSelect(position);
                }
            });
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LocalImageInfoShowActivity.class);
                    // Sends the whole current path list along with the tapped index, so the opened
                    // screen receives every path and knows which one was tapped.
                    intent.putStringArrayListExtra("images", images);
                    intent.putExtra("current", position);
                    activity.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    class Holder {
        ImageView img;
        ImageView icon;
    }
}
