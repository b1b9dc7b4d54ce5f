/*
 * Shows a profile header for a designer (type 1) or a factory (any other type), with a paged
 * two-column list of that party's works below it. initData reads the intent extras and fetches the
 * header record. Its success callback calls initDataDone, which builds the header (initHeader,
 * then initShifgz) and then initContent, which attaches the list and asks for page 1. getMoreData
 * and getMoreDataDone fetch works and pair them into DataBean rows that MyAdapter appends. The
 * follow button sends a request and redraws from the updated record. A receiver registered via
 * registerBroadcast may show a re-login dialog while the screen is in front.
 */
package com.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bean.DesignerServlet_DD;
import com.bean.DesignerServlet_DW;
import com.bean.FactoryDetailServlet_FND;
import com.bean.FactoryDetailServlet_FS;
import com.enums.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsatro.R;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.utils.AlignTextView;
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
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.KJLoger;
import org.kymjs.kjframe.utils.StringUtils;
import org.kymjs.kjframe.widget.KJListView;
import org.kymjs.kjframe.widget.KJRefreshListener;

/**
 * 设计师作品详情 - 设计师详细信息
 */
public class DesignerDetailsActivity extends KJActivity {

	/**
	 * Holds the header as a non-selectable header view, followed by rows of two works each.
	 * Pull-to-load is switched off while a page request runs and switched back on only after a 200
	 * response.
	 */
	@BindView(id = R.id.image_batch_show_content, click = false)
	private KJListView contentView;
	@BindView(id = R.id.back, click = true)
	private ImageView backBtn;

	/**
	 * Holds the designer's avatar or, for a factory, its picture; both are loaded square and
	 * center-cropped.
	 */
	private ImageView strShejstxdz;// 头像
	private TextView strShejsmz;// 设计师名字
	private TextView strShejszw;// 设计师头衔


	/**
	 * Used only for factories: initHeader casts it to AlignTextView and makes it visible there.
	 */
	private TextView strGongcms;// 工厂介绍
	private ImageView strDianhhm;// 拨打电话
	private TextView strGuanzd;// 关注人数
	/**
	 * Follow button whose tag is "1" (already followed) or "0"; its click handler reads the tag to
	 * decide whether to send a follow request.
	 */
	private ImageView strShifgz;

	private TextView strShifgzText;// 是否关注

	private MyAdapter adapter;
	/**
	 * One-based page number sent as currentPage. initContent and refresh reset it to 1, and
	 * loadMore increments it before each request.
	 */
	private int currentPageNum = 1;
	/**
	 * Works per request. A full page of 10 becomes 5 two-item rows.
	 */
	private int pageSize = 10;

	private LinearLayout designerLayoutHeader;

