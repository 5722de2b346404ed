/*
 * Builds a shop screen with two horizontal strips and one of two grids below. The strips hold
 * goods categories and coupons, and the grid shows either daily-special goods or the child
 * categories of the picked category. initialize creates the views and adapters first, then
 * requests the category list. The first category's type decides which grid request follows, and
 * later category taps make the same choice again. The coupon list is fetched on every onResume and
 * again after a coupon is claimed. Each request keeps its parsed response in a field, and grid
 * taps read those fields by position to open detail or list screens.
 */
package com.talneria.onemore.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.talneria.onemore.Adapter.MyGoodsAdapter;
import com.talneria.onemore.Adapter.MyGoodsCouponListAdapter;
import com.talneria.onemore.Adapter.MyGoodsTypeListAdapter;
import com.talneria.onemore.Adapter.MySpecialGoodsAdapter;
import com.talneria.onemore.Base.BaseFragment;
import com.talneria.onemore.Bean.CouponBean;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Bean.GoodsCategoryBean;
import com.talneria.onemore.Bean.GoodsDailySpecialBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.GetCouponDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.good.GoodDetailActivity;
import com.talneria.onemore.Ui.good.GoodsListActivity;
import com.talneria.onemore.Ui.h5ui.WebAppOpenActivity;
import com.talneria.onemore.Ui.search.SearchActivity;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Utils.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Tap handlers read the response fields by position, so each field must hold the same list its
 * adapter was last given.
 */
