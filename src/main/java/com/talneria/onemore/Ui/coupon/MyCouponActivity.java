/*
 * Shows the user's coupons under three tabs, each with its own XListView and MyCouponAdapter, and
 * only one list visible at a time. Tapping a tab sets status, resets page to 1, re-enables
 * load-more, moves the underline drawable and calls initData. Pull-to-refresh on any list resets
 * page to 1, and pull-up adds one to it. initData sends status and page to COUPON_MINE, and its
 * callback merges the result into the shared rows list and hands that list to the adapter that
 * matches status.
 */
package com.talneria.onemore.Ui.coupon;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.MyCouponAdapter;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.CouponBean;
import com.talneria.onemore.Bean.MineCouponListBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyCouponActivity extends MyTitleBaseActivity {
    @BindView(R.id.rb_be_usable)
    RadioButton rbBeUsable;
    @BindView(R.id.rb_guoqi)
    RadioButton rbGuoqi;
    @BindView(R.id.rb_unavailable)
    RadioButton rbUnavailable;
    @BindView(R.id.realContentLayout)
    LinearLayout realContentLayout;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.mListViewI)
    XListView mListViewI;
    @BindView(R.id.mListViewII)
    XListView mListViewII;
    @BindView(R.id.mListViewIII)
    XListView mListViewIII;
    /**
     * One adapter per list view: myCouponAdapter feeds mListViewI (status 0), myCouponAdapter1
     * feeds mListViewII (status 1), and myCouponAdapter2 feeds mListViewIII (status 2).
     */
    private MyCouponAdapter myCouponAdapter;
    private MyCouponAdapter myCouponAdapter1;
    private MyCouponAdapter myCouponAdapter2;
    /**
     * One-based page sent with each request. onLoadMore raises it before sending, and onError
     * lowers it again when it is above 1, so a failed page is asked for again on the next pull-up.
     */
    private int page =1;
    /**
     * Sent as the "status" parameter and used in onSuccess to choose the adapter. Only the tab
     * listener changes it.
     */
    private int status=0;//0可用，1不可用，2过期
    /**
     * Set from each accepted response before the null check, so it can hold null after a response
     * with no body.
     */
    private MineCouponListBean body;
    /**
     * One drawable shared by the three radio buttons. setCompoundDrawables draws only within
     * bounds already set, which is why initView sets them once when it loads the drawable.
     */
    private Drawable tabUnderline;
    /**
     * Rows for the current tab only. Page 1, or a page that comes while none is held, replaces
     * this with the server list, and later pages append to it.
     */
    private List<CouponBean.DataBean> rows;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_coupon;
    }

    /**
     * initView runs before initData so the three adapters exist before any callback calls setData
     * on them.
     */
    @Override
    protected void initialize() {
        super.initialize();
        setTitle("我的优惠券");
        initView();
        initData();

    }

    /**
     * Fetches one page for the current status. A response to an earlier status or page, sent
     * before a tab switch, refresh or load-more, is dropped.
     */
    private void initData() {
        final int sentStatus = status;
        final int sentPage = page;
        OkGo.<MineCouponListBean>get(HttpContant.COUPON_MINE)
                .tag(this)
                .params("status",status)
                .params("page",page)
                .execute(new OkgoCallback<MineCouponListBean>(this, MineCouponListBean.class) {
                    @Override
                    public void onSuccess(Response<MineCouponListBean> response) {
                        if (sentStatus != status || sentPage != page) {
                            return;
                        }
                        // Which list started the request is not tracked, so the refresh and
                        // load-more indicators are stopped on all three.
                        refreshSuccess(mListViewI);
                        refreshSuccess(mListViewII);
                        refreshSuccess(mListViewIII);
                        body = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            // rows takes the server's own list object, so later pages are added to
                            // that object. If page 1 returns null rows, rows stays null and the
                            // next page replaces it again.
                            if (page == 1 || rows == null) {
                                rows=body.data.rows;
                            } else if (body.data.rows != null) {
                                rows.addAll(body.data.rows);
                            }
                            // A null or empty page turns off load-more on all three lists. A tab
                            // switch or a refresh turns it back on.
                            if (body.data.rows == null || body.data.rows .size() == 0) {
                                mListViewI.setPullLoadEnable(false);
                                mListViewII.setPullLoadEnable(false);
                                mListViewIII.setPullLoadEnable(false);
                            }
                            // Only the adapter for the current status is updated. The other two
                            // keep whatever rows they last received.
                            if(status==0) {
                                myCouponAdapter.setData(rows, status);
                            }else if(status==1){
                                myCouponAdapter1.setData(rows, status);
                            }else{
                                myCouponAdapter2.setData(rows, status);
                            }
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code ==  403) {
                            goLoginI();
                        }else {
                            MyToast.showToast(response.body().message,MyCouponActivity.this.getActivity());
                        }

                    }

                    @Override
                    public void onError(Response<MineCouponListBean> response) {
                        // Runs for transport, HTTP or parse failures. For example, if page 3
                        // fails, page goes back to 2, so the next pull-up asks for page 3 again.
                        // Page never drops below 1.
                        super.onError(response);
                        MyCouponActivity.this.dialogLoading.cancelDialog();
                        refreshSuccess(mListViewI);
                        refreshSuccess(mListViewII);
                        refreshSuccess(mListViewIII);
                        if (page > 1) {
                            page = page - 1;
                        }
                        // The server's message is shown only when the error response still parsed
                        // into a body.
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message,MyCouponActivity.this.getActivity());
                        }
                        // HTTP status 401 or 403 sends the user to login, the same as a body code
                        // of 401 or 403 in onSuccess.
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }


                    }
                });
    }

    /**
     * Ends both the pull-down and the pull-up animation on the given list, whichever of the two
     * was running.
     */
    private void refreshSuccess(XListView mXListView) {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
    }

    private void initView() {
        // Bounds come from the drawable's minimum width and height, so the underline is drawn at
        // its own size below the checked button.
        tabUnderline = getResources().getDrawable(R.mipmap.xiahua);
        tabUnderline.setBounds(0, 0, tabUnderline.getMinimumWidth(), tabUnderline.getMinimumHeight());
        setListView(mListViewI);
        setListView(mListViewII);
        setListView(mListViewIII);
        // Each adapter starts with status 0, the field's value at this point, and no rows.
        // onSuccess later passes the real status with the data.
        myCouponAdapter = new MyCouponAdapter(this,status,null);
        mListViewI.setAdapter(myCouponAdapter);
         myCouponAdapter1 = new MyCouponAdapter(this,status,null);
        mListViewII.setAdapter(myCouponAdapter1);
        myCouponAdapter2 = new MyCouponAdapter(this,status,null);
        mListViewIII.setAdapter(myCouponAdapter2);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The three cases differ only in the status value, which button gets the underline
                // and which list is shown. Each case resets page to 1 and fetches again.
                switch (checkedId) {
                    case R.id.rb_be_usable:
                        status=0;
                        page =1;
                        mListViewI.setPullLoadEnable(true);
                        mListViewII.setPullLoadEnable(true);
                        mListViewIII.setPullLoadEnable(true);
                        rbBeUsable.setCompoundDrawables(null, null, null, tabUnderline);
                        rbUnavailable.setCompoundDrawables(null, null, null, null);
                        rbGuoqi.setCompoundDrawables(null, null, null, null);
                        mListViewI.setVisibility(View.VISIBLE);
                        mListViewII.setVisibility(View.GONE);
                        mListViewIII.setVisibility(View.GONE);
                        initData();
                        break;
                    case R.id.rb_unavailable:
                        status=1;
                        page =1;
                        mListViewI.setPullLoadEnable(true);
                        mListViewII.setPullLoadEnable(true);
                        mListViewIII.setPullLoadEnable(true);
                        rbBeUsable.setCompoundDrawables(null, null, null, null);
                        rbUnavailable.setCompoundDrawables(null, null, null, tabUnderline);
                        rbGuoqi.setCompoundDrawables(null, null, null, null);
                        mListViewI.setVisibility(View.GONE);
                        mListViewII.setVisibility(View.VISIBLE);
                        mListViewIII.setVisibility(View.GONE);
                        initData();
                        break;
                    case R.id.rb_guoqi:
                        status=2;
                        page =1;
                        mListViewI.setPullLoadEnable(true);
                        mListViewII.setPullLoadEnable(true);
                        mListViewIII.setPullLoadEnable(true);
                        rbBeUsable.setCompoundDrawables(null, null, null, null);
                        rbUnavailable.setCompoundDrawables(null, null, null, null);
                        rbGuoqi.setCompoundDrawables(null, null, null, tabUnderline);
                        mListViewI.setVisibility(View.GONE);
                        mListViewII.setVisibility(View.GONE);
                        mListViewIII.setVisibility(View.VISIBLE);
                        initData();
                        break;
                }
            }
        });
        // If the button is not already checked, this fires the listener above, which itself calls
        // initData.
        rbBeUsable.setChecked(true);
    }


    /**
     * Formats the current time as month-day hour:minute in the China locale for the lists'
     * last-refresh label.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    /**
     * Load-more starts off and is turned on by the tab listener or a refresh. The listener changes
     * the shared page field, so a refresh on any list resets paging for the current tab.
     */
    private void setListView(XListView mXListView) {
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(false);
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mListViewI.setPullLoadEnable(true);
                mListViewII.setPullLoadEnable(true);
                mListViewIII.setPullLoadEnable(true);
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                initData();
            }
        });
    }
}
