/*
 * Shows one product's detail page. initialize reads the screen width and the "id" intent extra,
 * initView wires the click listeners, icons and content adapter, and initData fetches the product;
 * its success handler calls setData, which fills the labels, the image pager and the content image
 * list, picks a default SKU and builds the SKU popup. The shared field type records which button
 * opened that popup, and selectSku reads it once the popup is confirmed to either update the
 * labels, add to the cart or open settlement. Every request treats 401 or 403, in the body code or
 * the HTTP status, as a prompt to log in, and onResume refreshes the cart badge whenever a user is
 * present.
 */
package com.talneria.onemore.Ui.good;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.talneria.onemore.Adapter.GoodsDetailImageUrlAdapter;
import com.talneria.onemore.Base.CarBean;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.CarCountBean;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Bean.GoodDetailBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.PermissionDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.order.SettlementActivity;
import com.talneria.onemore.Ui.popupWindow.CallPhonePopupWindow;
import com.talneria.onemore.Ui.popupWindow.SelectSkuPopupWindow;
import com.talneria.onemore.Ui.popupWindow.SharePopupWindow;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.runtimepermissions.PermissionsManager;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.runtimepermissions.PermissionsResultAction;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class GoodDetailActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_yanhuo)
    TextView tvYanhuo;

    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_price_huaxian)
    TextView tv_price_huaxian;
    @BindView(R.id.mMyListView)
    ListView mMyListView;

    @BindView(R.id.tv_yunfei_text)
    TextView tvYunfeiText;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.tv_manjian)
    TextView tvManjian;

    @BindView(R.id.tv_haiwai)
    TextView tvHaiwai;

    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.iv_fangxin_zibu)
    ImageView ivFangxinZibu;

    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.tv_add_car)
    TextView tvAddCar;
    @BindView(R.id.tv_gotobuy)
    TextView tvGotobuy;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.tv_car_num)
    TextView tvCarNum;

    @BindView(R.id.tv_select_sku)
    TextView tvSelectSku;
    @BindView(R.id.tv_selected)
    TextView tvSelected;
    /**
     * Screen width in pixels, set in initialize; setData scales each content image's height to
     * this width.
     */
    private int pWidth;

    @Override
    protected int getContentView() {
        return R.layout.activity_good_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (userInfoBean != null) {
            getCarCount();
        }
    }

    /**
     * Last cart item count from the server; zero hides the badge instead of showing "0".
     */
    private int carCount;

    /**
     * Fetches the cart count and shows it on tvCarNum; called from onResume for logged-in users
     * and again after a successful add to cart, so the badge follows the server total.
     */
    private void getCarCount() {
        OkGo.<CarCountBean>get(HttpContant.SHOPPING_CAR_COUNT)
                .tag(this)

                .execute(new OkgoCallback<CarCountBean>(this, CarCountBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<CarCountBean> response) {
                        CarCountBean bean = response.body();
                        // An empty body is reported with a toast and nothing else changes, so the
                        // badge keeps its old value.
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            carCount = bean.data;


                            // For example, data 3 shows "3" on a visible badge, while data 0 hides
                            // the badge entirely.
                            if (carCount == 0) {
                                tvCarNum.setVisibility(View.GONE);
                            } else {
                                tvCarNum.setVisibility(View.VISIBLE);
                                tvCarNum.setText("" + carCount);
                            }
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<CarCountBean> response) {
                        // The base callback runs first; the HTTP status is then checked for 401 or
                        // 403, matching the body-code checks in onSuccess.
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
     * Pager image URLs from imgUrls; filled once in setData and read by initView1 and the page
     * counter.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * URLs of the long-form content images from the content field; they feed both the list adapter
     * and the height calculation.
     */
    private List<String> contentUrls = new ArrayList<>();

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void initialize() {
        super.initialize();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        pWidth = displayMetrics.widthPixels;


        // Defaults to -1 when the extra is missing, and the request path is then built with -1.
        id = getIntent().getIntExtra("id", -1);
        // initView has to run before initData, because setData uses the adapter and the follow
        // icons that initView creates.
        initView();
        initData();
    }

    private int id;
    private GoodDetailBean goodDetailBean;

    private void initData() {

        // Requests GOODS/{id}; for example id 42 gives HttpContant.GOODS + "/42".
        OkGo.<GoodDetailBean>get(HttpContant.GOODS + "/" + id)
                .tag(this)

                .execute(new OkgoCallback<GoodDetailBean>(this, GoodDetailBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<GoodDetailBean> response) {
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            // Stored before setData runs, because setData, share, attention and
                            // selectSku all read this field.
                            goodDetailBean = response.body();
                            setData();
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<GoodDetailBean> response) {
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
     * Running sum of the content images' on-screen heights in pixels; it becomes the list height
     * once every image has reported its size.
     */
    private double height = 0;
    // number of content images whose size is known
    private int loadedContentImages = 0;
    /**
     * One-based index of the pager page shown first; initView1 turns it into the zero-based item
     * index and the "1/n" label.
     */
    private int position = 1;

    /**
     * Fills the page from goodDetailBean, which must already be set. It is run only from the
     * detail request's success path, so the URL lists are filled once per request.
     */
    private void setData() {
        GoodDetailBean.DataBean data = goodDetailBean.data;
        tv_titlebar_title.setText(data.name);
        // %.2f keeps two decimals, so a price of 12.5 is shown as "¥ 12.50".
        tvPrice.setText("¥ " + String.format("%.2f", data.price));
        tv_price_huaxian.setText("¥ " + String.format("%.2f", data.originalPrice));

        // setFlags replaces the whole flag set, so the last call decides the result: the original
        // price is drawn struck through and anti-aliased.
        tv_price_huaxian.getPaint().setAntiAlias(true);//抗锯齿
        tv_price_huaxian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_huaxian.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        tv_title1.setText(data.description);
        tvText.setText(data.descriptionSub);

        //关注 已关注
        if (data.follow) {
            // setCompoundDrawables draws with each drawable's own bounds, which is why initView
            // sets the bounds of both icons first.
            tvAttention.setCompoundDrawables(null, followedIcon, null, null);
        } else {
            tvAttention.setCompoundDrawables(null, unfollowedIcon, null, null);
        }

        // imgUrls is one comma-separated string; "a.jpg,b.jpg" gives two URLs and so two pager
        // pages.
        String[] split = goodDetailBean.data.imgUrls.split(",");
        for (int i = 0; i < split.length; i++) {
            imageUrls.add(split[i]);
        }
        if (imageUrls.size() == 0) {
            tvNum.setVisibility(View.GONE);
        }
        // Three images give "1/3"; onPageSelected updates the first number as the pager moves.
        tvNum.setText("1/" + imageUrls.size());
        initView1();


        // content is split the same way, with one URL per content image in display order.
        String[] split1 = goodDetailBean.data.content.split(",");
        for (int i = 0; i < split1.length; i++) {
            contentUrls.add(split1[i]);
        }


        // Each content image is loaded as a bitmap only to learn its size. When the last one
        // reports, the list height is set to the sum of their heights at screen width, so the list
        // is tall enough for every image.
        for (int i = 0; i < contentUrls.size(); i++) {
            Glide.with(this)
                    .load(contentUrls.get(i))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The list height is only set when this count reaches the number of
                            // URLs; an image that never reaches onResourceReady keeps the count
                            // below it, and the height is then left as it was.
                            loadedContentImages++;
                            int width = bitmap.getWidth();//宽
                            int height = bitmap.getHeight();//高
                            // Height over width, scaled to the screen: a 750x1500 image on a
                            // 1080-pixel-wide screen has ratio 2.0 and adds 2160 pixels.
                            double ratio = (double) height / width;
                            // The qualified name is needed because the local height declared above
                            // shadows the field.
                            GoodDetailActivity.this.height += ratio * pWidth;
                            if (loadedContentImages == contentUrls.size()) {
                                //listview设置高
                                ViewGroup.LayoutParams linearParams = mMyListView.getLayoutParams();
                                linearParams.height = (int) GoodDetailActivity.this.height;
                                // 50 extra pixels are added on top of the summed image heights.
                                linearParams.height += 50;
                                mMyListView.setLayoutParams(linearParams);
                            }
                        }
                    });
        }

        // The adapter gets the URLs right away and does not wait for the size pass above, which
        // only sets the list height.
        goodsDetailImageUrlAdapter.setData(contentUrls);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based and the integer addition happens before the string join,
                // so page index 2 of 5 shows "3/5".
                tvNum.setText(position + 1 + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The default choice takes the first value of each spec; specs color [red, blue] and size
        // [S, M] give {color:red, size:S}. A spec with an empty value list would make get(0)
        // throw.
        List<GoodDetailBean.DataBean.SkusBean.ItemsBean> items = new ArrayList<>();
        //获取默认规格
        for (int i = 0; i < data.specValues.size(); i++) {
            GoodDetailBean.DataBean.SkusBean.ItemsBean itemsBean = new GoodDetailBean.DataBean.SkusBean.ItemsBean();
            itemsBean.key = data.specValues.get(i).name;
            itemsBean.value = data.specValues.get(i).value.get(0);
            items.add(itemsBean);
        }
        List<GoodDetailBean.DataBean.SkusBean> skusBeans = data.skus;
        // A SKU matches when all of its items appear in the default list. Because the items above
        // are new objects, the match depends on how ItemsBean defines equals. There is no break,
        // so the last matching SKU wins, and when none matches skusBean stays null and the labels
        // keep their layout text.
        for (int i = 0; i < skusBeans.size(); i++) {
            if (items.containsAll(skusBeans.get(i).items)) {
                skusBean = skusBeans.get(i);
                tvSelected.setText("已选择:");
                if (skusBeans.get(i) != null) {
                    String skuText = "";
                    for (int k = 0; k < skusBeans.get(i).items.size(); k++) {
                        // Builds a label such as " color:red size:S", with one leading space per
                        // item.
                        skuText = skuText + " "
                                + skusBeans.get(i).items.get(k).key + ":"
                                + skusBeans.get(i).items.get(k).value;
                    }
                    tvSelectSku.setText(skuText);
                    // At first load type is still -1, so this call only runs the branch checks and
                    // changes nothing.
                    selectSku();
                } else {
                    tvSelected.setText("请选择规格");
                }
            }
        }


        // Built after the default match so the popup opens with that SKU and the current quantity.
        // On confirm it stores the chosen quantity and SKU, rebuilds the label, and calls
        // selectSku, which acts on whichever button set type.
        selectSkuPopupWindow = new SelectSkuPopupWindow(skusBean,num, data, this, new SelectSkuPopupWindow.OnOkDialogListener() {
            @Override
            public boolean onDialogClick(int num, GoodDetailBean.DataBean.SkusBean bean) {
                GoodDetailActivity.this.num = num;
                skusBean = bean;

                tvSelected.setText("已选择:");
                if (bean != null) {
                    String skuText = "";
                    for (int k = 0; k < bean.items.size(); k++) {
                        skuText = skuText + " "
                                + bean.items.get(k).key + ":"
                                + bean.items.get(k).value;
                    }
                    tvSelectSku.setText(skuText);
                    selectSku();
                } else {
                    tvSelected.setText("请选择规格");
                }

                return true;
            }
        });
    }

    /**
     * Acts on the confirmed choice according to type: 1 (spec button) does nothing more, 2 adds to
     * the cart, and 3 opens settlement with this one product. Types 2 and 3 send the user to login
     * when no user info is present, and type 3 reads skusBean, so a SKU must be chosen by then.
     */
    private void selectSku() {
        if (type == 1) {

        } else if (type == 2) {

            if (userInfoBean == null) {
                goLoginI();
                return;
            }

            addCard();
        } else if (type == 3) {
            if (userInfoBean == null) {
                goLoginI();
                return;
            }

            // Builds a single cart-style item so that settlement receives the same item type it
            // would get from the cart.
            CarBean.DataBean.ItemsBean itemsBean = new CarBean.DataBean.ItemsBean();
            itemsBean.goodsImgUrl = goodDetailBean.data.imgUrl;

            itemsBean.goodsName = goodDetailBean.data.name;
            itemsBean.goodsDescription = goodDetailBean.data.description;
            itemsBean.goodsSkuPrice = skusBean.price;
            itemsBean.goodsSkuId = skusBean.id;
            itemsBean.goodsCount = num;
            itemsBean.goodsId = goodDetailBean.data.id;
            itemsBean.classifyName = "";
            selectGoods = new ArrayList<>();
            selectGoods.add(itemsBean);

            Intent intent = new Intent(this, SettlementActivity.class);
            // The list is passed as a Serializable extra, so every item in it has to be
            // serializable at runtime.
            intent.putExtra("goods", selectGoods);

            startActivity(intent);
        }
    }

    /**
     * Posts a JSON body such as {"goodsId":42,"goodsCount":1,"goodsSkuId":7} to the cart endpoint.
     * It needs goodDetailBean and skusBean to be set.
     */
    private void addCard() {


        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", goodDetailBean.data.id);
        map.put("goodsCount", num);
        map.put("goodsSkuId", skusBean.id);


        OkGo.<ErrorBean>post(HttpContant.SHOPPING_CAR)
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ErrorBean> response) {
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // On success, the same "add_chart" event with count 1 goes to both
                        // analytics services, and the badge is refreshed from the server instead
                        // of being incremented here.
                        if (response.body().code == 200) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("count", 1);
                            MobclickAgent.onEventObject(GoodDetailActivity.this, "add_chart", map);
                            Bundle params = new Bundle();
                            params.putInt("count", 1);
                            mFirebaseAnalytics.logEvent("add_chart", params);

                            getCarCount();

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
     * Quantity to add or buy; it starts at 1 and is replaced by the popup's value on each confirm.
     */
    private int num = 1;
    private SelectSkuPopupWindow selectSkuPopupWindow;
    /**
     * Which button last opened the SKU popup: -1 none, 1 choose spec, 2 add to cart, 3 buy now.
     */
    private int type = -1;

    private Drawable unfollowedIcon;
    private Drawable followedIcon;

    private GoodsDetailImageUrlAdapter goodsDetailImageUrlAdapter;

    /**
     * Registers this activity as the click handler for every actionable view and prepares the
     * objects that setData uses later.
     */
    private void initView() {
        ivShare.setOnClickListener(this);
        tvKefu.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        tvCar.setOnClickListener(this);
        tvAddCar.setOnClickListener(this);
        tvGotobuy.setOnClickListener(this);
        tvSelectSku.setOnClickListener(this);
        tvYunfeiText.setOnClickListener(this);


        unfollowedIcon = getActivity().getResources().getDrawable(R.mipmap.spgz);
        // Bounds at the drawable's minimum size are required, since setCompoundDrawables uses the
        // bounds it is given.
        unfollowedIcon.setBounds(0, 0, unfollowedIcon.getMinimumWidth(), unfollowedIcon.getMinimumHeight());

        followedIcon = getActivity().getResources().getDrawable(R.mipmap.spgz1);
        followedIcon.setBounds(0, 0, followedIcon.getMinimumWidth(), followedIcon.getMinimumHeight());

        // Starts with no data; setData supplies the content URLs after the detail request
        // succeeds.
        goodsDetailImageUrlAdapter = new GoodsDetailImageUrlAdapter(this, null);
        mMyListView.setAdapter(goodsDetailImageUrlAdapter);

        mMyListView.setFocusable(false);
    }

    private SharePopupWindow sharePopupWindow;

    /**
     * The spec, add-to-cart and buy buttons open the same popup and differ only in the type they
     * set. The popup exists only after setData, so clicks before the product has loaded are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_sku://选择规格
                if (selectSkuPopupWindow == null) {
                    return;
                }
                type = 1;
                // Passing the current SKU lets the popup open on the last confirmed or default
                // choice.
                selectSkuPopupWindow.setSelectSkusBean(skusBean);
                selectSkuPopupWindow.showPop(ll);
                break;
            case R.id.iv_share:
                if (goodDetailBean == null) {
                    return;
                }
                share();
                break;

            case R.id.tv_kefu://客服电话
                callPhone();
                break;
            case R.id.tv_car://购物车
                if (userInfoBean == null) {
                    goLogin();
                    return;
                }
                Intent intent = new Intent(this, ShowInfoActicity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.tv_add_car://加入购物车
                if (selectSkuPopupWindow == null) {
                    return;
                }
                type = 2;
                selectSkuPopupWindow.setSelectSkusBean(skusBean);
                selectSkuPopupWindow.showPop(ll);
                break;

            case R.id.tv_gotobuy://立刻购买
                if (selectSkuPopupWindow == null) {
                    return;
                }
                type = 3;
                selectSkuPopupWindow.setSelectSkusBean(skusBean);
                selectSkuPopupWindow.showPop(ll);
                break;
            case R.id.tv_attention://关注
                if (userInfoBean == null) {
                    goLogin();
                    return;
                }
                if (goodDetailBean == null) {
                    return;
                }
                attention();
                break;
            case R.id.tv_yunfei_text:
                Intent intent1 = new Intent(this, ShippingInstructionsActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Builds a share popup whose callback maps positions 1 to 4 to Weibo, WeChat Moments, WeChat
     * and QQ, then shares the product as a web page with its name, description, main image and
     * link. A completed share logs a "share" event with count 1 to both analytics services.
     */
    private void share() {

        sharePopupWindow = new SharePopupWindow(this, new SharePopupWindow.OnOkDialogListener() {
            @Override
            public boolean onDialogClick(int position) {
                String platform = null;
                if (position == 1) {
                    platform = SinaWeibo.NAME;
                } else if (position == 2) {
                    platform = WechatMoments.NAME;
                } else if (position == 3) {
                    platform = Wechat.NAME;
                } else if (position == 4) {
                    platform = QQ.NAME;
                }

                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setTitle(goodDetailBean.data.name);
                sp.setText(goodDetailBean.data.description);
                sp.setImageUrl(goodDetailBean.data.imgUrl);
                sp.setUrl(goodDetailBean.data.link);

                sp.setShareType(Platform.SHARE_WEBPAGE);

                Platform sharePlatform = ShareSDK.getPlatform(platform);
                sharePlatform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("count", 1);
                        MobclickAgent.onEventObject(GoodDetailActivity.this, "share", map);
                        Bundle params = new Bundle();
                        params.putInt("count", 1);
                        mFirebaseAnalytics.logEvent("share", params);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Log.e("test", "onError: " + throwable.toString());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                    }
                });

                sharePlatform.share(sp);
                return true;
            }
        });
        sharePopupWindow.showPop(ll);
    }

    private void attention() {
        // The endpoint follows the current state: for id 42, a followed product posts to
        // GOODS/42/unFollow and an unfollowed one posts to GOODS/42/follow.
        OkGo.<ErrorBean>post(goodDetailBean.data.follow ? HttpContant.GOODS + "/" + id + "/unFollow" : HttpContant.GOODS + "/" + id + "/follow")
                .tag(this)

                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ErrorBean> response) {
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {

                            // The "Add_interest" event is logged on every success, whether the
                            // request was a follow or an unfollow.
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("count", 1);
                            MobclickAgent.onEventObject(GoodDetailActivity.this, "Add_interest", map);
                            Bundle params = new Bundle();
                            params.putInt("count", 1);
                            mFirebaseAnalytics.logEvent("Add_interest", params);

                            // The local flag and icon are flipped only after the server confirms,
                            // so the next tap picks the opposite endpoint.
                            if (goodDetailBean.data.follow) {
                                goodDetailBean.data.follow = false;
                                tvAttention.setCompoundDrawables(null, unfollowedIcon, null, null);
                            } else {
                                goodDetailBean.data.follow = true;
                                tvAttention.setCompoundDrawables(null, followedIcon, null, null);
                            }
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
     * Replaced with a new one-item list on each buy-now confirm before being sent to settlement.
     */
    private ArrayList<CarBean.DataBean.ItemsBean> selectGoods = new ArrayList<>();

    /**
     * SKU currently chosen; null until the default match in setData or a popup confirm provides
     * one.
     */
    private GoodDetailBean.DataBean.SkusBean skusBean;

    private CallPhonePopupWindow callPhonePopupWindow;

    /**
     * Shows a confirmation popup, and only a positive click goes on to call.
     */
    private void callPhone() {
        callPhonePopupWindow = new CallPhonePopupWindow(this, new OnOkDialogListener() {
            @Override
            public boolean onDialogClick(boolean click) {
                if (click) {
                    call();
                }
                return true;
            }
        });
        callPhonePopupWindow.showPop(ll);
    }

    /**
     * Dials the support number straight away when CALL_PHONE is already granted. Otherwise it
     * shows an explanation dialog whose callback requests the permission whatever the click value;
     * the call after a grant is placed in onRequestPermissionsResult, since both result actions
     * here are empty.
     */
    private void call() {
        if (ContextCompat.checkSelfPermission(MyApplication.context,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            PermissionDialogFragment.show(getSupportFragmentManager(), "为保证您正常拨打客服电话，本应用需要获取电话权限,请允许", new OnOkDialogListener() {
                @Override
                public boolean onDialogClick(boolean click) {
                    new PermissionsManager().requestPermissionsIfNecessaryForResult(
                            GoodDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE},
                            new PermissionsResultAction() {
                                @Override
                                public void onGranted() {
                                }

                                @Override
                                public void onDenied(String permission) {
                                }
                            });
                    return true;
                }
            });

        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            // The number comes from the kefu_phone string resource, prefixed with the tel: scheme
            // that ACTION_CALL expects.
            intent.setData(Uri.parse("tel:" + getString(R.string.kefu_phone)));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);

        // Only request code 1 is handled. A request that is interrupted can deliver an empty
        // grantResults array, and the resulting index exception is caught and printed.
        switch (permsRequestCode) {
            case 1:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + getString(R.string.kefu_phone)));
                        startActivity(intent);
                    } else {
                        MyToast.showToast("没有权限，不能使用拨打客服电话");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Builds one page per image URL up front. Each page shows the placeholder until Glide delivers
     * the image, which is loaded with the memory cache skipped and only the source data cached on
     * disk, and the finished pages go to a PhotoPagerAdapter.
     */
    private void initView1() {
        //新建一个List<View>存放要滑动的视图
        List<View> list = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.adapter_viewpager, null);
            PhotoView photoview = view.findViewById(R.id.photoview);
            photoview.setAdjustViewBounds(true);
            photoview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoview.setImageDrawable(getResources().getDrawable(R.mipmap.zhanweitu));

            String url = imageUrls.get(i);
            Glide.with(this).load(url).skipMemoryCache(true).priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.mipmap.zhanweitu)
                    .error(R.mipmap.zhanweitu).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    photoview.setImageDrawable(resource);
                }
            });
            list.add(view);
        }
        //新建一个适配器
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(list);
        //给ViewPager设置适配器
        vp.setAdapter(adapter);
        // position is one-based, so the default of 1 shows item 0.
        vp.setCurrentItem(position - 1);//显示第几个页面
        tvNum.setText(position + "/" + imageUrls.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Pager adapter over views that are built ahead of time. instantiateItem attaches the stored
     * view and returns it as the page key, destroyItem detaches it, and isViewFromObject compares
     * by identity because the key is the view itself.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        private List<View> list;

        public PhotoPagerAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero pages.
            if (list != null && list.size() > 0) {
                return list.size();
            }
            return 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager drop and recreate every page on
            // notifyDataSetChanged instead of keeping the old ones.
            return POSITION_NONE;//如果集合中的元素发生该变
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
