/*
 * Provides a form for creating or editing a receiving address. The "data" intent extra chooses the
 * mode: when it is null the form is blank and the default checkbox is checked; when it is present
 * setData prefills the form and the title bar shows a delete action. Save runs the same checks in
 * both modes, then sends the fields as JSON, with POST to RECEIVER_ADDRESS to add or PUT to
 * RECEIVER_ADDRESS/id to edit. Delete sends a DELETE to the same id URL. checkArea sets the region
 * through a three-level city picker, and the province, city and district beans it stores are
 * required by both save paths.
 */
package com.talneria.onemore.Ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.Bean.ErrorBean;
import com.talneria.onemore.Bean.MyAddressListBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.Dialog.DelDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Utils.MyToast;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增/编辑地址
 */
public class AddressDetailsActivity extends MyTitleBaseActivity implements View.OnClickListener {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.cb_default_address)
    CheckBox cbDefaultAddress;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * The name, phone and address fields are read again from the inputs on each save; area holds
     * only the region text shown in tvArea.
     */
    private String name;
    private String phone;
    private String area;
    private String address;
    /**
     * Read from the "type" extra, with -1 when the extra is absent. Only the value 1 changes
     * behaviour: after a successful add, the first address in the list is returned to the caller.
     */
    private int type;
    /**
     * The address being edited, or null in add mode. Its id forms the URLs for PUT and DELETE.
     */
    private MyAddressListBean.DataBean data;

    /**
     * Recomputed from the checkbox just before each save, so its starting value is never sent.
     */
    private int status = 0;//0为不是默认的 1是默认的
    /**
     * Null until setData or the picker fills them. Both save paths refuse to send while any of
     * these three is null.
     */
    private ProvinceBean province;
    private CityBean city;
    private DistrictBean district;

    @Override
    protected void initialize() {
        super.initialize();

        type = getIntent().getIntExtra("type",-1);

        // A null result puts the screen in add mode and a non-null one in edit mode, and later
        // onClick chooses between addAddress and editAddress the same way.
        data = (MyAddressListBean.DataBean) getIntent().getSerializableExtra("data");

        if (data == null) {
            setTitle(getResources().getString(R.string.new_address));
            // In add mode the delete action is GONE, so its listener cannot fire; delAddress is
            // therefore reached only when data is set.
            tv_right.setVisibility(View.GONE);
            tv_right.setOnClickListener(this);
            cbDefaultAddress.setChecked(true);
        } else {
            setTitle(getResources().getString(R.string.address));
            tv_right.setVisibility(View.VISIBLE);
            // The icon is hidden so that only the text "delete" action appears on the right.
            iv_right.setVisibility(View.GONE);
            tv_right.setText(getResources().getString(R.string.del));
            tv_right.setOnClickListener(this);
            setData();
        }

        initView();
    }

    /**
     * 赋值
     */
    private void setData() {
        // Only status 1 checks the box; any other value leaves it unchecked.
        if (data.status == 1) {
            cbDefaultAddress.setChecked(true);
        } else {
            cbDefaultAddress.setChecked(false);
        }
        name = data.name;
        phone = data.phone;
        // The three parts are joined with single spaces; for example "Guangdong", "Shenzhen" and
        // "Nanshan" become "Guangdong Shenzhen Nanshan".
        area = data.province + " " + data.city + " " + data.region;
        address = data.detailAddress;
        // The picker beans are rebuilt from the stored ids and names so that saving an edit works
        // without reopening the picker. Appending "" turns each id into the String the setters
        // take.
        province = new ProvinceBean();
        province.setId(data.provinceId+"");
        province.setName(data.province);

        city = new CityBean();
        city.setId(data.cityId+"");
        city.setName(data.city);

        district = new DistrictBean();
        district.setId(data.regionId + "");
        district.setName(data.region);

        etName.setText(name);
        etPhone.setText(phone);
        // Puts the cursor after the last character of the phone; a null phone would throw here.
        etPhone.setSelection(phone.length());
        tvArea.setText(area);
        etArea.setText(address);
    }

    private void initView() {
        tvArea.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                checkArea();
                break;
            case R.id.btn_save:
                if (data == null) {
                    addAddress();
                } else {
                    editAddress();
                }

                break;
            case R.id.tv_right:
                //删除
                DelDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.del_address), new OnOkDialogListener() {
                    @Override
                    public boolean onDialogClick(boolean confirmed) {
                        if (confirmed) {
                            delAddress();
                        }
                        return true;
                    }
                });

                break;
        }
    }

    /**
     * 编辑地址
     */
    private void editAddress() {
        // The values are trimmed, so leading and trailing spaces are never validated or sent.
        name = etName.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        address = etArea.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            MyToast.showToast(getResources().getString(R.string.name_null));
            return;
        }
        if (StringUtil.isEmpty(phone)) {
            MyToast.showToast(getResources().getString(R.string.phonenull));
            return;
        }
        // The length is checked but the characters are not: a trimmed value of 10 characters such
        // as "1380013800" is rejected, while any 11 characters pass.
        if (phone.length() != 11) {
            MyToast.showToast(getResources().getString(R.string.phone_wuxiao));
            return;
        }
        if (StringUtil.isEmpty(address)) {
            MyToast.showToast(getResources().getString(R.string.area_null));
            return;
        }
        // The checks run in order (name, phone, length, detail address, region), and the first one
        // that fails shows its toast and stops the save.
        if (province == null || city == null || district == null) {
            MyToast.showToast(getResources().getString(R.string.area1_null));
            return;
        }

        if (cbDefaultAddress.isChecked()) {
            status = 1;
        } else {
            status = 0;
        }
        // The JSON keys match those sent by addAddress. The ids are sent as the String values
        // returned by getId.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        map.put("detailAddress", address);
        map.put("province", province.getName());
        map.put("provinceId", province.getId());
        map.put("city", city.getName());
        map.put("cityId", city.getId());
        map.put("region", district.getName());
        map.put("regionId", district.getId());
        map.put("status", status);
        // The id is appended to the path, so an address with id 42 is PUT to RECEIVER_ADDRESS +
        // "/42".
        OkGo.<ErrorBean>put(HttpContant.RECEIVER_ADDRESS + "/" + data.id)
                .tag(this)//
                .upJson(new Gson().toJson(map))
                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        ErrorBean bean = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }

                        if (response.body().code == 200) {
                            MyToast.showToast(getResources().getString(R.string.edit_success));
                            // The screen closes only when the server returns code 200.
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

                    @Override
                    public void onError(Response<ErrorBean> response) {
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
     * 添加地址
     */
    private void addAddress() {
        // Runs the same reading and validation as editAddress; only the request and what happens
        // after success differ.
        name = etName.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        address = etArea.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            MyToast.showToast(getResources().getString(R.string.name_null));
            return;
        }
        if (StringUtil.isEmpty(phone)) {
            MyToast.showToast(getResources().getString(R.string.phonenull));
            return;
        }
        if (phone.length() != 11) {
            MyToast.showToast(getResources().getString(R.string.phone_wuxiao));
            return;
        }
        if (StringUtil.isEmpty(address)) {
            MyToast.showToast(getResources().getString(R.string.area_null));
            return;
        }
        if (province == null || city == null || district == null) {
            MyToast.showToast(getResources().getString(R.string.area1_null));
            return;
        }

        if (cbDefaultAddress.isChecked()) {
            status = 1;
        } else {
            status = 0;
        }
        // The dialog stays open through getAddress when type is 1; it is closed there, in the
        // else branch, or when the add fails.
        dialogLoading.showDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        map.put("detailAddress", address);
        map.put("province", province.getName());
        map.put("provinceId", province.getId());
        map.put("city", city.getName());
        map.put("cityId", city.getId());
        map.put("region", district.getName());
        map.put("regionId", district.getId());
        map.put("status", status);
        // An add goes to the collection path with no id, because the server has not yet assigned
        // one.
        OkGo.<ErrorBean>post(HttpContant.RECEIVER_ADDRESS)
                .tag(this)//
                .upJson(new Gson().toJson(map))
                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        ErrorBean bean = response.body();
                        if (response.body() == null) {
                            dialogLoading.cancelDialog();
                            MyToast.showToast("请求失败");
                            return;
                        }

                        if (response.body().code == 200) {
                            MyToast.showToast(getResources().getString(R.string.add_success));

                            // With type 1 the caller needs the stored address back, so the list is
                            // fetched and the loading dialog stays up until getAddress's callback
                            // closes it.
                            if (type == 1) {
                                getAddress();
                            }else {
                                dialogLoading.cancelDialog();
                                onBackPressed();
                                finish();
                            }

                        } else if (response.body().code == 401) {
                            // Every failure branch closes the loading dialog itself, because
                            // getAddress will not be reached.
                            dialogLoading.cancelDialog();
                            goLoginI();
                        } else if (response.body().code == 403) {
                            dialogLoading.cancelDialog();
                            goLoginI();
                        } else {
                            dialogLoading.cancelDialog();
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<ErrorBean> response) {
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
     * 获取地址列表，返回第一条
     */
    private void getAddress() {
        // Fetches the address list right after a successful add; the caller receives the first
        // entry.
        OkGo.<MyAddressListBean>get(HttpContant.RECEIVER_ADDRESS)
                .tag(this)//
                .execute(new OkgoCallback<MyAddressListBean>(this, MyAddressListBean.class) {
                    @Override
                    public void onSuccess(Response<MyAddressListBean> response) {
                        // The loading dialog from addAddress is closed first, whatever the
                        // response turns out to be.
                        dialogLoading.cancelDialog();
                        MyAddressListBean bean = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }

                        if (response.body().code == 200) {
                            // If data is null or empty, no result is set and the screen stays open
                            // without a message.
                            if (bean.data != null && bean.data.size() > 0) {
                                Intent intent = new Intent();
                                // The DataBean is put as a Serializable extra under "address"; the
                                // caller reads it from the RESULT_OK intent.
                                intent.putExtra("address", bean.data.get(0));
                                setResult(RESULT_OK, intent);
                                onBackPressed();
                                finish();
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
                    public void onError(Response<MyAddressListBean> response) {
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
     * 删除地址
     */
    private void delAddress() {
        // Uses the same id URL as editAddress, which is why this path needs data to be non-null.
        OkGo.<ErrorBean>delete(HttpContant.RECEIVER_ADDRESS + "/" + data.id)
                .tag(this)//
                .execute(new OkgoCallback<ErrorBean>(this, ErrorBean.class) {
                    @Override
                    public void onSuccess(Response<ErrorBean> response) {
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                            return;
                        }

                        if (response.body().code == 200) {
                            MyToast.showToast(getResources().getString(R.string.del_success));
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

                    @Override
                    public void onError(Response<ErrorBean> response) {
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
     * 选择地区
     */
    private void checkArea() {
        JDCityPicker cityPicker = new JDCityPicker();
        JDCityConfig cityConfig = new JDCityConfig.Builder().build();
        // PRO_CITY_DIS makes the picker ask for province, city and district, and onSelected
        // receives all three.
        cityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);

        cityPicker.init(this);
        cityPicker.setConfig(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // A selection replaces the area text and all three beans together, so a save never
                // mixes regions from two different picks.
                area = province.getName() + " " + city.getName() + " " + district.getName();
                tvArea.setText(area);
                AddressDetailsActivity.this.province = province;
                AddressDetailsActivity.this.city = city;
                AddressDetailsActivity.this.district = district;
            }

            @Override
            public void onCancel() {

            }
        });

        cityPicker.showCityPicker();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_address;
    }
}
