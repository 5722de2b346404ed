/*
 * Shows a swipeable series of four full-screen guide images and reports completion to the caller.
 * The image set is chosen from the exact screen size in pixels, each image becomes a cropped
 * ImageView page, and all pages stay alive at once. Completing the guide saves the "first"
 * preference as false and sets RESULT_OK with data "ok". The go button does this and closes only
 * on the last page, skip only on the first page, and a drag begun on the last page records the
 * result without closing.
 */
package com.talneria.onemore.Ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talneria.onemore.Adapter.MyViewPagerAdapter;
import com.talneria.onemore.Base.BaseActivity;
import com.talneria.onemore.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GuidePageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_go)
    TextView tv_go;
    private MyViewPagerAdapter mViewPagerAdapter;
    private ArrayList<ImageView> imgList = new ArrayList<>();
    private int[] imgResId;
    private int heigth;
    private int width;
    @BindView(R.id.tv_skip)
    TextView tv_skip;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected int getContentView() {
        return R.layout.activity_guidepage;
    }

    @Override
    protected void initialize() {
        super.initialize();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //获取屏幕分辨率
        DisplayMetrics dm = getResources().getDisplayMetrics();
        heigth = dm.heightPixels;
        width = dm.widthPixels;

        // Only exact matches pick the alternative sets: 1440×2560 gives the v11 set, 1440×2880
        // gives the v111 set, and any other size, e.g. 1080×1920, gives the v1 set.
        if (width == 1440 && heigth == 2560) {
            imgResId = new int[]{R.mipmap.v11, R.mipmap.v22, R.mipmap.v33, R.mipmap.v44};
        } else if (width == 1440 && heigth == 2880) {
            imgResId = new int[]{R.mipmap.v111, R.mipmap.v222, R.mipmap.v333, R.mipmap.v444};
        } else {
            imgResId = new int[]{R.mipmap.v1, R.mipmap.v2, R.mipmap.v3, R.mipmap.v4};


        }

        setData();

        tv_go.setOnClickListener(this);
        tv_skip.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first showing, so coming back to this screen logs
        // another "adsview_open" event to both analytics libraries.
        Map<String, Object> map = new HashMap<>();
        map.put("count", 1);
        MobclickAgent.onEventObject(this, "adsview_open", map);
        Bundle bundle = new Bundle();
        bundle.putInt("count", 1);
        mFirebaseAnalytics.logEvent("adsview_open", bundle);
    }

    private void setData() {
        int size = imgResId.length;
        for (int i = 0; i < size; i++) {
            ImageView img = new ImageView(getActivity());
            img.setImageResource(imgResId[i]);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgList.add(img);
        }
        mViewPagerAdapter = new MyViewPagerAdapter(imgList);
        mViewPager.setAdapter(mViewPagerAdapter);
        // With the limit equal to the page count (4), every page stays attached while swiping,
        // none being destroyed and rebuilt.
        mViewPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //是否是最后一个，并且状态为1（拖动中）
                if (mViewPager.getCurrentItem() == size - 1 && state == ViewPager.SCROLL_STATE_DRAGGING) {
                    getActivity().savePreferences("first", false);
                    Intent intent = new Intent();
                    intent.putExtra("data", "ok");
                    setResult(RESULT_OK, intent);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_go:
                if (mViewPager.getCurrentItem() == imgResId.length - 1) {
                    getActivity().savePreferences("first", false);
                    Intent intent = new Intent();
                    intent.putExtra("data", "ok");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_skip:
                if (mViewPager.getCurrentItem() == 0) {
                    getActivity().savePreferences("first", false);
                    Intent intent = new Intent();
                    intent.putExtra("data", "ok");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
