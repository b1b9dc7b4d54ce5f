/*
 * Shows clothing entries as full-width images, each one third of the usable screen height, and
 * opens JiemaListActivity for the tapped entry. getView sizes the image view from the display
 * height minus the status bar and loads the entry's image URL through Universal Image Loader with
 * memory and disk caching. It also attaches a MyClickListener that holds the position. That
 * listener starts the activity at once when NetUtil.isLogin reports a login; otherwise it shows
 * the login dialog and starts the same activity only from the dialog's success callback.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.activity.JiemaListActivity;
import com.bean.KnitFashionInfoServlet_STL_fuzhuang;
import com.melsatia.NetCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsatro.R;
import com.utils.DialogUtil;
import com.utils.NetUtil;

import java.util.List;

public class MainCenterJiemaAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null, since getCount reads its size without a check.
     */
    private List<KnitFashionInfoServlet_STL_fuzhuang> data;

    public MainCenterJiemaAdapter(Context context, List<KnitFashionInfoServlet_STL_fuzhuang> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.main_jiema_list_item, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.main_jiema_list_iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The context must be an Activity, here and in the click listener, because it is cast to
        // one to reach the window.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        int height = d.getHeight();

        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        ViewGroup.LayoutParams para = holder.iv.getLayoutParams();
        // Example: a display height of 1920 with a 60-pixel status bar gives (1920 − 60) / 3 = 620
        // pixels; integer division drops any remainder.
        para.height = (height - statusBarHeight) / 3;
        holder.iv.setLayoutParams(para);

        ImageLoader imgLoader = ImageLoader.getInstance();
        // The same default image covers all three placeholder cases: loading, empty URI and
        // failure.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_bg_heng).showImageForEmptyUri(R.drawable.default_bg_heng)
                .showImageOnFail(R.drawable.default_bg_heng).resetViewBeforeLoading(false).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888);
        // displayImage ties the load to the view: a recycled row drops the load still pending for
        // its previous item and shows only its own image.
        imgLoader.displayImage(data.get(position).getStrFuztpdz(), holder.iv, optionsBuilder.build());

        // A new listener is attached on every bind, so a recycled row opens the entry it now
        // shows.
        convertView.setOnClickListener(new MyClickListener(position));

        return convertView;
    }

    class Holder {
        ImageView iv;
    }

    class MyClickListener implements View.OnClickListener {

        private int index;

        public MyClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (NetUtil.isLogin(context)) {
                Intent intent = new Intent();
                intent.setClass(context, JiemaListActivity.class);
                // The CLOTHSTYLE extra carries the entry's getStrFuzID value; the success path
                // below sends the same extra.
                intent.putExtra("CLOTHSTYLE", data.get(index).getStrFuzID());
                context.startActivity(intent);
            } else {
                DialogUtil.loginDialogFragment((Activity) context, null, new NetCallBack() {

                    @Override
                    public void onSucces() {
                        Intent intent = new Intent();
                        intent.setClass(context, JiemaListActivity.class);
                        intent.putExtra("CLOTHSTYLE", data.get(index).getStrFuzID());
                        context.startActivity(intent);
                    }

                    // A failed login starts nothing and leaves the user on this screen.
                    @Override
                    public void onError(String msg) {
                    }
                });
            }
        }

    }

}
