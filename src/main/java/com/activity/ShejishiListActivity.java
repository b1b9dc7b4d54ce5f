/*
 * Shows the list of people the user follows, fetched once from the server, and lets the user call
 * each entry, open its details, or unfollow it through a long-press popup. onCreate inflates the
 * layout, binds the views, starts the asynchronous GET, wires the back button and calls show()
 * once with no data, so the list starts empty; the success callback then replaces dataMapList and
 * calls show() again to rebuild the adapter. Each row is a string map whose "strType" value picks
 * which set of keys is read: "1" uses the strShejs* keys and anything else uses the strGongc*,
 * strZhongwmc and strShoujhm keys. A push-message receiver is registered at the end of onCreate
 * and unregistered in onDestroy, and it acts only while isForeground, kept current by onResume and
 * onPause, is true.
 */
package com.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melsatia.NetCallBack;
import com.enums.Constants;
import com.enums.IMG_SHOW_TYPE;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.DialogUtil;
import com.utils.ImageUtil;
import com.utils.NetUtil;
import com.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.widget.RoundImageView;

public class ShejishiListActivity extends Activity {

    private ImageView iv_return;
    private ListView lv_shejishis;
    /**
     * Shared scratch value holding the strType of whichever row was last bound or clicked; getView
     * and every click handler overwrite it right before reading it, so it never carries meaning
     * between calls.
     */
    private String type;
    //记录页面是否在前台
    private boolean isForeground = true;
    /**
     * Null until the first successful response; getCount treats null as zero rows, and unfollowing
     * removes rows from this list in place.
     */
    private List<Map<String, String>> dataMapList;
    private TuisongDealReceiver mMessageReceiver;

