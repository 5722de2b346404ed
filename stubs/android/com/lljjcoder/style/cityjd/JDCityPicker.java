// Stands in for CityPicker's (com.lljjcoder) JDCityPicker: a dialog with province, city and
// district wheels over a small built-in list of areas (national area codes as ids). The one show
// type there is has all three levels.
package com.lljjcoder.style.cityjd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class JDCityPicker {
    /** One row per district: province id, name, city id, name, district id, name. */
    private static final String[][] AREAS = {
            {"110000", "北京市", "110100", "北京市", "110101", "东城区"},
            {"110000", "北京市", "110100", "北京市", "110105", "朝阳区"},
            {"110000", "北京市", "110100", "北京市", "110108", "海淀区"},
            {"310000", "上海市", "310100", "上海市", "310101", "黄浦区"},
            {"310000", "上海市", "310100", "上海市", "310104", "徐汇区"},
            {"310000", "上海市", "310100", "上海市", "310115", "浦东新区"},
            {"330000", "浙江省", "330100", "杭州市", "330102", "上城区"},
            {"330000", "浙江省", "330100", "杭州市", "330106", "西湖区"},
            {"330000", "浙江省", "330200", "宁波市", "330203", "海曙区"},
            {"330000", "浙江省", "330200", "宁波市", "330212", "鄞州区"},
            {"440000", "广东省", "440100", "广州市", "440103", "荔湾区"},
            {"440000", "广东省", "440100", "广州市", "440106", "天河区"},
            {"440000", "广东省", "440300", "深圳市", "440303", "罗湖区"},
            {"440000", "广东省", "440300", "深圳市", "440304", "福田区"},
            {"440000", "广东省", "440300", "深圳市", "440305", "南山区"},
    };

    private Context context;
    private OnCityItemClickListener listener;
    private NumberPicker provinceWheel, cityWheel, districtWheel;
    /** The rows the wheels show now: first row of each province, city, district. */
    private List<String[]> provinces, cities, districts;

    public void init(Context context) {
        this.context = context;
    }

    /**
     * This stub ignores the config, so the wheels always show province, city and district. The
     * library reads the show type from the config.
     */
    public void setConfig(JDCityConfig config) {
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        LinearLayout row = new LinearLayout(context);
        provinceWheel = new NumberPicker(context);
        cityWheel = new NumberPicker(context);
        districtWheel = new NumberPicker(context);
        LinearLayout.LayoutParams third = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        row.addView(provinceWheel, third);
        row.addView(cityWheel, new LinearLayout.LayoutParams(third));
        row.addView(districtWheel, new LinearLayout.LayoutParams(third));
        provinces = distinct(null, 0, 0);
        fill(provinceWheel, provinces, 1);
        showCities();
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDistricts();
            }
        });

        new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] area = districts.get(districtWheel.getValue());
                        ProvinceBean province = new ProvinceBean();
                        province.setId(area[0]);
                        province.setName(area[1]);
                        CityBean city = new CityBean();
                        city.setId(area[2]);
                        city.setName(area[3]);
                        DistrictBean district = new DistrictBean();
                        district.setId(area[4]);
                        district.setName(area[5]);
                        listener.onSelected(province, city, district);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    private void showCities() {
        cities = distinct(provinces.get(provinceWheel.getValue())[0], 0, 2);
        fill(cityWheel, cities, 3);
        showDistricts();
    }

    private void showDistricts() {
        districts = distinct(cities.get(cityWheel.getValue())[2], 2, 4);
        fill(districtWheel, districts, 5);
    }

    /** The first row for each distinct id in column idColumn among rows whose column parentColumn is parentId. */
    private static List<String[]> distinct(String parentId, int parentColumn, int idColumn) {
        List<String[]> rows = new ArrayList<>();
        String last = null;
        for (String[] area : AREAS) {
            if ((parentId == null || parentId.equals(area[parentColumn])) && !area[idColumn].equals(last)) {
                rows.add(area);
                last = area[idColumn];
            }
        }
        return rows;
    }

    private static void fill(NumberPicker wheel, List<String[]> rows, int nameColumn) {
        String[] names = new String[rows.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = rows.get(i)[nameColumn];
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }
}