public class GoodsFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.iv_red_package)
    ImageView ivRedPackage;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mGridView)
    GridView mGridView;
    @BindView(R.id.mGridView1)
    GridView mGridView1;
    @BindView(R.id.mRecyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Set in onCreateView and used in onDestroyView; unbinding sets all seven bound view fields to
     * null.
     */
    Unbinder unbinder;

    private MyGoodsTypeListAdapter myGoodsTypeListAdapter;
    private MyGoodsCouponListAdapter myGoodsCouponListAdapter;
    private MySpecialGoodsAdapter mySpecialGoodsAdapter;
    private MyGoodsAdapter myGoodsAdapter;

    /**
     * Last category response; type-strip taps read body.data by position, so it must match what
     * myGoodsTypeListAdapter shows.
     */
    private GoodsCategoryBean body;
    /**
     * Raw daily-special response; its groups are flattened into dailySpecialBean below.
     */
    private GoodsDailySpecialBean goodsDailySpecialBean;
    private GoodsDailySpecialBean goodsType;
    /**
     * Last coupon response, assigned before the null check, so it can be null after a failed
     * parse.
     */
    private CouponBean coupons;
    /**
     * Flat list of every group's goodsList, in group order; mGridView positions index it.
     */
    private List<GoodsDailySpecialBean.DataBean.GoodsListBean> dailySpecialBean = new ArrayList<>();
    /**
     * initView must run before initData, because it creates the adapters that the request
     * callbacks call setData on, and it needs the bound views.
     */
    @Override
    protected void initialize() {
        super.initialize();
        initView();
        initData();
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first, so the coupon strip is requested each time
        // the fragment returns. It relies on myGoodsCouponListAdapter already existing.
        super.onResume();
        getCouponList();
    }

    /**
     * 获取优惠券列表
     */
    private void getCouponList() {
        // Tagging the request with the fragment lets OkGo cancel it by that tag.
        OkGo.<CouponBean>get(HttpContant.COUPON)
                .tag(this)

                .execute(new OkgoCallback<CouponBean>(getActivity(), CouponBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<CouponBean> response) {
                        coupons = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // This code is the server's status field in the body, not the HTTP status.
                        // 401 and 403 both send the user to login, and any other non-200 code
                        // shows the server's message.
                        if (response.body().code == 200) {

                            // The strip is hidden when the list is null or empty and shown
                            // otherwise; setData still gets coupons.data in both cases.
                            if (coupons == null || coupons.data == null || coupons.data.size() <= 0) {
                                mRecyclerView1.setVisibility(View.GONE);
                            } else {
                                mRecyclerView1.setVisibility(View.VISIBLE);
                            }

                            myGoodsCouponListAdapter.setData(coupons.data);
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<CouponBean> response) {
                        super.onError(response);
                        // onError checks the HTTP status from response.code(), while onSuccess
                        // checks the body's code. It also closes the loading dialog and shows a
                        // message only when a body was parsed.
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        if (response.code() == 401) {
                            goLoginI();

                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });
    }

    private void initData() {
        OkGo.<GoodsCategoryBean>get(HttpContant.GOODS_CATEGORY)
                .tag(this)
                .execute(new OkgoCallback<GoodsCategoryBean>(getActivity(), GoodsCategoryBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<GoodsCategoryBean> response) {
                        body = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            // On a missing or empty list no grid request is made, and both grids
                            // keep their current visibility.
                            if (body != null && body.data != null && body.data.size() > 0) {

                                // The first category is marked selected and drives the first grid.
                                // Type 1 shows the daily-special grid; any other type shows that
                                // category's children in mGridView1.
                                GoodsCategoryBean.DataBean bean = body.data.get(0);
                                bean.isSelect = true;
                                if (bean.type == 1) {
                                    mGridView.setVisibility(View.VISIBLE);
                                    mGridView1.setVisibility(View.GONE);

                                    getGoodsDailySpecial();
                                } else {
                                    mGridView.setVisibility(View.GONE);
                                    mGridView1.setVisibility(View.VISIBLE);

                                    getGoodsType(bean.id);
                                }

                            }

                            // Called even when body.data is null or empty, so the strip always
                            // reflects the latest response.
                            myGoodsTypeListAdapter.setData(body.data);
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<GoodsCategoryBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        if (response.code() == 401) {
                            goLoginI();

                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });
    }

    private void initView() {
        // Moves the image from 0 to -2 on the x axis over 100 ms, repeating forever in reverse, so
        // it shakes back and forth by 2 units. The overshoot interpolator carries each leg
        // slightly past its end.
        TranslateAnimation animation = new TranslateAnimation(0, -2, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        ivRedPackage.startAnimation(animation);

        // Both strips scroll horizontally, and each RecyclerView gets its own LayoutManager
        // because one manager cannot be attached to two RecyclerViews.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView1.setLayoutManager(manager1);

        // Adapters start with null data and are filled later by the request callbacks.
        myGoodsTypeListAdapter = new MyGoodsTypeListAdapter(getContext(), null);
        mRecyclerView.setAdapter(myGoodsTypeListAdapter);

        myGoodsCouponListAdapter = new MyGoodsCouponListAdapter(getContext(), null);
        mRecyclerView1.setAdapter(myGoodsCouponListAdapter);

        myGoodsCouponListAdapter.setListener(new MyGoodsCouponListAdapter.DelClickListener() {
            @Override
            public void itemClick(int id, String fundLimit) {
                // Claiming needs a logged-in user: with no userInfoBean the user goes to login and
                // no request is sent.
                if (userInfoBean == null) {
                    goLoginI();
                    return;
                }
                getCoupon(id,fundLimit);
            }
        });


        myGoodsTypeListAdapter.setListener(new MyGoodsTypeListAdapter.DelClickListener() {
            @Override
            public void itemClick(int position) {
                // Unlike initData, this does not set isSelect on the tapped item. It scrolls the
                // item into view and picks the grid by its type the same way initData does for the
                // first item.
                mRecyclerView.smoothScrollToPosition(position);

                GoodsCategoryBean.DataBean bean = body.data.get(position);
                if (bean.type == 1) {
                    mGridView.setVisibility(View.VISIBLE);
                    mGridView1.setVisibility(View.GONE);

                    getGoodsDailySpecial();
                } else {
                    mGridView.setVisibility(View.GONE);
                    mGridView1.setVisibility(View.VISIBLE);

                    getGoodsType(bean.id);
                }
            }
        });


        mySpecialGoodsAdapter = new MySpecialGoodsAdapter(getContext(), null);
        mGridView.setAdapter(mySpecialGoodsAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodDetailActivity.class);
                // position indexes dailySpecialBean, the same list mySpecialGoodsAdapter was given.
                intent.putExtra("id", dailySpecialBean.get(position).id);
                startActivity(intent);
            }
        });

        myGoodsAdapter = new MyGoodsAdapter(getContext(), null);
        mGridView1.setAdapter(myGoodsAdapter);
        mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Opens the goods list for the tapped child category and passes the whole element
                // as the "type" extra. putExtra accepts that only if the element type is
                // Serializable or Parcelable.
                Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                intent.putExtra("type", goodsType.data.get(position));
                startActivity(intent);
            }
        });
        // Both views go to onClick below, which switches on the view id.
        ivRedPackage.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    /**
     * @param id 券id
     */
    private void getCoupon(int id, String fundLimit) {
        // Builds the claim URL from the coupon id; for example, id 15 gives HttpContant.COUPON +
        // "/15/gain".
        OkGo.<ErrorBean>post(HttpContant.COUPON + "/" + id + "/gain")
                .tag(this)
                .execute(new OkgoCallback<ErrorBean>(getActivity(), ErrorBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ErrorBean> response) {
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {

                            // On success a dialog shows the fundLimit passed in from the coupon
                            // tap, and only an ok answer reloads the coupon strip.
                            GetCouponDialogFragment.show(getFragmentManager(),fundLimit,new OnOkDialogListener() {
                                @Override
                                public boolean onDialogClick(boolean ok) {
                                    if (ok){
                                        getCouponList();
                                    }
                                    return true;
                                }
                            });
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ErrorBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        if (response.code() == 401) {
                            goLoginI();

                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });
    }

    /**
     * 商品分类下商品
     *
     * @param type_id 商品type id
     */
    private void getGoodsType(int type_id) {
        // Requests the children of one category; for example, type_id 7 gives
        // HttpContant.GOODS_CATEGORY + "/7/children", and the result fills mGridView1.
        OkGo.<GoodsDailySpecialBean>get(HttpContant.GOODS_CATEGORY + "/" + type_id + "/children")
                .tag(this)

                .execute(new OkgoCallback<GoodsDailySpecialBean>(getActivity(), GoodsDailySpecialBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<GoodsDailySpecialBean> response) {
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            // goodsType keeps the last list shown. mGridView1 clicks read
                            // goodsType.data, so this must stay in step with myGoodsAdapter.
                            goodsType = response.body();
                            myGoodsAdapter.setData(goodsType.data);

                        } else if (response.body().code == 401) {
                            goLoginI();

                        } else if (response.body().code == 403) {
                            goLoginI();

                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<GoodsDailySpecialBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        if (response.code() == 401) {
                            goLoginI();

                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });
    }

    /**
     * 每日特价商品
     */
    private void getGoodsDailySpecial() {
        OkGo.<GoodsDailySpecialBean>get(HttpContant.GOODS_DAILYSPECIAL)
                .tag(this)

                .execute(new OkgoCallback<GoodsDailySpecialBean>(getActivity(), GoodsDailySpecialBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<GoodsDailySpecialBean> response) {
                        goodsDailySpecialBean = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            // The list is cleared and refilled in place rather than replaced, so
                            // the field stays the same object that was passed to setData.
                            dailySpecialBean.clear();
                            if (goodsDailySpecialBean.data != null) {
                                List<GoodsDailySpecialBean.DataBean> data = goodsDailySpecialBean.data;

                                // Groups are flattened in order. For example, groups of 3 and 2
                                // goods give 5 entries, and grid position 3 is the second group's
                                // first item.
                                for (int i = 0; i < data.size(); i++) {
                                    dailySpecialBean.addAll(data.get(i).goodsList);
                                }

                            }

                            mySpecialGoodsAdapter.setData(dailySpecialBean);
                        } else if (response.body().code == 401) {
                            goLoginI();

                        } else if (response.body().code == 403) {
                            goLoginI();

                        } else {
                            MyToast.showToast(response.body().message, GoodsFragment.this.getActivity());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<GoodsDailySpecialBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, getActivity());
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_package://签到
                // This entry requires a logged-in user; with no userInfoBean it goes to login
                // instead of opening the web page.
                if (userInfoBean == null) {
                    goLoginI();
                    return;
                }

                Intent intent = new Intent(getActivity(), WebAppOpenActivity.class);
                intent.putExtra("url", HttpContant.BASE_H5_URL);
                startActivity(intent);
                break;

            case R.id.tv_search://搜索
                // Search opens without any login check.
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the view. Binding it fills the @BindView fields, and the
        // returned Unbinder is kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null. A second unbind would throw
        // IllegalStateException, so it must run once per bind.
        unbinder.unbind();
    }

    @Override
    protected int getContentView() {
        // Layout whose ids the @BindView fields refer to.
        return R.layout.fragment_goods;
    }
}