	/**
	 * Intent extras; which one is used depends on type.
	 */
	private String strShejsID;
	private String strFactoryID;
	/**
	 * Starts as an empty record and is replaced by the first element of the server result. Its
	 * follow flag and count are later changed in place by the follow request.
	 */
	private DesignerServlet_DD designerServlet_DD;
	/**
	 * Stays null until the factory request succeeds, so initHeader and initShifgz may only run
	 * from that success callback when type is not 1.
	 */
	private FactoryDetailServlet_FND factoryDetailServlet_FND;
	// 1，设计师；其他，工厂
	private int type;
	/**
	 * Not used here except to pass it on unchanged to StyleDetailsActivity.
	 */
	private String strBianh;//风格标签 的编号
	/**
	 * Set by onResume and onPause; the push receiver acts only while this is true.
	 */
	private boolean isForeground = true;
	@Override
	public void setRootView() {
		// Window features must be requested before setContentView; Android throws if content was
		// already added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_designer_details);
	}
	@Override
	public void widgetClick(View v) {
		// The back ImageView is bound with click=true, so its clicks arrive here; no other id is
		// handled.
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.back:
			finishActivity();
			break;

		default:
			break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		designerServlet_DD = new DesignerServlet_DD();
		// 我们自定义了bundle中的参数信息来说明跳转进来的来源
		strShejsID = getIntent().getExtras().getString("strShejsID");
		strFactoryID = getIntent().getExtras().getString("strFactoryID");
		strBianh=getIntent().getExtras().getString("strBianh");
		type = getIntent().getExtras().getInt("type");
		
		// 请求设计师或工厂的信息
			if (type == 1) {
				// With an empty id no request is made, the header is never built and the list
				// stays empty.
				if (!StringUtils.isEmpty(strShejsID)) {
					Map<String,Object> params = new HashMap<String, Object>();
					params.put("strShejsID", strShejsID);		
					params.put("P", "DD");
					// The P parameter selects the server operation; DD returns the designer
					// record.
					String url = StringUtil.getUrlForCommen(
							DesignerDetailsActivity.this, "DesignerServlet", params);
					HttpConfig config = NetUtil.getDefaultHttpConfig();
					KJHttp kjhttp = new KJHttp(config);
					// No loading dialog is shown for this request, but onFinish still calls
					// closeLoading.
					kjhttp.get(url, new HttpCallBack() {

						@Override
						public void onPreStart() {
							super.onPreStart();
							if (Constants.IS_DEBUG) {
								KJLoger.debug("即将开始http请求");
							}
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							if (Constants.IS_DEBUG) {
								KJLoger.debug("请求成功:" + t.toString());
							}
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(t);
								int result_code = jsonObject.getInt("result_code");
								// A non-200 code shows a toast and closes the screen. The thrown
								// JSONException is caught just below, where it is only printed.
								if (result_code != 200) {
									ViewInject.toast("服务器数据出错");
									KJLoger.debug("Json 返回值不等于200:" + result_code);
									finish();
									// 自定义异常
									throw new JSONException("返回数据错误。");
								} else {
									Gson gson = new Gson();
									List<DesignerServlet_DD> lists = gson
											.fromJson(
													jsonObject.getString("result"),
													new TypeToken<ArrayList<DesignerServlet_DD>>() {
													}.getType());
									// Only the first element is used, so the result array must
									// contain at least one record.
									designerServlet_DD = lists.get(0);
									// The header and list are built only here, after the record
									// exists, because initHeader reads it directly.
									initDataDone();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							// A network failure is only logged; the screen stays open with no
							// header or list.
							super.onFailure(t, errorNo, strMsg);
							if (Constants.IS_DEBUG) {
								KJLoger.debug("出现异常:" + strMsg);
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							if (Constants.IS_DEBUG) {
								KJLoger.debug("请求完成，不管成功还是失败");
							}
							DialogUtil.closeLoading();
						}
					});
				}
			}else{
				if (!StringUtils.isEmpty(strFactoryID)) {
					Map<String,Object> params = new HashMap<String, Object>();
					params.put("strFactoryID", strFactoryID);		
					// FND returns the factory record that fills factoryDetailServlet_FND.
					params.put("P", "FND");
					String url = StringUtil
							.getUrlForCommen(DesignerDetailsActivity.this, "FactoryDetailServlet", params);
					KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
					kjhttp.get(url, new HttpCallBack() {

						@Override
						public void onPreStart() {
							super.onPreStart();
							if (Constants.IS_DEBUG) {
								KJLoger.debug("即将开始http请求");
							}
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							if (Constants.IS_DEBUG) {
								KJLoger.debug("请求成功:" + t.toString());
							}
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(t);
								int result_code = jsonObject
										.getInt("result_code");
								if (result_code != 200) {
									ViewInject.toast("服务器数据出错");
									if (Constants.IS_DEBUG) {
										KJLoger.debug("Json 返回值不等于200:"
												+ result_code);
									}
									finish();
									// 自定义异常
									throw new JSONException("返回数据错误。");
								} else {
									Gson gson = new Gson();
									List<FactoryDetailServlet_FND> lists = gson
											.fromJson(
													jsonObject
															.getString("result"),
													new TypeToken<ArrayList<FactoryDetailServlet_FND>>() {
													}.getType());
									// As for the designer, only the first record is used and it
									// must exist.
									factoryDetailServlet_FND = lists.get(0);
									initDataDone();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							if (Constants.IS_DEBUG) {
								KJLoger.debug("出现异常:" + strMsg);
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							if (Constants.IS_DEBUG) {
								KJLoger.debug("请求完成，不管成功还是失败");
							}
							DialogUtil.closeLoading();
						}
					});
				}
			}

	  }
	/**
	 * The header must be inflated before initContent, because initContent adds
	 * designerLayoutHeader to the list.
	 */
	private void initDataDone() {
		initHeader();
		initContent();
	}
    //为了接收推送的广播
	private TuisongDealReceiver mMessageReceiver; // 自定义的推送消息的广播接收器
	@Override
	public void registerBroadcast() {
		super.registerBroadcast();
		// Creates a new receiver and keeps it in mMessageReceiver, which unRegisterBroadcast later
		// unregisters.
		registerMessageReceiver();
	}
	@Override
	public void unRegisterBroadcast() {
		super.unRegisterBroadcast();
		// Relies on registerBroadcast having run first; otherwise mMessageReceiver is null.
		unregisterReceiver(mMessageReceiver);
	}
	private void initHeader() {
		// Inflated without a parent because it is added to the list as a header view in
		// initContent.
		designerLayoutHeader = (LinearLayout) LayoutInflater.from(
				DesignerDetailsActivity.this).inflate(
				R.layout.activity_designer_details_header, null);
		strShejstxdz = (ImageView) designerLayoutHeader
				.findViewById(R.id.strShejstxdz);
		if (type == 1) {
			Picasso.with(this)
					.load(designerServlet_DD.getStrShejstxdz())
					.placeholder(R.drawable.default_bg_people).resize(Constants.TOUXIANG_BIG_SIZE, Constants.TOUXIANG_BIG_SIZE)
					.centerCrop().into(strShejstxdz);
		} else {
			Picasso.with(this)
					.load(factoryDetailServlet_FND.getStrTupdz())
					.placeholder(R.drawable.default_bg_people).resize(Constants.TOUXIANG_BIG_SIZE, Constants.TOUXIANG_BIG_SIZE)
					.centerCrop().into(strShejstxdz);
		}

		strShejsmz = (TextView) designerLayoutHeader
				.findViewById(R.id.strShejsmz);
		strShejszw = (TextView) designerLayoutHeader
				.findViewById(R.id.strShejszw);
		strGuanzd = (TextView) designerLayoutHeader.findViewById(R.id.strGuanzd);
		// Designers and factories fill the same name, title and fans-count views from their own
		// fields; the count gets the "位粉丝" suffix.
		if (type == 1) {
			strShejsmz.setText(designerServlet_DD.getStrShejsmz());
			strShejszw.setText(designerServlet_DD.getStrShejszw());
			strGuanzd.setText(designerServlet_DD.getStrGuanzd()+"位粉丝");
		} else {
			// The strGongcjs view must be an AlignTextView in the header layout. It is shown only
			// for factories, and its text is rendered from HTML by Html.fromHtml.
			strGongcms = (AlignTextView) designerLayoutHeader
					.findViewById(R.id.strGongcjs);
			strGongcms.setVisibility(View.VISIBLE);
			strGongcms.setText(Html.fromHtml(factoryDetailServlet_FND
					.getStrGongcsm()));
			strShejsmz.setText(factoryDetailServlet_FND.getStrYingwmc());
			strShejszw.setText(factoryDetailServlet_FND.getStrZhongwmc());
			strGuanzd.setText(factoryDetailServlet_FND.getStrGzShul()+"位粉丝");

		}

		strDianhhm = (ImageView) designerLayoutHeader.findViewById(R.id.strDianhhm);
		strShifgz = (ImageView) designerLayoutHeader.findViewById(R.id.strShifgz);
		strShifgzText = (TextView) designerLayoutHeader.findViewById(R.id.strShifgzText);
		
		// The phone number is read from the current record when the button is clicked, not when
		// the header is built.
		strDianhhm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (type==1) {
                    DialogUtil.callSomebody(DesignerDetailsActivity.this, designerServlet_DD.getStrDianhhm());				
				}else{
					DialogUtil.callSomebody(DesignerDetailsActivity.this, factoryDetailServlet_FND.getStrLianxdh());				
					
				}
			}
		});

		// Sets the follow button's state and click handler from the record just loaded.
		initShifgz();

	}

	/**
	 * Called when the header is built and again after each follow response. Every call redraws the
	 * tag, label, icon and fans count from the record and replaces the click listener.
	 */
	private void initShifgz() {
		if (type == 1) {
			// 关注信息
			if (!StringUtils.isEmpty(designerServlet_DD.getStrShifgz())
					&& designerServlet_DD.getStrShifgz().equals("1")) {
				strShifgz.setTag("1");
				strShifgzText.setText("已关注");
				strShifgz.setImageResource(R.drawable.i_attention2);
			} else if (!StringUtils.isEmpty(designerServlet_DD.getStrShifgz())
					&& designerServlet_DD.getStrShifgz().equals("0")) {
				strShifgz.setTag("0");
				strShifgzText.setText("关注他");
				strShifgz.setImageResource(R.drawable.i_attention);
			} else {
				strShifgz.setTag("0");
				strShifgzText.setText("关注他");
				strShifgz.setImageResource(R.drawable.i_attention);
			}
			// 关注人数
			strGuanzd.setText(designerServlet_DD.getStrGuanzd() + "位粉丝");
			strShifgz.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// There is no unfollow: once the tag is "1", a click only shows a toast.
					if (!v.getTag().equals("1")) {
						Map<String,Object> params = new HashMap<String, Object>();
						params.put("strShejsID", strShejsID);		
						// GZ sent to AttentionDesignerServlet records the follow for strShejsID.
						params.put("P", "GZ");
						String url = StringUtil.getUrlForCommen(
								DesignerDetailsActivity.this, "AttentionDesignerServlet", params);
						KJHttp kjhttp = new KJHttp(NetUtil
								.getDefaultHttpConfig());
						kjhttp.get(url, new HttpCallBack() {

							@Override
							public void onPreStart() {
								super.onPreStart();
								if (Constants.IS_DEBUG) {
									KJLoger.debug("即将开始http请求");
								}
								DialogUtil.showLoading(DesignerDetailsActivity.this);
							}

							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								if (Constants.IS_DEBUG) {
									KJLoger.debug("请求关注成功:" + t.toString());
								}
								if (!StringUtils.isEmpty(t)) {
									JSONObject jsonObject;
									try {
										jsonObject = new JSONObject(t);
										// A non-200 code is thrown into the catch below, so it
										// shares the failure path: flag "0" and a failure toast.
										if (jsonObject.getInt("result_code") != 200) {
											// 自定义异常
											throw new JSONException("返回数据错误。");
										}
										// On success the record is marked followed and its count
										// set from result[0].strGuanzd, so initShifgz below shows
										// "已关注" and the new count.
										designerServlet_DD.setStrShifgz("1");
										designerServlet_DD
												.setStrGuanzd(jsonObject
														.getJSONArray("result")
														.getJSONObject(0)
														.getString("strGuanzd"));
										ViewInject.toast(DesignerDetailsActivity.this, "关注成功！");
									} catch (JSONException e) {
										e.printStackTrace();
										designerServlet_DD.setStrShifgz("0");
										ViewInject.toast(DesignerDetailsActivity.this, "关注失败！");
									}
								} else {
									designerServlet_DD.setStrShifgz("0");
									ViewInject.toast(DesignerDetailsActivity.this, "关注失败！");
								}
								// Runs for every onSuccess outcome, so the button always reflects
								// the record's flag after a response.
								initShifgz();
							}

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								if (Constants.IS_DEBUG) {
									KJLoger.debug("出现异常:" + strMsg);
								}
								// A network failure only shows a toast; the record and button are
								// left unchanged.
								ViewInject.toast(DesignerDetailsActivity.this, "关注失败！");
							}

							@Override
							public void onFinish() {
								super.onFinish();
								if (Constants.IS_DEBUG) {
									KJLoger.debug("请求完成，不管成功还是失败");
								}
								DialogUtil.closeLoading();
							}
						});

					}else{
						ViewInject.toast(DesignerDetailsActivity.this, "您已经关注过了");
					}
				}
			});
		} else {
			// 关注信息
			if (!StringUtils.isEmpty(factoryDetailServlet_FND.getStrShifgz())&& factoryDetailServlet_FND.getStrShifgz().equals("1")) {
				strShifgz.setTag("1");
				strShifgzText.setText("已关注");
				strShifgz.setImageResource(R.drawable.i_attention2);
			} else if (!StringUtils.isEmpty(factoryDetailServlet_FND.getStrShifgz())&& factoryDetailServlet_FND.getStrShifgz().equals("0")) {
				strShifgz.setTag("0");
				strShifgzText.setText("关注他");
				strShifgz.setImageResource(R.drawable.i_attention);
			} else {
				strShifgz.setTag("0");
				strShifgzText.setText("关注他");
				strShifgz.setImageResource(R.drawable.i_attention);
			}
			// 关注人数
			strGuanzd.setText(factoryDetailServlet_FND.getStrGzShul() + "位粉丝");
			strShifgz.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!v.getTag().equals("1")) {
						Map<String,Object> params = new HashMap<String, Object>();
						params.put("strFactoryID", strFactoryID);		
						// FGZ sent to FactoryDetailServlet records the follow for strFactoryID.
						params.put("P", "FGZ");
						String url = StringUtil.getUrlForCommen(
								DesignerDetailsActivity.this, "FactoryDetailServlet",params);
						KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
						kjhttp.get(url, new HttpCallBack() {

							@Override
							public void onPreStart() {
								super.onPreStart();
								if (Constants.IS_DEBUG) {
									KJLoger.debug("即将开始http请求");
								}
								DialogUtil.showLoading(DesignerDetailsActivity.this);
							}

							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								if (Constants.IS_DEBUG) {
									KJLoger.debug("请求关注成功:" + t.toString());
								}
								if (!StringUtils.isEmpty(t)) {
									JSONObject jsonObject;
									try {
										jsonObject = new JSONObject(t);
										if (jsonObject.getInt("result_code") != 200) {
											// 自定义异常
											throw new JSONException("返回数据错误。");
										}
										factoryDetailServlet_FND.setStrShifgz("1");
										// The new count is read from result[0].strGzShul before
										// initShifgz redraws the button.
										factoryDetailServlet_FND.setStrGzShul(jsonObject.getJSONArray("result")
														.getJSONObject(0)
														.getString("strGzShul"));
										ViewInject.toast(DesignerDetailsActivity.this, "关注成功！");
									} catch (JSONException e) {
										e.printStackTrace();
										factoryDetailServlet_FND.setStrShifgz("0");
										ViewInject.toast(DesignerDetailsActivity.this, "关注失败！");
									}
								} else {
									factoryDetailServlet_FND.setStrShifgz("0");
									ViewInject.toast(DesignerDetailsActivity.this, "关注失败！");
								}
								initShifgz();
							}

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								if (Constants.IS_DEBUG) {
									KJLoger.debug("出现异常:" + strMsg);
								}
								ViewInject.toast(DesignerDetailsActivity.this, "关注失败！");
							}

							@Override
							public void onFinish() {
								super.onFinish();
								if (Constants.IS_DEBUG) {
									KJLoger.debug("请求完成，不管成功还是失败");
								}
								DialogUtil.closeLoading();
							}
						});

					}else{
						ViewInject.toast(DesignerDetailsActivity.this, "您已经关注过了");
					}
				}
			});
		}
	}

	private void initContent() {
		// The header is passed as not selectable, so list positions count it but clicks on it are
		// not treated as item clicks.
		contentView.addHeaderView(designerLayoutHeader, null, false);
		// Pull-to-refresh is turned off, so in practice only onLoadMore fires.
		contentView.setPullLoadEnable(true);
		// 关闭下拉刷新
		contentView.setPullRefreshEnable(false);
		contentView.setRefreshTime(StringUtil.getCurrentTime("HH:mm"));
		contentView.setLoadMoreText("上拉查看更多作品");
		adapter = new MyAdapter();
		contentView.setAdapter(adapter);
		contentView.setOnRefreshListener(new KJRefreshListener() {
			@Override
			public void onRefresh() {
				// 下拉刷新时的要处理的事情
				refresh();
				// The pull indicator closes as soon as the request is sent. Further pulls are
				// blocked by onPreStart disabling pull-load until a 200 response arrives.
				contentView.stopRefreshData();
			}

			@Override
			public void onLoadMore() {
				// 加载更多时要处理的事情
				loadMore();
				contentView.stopRefreshData();
			}
		});

		// Loads the first page right after the adapter is attached.
		currentPageNum = 1;
		getMoreData(currentPageNum, pageSize);

	}

	/**
	 * 下拉刷新
	 */
	private void refresh() {
		// Starts again from page 1 and empties the adapter, so the reloaded rows are not appended
		// after the old ones.
		currentPageNum = 1;
		// 下拉刷新的时候 先清除所有数据
		adapter.clearAllItems();
		getMoreData(currentPageNum, pageSize);

	}

	/**
	 * 上拉加载更多
	 */
	private void loadMore() {
		// The counter advances before the request and is not changed by the response. For example,
		// after the first page, the next pull requests page 2.
		currentPageNum++;
		getMoreData(currentPageNum, pageSize);

	}

	/**
	 * 获得更多数据
	 */
	private void getMoreData(int pageNum, int pageSize) {
		// Any type other than 2 fetches designer works with strShejsID (P=DW); exactly 2 fetches
		// factory works with strFactoryID (P=FS).
		if (type != 2) {
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("strShejsID", strShejsID);		
			params.put("P", "DW");
			params.put("currentPage", pageNum);
			params.put("pageSize", pageSize);
			String url = StringUtil.getUrlForCommen(
					DesignerDetailsActivity.this, "DesignerServlet", params);
			KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
			kjhttp.get(url, new HttpCallBack() {

				@Override
				public void onPreStart() {
					super.onPreStart();
					if (Constants.IS_DEBUG) {
						KJLoger.debug("即将开始http请求");
					}
					// 加载数据时 禁止上提加载
					contentView.setPullLoadEnable(false);
					DialogUtil.showLoading(DesignerDetailsActivity.this);
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					if (Constants.IS_DEBUG) {
						KJLoger.debug("请求作品成功:" + t.toString());
					}
					getMoreDataDone(t);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					if (Constants.IS_DEBUG) {
						KJLoger.debug("出现异常:" + strMsg);
					}

					// If fetching works fails, the screen is closed.
					finish();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					if (Constants.IS_DEBUG) {
						KJLoger.debug("请求完成，不管成功还是失败");
					}
					DialogUtil.closeLoading();
				}
			});
		} else {
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("strFactoryID", strFactoryID);		
			params.put("P", "FS");
			params.put("currentPage", pageNum);
			params.put("pageSize", pageSize);
			String url = StringUtil
					.getUrlForCommen(DesignerDetailsActivity.this, "FactoryDetailServlet",params);
			KJHttp kjhttp = new KJHttp(NetUtil.getDefaultHttpConfig());
			kjhttp.get(url, new HttpCallBack() {

				@Override
				public void onPreStart() {
					super.onPreStart();
					if (Constants.IS_DEBUG) {
						KJLoger.debug("即将开始http请求");
					}
					// 加载数据时 禁止上提加载
					contentView.setPullLoadEnable(false);
					DialogUtil.showLoading(DesignerDetailsActivity.this);
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					if (Constants.IS_DEBUG) {
						KJLoger.debug("请求作品成功:" + t.toString());
					}
					getMoreDataDone(t);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					if (Constants.IS_DEBUG) {
						KJLoger.debug("出现异常:" + strMsg);
					}
					finish();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					if (Constants.IS_DEBUG) {
						KJLoger.debug("请求完成，不管成功还是失败");
					}
					DialogUtil.closeLoading();
				}
			});
		}
	}

	/**
	 * 获得数据完成后
	 */
	private void getMoreDataDone(String t) {
		// On a 200 code, re-enables pull-load and turns the result array into two-work rows that
		// are appended to the adapter. Any other code is only logged, which leaves pull-load
		// disabled.
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(t);
			int result_code = jsonObject.getInt("result_code");
			if (result_code == 200) {
				contentView.setPullLoadEnable(true);
				Gson gson = new Gson();
				if (type != 2) {// 设计师作品
					List<DesignerServlet_DW> designerServlet_DWs = gson.fromJson(jsonObject
									.getString("result"),
							new TypeToken<ArrayList<DesignerServlet_DW>>() {
							}.getType());
					List<DataBean> beans = new ArrayList<DesignerDetailsActivity.DataBean>();
					DataBean bean = null;
					// 每两个作品合成一行
					for (int i = 0; i < designerServlet_DWs.size(); i++) {
						DesignerServlet_DW obj = designerServlet_DWs.get(i);
						if (i % 2 == 0) {
							bean = new DataBean();
							// An empty image URL leaves picUrl null, so getView shows the
							// placeholder and attaches no click handler.
							if (!StringUtils.isEmpty(obj.getStrKuanstp())) {
								bean.picUrl1 = obj.getStrKuanstp();
							}
							bean.id1 = obj.getStrKuansID();
							bean.title1 = obj.getStrKuanszt();

							if (i == designerServlet_DWs.size() - 1) {
								beans.add(bean);
							}
						} else {
							if (!StringUtils.isEmpty(obj.getStrKuanstp())) {
								bean.picUrl2 = obj.getStrKuanstp();
							}
							bean.id2 = obj.getStrKuansID();
							bean.title2 = obj.getStrKuanszt();
							beans.add(bean);
						}
					}
					// Appends to the existing rows. An empty result adds nothing but still
					// notifies the list.
					adapter.getMoreItems(beans);
				} else {// 工厂的作品
					List<FactoryDetailServlet_FS> factoryDetailServlet_FSs = gson
							.fromJson(
									jsonObject.getString("result"),
									new TypeToken<ArrayList<FactoryDetailServlet_FS>>() {
									}.getType());

					List<DataBean> beans = new ArrayList<DesignerDetailsActivity.DataBean>();
					DataBean bean = null;
					// Same pairing rule as for designer works: an odd count leaves a final row
					// with only its left slot set.
					for (int i = 0; i < factoryDetailServlet_FSs.size(); i++) {
						FactoryDetailServlet_FS obj = factoryDetailServlet_FSs.get(i);
						if (i % 2 == 0) {
							bean = new DataBean();
							if (!StringUtils.isEmpty(obj.getStrKuanstp())) {
								bean.picUrl1 = obj.getStrKuanstp();
							}
							bean.id1 = obj.getStrKuansID();
							bean.title1 = obj.getStrKuanszt();
							if (i == factoryDetailServlet_FSs.size() - 1) {
								beans.add(bean);
							}
						} else {
							if (!StringUtils.isEmpty(obj.getStrKuanstp())) {
								bean.picUrl2 = obj.getStrKuanstp();
							}
							bean.id2 = obj.getStrKuansID();
							bean.title2 = obj.getStrKuanszt();
							beans.add(bean);
						}
					}
					adapter.getMoreItems(beans);
				}
			} else {
				if (Constants.IS_DEBUG) {
					KJLoger.debug("Json 返回值不等于200:" + result_code);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}



	/**
	 * One list row. Fields ending in 1 describe the left work and those ending in 2 the right one;
	 * id2 stays null when the row has only one work.
	 */
	private class DataBean {
		@Override
		public String toString() {
			return "DataBean [picUrl1=" + picUrl1 + ", id1=" + id1
					+ ", title1=" + title1 + ", picUrl2=" + picUrl2 + ", id2="
					+ id2 + ", title2=" + title2 + "]";
		}

		private String picUrl1;
		private String id1;
		private String title1;

		private String picUrl2;
		private String id2;
		private String title2;
	}

	/**
	 * Keeps every row loaded so far in allBeans. getMoreItems appends, and clearAllItems swaps in
	 * a new empty list; both then notify the list to redraw.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<DataBean> allBeans = new ArrayList<DataBean>();

		@Override
		public int getCount() {
			return allBeans.size();
		}

		public void clearAllItems() {
			allBeans = new ArrayList<DesignerDetailsActivity.DataBean>();
			notifyDataSetChanged();
		}

		/**
		 * 追加数据
		 */
		public void getMoreItems(List<DataBean> datas) {
			allBeans.addAll(datas);
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return allBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DataBean bean = allBeans.get(position);
			ViewHolder holder = new ViewHolder();
			View view = LayoutInflater.from(DesignerDetailsActivity.this)
					.inflate(R.layout.activity_designer_details_style_item,
							null);

			holder.imageView1 = (ImageView) view.findViewById(R.id.ImageViewA);
			holder.textView1 = (TextView) view.findViewById(R.id.TextViewA);

			holder.imageView2 = (ImageView) view.findViewById(R.id.ImageViewB);
			holder.textView2 = (TextView) view.findViewById(R.id.TextViewB);
			// A slot is shown only when it has an id. Its image opens the work only when an image
			// URL exists; otherwise it shows the static placeholder.
			if (!StringUtils.isEmpty(bean.id1)) {
				if (!StringUtils.isEmpty(bean.picUrl1)) {
					Picasso.with(DesignerDetailsActivity.this)
							.load(bean.picUrl1)
							.placeholder(R.drawable.default_bg_shu)
							.error(R.drawable.default_bg_shu).resize(Constants.SHEJISHI_DETAIL_WIDTH, Constants.SHEJISHI_DETAIL_HEIGHT)
							.centerCrop().into(holder.imageView1);
					holder.imageView1.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							 Intent intent = new Intent(DesignerDetailsActivity.this,	StyleDetailsActivity.class);
							 // Sends the current type as Kuansxlx, plus the work's id and
							 // strBianh. CLEAR_TOP removes any activities above an existing
							 // StyleDetailsActivity instance in the task.
							 intent.putExtra("Kuansxlx", type);
							 intent.putExtra("id", bean.id1);
							 intent.putExtra("strBianh", strBianh);
							 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							 showActivity(DesignerDetailsActivity.this, intent);
						}
					});
				} else {
					holder.imageView1.setImageResource(R.drawable.default_bg_shu);
				}
				holder.textView1.setText(bean.title1);
			} else {
				// The right slot of a last, odd row falls into this hidden state through the
				// matching check below.
				holder.imageView1.setVisibility(View.GONE);
				holder.textView1.setVisibility(View.GONE);
			}

			if (!StringUtils.isEmpty(bean.id2)) {
				if (!StringUtils.isEmpty(bean.picUrl2)) {
					Picasso.with(DesignerDetailsActivity.this)
							.load(bean.picUrl2)
							.placeholder(R.drawable.default_bg_shu)
							.error(R.drawable.default_bg_shu).resize(Constants.SHEJISHI_DETAIL_WIDTH, Constants.SHEJISHI_DETAIL_HEIGHT)
							.centerCrop().into(holder.imageView2);
					holder.imageView2.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							 Intent intent = new Intent(DesignerDetailsActivity.this,	StyleDetailsActivity.class);
							 intent.putExtra("Kuansxlx", type);
							 intent.putExtra("id", bean.id2);
							 intent.putExtra("strBianh", strBianh);
							 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							 showActivity(DesignerDetailsActivity.this, intent);
						
						}
					});
				} else {
					holder.imageView2.setImageResource(R.drawable.default_bg_shu);
				}
				holder.textView2.setText(bean.title2);
			} else {
				holder.imageView2.setVisibility(View.GONE);
				holder.textView2.setVisibility(View.GONE);
			}
			return view;
		}
	}

	/**
	 * Only groups the four views found for one getView call; it is not stored on the row.
	 */
	private class ViewHolder {
		ImageView imageView1;

		TextView textView1;

		ImageView imageView2;

		TextView textView2;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key finishes the screen here, and the event is still passed to the
			// superclass.
			finishActivity();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

		private void finishActivity() {
			this.finish();
		}
	


	@Override
	public void onResume() {
		super.onResume();
		// Lets the push receiver know the screen is in front.
		isForeground = true;
		// 统计时长
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// While paused, the receiver ignores messages.
		isForeground = false;
		// 统计时长
		MobclickAgent.onPause(this);
	}

	/**
	 * Handles the action registered in registerMessageReceiver. It acts only when the global flag
	 * is set and this screen is in front. After RELOGIN_WAIT_TIME, it shows a re-login dialog if
	 * StringUtil.relogonJudge accepts the extras.
	 */
	public class TuisongDealReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(final Context context, Intent intent) {
			if ("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				final String N = intent.getStringExtra("N");
				final String PW = intent.getStringExtra("PW");
				final String extras = intent.getStringExtra("extras");
				if (Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER && isForeground) {
					// The shared static flag is cleared before the delayed check, so other
					// screens' receivers skip the same message; nothing here sets it back.
					Constants.HAVE_GLOBEL_PUSH_BROADCAST_RECEIVER = false;
					// Posts to the looper of the thread running onReceive, which for a receiver
					// registered without a scheduler is the main thread.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (StringUtil.relogonJudge(extras)) {
								DialogUtil.showRelogonDialog(context, N, PW,null);
							
							}

						}
					}, Constants.RELOGIN_WAIT_TIME);
				}
			}

		}
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new TuisongDealReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only matters for ordered broadcasts, where it decides which receivers get the
		// message first.
		filter.setPriority(1000);
		filter.addAction("com.pelsatro.enums.Constants.MESSAGE_RECEIVED_ACTION");
		// Only senders holding the permission named by the manifest constant can deliver to this
		// receiver.
		registerReceiver(mMessageReceiver, filter, com.pelsatro.Manifest.permission.JPUSH_MESSAGE, null);
	}
	
	
}
