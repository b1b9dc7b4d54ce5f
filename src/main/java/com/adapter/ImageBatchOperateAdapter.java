/*
 * Shows a grid of thumbnails, each with a selection icon, and lets the user toggle any item by
 * tapping its image. getView loads the thumbnail from images_slt and binds a click that calls
 * changeSelect. changeSelect adds or removes the matching entry of images in the selected map and
 * redraws, and getSelectImages copies out the selected values.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.pelsatro.R;
import com.utils.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageBatchOperateAdapter extends BaseAdapter {
    private Context context;
    /**
     * Parallel to images_slt: index i here is the value recorded when item i is selected, while
     * images_slt supplies its thumbnail, so images_slt must be at least as long as images.
     */
    private ArrayList<String> images;
    private ArrayList<String> images_slt;
    /**
     * Keyed by position; a present key means that item is selected.
     */
    private Map<Integer, String> selected;

    public ImageBatchOperateAdapter(Context context, ArrayList<String> images, ArrayList<String> images_slt) {
        this.context = context;
        this.images = images;
        this.images_slt = images_slt;
        selected = new HashMap<>();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_batch_operate_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.image_batch_img);
            holder.icon = (ImageView) convertView.findViewById(R.id.image_batch_icon);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageUtil.showImg(context, holder.img, images_slt.get(position), R.drawable.default_bg_rect_small, Constants.SUOLUETU_SMALL_SIZE, Constants.SUOLUETU_SMALL_SIZE,
                IMG_SHOW_TYPE.CENTER_CROP);
        // The listener is set on every bind so a recycled view reports the position it now shows,
        // not the one it was inflated for.
        holder.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeSelect(position);
            }
        });
        holder.icon.setVisibility(View.VISIBLE);
        if (selected.containsKey(position)) {
            holder.icon.setImageResource(R.drawable.i_select);
        } else {
            holder.icon.setImageResource(R.drawable.i_select_no);
        }
        return convertView;
    }

    protected void changeSelect(int position) {
        if (selected.containsKey(position)) {
            selected.remove(position);
        } else {
            selected.put(position, images.get(position));
        }
        notifyDataSetChanged();
    }

    /**
     * 获取已选择的图片集合
     */
    public List<String> getSelectImages() {
        List<String> result = new ArrayList<>();
        // Order follows HashMap iteration, which is not guaranteed to match position order; the
        // map is left intact, so repeated calls return the same items.
        for (Map.Entry<Integer, String> each : selected.entrySet()) {
            result.add(each.getValue());
        }
        return result;
    }

    class Holder {
        ImageView img;
        ImageView icon;
    }
}