    /**
     * Keys into each row map; Gson copies JSON object fields straight into map entries, so these
     * must match the server's field names exactly.
     */
    private final String strShejstx = "strShejstx";//设计师的头像
    private final String strShejsdh = "strShejsdh";//设计师的电话
    private final String strShejsID = "strShejsID";//设计师的id号
    private final String strShejsbq = "strShejsbq";//设计师的标签
    private final String strShejsxm = "strShejsxm";//设计师的姓名
    private final String strZhongwmc = "strZhongwmc";//官理人员的姓名
    private final String strShoujhm = "strShoujhm";//官理人员的电话
    private final String strGongcxdz = "strGongcxdz";//官理人员的标签
    private final String strGongcTup = "strGongcTup";//官理人员的头像
    private final String strGongcID = "strGongcID";//官理人员的id号
    private final String strType = "strType";//辨别设计师与官理人员


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initLayout calls setContentView, because Android rejects window features
        // requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initLayout();
        initView();
        initData();
        initListener();
        // Called before any data has arrived: the adapter reports zero rows while dataMapList is
        // null, and the long-click listener is already in place.
        show();
        // Registered last; onDestroy unregisters unconditionally, so this call must always be
        // reached.
        this.registerMessageReceiver();
    }


    private void initLayout() {
        this.setContentView(R.layout.shejishi_list);
    }

    private void initView() {
        iv_return = (ImageView) this.findViewById(R.id.shejishi_return);
        lv_shejishis = (ListView) this.findViewById(R.id.shejishi_lv);
    }

    private void initData() {
        // The only query parameter is "P"; StringUtil.getUrlForCommen combines it with the servlet
        // name to build the request URL.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("P", "GZSJS");
        String url = StringUtil.getUrlForCommen(this, "AttentionDesignerServlet", params);
        HttpConfig config = NetUtil.getDefaultHttpConfig();
        KJHttp kjhttp = new KJHttp(config);

        kjhttp.get(url, new HttpCallBack() {
            public void onPreStart() {
                super.onPreStart();
                if (Constants.IS_DEBUG) {
                    KJLoger.debug("即将开始http请求");
                }
                // The loading dialog opened here is closed in onFinish, which runs after both
                // success and failure.
                DialogUtil.showLoading(ShejishiListActivity.this);
            }

            public void onSuccess(String t) {
                super.onSuccess(t);
                if (Constants.IS_DEBUG) {
                    KJLoger.debug("请求成功:" + t.toString());
                }
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    // getInt throws JSONException when the field is missing or not numeric; the
                    // catch below only prints the trace, so the list keeps whatever it showed
                    // before.
                    int result_code = jsonObject.getInt("result_code");
                    if (result_code == 200) {
                        Gson gson = new Gson();
                        // "result" must be a JSON array of objects, each becoming one row map.
                        dataMapList = gson.fromJson(jsonObject.getString("result"),
                                new TypeToken<ArrayList<Map<String, String>>>() {
                                }.getType());
                        // Builds a fresh adapter over the new list rather than notifying the old
                        // one.
                        show();
                    } else if (result_code == 201) {
                        Toast.makeText(ShejishiListActivity.this, "还没有关注任何人，快去关注吧", Toast.LENGTH_SHORT).show();
                    }
                    else Toast.makeText(ShejishiListActivity.this, "关注的人找不到了=.=", Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failure only logs; the user sees no message, and the dialog is still closed in
            // onFinish.
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (Constants.IS_DEBUG) {
                    KJLoger.debug("出现异常:" + strMsg);
                }
            }

            public void onFinish() {
                super.onFinish();
                if (Constants.IS_DEBUG) {
                    KJLoger.debug("请求完成，不管成功还是失败");
                }
                DialogUtil.closeLoading();
            }
        });
    }

    private void initListener() {
        iv_return.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each call creates a new adapter and replaces the long-click listener; the unfollow callbacks
     * notify the adapter created by this particular call.
     */
    private void show() {

        final ShejishiListAdapter adapter = new ShejishiListAdapter();
        lv_shejishis.setAdapter(adapter);
        lv_shejishis.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                View popView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.cancel_attention_popup, null);
                // Popup size is fixed at 200 by 150 pixels, and h is reused below as the vertical
                // offset.
                int w = 200;
                int h = 150;

                // A new popup is built on every long press, capturing the pressed position for the
                // cancel handler.
                final PopupWindow popupWindow = new PopupWindow(popView, w, h);
                TextView cancel = (TextView) popView.findViewById(R.id.cancel_attention_tv);
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // strType is re-read at click time: "1" unfollows through cancelAttention
                        // with strShejsID, and anything else goes through cancelFactoryAttention
                        // with strGongcID; either ID string must parse with Integer.valueOf.
                        type = dataMapList.get(position).get(strType);
                        if ("1".equals(type)) {
                            NetUtil.cancelAttention(ShejishiListActivity.this, Integer.valueOf(dataMapList.get(position).get(strShejsID)), new NetCallBack() {
                                @Override
                                public void onSucces() {
                                    // The row at the captured position is removed only after the
                                    // server confirms, then the list is redrawn.
                                    dataMapList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(ShejishiListActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(String msg) {
                                    Toast.makeText(ShejishiListActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            NetUtil.cancelFactoryAttention(ShejishiListActivity.this, Integer.valueOf(dataMapList.get(position).get(strGongcID)), new NetCallBack() {
                                @Override
                                public void onSucces() {
                                    dataMapList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(ShejishiListActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(String msg) {
                                    Toast.makeText(ShejishiListActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        // The popup closes immediately, without waiting for the network callback.
                        popupWindow.dismiss();
                    }
                });

                // Focusable lets the popup take the back key and touches; the next two settings
                // let a tap outside it dismiss it.
                popupWindow.setFocusable(true);
                // 点击其他地方消失
                popupWindow.setOutsideTouchable(true);
                // 设置PopupWindow的背景
                popupWindow.setBackgroundDrawable(new BitmapDrawable());

                // xoff centres the 200-pixel popup on the row, and yoff -h lifts it by its own
                // height; for a 720-pixel row, xoff is 720/2 - 100 = 260, so the popup spans 260
                // to 460, centred at 360.
                popupWindow.showAsDropDown(view, view.getWidth() / 2 - 100, -h);

                return false;  //返回true表示这个事件的处理方法就到此为止了，不会再往下传递，短按点击事件收不到这个事件了。
            }

        });
    }

    /**
     * Reads dataMapList directly, so any change to that list followed by notifyDataSetChanged is
     * reflected here.
     */
    class ShejishiListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataMapList == null ? 0 : dataMapList.size();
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
            // A new Holder is created on every call but replaced by the tagged one when a view is
            // recycled.
            Holder holder = new Holder();
            if (convertView == null) {
                convertView = LayoutInflater.from(ShejishiListActivity.this).inflate(R.layout.shejishi_list_item, null);
                holder.iv_touxiang = (RoundImageView) convertView.findViewById(R.id.shejishi_list_item_touxiang);
                holder.iv_telephone = (ImageView) convertView.findViewById(R.id.shejishi_list_item_telephone);
                holder.tv_xingming = (TextView) convertView.findViewById(R.id.shejishi_list_item_xingming);
                holder.tv_biaoqian = (TextView) convertView.findViewById(R.id.shejishi_list_item_biaoqian);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Sets type for this row before the listeners and field choices below use it.
            type = dataMapList.get(position).get(strType);
            // Listeners are reattached on every bind so that a recycled row acts on its current
            // position, not the one it was first created for.
            holder.iv_telephone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = dataMapList.get(position).get(strType);
                    if ("1".equals(type)) {
                        DialogUtil.callSomebody(ShejishiListActivity.this, dataMapList.get(position).get(strShejsdh));
                    } else {
                        DialogUtil.callSomebody(ShejishiListActivity.this, dataMapList.get(position).get(strShoujhm));
                    }
                }
            });
            holder.iv_touxiang.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen gets either "strShejsID" or "strFactoryID", plus an int
                    // "type" parsed from strType, so strType must be numeric.
                    Bundle designerBundle = new Bundle();
                    type = dataMapList.get(position).get(strType);
                    if ("1".equals(type)) {
                        designerBundle.putString("strShejsID", String.valueOf(dataMapList.get(position).get(strShejsID)));
                    } else {
                        designerBundle.putString("strFactoryID", String.valueOf(dataMapList.get(position).get(strGongcID)));
                    }
                    designerBundle.putInt("type", Integer.valueOf(dataMapList.get(position).get(strType)));
                    Intent intent = new Intent();
                    intent.setClass(ShejishiListActivity.this, DesignerDetailsActivity.class);
                    intent.putExtras(designerBundle);
                    startActivity(intent);
                }
            });
            // The type chosen above decides which three keys supply the avatar URL, the name and
            // the label.
            String strToux, strName, strBiaoq;
            if ("1".equals(type)) {
                strToux = dataMapList.get(position).get(strShejstx);
                strName = dataMapList.get(position).get(strShejsxm);
                strBiaoq = dataMapList.get(position).get(strShejsbq);
            } else {
                strToux = dataMapList.get(position).get(strGongcTup);
                strName = dataMapList.get(position).get(strZhongwmc);
                strBiaoq = dataMapList.get(position).get(strGongcxdz);
            }
            // Loads the avatar as a TOUXIANG_BIG_SIZE square with center crop, showing
            // geren_touxiang as the placeholder.
            ImageUtil.showImg(ShejishiListActivity.this, holder.iv_touxiang, strToux,
                    R.drawable.geren_touxiang, Constants.TOUXIANG_BIG_SIZE, Constants.TOUXIANG_BIG_SIZE, IMG_SHOW_TYPE.CENTER_CROP);
            holder.tv_xingming.setText(strName);
            holder.tv_biaoqian.setText(strBiaoq);
            return convertView;
        }

        class Holder {
            RoundImageView iv_touxiang;
            ImageView iv_telephone;
            TextView tv_xingming;
            TextView tv_biaoqian;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables push handling when the screen returns to the front.
        isForeground = true;
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerMessageReceiver from onCreate; mMessageReceiver is always set by
        // then.
        unregisterReceiver(mMessageReceiver);
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new TuisongDealReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens only for the app's message action at high priority; on API 33 and above the
        // receiver is not exported, and below that only senders holding the app's JPUSH_MESSAGE
        // permission can reach it.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mMessageReceiver, filter, com.pelsatro.Manifest.permission.JPUSH_MESSAGE, null);
        }
    }

    //接收推送消息的公用类
    public class TuisongDealReceiver extends BroadcastReceiver {
        /**
         * Pulls N, PW and extras from the broadcast, then, when the global flag allows, schedules
         * a delayed relogin check.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                final String N = intent.getStringExtra("N");
                final String PW = intent.getStringExtra("PW");
                final String extras = intent.getStringExtra("extras");
                // The global flag is cleared before scheduling so that only one receiver acts on a
                // message; the shown code never sets it back to true.
                if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER && isForeground) {
                    Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;

                    //延迟2秒后判断是否是需要重登陆的推送
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
                            // A dialog appears only when relogonJudge accepts extras; N and PW are
                            // passed through unchanged.
                            if (StringUtil.relogonJudge(extras)) {
                                DialogUtil.showRelogonDialog(context, N, PW, null);
                            }
                        }
                    };
                    handler.postDelayed(r, Constants.RELOGIN_WAIT_TIME);
                }
            }
        }
    }
}
