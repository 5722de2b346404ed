/*
 * Shows the after-sale screen as three swipeable pages under a tab strip: apply, processing and
 * records. initialize fills the fragment list first, then builds the pager adapter that reads from
 * it, then picks the start page from the intent's "type" extra. Tab titles and fragments are
 * matched by index.
 */
package com.talneria.onemore.Ui.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.R;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleActivity extends MyTitleBaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Titles are looked up by pager position, so this array needs at least as many entries as
     * fragments, in the same order.
     */
    private String[] tabs = new String[]{"申请售后", "处理中","申请记录"};
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private int type;

    @Override
    protected void initialize() {
        super.initialize();

        setTitle(getResources().getString(R.string.after_sale));
        // When the extra is missing, type is 0 and the first page shows.
        type = getIntent().getIntExtra("type", 0);
        initFragments();
        initVP();

        // Runs after initVP because selecting a page needs the adapter in place. A type of 1 opens
        // the processing page and 2 the records page; 0 or any other value stays on page 0.
        switch (type){
            case 1 :
                vp.setCurrentItem(1);
                break;
            case 2 :
                vp.setCurrentItem(2);
                break;
        }
    }

    private void initVP() {

        // The page count comes from the fragment list, so initFragments must already have filled
        // it, or the pager shows no pages.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        // Tabs take their text from getPageTitle, so this must follow setAdapter.
        tabLayout.setupWithViewPager(vp);
    }

    private void initFragments() {
        ApplyForSaleFragment applyForSaleFragment = new ApplyForSaleFragment();
        ProcessingFragment processingFragment = new ProcessingFragment();
        ApplicationRecordFragment applicationRecordFragment = new ApplicationRecordFragment();

        fragments.add(applyForSaleFragment);
        fragments.add(processingFragment);
        fragments.add(applicationRecordFragment);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_after_sale;
    }
}
