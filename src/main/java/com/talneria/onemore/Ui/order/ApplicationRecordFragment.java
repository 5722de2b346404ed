/*
 * Shows a paged pull-to-refresh list from the after-sale application list endpoint, asked for with
 * type 1. initialize sets up the adapter and list listeners in initView before initData makes the
 * first request. Refresh resets the shared page counter and load-more raises it, both going
 * through initData, whose handler either replaces or extends the held list and gives it to the
 * adapter.
 */
package com.talneria.onemore.Ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.ApplicationRecordAdapter;
import com.talneria.onemore.Base.BaseFragment;
import com.talneria.onemore.Bean.PrcessingBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ApplicationRecordFragment extends BaseFragment{
    @BindView(R.id.mXListView)
    XListView mXListView;
    Unbinder unbinder1;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    /**
     * Starts with no rows and receives the held list through setData on each successful page.
     */
    private ApplicationRecordAdapter applicationRecordAdapter;

    /**
     * One-based page index. It is reset to 1 on refresh and incremented on load-more, and
     * taken back when a load-more fails.
     */
    private int page=1;
    /**
     * Null until a page with code 200 arrives, and possibly null afterwards if page 1 returns null
     * rows. The empty view then covers that case.
     */
    private List<PrcessingBean.DataBean.RowsBean> data;

    @Override
    protected int getContentView() {
       return R.layout.fragment_apply_sale;
    }

    @Override
    protected void initialize() {
        super.initialize();
        initView();
        initData();

    }


    private void initData() {
        // Sends a fixed type of 1 along with the current page, so callers set page before calling.
        OkGo.<PrcessingBean>get(HttpContant.ORDER_AFTERSALE_APPLY_LIST)
                .tag(this)
                .params("type",1)
                .params("page",page)
                .execute(new OkgoCallback<PrcessingBean>(getActivity(), PrcessingBean.class) {
                    @Override
                    public void onSuccess(Response<PrcessingBean> response) {
                        // Both indicators are stopped whichever gesture started the request.
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            List<PrcessingBean.DataBean.RowsBean> rows =response.body().data.rows;
                            // Page 1 replaces the held list. Later pages append only when rows is
                            // non-null, so a null page leaves earlier rows as they are; with no
                            // list held yet, a later page starts it.
                            if (page == 1 || data == null) {
                                data = rows;
                            } else if (rows != null) {
                                data.addAll(rows);
                            }
                            // A null or empty page turns load-more off, and only onRefresh turns
                            // it back on.
                            if(rows==null||rows.size()==0){
                                mXListView.setPullLoadEnable(false);
                            }
                            // The empty view is shown when nothing is held, and the list is shown
                            // otherwise.
                            if (data==null||data.size()==0){
                                llNull.setVisibility(View.VISIBLE);
                                mXListView.setVisibility(View.GONE);
                            }else {
                                llNull.setVisibility(View.GONE);
                                mXListView.setVisibility(View.VISIBLE);
                            }
                            applicationRecordAdapter.setData(data);

                        }  else if(response.body().code==401){
                            // Codes 401 and 403 call goLoginI and leave page unchanged.
                            goLoginI();
                        }else if(response.body().code==403){
                            goLoginI();
                        }else {
                            // For any other code a load-more step is undone. For example, a
                            // failure on page 2 sets page back to 1, so the next load-more asks
                            // for page 2 again.
                            if (page > 1) {
                                page = page - 1;
                            }
                            MyToast.showToast(response.body().message,getActivity());
                        }

                    }

                    @Override
                    public void onError(Response<PrcessingBean> response) {
                        // A transport failure stops the indicators and takes page back. It then
                        // checks the HTTP status rather than the body code for 401 and 403.
                        super.onError(response);
                        mXListView.stopRefresh();
                        mXListView.stopLoadMore();
                        if (page > 1) {
                            page = page - 1;
                        }
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                        if(response.code()==401){
                            goLoginI();
                        }else if(response.code()==403){
                            goLoginI();
                        }
                    }
                });


    }

    private void initView() {
        // The adapter starts with a null list, and initData supplies the data.
        applicationRecordAdapter=new ApplicationRecordAdapter(getActivity(),null);
        mXListView.setAdapter(applicationRecordAdapter);
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Setting page to 1 makes the next response replace the list, and load-more is
                // re-enabled in case an empty page turned it off.
                page=1;
                mXListView.setPullLoadEnable(true);
                initData();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, and the failure paths lower it again.
                page++;
                initData();
            }
        });
    }

    /**
     * Formats the current time as two-digit month and day followed by 24-hour hour and minute, for
     * the refresh label.
     */
    private String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

}
