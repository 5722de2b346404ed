/*
 * Shows five order-list fragments in a ViewPager, with one tab per page. initialize sets the
 * title, reads the "type" extra, builds the fragments, attaches the adapter and only then picks
 * the starting page. setCurrentItem needs the adapter to be set, and the adapter reads from
 * fragments.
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

/**
 * 我的订单
 */

public class MyOrderActivity extends MyTitleBaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Titles pair with fragments by index; getPageTitle reads tabs[position], so the two lists
     * must stay the same length and order.
     */
    private String[] tabs = {"全部", "待付款", "待发货", "待收货", "已完成"};
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private int type;
    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getResources().getString(R.string.my_order));
        // When the extra is absent, -1 falls through to default and the first page stays selected.
        type = getIntent().getIntExtra("type", -1);
        initFragments();
        initVP();

        // Only types 1 to 3 select a page, the one with the same index. Type 4 or any other value
        // stays on page 0, so the last page is reached only by swiping or tapping its tab.
        switch (type){
            case 1:
                vp.setCurrentItem(1);
                break;
                case 2:
                    vp.setCurrentItem(2);
                    break;
                    case 3:
                        vp.setCurrentItem(3);
                        break;
            default:
                break;
        }
    }

    private void initVP() {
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
        // The tabs are built from the adapter's page titles, so this must run after setAdapter.
        tabLayout.setupWithViewPager(vp);
    }

    private void initFragments() {
        AllOrderFragment allOrderFragment = new AllOrderFragment();
        PendingPaymentFragment pendingPaymentFragment = new PendingPaymentFragment();
        ShipFragment shipFragment = new ShipFragment();
        ReceiptFragment receiptFragment = new ReceiptFragment();
        // Added last, so it sits at index 4, under the fifth title.
        CompletedFragment completedFragment = new CompletedFragment();
        fragments.add(allOrderFragment);
        fragments.add(pendingPaymentFragment);
        fragments.add(shipFragment);
        fragments.add(receiptFragment);
        fragments.add(completedFragment);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_order;
    }
}
