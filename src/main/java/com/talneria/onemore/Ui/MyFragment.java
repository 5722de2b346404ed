/*
 * Drives the account tab: when a login is cached it fetches the profile and order counts and fills
 * the header, counters and four order badges, and when none is cached it resets them to
 * placeholders. Taps on most rows open the matching screen, or call the inherited goLoginI when
 * there is no login. Tapping the avatar opens a sheet whose choices run through camera or gallery
 * picking and permission checks to onActivityResult. That step previews the image, uploads it with
 * upLoad, saves the returned URL through editUserInfo, and then refetches the profile.
 * userInfoBean, dialogLoading and goLoginI are inherited, and each of the four requests handles
 * 401 and 403 the same way.
 */
package com.talneria.onemore.Ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.talneria.onemore.Base.BaseFragment;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Bean.EditUserInfoBean;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Bean.MineAllInfoBean;
import com.talneria.onemore.Bean.MineOrderInfoBean;
import com.talneria.onemore.Bean.UserInfoBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.PermissionDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.attention.BrowsingHistoryActivity;
import com.talneria.onemore.Ui.attention.CollectArticlesActivity;
import com.talneria.onemore.Ui.attention.GoodsAttentionActivity;
import com.talneria.onemore.Ui.coupon.MyCouponActivity;
import com.talneria.onemore.Ui.login.CodeLoginActivity;
import com.talneria.onemore.Ui.order.AfterSaleActivity;
import com.talneria.onemore.Ui.order.MyOrderActivity;
import com.talneria.onemore.Ui.setting.SettingActivity;
import com.talneria.onemore.Ui.setting.UserInfoActivity;
import com.talneria.onemore.Utils.GlideImageLoader;
import com.talneria.onemore.Utils.GlideUtil;
import com.talneria.onemore.Utils.GsonUtil;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Utils.StringUtil;
import com.talneria.onemore.Widget.ActionSheet;
import com.talneria.onemore.Widget.CircleImageView;
import com.talneria.onemore.runtimepermissions.PermissionsManager;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.runtimepermissions.PermissionsResultAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * The fragment itself is the click listener for every wired view, and onClick dispatches on the
 * view id.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes let onActivityResult tell a gallery pick (IMAGE_PICKER) from a camera shot
     * (REQUEST_CODE_SELECT), so the two must stay distinct.
     */
    private static int IMAGE_PICKER = 1001;
    private static int REQUEST_CODE_SELECT = 1002;
    private static int REQUEST_NAME_EDIT = 1003;
    /**
     * Order-count badges are attached in initView to tvPay, tvParcel, tvCar and tvRefund, in that
     * order. onResume and getOrderInfo write to them, so they must exist before the first
     * onResume.
     */
    private Badge badge1;
    private Badge badge2;
    private Badge badge3;
    private Badge badge4;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_click_login)
    TextView tvClickLogin;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.ll_dingdan)
    LinearLayout llDingdan;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_parcel)
    TextView tvParcel;
    @BindView(R.id.ll_parcel)
    LinearLayout llParcel;
    @BindView(R.id.tv_car)
    TextView tvCar;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.tv_good_attention)
    TextView tvGoodAttention;
    @BindView(R.id.ll_good_attention)
    LinearLayout llGoodAttention;
    @BindView(R.id.tv_browsing_history)
    TextView tvBrowsingHistory;
    @BindView(R.id.ll_browsing_history)
    LinearLayout llBrowsingHistory;
    @BindView(R.id.tv_collect_articles)
    TextView tvCollectArticles;
    @BindView(R.id.ll_collect_articles)
    LinearLayout llCollectArticles;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    Unbinder unbinder;
    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    @BindView(R.id.ll_type)
    LinearLayout llType;

    /**
     * Holds the local path of the most recently picked avatar image, set in onActivityResult just
     * before the upload starts.
     */
    private String picturePath;
    /**
     * Holds the last successful MINE_ALL_INFO response; setData reads it, so it must be assigned
     * before setData runs.
     */
    private MineAllInfoBean userInfo;

    @Override
    protected int getContentView() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Badges and click listeners are wired here. initView reads bound views, so
        // ButterKnife.bind in onCreateView must already have run.
        initView();
    }
    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the tab, so a login or logout made elsewhere is picked up
        // here. With no cached login, the tab shows the login prompt, the default avatar, "--"
        // counters and zero badges.
        if (userInfoBean == null) {
            tvName.setVisibility(View.GONE);
            tvUserInfo.setVisibility(View.GONE);
            tvClickLogin.setVisibility(View.VISIBLE);
            ivUser.setImageResource(R.mipmap.moren_touxiang);
            tvGoodAttention.setText("--");
            tvBrowsingHistory.setText("--");
            tvCollectArticles.setText("--");
            tvCoupon.setText("--");
            badge1.setBadgeNumber(0);
            badge2.setBadgeNumber(0);
            badge3.setBadgeNumber(0);
            badge4.setBadgeNumber(0);
        }else {
            // When logged in, the name and profile link are revealed and two independent requests
            // are fired. Each callback writes different views, so they may finish in either order.
            tvName.setVisibility(View.VISIBLE);
            tvUserInfo.setVisibility(View.VISIBLE);
            tvClickLogin.setVisibility(View.GONE);
            getMineInfo();
            getOrderInfo();
        }
    }

    private void getOrderInfo() {
        // Fetches the four order counts for the badges. tag(this) groups the request under this
        // fragment so OkGo can cancel it by tag.
        OkGo.<MineOrderInfoBean>get(HttpContant.ORDER_INFO)
                .tag(this)
                .execute(new OkgoCallback<MineOrderInfoBean>(getActivity(), MineOrderInfoBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<MineOrderInfoBean> response) {
                        // bean is read before the null check but only dereferenced after it.
                        MineOrderInfoBean bean=response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // A body code of 200 means success, 401 and 403 both send the user to log
                        // in, and any other code shows the server message.
                        if (response.body().code == 200) {
                            badge1.setBadgeNumber(bean.data.waitingPayCount);
                            badge2.setBadgeNumber(bean.data.waitingSendCount);
                            badge3.setBadgeNumber(bean.data.waitingReceivedCount);
                            badge4.setBadgeNumber(bean.data.afterSaleCount);
                        }else if (response.body().code==401){
                            goLoginI();
                        }else if (response.body().code==403){
                            goLoginI();
                        }else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<MineOrderInfoBean> response) {
                        // In onError the HTTP status code, not the body code, decides the login
                        // redirect. The body message is shown only when a body was parsed.
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        if (response.code()==401){
                            goLoginI();
                        }else if (response.code()==403){
                            goLoginI();
                        }
                    }
                });
    }

    private void getMineInfo() {
        // Fetches the profile and counters, stores the bean in userInfo and renders it through
        // setData. It is also the last step of the avatar chain, called again after editUserInfo
        // succeeds.
        OkGo.<MineAllInfoBean>get(HttpContant.MINE_ALL_INFO)
                .tag(this)
                .execute(new OkgoCallback<MineAllInfoBean>(getActivity(), MineAllInfoBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<MineAllInfoBean> response) {
                        // Closes the shared loading dialog as soon as a successful response
                        // arrives, before the body is checked.
                        dialogLoading.cancelDialog();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            userInfo = response.body();
                            if (userInfo != null) {
                                setData();
                            }
                        }else if (response.body().code==401){
                            goLoginI();
                        }else if (response.body().code==403){
                            goLoginI();
                        }
                        else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<MineAllInfoBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                        if (response.code()==401){
                            goLoginI();
                        }else if (response.code()==403){
                            goLoginI();
                        }
                    }
                });
    }

    private void setData() {
        // Copies the server profile into the header, then writes the same fields back into the
        // cached "user" JSON so the cached copy matches the server.
        MineAllInfoBean.DataBean data=userInfo.data;
        GlideUtil.setGlideImg(getContext(), data.avatarUrl, ivUser);
        // Falls back to the phone number when no account name is set; for example, an empty
        // account with a phone set shows the phone.
        if (StringUtil.isEmpty(data.account)) {
            tvName.setText(data.phone);
        } else {
            tvName.setText(data.account);
        }
        // Concatenating with "" turns the count into a String. Passing the int directly would call
        // TextView.setText(int), which treats it as a string resource id and can throw
        // Resources.NotFoundException.
        tvGoodAttention.setText(""+data.goodsFollowCount);
        tvBrowsingHistory.setText(""+data.goodsBrowseCount);
        tvCollectArticles.setText(""+data.articleCollectCount);
        tvCoupon.setText(""+data.couponCount);


        // Re-reads the cached login JSON and replaces the inherited userInfoBean with the freshly
        // parsed object. The whole step is skipped when nothing is cached.
        String userJson=MyApplication.getValue("user",null);
        if (!StringUtil.isEmpty(userJson)){
            userInfoBean=GsonUtil.parseJson(UserInfoBean.class,userJson);
            // Only account, birthday, phone, sex and avatarUrl are overwritten; every other cached
            // field is kept as stored.
            UserInfoBean.DataBean.UserBean userBean= userInfoBean.data.user;
            userBean.account=data.account;
            userBean.birthday=data.birthday;
            userBean.phone=data.phone;
            userBean.sex=data.sex;
            userBean.avatarUrl=data.avatarUrl;

            Gson gson=new Gson();
            // Serialises the whole updated bean back under the same "user" key.
            MyApplication.saveValue("user",gson.toJson(userInfoBean));
        }
    }

    private void initView() {
        // Each badge sits at the top end corner of its order label. The badges are created only
        // here, and onResume and getOrderInfo dereference them.
        badge1 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.END | Gravity.TOP).bindTarget(tvPay);

        badge2 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.END | Gravity.TOP).bindTarget(tvParcel);

        badge3 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.END | Gravity.TOP).bindTarget(tvCar);

        badge4 = new QBadgeView(getActivity()).setBadgeGravity(Gravity.END | Gravity.TOP).bindTarget(tvRefund);

        // Thirteen views share this fragment as their listener, so adding a clickable row means
        // both registering it here and adding a case in onClick.
        tvSetting.setOnClickListener(this);
        tvClickLogin.setOnClickListener(this);
        tvUserInfo.setOnClickListener(this);
        ivUser.setOnClickListener(this);
        llDingdan.setOnClickListener(this);
        llPay.setOnClickListener(this);
        llParcel.setOnClickListener(this);
        llCar.setOnClickListener(this);
        llRefund.setOnClickListener(this);
        llGoodAttention.setOnClickListener(this);
        llBrowsingHistory.setOnClickListener(this);
        llCollectArticles.setOnClickListener(this);
        llCoupon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every case except user info, login and coupon requires userInfoBean; without it,
        // goLoginI is called instead of opening the screen.
        switch (v.getId()) {
            case R.id.tv_setting:
                if (userInfoBean == null) {
                    goLoginI();
                } else {
                    Intent mintent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(mintent);
                }
                break;
            case R.id.tv_user_info:
                Intent sintent = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(sintent);
                break;
            case R.id.tv_click_login:
                Intent intent = new Intent(getActivity(), CodeLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_user:
                if (userInfoBean==null){
                    goLoginI();
                }else {
                    // Switches the host activity's theme to ActionSheetStyle before the sheet is
                    // built.
                    getActivity().setTheme(R.style.ActionSheetStyle);
                    showActionSheetPic();
                }
                break;
            case R.id.ll_dingdan:
                if (userInfoBean==null){
                    goLoginI();
                }else {
                    // The plain order row opens MyOrderActivity with no "type" extra, while the
                    // pay, parcel and car rows pass type 1, 2 and 3.
                    Intent intent1 = new Intent(getActivity(), MyOrderActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.ll_pay:
                if (userInfoBean==null){
                    goLoginI();
                }else {
                    Intent intent2 = new Intent(getActivity(), MyOrderActivity.class);
                    intent2.putExtra("type", 1);
                    startActivity(intent2);
                }
                break;
            case R.id.ll_parcel:
                if (userInfoBean==null){
                    goLoginI();
                }else {
                    Intent intent3 = new Intent(getActivity(), MyOrderActivity.class);
                    intent3.putExtra("type", 2);
                    startActivity(intent3);
                }
                break;
            case R.id.ll_car:
                if (userInfoBean==null){
                    goLoginI();
                }else {
                    Intent intent4 = new Intent(getActivity(), MyOrderActivity.class);
                    intent4.putExtra("type", 3);
                    startActivity(intent4);
                }
                break;
            case R.id.ll_refund:
                if (userInfoBean==null){
                    goLoginI();
                }else {
                    // The refund row opens AfterSaleActivity rather than a filtered order list.
                    startActivity(new Intent(getActivity(), AfterSaleActivity.class));
                }
                break;
            case R.id.ll_good_attention:
                if (userInfoBean==null){
                    goLoginI();
                }else {
                    startActivity(new Intent(getActivity(), GoodsAttentionActivity.class));
                }
                break;
            case R.id.ll_browsing_history:
                if (userInfoBean==null){
                    goLoginI();
                }else {
                    startActivity(new Intent(getActivity(), BrowsingHistoryActivity.class));
                }
                break;
            case R.id.ll_collect_articles:
                if (userInfoBean==null){
                    goLoginI();
                }else {
                    startActivity(new Intent(getActivity(), CollectArticlesActivity.class));
                }
                break;
            case R.id.ll_coupon:
                startActivity(new Intent(getActivity(), MyCouponActivity.class));
                break;

        }
    }

    private void showActionSheetPic() {
        // Builds a two-choice sheet in which index counts the other-button titles from 0, so 0 is
        // the first title and 1 the second. Cancel and outside taps only dismiss it.
        ActionSheet.createBuilder(getContext(), getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册选取")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                // Opens the picker grid directly in camera mode, and the shot
                                // comes back under REQUEST_CODE_SELECT.
                                Intent intent = new Intent(getContext(), ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                // The gallery choice goes through the permission check first.
                                selectPicture();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 添加app读取SD卡权限
     * 适配Android6.0+手机
     */
    private void selectPicture() {
        //判断是否授权
        if (ContextCompat.checkSelfPermission(MyApplication.context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(MyApplication.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //1、用户选择禁止后的弹出框提醒
            //2、申请permission
            PermissionDialogFragment.show(getFragmentManager(), getResources().getString(R.string.quanxian), new OnOkDialogListener() {
                // confirmed is never read, so either dialog button leads to the system request.
                // onGranted and onDenied are empty, and the follow-up happens in
                // onRequestPermissionsResult.
                @Override
                public boolean onDialogClick(boolean confirmed) {
                    // Requests storage first and camera second; onRequestPermissionsResult reads
                    // the grant results in this order.
                    new PermissionsManager().requestPermissionsIfNecessaryForResult(MyFragment.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.CAMERA}, new PermissionsResultAction() {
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
            //授权过就直接执行
            ImagePicker instance = ImagePicker.getInstance();
            // Sets the Glide-backed loader on the shared ImagePicker singleton before opening the
            // grid. Multi-select is on, yet onActivityResult uses only the first returned item.
            instance.setImageLoader(new GlideImageLoader());   //图片加载的类
            instance.setMultiMode(true);       //设置选择模式，单选或多选
            startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), IMAGE_PICKER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //添加判断防止拍照之后返回空崩溃
        if (data == null) {
            // Returning here also skips super.onActivityResult.
            return;
        }
        // Only ImagePicker's items result code is handled; any other result code goes straight to
        // super.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //图片选择的数据添加
            if (requestCode == IMAGE_PICKER) {
                // Both request codes carry the chosen images as a serialized ArrayList under
                // EXTRA_RESULT_ITEMS. The first item is previewed in ivUser at once, so the avatar
                // changes on screen even if the upload later fails.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    picturePath = images.get(0).path;
                    GlideUtil.setGlideImg(getContext(),images.get(0).path,ivUser);
                    upLoad(picturePath);
                }
            } else if (requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    picturePath = images.get(0).path;
                    GlideUtil.setGlideImg(getContext(),images.get(0).path,ivUser);
                    upLoad(picturePath);
                }
            } else {
                // An items result under any other request code only shows a toast.
                Toast.makeText(getContext(), "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is judged by the first two grant results, which follow the request order;
        // with the storage-then-camera order of selectPicture, [0] is storage and [1] is camera.
        switch (requestCode) {
            case 1:
                // The try catches the index error thrown when fewer than two results arrive, such
                // as an empty array after an interrupted request, and only logs it.
                try {
                    //相机权限dialog点击确定后触发，判断用户是否赋予权限
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        // On a grant it opens the gallery grid as selectPicture does, but sets
                        // only multi mode and uses whatever image loader the singleton already
                        // holds.
                        ImagePicker instance = ImagePicker.getInstance();
                        instance.setMultiMode(true);       //设置选择模式，单选或多选
                        startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), IMAGE_PICKER);
                    } else {
                        //权限被禁止就弹出提醒
                        MyToast.showToast(getResources().getString(R.string.no_quanxian));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void editUserInfo(String account, String avatarUrl, String birthday, String sex) {
        // Builds a partial update, leaving out each argument that StringUtil.isEmpty reports
        // empty. For example, editUserInfo("", url, "", "") sends only {"avatarUrl": url}.
        Map<String,String> map=new HashMap<>();
        if (!StringUtil.isEmpty(account)){
            map.put("account",account);
        }
        if (!StringUtil.isEmpty(avatarUrl)){
            map.put("avatarUrl",avatarUrl);
        }
        if (!StringUtil.isEmpty(birthday)){
            map.put("birthday",birthday);
        }if (!StringUtil.isEmpty(sex)){
            map.put("sex",sex);
        }
        // Sends a PUT to MINE_INFO with the map serialised by Gson as the JSON body. On 200,
        // getMineInfo refetches, so setData re-renders the header and rewrites the cached user.
        OkGo.<ErrorBean>put(HttpContant.MINE_INFO)
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new OkgoCallback<ErrorBean>(getContext(), ErrorBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<ErrorBean> response) {
                        // A null body shows the edit_error string instead of the generic failure
                        // text.
                        if (response.body() == null) {
                            MyToast.showToast(getResources().getString(R.string.edit_error));
                            return;
                        }
                        if (response.body().code == 200) {
                            getMineInfo();
                        }else if (response.body().code==401){
                            goLoginI();
                        }else if (response.body().code==403){
                            goLoginI();
                        }
                        else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<ErrorBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                        if (response.code()==401){
                            goLoginI();
                        }else if (response.code()==403){
                            goLoginI();
                        }
                    }
                });
    }

    private void upLoad(String picturePath) {
        // Posts the image file as multipart field "file" to OSS_UPLOAD with an "/AVATAR" suffix.
        // The parameter shadows the picturePath field but receives the same value from
        // onActivityResult.
        OkGo.<EditUserInfoBean>post(HttpContant.OSS_UPLOAD + "/AVATAR")
                .tag(this)
                .params("file", new File(picturePath))
                .execute(new OkgoCallback<EditUserInfoBean>(getContext(), EditUserInfoBean.class) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<EditUserInfoBean> response) {
                        EditUserInfoBean bean=response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        if (response.body().code == 200) {
                            // On 200 the returned data.url becomes the new avatarUrl through
                            // editUserInfo, the second step of the avatar chain.
                            editUserInfo(null,bean.data.url,null,null);
                        }else if (response.body().code==401){
                            goLoginI();
                        }else if (response.body().code==403){
                            goLoginI();
                        }else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<EditUserInfoBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        if (response.body() != null) {
                            MyToast.showToast(response.body().message,getActivity());
                        }
                        if (response.code()==401){
                            goLoginI();
                        }else if (response.code()==403){
                            goLoginI();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields to the view that the superclass returns, and every view
        // access in this class depends on this having run.
        View view= super.onCreateView(inflater, container, savedInstanceState);
        unbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings created in onCreateView, so the next view cycle binds afresh.
        unbinder.unbind();
    }
}
