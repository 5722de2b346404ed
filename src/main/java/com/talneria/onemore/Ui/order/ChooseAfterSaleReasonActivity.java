/*
 * Runs the screen where a buyer files an after-sale request for one order item passed in the
 * "good" intent extra. On start it fills in the item summary, then fetches the reasons from the
 * server and builds a popup from them; no reason can be picked until that request succeeds. The
 * user sets a return count with a plus/minus stepper bounded by 1 and the item's goodsCount, may
 * attach up to five pictures from the gallery or camera, and taps submit. Submit uploads every
 * picked picture, gathers the returned URLs in pictureUrl, and posts the application as JSON only
 * after the last upload succeeds; a successful post closes the screen. Every network callback
 * sends the user to login on a 401 or 403 and otherwise shows the server's message.
 */
package com.talneria.onemore.Ui.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Adapter.SelectAfterSaleReasonPictureListAdapter;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.ApplyForSaleBean;
import com.talneria.onemore.Bean.EditUserInfoBean;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Bean.SaleReasonBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.PermissionDialogFragment;
import com.talneria.onemore.Dialog.SelectAfterSaleReasonPopupWindow;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.GlideImageLoader;
import com.talneria.onemore.Utils.GlideUtil;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Widget.ActionSheet;
import com.talneria.onemore.runtimepermissions.PermissionsManager;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.runtimepermissions.PermissionsResultAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bound views below are assigned by ChooseAfterSaleReasonActivity_ViewBinding by id, and set
 * back to null by its unbind.
 */
public class ChooseAfterSaleReasonActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_pic_good)
    ImageView iv_pic_good;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_danjia)
    TextView tvDanjia;
    @BindView(R.id.tv_danjia_price)
    TextView tvDanjiaPrice;
    @BindView(R.id.tv_shuliang)
    TextView tvShuliang;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_jian)
    TextView tvJian;
    @BindView(R.id.tv_good_num)
    TextView tvGoodNum;
    @BindView(R.id.tv_jia)
    TextView tvJia;
    @BindView(R.id.tv_select_yuanyin)
    TextView tvSelectYuanyin;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.iv_add_pic)
    ImageView iv_add_pic;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Item under request, read once from the intent. The stepper's upper bound and the orderItemId
     * sent on submit both come from it.
     */
    private ApplyForSaleBean.DataBean good;
    private SelectAfterSaleReasonPopupWindow selectAfterSaleReasonPopupWindow;
    /**
     * Reasons from the last reasons response. The popup reports a position, and that position is
     * looked up in this list.
     */
    private List<SaleReasonBean.DataBean> dataBeans;
    /**
     * Reason picked in the popup. It is null until a pick is made, and submit goes no further
     * while it is null.
     */
    private SaleReasonBean.DataBean selectDataBeans;
    /**
     * Stepper value. It is kept between 1 and goodsCount by enabling and disabling the plus and
     * minus buttons.
     */
    private int goodNum;
    private SelectAfterSaleReasonPictureListAdapter selectAfterSaleReasonPictureListAdapter;
    /**
     * Local file paths of the picked pictures, in pick order. They are capped at five: the add
     * button refuses at five, and the picker limit is five minus the current size.
     */
    private List<String> picturePath = new ArrayList<>();
    //调取系统相册和拍照的requestCode
    private static int IMAGE_PICKER = 1001;
    private static int REQUEST_CODE_SELECT = 1002;
    private static int REQUEST_NAME_EDIT = 1003;
    /**
     * Server URLs of the uploaded pictures, in the order the uploads finish. It is cleared on each
     * submit that has pictures.
     */
    private List<String> pictureUrl = new ArrayList<>();


    @Override
    protected void initialize() {
        super.initialize();
        // Must be present: initView reads its fields without a null check.
        good = (ApplyForSaleBean.DataBean) getIntent().getSerializableExtra("good");
        setTitle(getResources().getString(R.string.choose_after_sale_reason));
        // initView runs before getData, so the stepper and picture strip are set up even if the
        // reasons request fails.
        initView();
        getData();
    }

    /**
     * Loads the reasons with a GET tagged with this activity, so OkGo can cancel it by tag. A code
     * of 200 hands the list to setYuanyin.
     */
    private void getData() {
        OkGo.<SaleReasonBean>get(HttpContant.ORDER_AFTERSALE_REASON)
                .tag(this)
                .execute(new OkgoCallback<SaleReasonBean>(getActivity(), SaleReasonBean.class) {
                    @Override
                    public void onSuccess(Response<SaleReasonBean> response) {
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
                            // dataBeans is stored for any code, but only a 200 builds the popup.
                            // With any other code the reason button does nothing when tapped.
                            dataBeans = response.body().data;
                            if (response.body().code == 200) {
                                setYuanyin();
                            } else if (response.body().code == 401) {
                                goLoginI();
                            } else if (response.body().code == 403) {
                                goLoginI();
                            } else {
                                MyToast.showToast(response.body().message, getActivity());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<SaleReasonBean> response) {
                        super.onError(response);
                        // Hides the loading dialog, then reports the server message if a body came
                        // back, and redirects to login for HTTP 401 or 403.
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
     * Builds the reason popup after each successful load. A tap dismisses it, stores the reason at
     * the tapped position and shows its name on the reason button.
     */
    private void setYuanyin() {
        selectAfterSaleReasonPopupWindow = new SelectAfterSaleReasonPopupWindow(dataBeans, this, new SelectAfterSaleReasonPopupWindow.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                selectAfterSaleReasonPopupWindow.dismiss();
                selectDataBeans = dataBeans.get(position);
                tvSelectYuanyin.setText(selectDataBeans.name);
            }
        });
    }

    /**
     * Sets up the horizontal picture strip and its delete callback, wires the clickable views to
     * onClick, and shows the item's image, name, price and count.
     */
    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter starts with no data. The list is handed over by setData after the first pick
        // in onActivityResult.
        selectAfterSaleReasonPictureListAdapter = new SelectAfterSaleReasonPictureListAdapter(0, null);
        mRecyclerView.setAdapter(selectAfterSaleReasonPictureListAdapter);
        selectAfterSaleReasonPictureListAdapter.setListener(new SelectAfterSaleReasonPictureListAdapter.DelClickListener() {
            @Override
            public void del(int position) {
                // Removes the picture by adapter position. Once the last one is removed, the strip
                // and its divider v1 are hidden, and the next pick shows them again.
                picturePath.remove(position);
                if (picturePath.size() == 0) {
                    v1.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                }
                selectAfterSaleReasonPictureListAdapter.notifyDataSetChanged();
            }
        });
        tvJia.setOnClickListener(this);
        tvJian.setOnClickListener(this);
        tvSelectYuanyin.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        iv_add_pic.setOnClickListener(this);

        // The stepper starts at its maximum, goodsCount, which is why plus is disabled just below.
        tvGoodNum.setText(good.goodsCount + "");
        goodNum = good.goodsCount;
        GlideUtil.setGlideImg(this, good.goodsImgUrl, iv_pic_good);
        tvName.setText(good.goodsName);
        // goodsSkuPrice is shown with two decimals. For example, 12.5 becomes "¥ 12.50".
        tvDanjiaPrice.setText("¥ " + String.format("%.2f", good.goodsSkuPrice));
        tvNum.setText(good.goodsCount + "");

        tvJia.setTextColor(getResources().getColor(R.color.colorBBB));
        tvJia.setEnabled(false);
        // With goodsCount 1 the value is both the minimum and the maximum, so both buttons stay
        // disabled. With goodsCount 3 the stepper shows 3, plus is off and minus is on.
        if (good.goodsCount < 2) {
            tvJian.setTextColor(getResources().getColor(R.color.colorBBB));
            tvJian.setEnabled(false);
        } else {
            tvJian.setTextColor(getResources().getColor(R.color.black));
            tvJian.setEnabled(true);
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_choose_after_sale_reason;
    }

    @Override
    public void onClick(View v) {
        // The displayed count is the source of truth. It is re-read on every click, before the
        // switch, so goodNum always matches the stepper text.
        goodNum = Integer.parseInt(tvGoodNum.getText().toString().trim());
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_jia:
                goodNum++;
                tvGoodNum.setText(goodNum + "");
                // Any step up moves away from 1, so minus is re-enabled. Reaching goodsCount
                // disables plus.
                if (goodNum == good.goodsCount) {
                    tvJia.setTextColor(getResources().getColor(R.color.colorBBB));
                    tvJia.setEnabled(false);
                }
                tvJian.setTextColor(getResources().getColor(R.color.black));
                tvJian.setEnabled(true);
                break;
            case R.id.tv_jian:
                goodNum--;
                tvGoodNum.setText(goodNum + "");
                // Mirror of the plus case. Reaching 1 disables minus. Any step down leaves room
                // below the maximum, so plus is re-enabled. For example, with goodsCount 2: 2 → 1
                // enables plus and disables minus.
                if (goodNum == 1) {
                    tvJian.setTextColor(getResources().getColor(R.color.colorBBB));
                    tvJian.setEnabled(false);
                }
                tvJia.setTextColor(getResources().getColor(R.color.black));
                tvJia.setEnabled(true);
                break;
            case R.id.iv_add_pic:
                // Five is the cap. With 0 to 4 pictures the picker opens, limited to the remaining
                // room.
                if (picturePath.size() >= 5) {
                    MyToast.showToast(getResources().getString(R.string.upload_pic_tip1));
                } else {
                    selectPicture();
                }
                break;
            case R.id.tv_select_yuanyin:
                // The popup exists only once the reasons have loaded.
                if (selectAfterSaleReasonPopupWindow != null) {
                    selectAfterSaleReasonPopupWindow.showPop(ll);
                }
                break;
        }
    }

    /**
     * Validates, then sends. A reason is required, and a reason whose needImg is true also
     * requires at least one picture. Without pictures, the request goes straight out with imgUrls
     * null.
     */
    private void submit() {
        if (selectDataBeans == null) {
            MyToast.showToast(getResources().getString(R.string.select_yuanyin));
        } else {
            if (selectDataBeans.needImg && picturePath.size() == 0) {
                MyToast.showToast(getResources().getString(R.string.select_picture));
            } else if (picturePath.size() == 0) {
                // Nothing to upload, apply directly
                submitData();
            } else {
                // Every picture upload starts at the same time. Each success appends its URL, and
                // the last one to finish triggers submitData. A new submit uploads them anew.
                pictureUrl.clear();
                for (int i = 0; i < picturePath.size(); i++) {
                    upLoadPic(picturePath.get(i));
                }
            }
        }
    }

    /**
     * Uploads one file as the multipart field "file". Each success adds its URL and checks whether
     * the URL count has reached the path count; the upload that makes them equal calls submitData.
     * If any upload fails, the counts never match and nothing is posted until submit is tapped
     * again, which clears pictureUrl and re-uploads everything. Example: three paths whose uploads
     * finish as B, A, C give pictureUrl [B, A, C], and submitData runs after C.
     */
    private void upLoadPic(String path) {
        OkGo.<EditUserInfoBean>post(HttpContant.OSS_UPLOAD + "/AFTER_SALE")
                .tag(this)
                .params("file", new File(path))
                .execute(new OkgoCallback<EditUserInfoBean>(ChooseAfterSaleReasonActivity.this, EditUserInfoBean.class) {
                    @Override
                    public void onSuccess(Response<EditUserInfoBean> response) {
                        EditUserInfoBean bean = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
                            if (response.body().code == 200) {
                                pictureUrl.add(bean.data.url);
                                if (pictureUrl.size() == picturePath.size()) {
                                    submitData();
                                }
                            } else if (response.body().code == 401) {
                                goLoginI();
                            } else if (response.body().code == 403) {
                                goLoginI();
                            } else {
                                MyToast.showToast(response.body().message, getActivity());
                            }
                        }

                    }

                    @Override
                    public void onError(Response<EditUserInfoBean> response) {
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
     * Builds the application. imgUrls joins pictureUrl with commas, so [u1, u2, u3] gives
     * "u1,u2,u3". With no pictures the loop never runs and imgUrls stays null.
     */
    private void submitData() {
        String imgUrls = null;
        for (int i = 0; i < pictureUrl.size(); i++) {
            if (i == 0) {
                imgUrls = pictureUrl.get(i);
            } else {
                imgUrls = imgUrls + "," + pictureUrl.get(i);
            }
        }
        String remark = etRemark.getText().toString().trim();
        // The count is read from the stepper text, so it is sent as a string rather than as the
        // goodNum int.
        String returnCount = tvGoodNum.getText().toString().trim();


        Map<String, Object> map = new HashMap<>();
        map.put("orderItemId", good.orderItemId);
        map.put("reason", selectDataBeans.name);
        map.put("remark", remark);
        map.put("returnCount", returnCount);
        map.put("imgUrls", imgUrls);

        // Gson turns the map into a single JSON string, which is sent as one form parameter,
        // orderAfterSaleApplyDTO.
        OkGo.<ErrorBean>post(HttpContant.ORDER_AFTERSALE_APPLY)
                .tag(this)
                .params("orderAfterSaleApplyDTO", new Gson().toJson(map))
                .execute(new OkgoCallback<ErrorBean>(ChooseAfterSaleReasonActivity.this, ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
                            if (response.body().code == 200) {
                                MyToast.showToast("提交成功");
                                // On success the screen closes itself.
                                onBackPressed();
                                finish();
                            } else if (response.body().code == 401) {
                                goLoginI();
                            } else if (response.body().code == 403) {
                                goLoginI();
                            } else {
                                MyToast.showToast(response.body().message, getActivity());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ErrorBean> response) {
                        super.onError(response);
                        // Same error handling as the other requests: hide the loading dialog, show
                        // any server message, and redirect to login on 401 or 403.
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
     * Shows a camera/gallery choice. Index 0 opens the picker straight into capture mode under
     * REQUEST_CODE_SELECT, whose result keeps only the first image. Index 1 goes through
     * selectPicture and its permission check.
     */
    private void showActionSheetPic() {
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
                            case 0:
                                Intent intent = new Intent(ChooseAfterSaleReasonActivity.this, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                selectPicture();
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is missing, it shows an explanation
     * dialog whose confirm requests both, and the grant is handled in onRequestPermissionsResult.
     * If both are granted, it opens the multi-select picker with the camera tile shown.
     */
    private void selectPicture() {
        if (ContextCompat.checkSelfPermission(MyApplication.context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(MyApplication.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionDialogFragment.show(getSupportFragmentManager(),
                    getResources().getString(R.string.quanxian),
                    new OnOkDialogListener() {
                        @Override
                        public boolean onDialogClick(boolean ok) {
                            new PermissionsManager().requestPermissionsIfNecessaryForResult(ChooseAfterSaleReasonActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new PermissionsResultAction() {
                                @Override
                                public void onGranted() {
                                }

                                @Override
                                public void onDenied(String permission) {
                                }

                            });
                            // The grant and deny callbacks are empty. Any follow-up after the
                            // system prompt happens in onRequestPermissionsResult.
                            return true;
                        }
                    });
        } else {
            // ImagePicker is a shared singleton, so its loader, mode and limit are set again on
            // every open.
            ImagePicker imagePicker = ImagePicker.getInstance();
            imagePicker.setImageLoader(new GlideImageLoader());
            imagePicker.setMultiMode(true);
            imagePicker.setShowCamera(true);
            // The limit is the remaining room: with 2 pictures already picked it is 3, so the
            // total stays at most five.
            imagePicker.setSelectLimit(5 - picturePath.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, IMAGE_PICKER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent ends the method before any result code is read.
        if (data == null) {
            return;
        }
        // Only results carrying ImagePicker.RESULT_CODE_ITEMS are read. Any other result code is
        // ignored silently.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Gallery results add every returned image, while camera results under
            // REQUEST_CODE_SELECT add only the first.
            if (requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        picturePath.add(images.get(i).path);
                    }
                    v1.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Passes picturePath itself to the adapter, then refreshes the strip.
                    selectAfterSaleReasonPictureListAdapter.setData(picturePath);
                    selectAfterSaleReasonPictureListAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null && images.size() > 0) {
                    picturePath.add(images.get(0).path);
                    v1.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    selectAfterSaleReasonPictureListAdapter.setData(picturePath);
                    selectAfterSaleReasonPictureListAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 从权限申请弹出框回来后的操作。
        if (requestCode == 1) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    ImagePicker imagePicker = ImagePicker.getInstance();
                    imagePicker.setImageLoader(new GlideImageLoader());
                    imagePicker.setMultiMode(true);
                    imagePicker.setSelectLimit(5 - picturePath.size());
                    Intent intent = new Intent(this, ImageGridActivity.class);
                    startActivityForResult(intent, IMAGE_PICKER);
                } else {
                    MyToast.showToast(getResources().getString(R.string.no_quanxian));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
