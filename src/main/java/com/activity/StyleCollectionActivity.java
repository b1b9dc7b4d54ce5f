/*
 * Shows the styles the user has collected in a grid, fetched from the server, and opens a style's
 * details when a cell is tapped. The class builds on KJActivity hooks: setRootView supplies the
 * layout, the @BindView fields are filled from their ids, initData starts the GET, and
 * registerBroadcast and unRegisterBroadcast pair the push receiver. The response body flows from
 * onSuccess into initDataDone, which parses it into CollectionServlet_COL items and attaches a
 * StyleCollectionListAdapter. Push handling copies the list screen's logic and is gated by
 * isForeground, kept current by onResume and onPause.
 */
package com.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.adapter.StyleCollectionListAdapter;
import com.bean.CollectionServlet_COL;
import com.enums.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.umeng.analytics.MobclickAgent;
import com.utils.DialogUtil;
import com.utils.NetUtil;
import com.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJActivity;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;

public class StyleCollectionActivity extends KJActivity {

    /**
     * click = true routes taps on this view to widgetClick.
     */
    @BindView(id = R.id.back, click = true)
    private ImageView backBtn;

    @BindView(id = R.id.style_content)
    private GridView gridView;

    //记录页面是否在前台
    private boolean isForeground = true;
    private TuisongDealReceiver mMessageReceiver;

    @Override
    public void setRootView() {
        // Must precede setContentView, because Android rejects window features requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_style_collection_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // The request carries only "P" set to "COL".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("P", "COL");
        String url = StringUtil.getUrlForCommen(this, "CollectionServlet", params);
        KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());

        kjhttp.get(url, new HttpCallBack() {

            public void onPreStart() {
                super.onPreStart();
                if (Constants.IS_DEBUG) {
                    KJLoger.debug("即将开始http请求");
                }
                // Closed again in onFinish, whatever the outcome.
                DialogUtil.showLoading(StyleCollectionActivity.this);
            }

            public void onSuccess(String t) {
                super.onSuccess(t);
                if (Constants.IS_DEBUG) {
                    KJLoger.debug("请求收藏的款式成功:" + t.toString());
                }
                // The raw body goes to initDataDone, which decides between showing the grid,
                // leaving it empty, or closing the screen.
                initDataDone(t);
            }

            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                if (Constants.IS_DEBUG) {
                    KJLoger.debug("出现异常:" + strMsg);
                }
                // A network failure closes the screen; onFinish still dismisses the loading
                // dialog.
                finish();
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

    @Override
    public void registerBroadcast() {
        super.registerBroadcast();
        // Registration happens here so that unRegisterBroadcast always has a receiver to remove.
        this.registerMessageReceiver();
    }

    @Override
    public void unRegisterBroadcast() {
        super.unRegisterBroadcast();
        unregisterReceiver(mMessageReceiver);
    }

    /**
     * A null or empty body does nothing; otherwise 200 fills the grid, 201 leaves it empty, and
     * any other code throws on purpose so it shares the toast-and-finish path with malformed JSON.
     */
    private void initDataDone(String resultJson) {
        if (!StringUtils.isEmpty(resultJson)) {
            try {
                JSONObject json = new JSONObject(resultJson);
                // getString converts a numeric result_code to text, so both 200 and "200" match.
                if (json.getString("result_code").equals("200")) {
                    Gson gson = new Gson();
                    final List<CollectionServlet_COL> lists = gson.fromJson(json.getString("result"), new TypeToken<ArrayList<CollectionServlet_COL>>() {
                    }.getType());
                    final StyleCollectionListAdapter adapter = new StyleCollectionListAdapter(this, R.layout.activity_style_collection_item, lists);
                    gridView.setAdapter(adapter);
                    // The click handler reads from lists captured here, so the grid and the clicks
                    // use the same items.
                    gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            intent.setClass(StyleCollectionActivity.this, StyleDetailsActivity.class);
                            intent.putExtra("id", lists.get(position).getStrKuansID());
                            // Kuansxlx is passed as an int, so getStrKuansxlx must hold a numeric
                            // string.
                            intent.putExtra("Kuansxlx", Integer.valueOf(lists.get(position).getStrKuansxlx()));
                            startActivity(intent);
                        }
                    });
                } else {
                    new ArrayList<CollectionServlet_COL>();
                    // 201：还没有收藏，网格留空
                    if (!json.getString("result_code").equals("201")) {
                        throw new JSONException("返回数据错误。");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Shown for parse errors and unexpected codes alike, right before the screen
                // closes.
                ViewInject.toast("服务器数据出错");
                finish();
            }
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // The back button is the only bound click, and it simply closes the screen.
            case R.id.back:
                finishActivity();
                break;
        }
    }

    private void finishActivity() {
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops push handling while the screen is in the background.
        isForeground = false;
        MobclickAgent.onPause(this);
    }

    /**
     * Same filter and permission rules as the list screen's receiver.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new TuisongDealReceiver();
        IntentFilter filter = new IntentFilter();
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
         * Reads N, PW and extras, then, if this screen is in front and the global flag is set,
         * clears the flag and schedules relogonJudge after RELOGIN_WAIT_TIME.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                final String N = intent.getStringExtra("N");
                final String PW = intent.getStringExtra("PW");
                final String extras = intent.getStringExtra("extras");
                if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER && isForeground) {
                    Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;

                    //延迟2秒后判断是否是需要重登陆的推送
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        public void run() {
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
