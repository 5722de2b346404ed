/*
 * Lists the user's shipping addresses, lets them mark one as default, and either returns a chosen
 * address to the caller or opens its detail screen. initData loads the list on every onResume and
 * on pull-to-refresh, so changes made in AddressDetailsActivity appear on return. data holds the
 * last successful response, and both adapter callbacks index into data.data by position, so they
 * rely on a load having completed. With the "type" extra 1 a tap hands the address back through
 * setResult; otherwise it opens AddressDetailsActivity for editing.
 */
package com.talneria.onemore.Ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.MyAddressAdapter;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Bean.MyAddressListBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 收货地址
 */

public class MyAddressActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @BindView(R.id.mXListView)
    XListView mXListView;
    @BindView(R.id.btn_new_address)
    Button btnNewAddress;
    @BindView(R.id.ll_null)
    LinearLayout llNull;

    /**
     * Created with no items; initData fills it through setData.
     */
    private MyAddressAdapter myAddressAdapter;
    /**
     * Last successful list response; the radio handler changes its status values in place.
     */
    private MyAddressListBean data;
    /**
     * 1 means opened to pick an address; any other value, including the -1 default, means manage.
     */
    private int type;


    @Override
    protected int getContentView() {
        return R.layout.activity_shipping_address;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than only in initialize picks up addresses added or changed on the
        // detail screen.
        initData();
    }

    @Override
    protected void initialize() {
        super.initialize();
        type = getIntent().getIntExtra("type", -1);
        setTitle(getResources().getString(R.string.shipping_address));
        btnNewAddress.setOnClickListener(this);

        myAddressAdapter = new MyAddressAdapter(this, null);
        mXListView.setAdapter(myAddressAdapter);
        myAddressAdapter.setListener(new MyAddressAdapter.ViewClickListener() {
            @Override
            public void rbClick(int position) {
                // Marks the tapped address as the only default locally, e.g. tapping position 2 of
                // three leaves statuses 0, 0, 1, and redraws before the server call so the list
                // changes without waiting for it.
                for (int i = 0; i < data.data.size(); i++) {
                    data.data.get(i).status = 0;
                }
                data.data.get(position).status = 1;
                myAddressAdapter.notifyDataSetChanged();
                // Only the address id goes to the server; on a non-200 reply the local status
                // stays as set until the next initData.
                edit(data.data.get(position).id);
            }

            @Override
            public void itemClick(int position) {
                // 1进入是选择收货地址  其他进入到管理收货地址
                if (type == 1) {
                    Intent intent = new Intent();
                    // The address object itself is put in the extra, so its type must be
                    // Serializable or Parcelable for putExtra to accept it.
                    intent.putExtra("address", data.data.get(position));
                    // RESULT_OK with the "address" extra is what the calling screen receives.
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                    finish();
                } else {
                    Intent intent = new Intent(MyAddressActivity.this, AddressDetailsActivity.class);
                    intent.putExtra("data", data.data.get(position));
                    startActivity(intent);
                }

            }
        });

        mXListView.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled; initData fetches the whole list in one request, so
        // onLoadMore is left empty.
        mXListView.setPullLoadEnable(false);
        // Passes a month-day hour:minute string to the list's refresh time.
        mXListView.setRefreshTime(getTime());
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private String getTime() {
        // Uses a 24-hour clock, so 2:30 pm prints as 14:30 after the month-day part.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return (format.format(new Date()));
    }

    private void edit(int id) {
        // PUT to RECEIVER_ADDRESS/{id}/default, e.g. id 7 gives RECEIVER_ADDRESS + "/7/default".
        OkGo.<ErrorBean>put(HttpContant.RECEIVER_ADDRESS + "/" + id + "/default")
                .tag(this).execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
            @Override
            public void onSuccess(Response<ErrorBean> response) {
                if (response.body() == null) {
                    MyToast.showToast("请求失败");
                    return;
                }
                // A 200 reply needs no further handling; only failure codes surface.
                if (response.body().code != 200) {
                    if (response.body().code == 401) {
                        goLoginI();
                    } else if (response.body().code == 403) {
                        goLoginI();
                    } else {
                        MyToast.showToast(response.body().message, MyAddressActivity.this.getActivity());
                    }
                }
            }

            @Override
            public void onError(Response<ErrorBean> response) {
                super.onError(response);
                MyAddressActivity.this.dialogLoading.cancelDialog();
                if (response.body() != null) {
                    MyToast.showToast(response.body().message, MyAddressActivity.this.getActivity());
                }
                if (response.code() == 401) {
                    goLoginI();
                } else if (response.code() == 403) {
                    goLoginI();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new_address:
                startActivity(new Intent(MyAddressActivity.this, AddressDetailsActivity.class));
                break;
        }

    }

    private void initData() {
        // GET of the whole address list; each successful reply replaces data and the adapter
        // contents.
        OkGo.<MyAddressListBean>get(HttpContant.RECEIVER_ADDRESS)
                .tag(this)
                .execute(new OkgoCallback<MyAddressListBean>(this, MyAddressListBean.class) {

                    @Override
                    public void onSuccess(Response<MyAddressListBean> response) {
                        // Both stop calls run before the body check, so the pull header resets
                        // even when the body is missing.
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            data = response.body();
                            // 刷新显示收货地址
                            myAddressAdapter.setData(data.data);
                            // No items, or a missing list, swaps the list for the llNull
                            // placeholder; otherwise the list shows and the placeholder hides.
                            if (data == null || data.data == null || data.data.size() == 0) {
                                mXListView.setVisibility(View.GONE);
                                llNull.setVisibility(View.VISIBLE);
                            } else {
                                mXListView.setVisibility(View.VISIBLE);
                                llNull.setVisibility(View.GONE);
                            }
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, MyAddressActivity.this.getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<MyAddressListBean> response) {
                        super.onError(response);
                        // The error path also resets the pull header so the list doesn't stay in
                        // its refreshing state.
                        mXListView.stopLoadMore();
                        mXListView.stopRefresh();
                        MyAddressActivity.this.dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, MyAddressActivity.this.getActivity());
                        }
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }

                    }
                });
    }
}
