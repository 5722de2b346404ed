/*
 * Shows the home screen as a tabbed pager of article categories loaded from the server. initialize
 * starts a looping shake on the red-package icon, requests the category list and wires clicks on
 * the icon and the search text. On a 200 body code the callback stores the response, builds tab
 * titles and one ArticleListFragment per category from the same list, then initVP attaches an
 * adapter over those lists and links the tab strip. A 401 or 403 body code, or a 401 or 403 HTTP
 * status on error, leads to goLoginI. Each page selection logs a "news_tab" event.
 */
package com.talneria.onemore.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.talneria.onemore.Base.BaseFragment;
import com.talneria.onemore.Bean.ArticleCategoryBean;
import com.talneria.onemore.Callback.OkgoCallback;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.artical.ArticleListFragment;
import com.talneria.onemore.Ui.h5ui.WebAppOpenActivity;
import com.talneria.onemore.Ui.search.SearchArticleActivity;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.Utils.MyToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexFragment extends BaseFragment {
    /**
     * Filled by initFragments, where index i holds the page for category i, matching tabs[i].
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter adapter;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Category names in server order; null until a successful response, so getPageTitle relies on
     * initVP running only after this is filled.
     */
    private String[] tabs;
    private FirebaseAnalytics mFirebaseAnalytics;
    @BindView(R.id.iv_red_package)
    ImageView ivRedPackage;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @Override
    protected void initialize() {
        super.initialize();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // Endless small horizontal shake of the red-package icon
        TranslateAnimation mAnimation = new TranslateAnimation(0, -2, 0, 0);
        mAnimation.setInterpolator(new OvershootInterpolator());
        mAnimation.setDuration(100);
        // With INFINITE repeats and REVERSE mode, each 100 ms pass moves 0 to -2 and the next
        // moves back, so one full shake cycle takes 200 ms.
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
        ivRedPackage.startAnimation(mAnimation);

        // The request is asynchronous, so the pager has no adapter until the callback succeeds.
        getData();

        ivRedPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // userInfoBean comes from the base class; when it is null the click goes to
                // goLoginI instead of opening the web page.
                if (userInfoBean == null) {
                    goLoginI();
                } else {
                    Intent intent = new Intent(getActivity(), WebAppOpenActivity.class);
                    intent.putExtra("url", HttpContant.BASE_H5_URL);
                    startActivity(intent);
                }
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchArticleActivity.class);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        OkGo.<ArticleCategoryBean>get(HttpContant.ARTICLE_CATEGORY).tag(this)
                .execute(new OkgoCallback<ArticleCategoryBean>(getActivity(), ArticleCategoryBean.class) {
                    @Override
                    public void onSuccess(Response<ArticleCategoryBean> response) {
                        // Stored before the calls below because initFragments reads body.data from
                        // this field instead of taking the list as a parameter.
                        body = response.body();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else if (response.body().code == 200) {
                            // For example, three categories give a three-element array holding
                            // their names in response order.
                            tabs = new String[body.data.size()];
                            for (int i = 0; i < body.data.size(); i++) {
                                tabs[i] = body.data.get(i).name;
                            }
                            // initFragments must run before initVP so getCount reports the full
                            // list when the adapter is attached.
                            initFragments();
                            initVP();
                        } else if (response.body().code == 401) {
                            goLoginI();
                        } else if (response.body().code == 403) {
                            goLoginI();
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                    }

                    @Override
                    public void onError(Response<ArticleCategoryBean> response) {
                        super.onError(response);
                        // The loading dialog is cancelled after the base error handling and before
                        // any message is shown.
                        dialogLoading.cancelDialog();
                        if (response.body() == null) {
                            MyToast.showToast("请求失败");
                        } else {
                            MyToast.showToast(response.body().message, getActivity());
                        }
                        // Here the HTTP status is checked after the toast, so a 401 or 403 shows a
                        // message and then goes to goLoginI.
                        if (response.code() == 401) {
                            goLoginI();
                        } else if (response.code() == 403) {
                            goLoginI();
                        }
                    }
                });
    }

    private void initVP() {
        // Only adapter creation and attachment are guarded; the tab linking below still runs if
        // they throw.
        try {
            adapter = new FragmentPagerAdapter(getChildFragmentManager()) {

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return tabs[position];
                }
            };
            vp.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setupWithViewPager makes one tab per page with titles taken from getPageTitle, so tab
        // labels come from tabs.
        tabLayout.setupWithViewPager(vp);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Runs once per selection, so one swipe logs one "news_tab" event with
                        // count 1 to both Umeng and Firebase.
                        Map<String, Object> map = new HashMap<>();
                        map.put("count", 1);
                        MobclickAgent.onEventObject(getActivity(), "news_tab", map);

                        Bundle bundle = new Bundle();
                        bundle.putInt("count", 1);
                        mFirebaseAnalytics.logEvent("news_tab", bundle);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                }
        );
    }

    private void initFragments() {
        // body is non-null here because only the 200 branch, after assigning it, calls this
        // method.
        final List<ArticleCategoryBean.DataBean> datas = body.data;
        for (int i = 0; i < datas.size(); i++) {
            ArticleListFragment fragment = new ArticleListFragment();
            Bundle bundle = new Bundle();
            // Each page receives its category id and layout value through fragment arguments.
            bundle.putInt("id", datas.get(i).id);
            bundle.putInt("layout", datas.get(i).layout);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    /**
     * Last category response, written by onSuccess and read by initFragments.
     */
    private ArticleCategoryBean body;

    @Override
    protected int getContentView() {
        return R.layout.fragment_index;
    }

}
