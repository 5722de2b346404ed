/*
 * Shows the signed-in user's profile (avatar, account name, masked phone, gender and birthday) and
 * lets each editable field be changed. initialize attaches the row listeners and fetches the
 * profile with a GET to MINE_INFO, and the parsed body fills the views through setMineInfo. Gender
 * and birthday come from bottom pickers, the name from UserNameEditActivity, and the avatar from
 * the camera or gallery. Each change is shown locally at once and then sent by editUserInfo as a
 * PUT holding only that field. An avatar file is first posted to the upload endpoint, and the url
 * it returns is what editUserInfo sends; server codes 401 and 403 lead to login through goLoginI.
 */
package com.talneria.onemore.Ui.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.EditUserInfoBean;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Bean.MineInfoBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.PermissionDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideImageLoader;
import com.talneria.onemore.Utils.GlideUtil;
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

/**
 * 用户信息
 */

public class UserInfoActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_user_picture)
    CircleImageView ivUserPicture;
    @BindView(R.id.ll_user_picture)
    LinearLayout llUserPicture;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.ll_user_name)
    LinearLayout llUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_gender)
    TextView tvUserGender;
    @BindView(R.id.ll_user_gender)
    LinearLayout llUserGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    /**
     * Last profile body returned by getData; setMineInfo reads its data, so it must be assigned
     * before that call.
     */
    private MineInfoBean mineInfo;
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell the gallery,
     * camera and name-edit results apart.
     */
    private static int IMAGE_PICKER = 1001;
    private static int REQUEST_CODE_SELECT = 1002;
    private static int REQUEST_NAME_EDIT = 1003;
    /**
     * Path of the most recently chosen image, the file handed to upLoad.
     */
    private String picturePath;
    /**
     * Name last returned by UserNameEditActivity under REQUEST_NAME_EDIT.
     */
    private String name;

    @Override
    protected void initialize() {
        super.initialize();

        // Set before getData runs; both of getData's callbacks close dialogLoading, whichever way
        // the request ends.
        isNeedLoading = true;
        setTitle(getResources().getString(R.string.user_info));
        initView();
        getData();
    }

    private void getData() {
        // The request is tagged with this activity, as are the edit and upload calls, so all of
        // them share one OkGo tag; OkgoCallback parses the body into MineInfoBean.
        OkGo.<MineInfoBean>get(HttpContant.MINE_INFO)
                .tag(this)
                .execute(new OkgoCallback<MineInfoBean>(getContext(), MineInfoBean.class) {
                    @Override
                    public void onSuccess(Response<MineInfoBean> response) {
                        dialogLoading.cancelDialog();
                        mineInfo = response.body();
                        // An empty or unparsable body arrives as null: the toast is shown, nothing
                        // is filled in, and mineInfo stays null.
                        if (mineInfo == null) {
                            MyToast.showToast(getResources().getString(R.string.edit_error));
                            return;
                        }
                        // The code checked here is the one inside the JSON body, not the HTTP
                        // status: 200 fills the views, 401 and 403 open login, and any other value
                        // shows the server's message.
                        if (response.body().code == 200) {
                            setMineInfo();
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<MineInfoBean> response) {
                        super.onError(response);
                        dialogLoading.cancelDialog();
                        // On a failed request the body may be absent, so its message is shown only
                        // when present; the HTTP status is checked separately, so a 401 or 403
                        // both shows the toast and opens login.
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

    private void setMineInfo() {
        // Fields are copied straight into the views: account is what the name row shows, and sex
        // and birthday appear exactly as the server sends them.
        MineInfoBean.DataBean data = mineInfo.data;
        GlideUtil.setGlideImg(this, data.avatarUrl, ivUserPicture);
        tvUserName.setText(data.account);
        String phone = data.phone;
        // Only a phone of at least 7 characters is shown; a missing or shorter one leaves the row
        // empty. The first 3 and everything from index 7 on are kept, so "12345678901" shows as
        // "123****8901".
        if (phone != null && phone.length() >= 7) {
            String prefix = phone.substring(0, 3);
            String suffix = phone.substring(7, phone.length());
            String ph = prefix + "****" + suffix;
            tvUserPhone.setText(ph);
        }
        tvUserGender.setText(data.sex);
        tvBirthday.setText(data.birthday);
    }

    private void initView() {

        // Both the avatar row and the image itself open the photo sheet; the phone row gets no
        // listener, so it cannot be edited from this screen.
        llUserPicture.setOnClickListener(this);
        ivUserPicture.setOnClickListener(this);
        llUserName.setOnClickListener(this);
        llUserGender.setOnClickListener(this);
        llBirthday.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_picture:
            case R.id.ll_user_picture:
                // The action sheet style is applied to the activity theme before
                // showActionSheetPic builds the sheet.
                setTheme(R.style.ActionSheetStyleiOS7);
                showActionSheetPic();
                break;
            case R.id.ll_user_name:
                Intent intentName = new Intent(this, UserNameEditActivity.class);
                // The edited name comes back in onActivityResult under REQUEST_NAME_EDIT.
                startActivityForResult(intentName, REQUEST_NAME_EDIT);
                break;

            case R.id.ll_user_gender:
                onOptionPicker();
                break;
            case R.id.ll_birthday:
                onYearMonthDayPicker();
                break;
        }
    }

    /**
     * 修改用户信息
     *
     * @param account   用户名
     * @param avatarUrl 图像
     * @param birthday  生日
     * @param sex       性别
     */
    private void editUserInfo(String account, String avatarUrl, String birthday, String sex) {
        // Only non-empty arguments go into the map, so each caller passes the field it changed and
        // null for the rest. Picking birthday 2000-1-1 sends {"birthday":"2000-1-1"}; with all
        // four empty, an empty object {} is still sent.
        Map<String, String> map = new HashMap<>();
        if (!StringUtil.isEmpty(account)) {
            map.put("account", account);
        }
        if (!StringUtil.isEmpty(avatarUrl)) {
            map.put("avatarUrl", avatarUrl);
        }
        if (!StringUtil.isEmpty(birthday)) {
            map.put("birthday", birthday);
        }
        if (!StringUtil.isEmpty(sex)) {
            map.put("sex", sex);
        }
        // PUT to the same MINE_INFO endpoint that getData reads from, with the map serialized by
        // Gson as the JSON body.
        OkGo.<ErrorBean>put(HttpContant.MINE_INFO)
                .tag(this)
                .upJson(new Gson().toJson(map))
                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        ErrorBean bean = response.body();
                        // The caller has already updated the view, so a null body or a non-200
                        // code only shows the failure toast, and the displayed value stays as
                        // entered.
                        if (bean == null) {
                            MyToast.showToast("提交失败");
                            return;
                        }
                        if (bean.code != 200) {
                            MyToast.showToast("提交失败");
                        }
                    }

                    @Override
                    public void onError(Response<ErrorBean> response) {
                        // Same handling as in getData: the server message is shown when a body
                        // exists, then HTTP 401 or 403 opens login.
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

    private void upLoad(String picturePath) {
        // Posts the image as a multipart "file" field to the upload endpoint, with "/AVATAR"
        // appended to its path.
        OkGo.<EditUserInfoBean>post(HttpContant.OSS_UPLOAD + "/AVATAR")
                .tag(this)
                .params("file", new File(picturePath))
                .execute(new OkgoCallback<EditUserInfoBean>(this, EditUserInfoBean.class) {

                    @Override
                    public void onSuccess(Response<EditUserInfoBean> response) {
                        EditUserInfoBean userInfoBean = response.body();
                        if (userInfoBean == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }
                        // On code 200 the returned url, not the local path, becomes the avatarUrl
                        // sent by editUserInfo. The avatar already on screen came from the local
                        // file before the upload.
                        if (userInfoBean.code == 200) {
                            String url = userInfoBean.data.url;
                            editUserInfo(null, url, null, null);
                        } else
                            MyToast.showToast(userInfoBean.message);
                    }

                    @Override
                    public void onError(Response<EditUserInfoBean> response) {
                        // Same error handling as getData and editUserInfo.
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
     * 日期选择
     */
    public void onYearMonthDayPicker() {
        // A new picker is built on every tap. The colors, sizes and button texts only style it;
        // the range, the initial selection and the listeners decide its behavior.
        DatePicker picker = new DatePicker(this);
        picker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setDividerRatio(0f);
        // Cycling is on, so each wheel wraps around at its ends.
        picker.setCycleDisable(false);
        picker.setTextSize(15);//字体大小
        picker.setDividerColor(getResources().getColor(R.color.color_home_bg));
        // Selectable dates run from 1990-8-29 to 2111-1-11, and 2000-1-1 is preselected, so the
        // picker does not open at the stored birthday.
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(1990, 8, 29);
        picker.setSelectedItem(2000, 1, 1);
        picker.setResetWhileWheel(false);
        picker.setTopBackgroundColor(getResources().getColor(R.color.color_home_bg));
        picker.setTopHeight(44);
        picker.setTopLineColor(getResources().getColor(R.color.color_home_bg));
        picker.setTopLineHeight(1);
        // The title starts empty and is filled by the wheel listener once any wheel moves.
        picker.setTitleText("");
        picker.setTitleTextColor(getResources().getColor(R.color.black));
        picker.setTitleTextSize(16);
        picker.setCancelTextColor(getResources().getColor(R.color.zhuangtai_text_bg));
        picker.setCancelTextSize(15);
        picker.setCancelText("取消");
        picker.setSubmitTextColor(getResources().getColor(R.color.zhuangtai_text_bg));
        picker.setSubmitTextSize(15);
        picker.setSubmitText("确定");
        picker.setTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.color999));

        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The three strings are joined with hyphens, so year "2000", month "01" and day
                // "01" give "2000-01-01"; the same text is shown and sent as birthday.
                String birthday = year + "-" + month + "-" + day;
                tvBirthday.setText(birthday);
                editUserInfo(null, null, birthday, null);
            }


        });

        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Each wheel callback receives only its own new value, so the other two parts are
                // read from the picker's current selection to rebuild the full date in the title.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }


    /**
     * 单项选择
     */
    public void onOptionPicker() {
        // These three labels are the only values this screen can send as sex; the chosen label's
        // text is stored, not its index.
        OptionPicker picker = new OptionPicker(this, new String[]{
                "男", "女", "保密"
        });
        picker.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setDividerRatio(0f);
        // Index 1, the second of the three labels, is preselected each time the picker opens; with
        // cycling off, the wheel stops at both ends.
        picker.setSelectedIndex(1);
        picker.setCycleDisable(true);
        picker.setTextSize(15);//字体大小
        picker.setDividerColor(getResources().getColor(R.color.color_home_bg));
        //顶部
        picker.setTopBackgroundColor(getResources().getColor(R.color.color_home_bg));
        picker.setTopHeight(44);
        picker.setTopLineColor(getResources().getColor(R.color.color_home_bg));
        picker.setTopLineHeight(1);
        picker.setTitleText("");
        picker.setTitleTextColor(getResources().getColor(R.color.black));
        picker.setTitleTextSize(16);
        picker.setCancelTextColor(getResources().getColor(R.color.black));
        picker.setCancelTextSize(15);
        picker.setCancelText("取消");
        picker.setSubmitTextColor(getResources().getColor(R.color.zhuangtai_text_bg));
        picker.setSubmitTextSize(15);
        picker.setSubmitText("确定");
        picker.setTextColor(getResources().getColor(R.color.black), getResources().getColor(R.color.color999));
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The label is shown at once, then sent alone as sex through editUserInfo.
                tvUserGender.setText(item);
                editUserInfo(null, null, null, item);
            }
        });
        picker.show();
    }


    private void showActionSheetPic() {
        // Index 0 opens the camera, index 1 goes to selectPicture; cancelling or touching outside
        // the sheet only dismisses it.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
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
                            //拍照
                            case 0:
                                // The camera path starts ImageGridActivity directly with the TAKE
                                // extra, and its result returns under REQUEST_CODE_SELECT.
                                Intent intent = new Intent(UserInfoActivity.this, ImageGridActivity.class);
                                intent.putExtra("TAKE", true);  //直接调用相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            //相册选取
                            case 1:
                                selectPicture();
                                break;
                        }
                    }
                }).show();
    }

    private void selectPicture() {

        // The gallery opens only when both the camera and the external-storage write permissions
        // are already granted; otherwise an explanation dialog is shown instead.
        if (ContextCompat.checkSelfPermission(MyApplication.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(MyApplication.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            // ImagePicker is a shared instance, so the loader and multi-select mode set here stay
            // on it for later pickers.
            ImagePicker imagePicker = ImagePicker.getInstance();
            //使用默认的GlideImageLoader
            imagePicker.setImageLoader(new GlideImageLoader());
            //选择模式
            imagePicker.setMultiMode(true);
            Intent intents = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intents, IMAGE_PICKER);
            return;
        }
        // Clicking the dialog requests both permissions through PermissionsManager. Its onGranted
        // and onDenied callbacks are empty, so the gallery is not opened from them.
        PermissionDialogFragment.show(getSupportFragmentManager(),
                getResources().getString(R.string.quanxian), new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean isOk) {

                        new PermissionsManager().requestPermissionsIfNecessaryForResult(UserInfoActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsResultAction() {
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below reads the result Intent, so without one nothing is changed.
        if (data == null)
            return;
        // UserNameEditActivity sets the same result code (1004) as the picker. Picker results are
        // accepted only under that code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (requestCode == IMAGE_PICKER) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    picturePath = images.get(0).path;
                    GlideUtil.setGlideImg(this, images.get(0).path, ivUserPicture);
                    upLoad(picturePath);
                }
            } else if (requestCode == REQUEST_CODE_SELECT) {
                //相机
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    picturePath = images.get(0).path;
                    GlideUtil.setGlideImg(this, images.get(0).path, ivUserPicture);
                    upLoad(picturePath);
                }
            } else if (requestCode == REQUEST_NAME_EDIT) {
                // The name screen returns its trimmed text, which is shown and then sent alone as
                // account.
                name = data.getStringExtra("name");
                tvUserName.setText(name);
                editUserInfo(name, null, null, null);
            } else {

                // A result under this code with an unknown request code only shows a toast.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. grantResults is read at indexes 0 and 1; if fewer than
        // two results arrive, the ArrayIndexOutOfBoundsException is caught and printed, and
        // nothing opens.
        if (requestCode == 1) {
            try {
                //相机权限和文件读写权限
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // When both permissions are granted, the gallery opens with the same request
                    // code selectPicture uses, so its result follows the IMAGE_PICKER path.
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setMultiMode(true);
                    Intent intents = new Intent(this, ImageGridActivity.class);
                    startActivityForResult(intents, IMAGE_PICKER);
                } else {
                    MyToast.showToast(getResources().getString(R.string.no_quanxian));

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getContentView() {
        // Layout resource for this screen; it must contain every view id listed in the BindView
        // fields.
        return R.layout.activity_user_info;
    }
}
