package com.talneria.onemore.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.good.GoodDetailActivity;
import com.talneria.onemore.Ui.good.GoodsListActivity;
import com.talneria.onemore.Ui.login.CodeLoginActivity;
import com.talneria.onemore.server.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The goods tab and paged goods list, claiming a coupon; the home tab's article pages. */
public class GoodsTabJobsTest extends JobBase {

    private HomeActivity goodsTab() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_type);
        return home;
    }

    private void tapCell(GridView grid, int i) {
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    @Test
    public void categoriesSpecialsSubCategoriesAndAGoodsListPagedToItsEnd() {
        HomeActivity home = goodsTab();
        RecyclerView strip = home.findViewById(R.id.mRecyclerView);
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals("每日特价", text(strip.getChildAt(0), R.id.tv_name));
        GridView specials = home.findViewById(R.id.mGridView);
        assertEquals(View.VISIBLE, specials.getVisibility());
        assertEquals(3, specials.getAdapter().getCount());
        tapCell(specials, 0);
        assertEquals(12, shadowOf(home).getNextStartedActivity().getIntExtra("id", 0));

        strip.getChildAt(1).performClick();
        settle();
        GridView subTypes = home.findViewById(R.id.mGridView1);
        assertEquals(View.GONE, specials.getVisibility());
        assertEquals(2, subTypes.getAdapter().getCount());
        // the next category's sub-categories fail on the server (a broken row there): the grid
        // still shows the ones before and a tap opens the one shown
        server.state.goodsCategories.add(null);
        strip.getChildAt(2).performClick();
        settle();
        server.state.goodsCategories.remove(null);
        assertEquals(2, subTypes.getAdapter().getCount());
        tapCell(subTypes, 0);
        GoodsListActivity list = next(home, GoodsListActivity.class);
        assertEquals("燕窝", text(list, R.id.tv_titlebar_title));
        ListView rows = list.findViewById(R.id.mXListView);
        TextView more = list.findViewById(R.id.xlistview_footer_hint_textview);
        assertEquals(5, rows.getAdapter().getCount() - 2);
        // a load-more that fails ends its spinner and leaves its page to be asked for again
        loadMoreAfterAFailure(rows, HttpContant.GOODS);
        assertEquals(7, rows.getAdapter().getCount() - 2);
        // the third page is empty: load-more ends
        more.performClick();
        settle();
        assertEquals("没有更多了", toast());
        assertEquals(View.GONE, more.getVisibility());
        listRow(rows, 1).performClick();
        assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void claimingACouponNeedsALoginAndKeepsToItsLimits() throws Exception {
        HomeActivity home = goodsTab();
        RecyclerView coupons = home.findViewById(R.id.mRecyclerView1);
        int owned = server.state.userCoupons.size();
        coupons.getChildAt(0).performClick();
        settle();
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(owned, server.state.userCoupons.size());

        login(SEED_PHONE);
        home = goodsTab();
        coupons = home.findViewById(R.id.mRecyclerView1);
        // coupon 1 is already claimed up to its limit, coupon 4 has expired
        assertEquals(3, coupons.getAdapter().getItemCount());
        assertEquals("9折优惠券", text(coupons.getChildAt(0), R.id.tv_name));
        coupons.getChildAt(0).performClick();
        settle();
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.tv_text).startsWith("9折"));
        assertEquals(2, claimed(2));
        clickInDialog(R.id.tv_ok);
        // the second claim reached its per-user limit of 2
        assertEquals(2, coupons.getAdapter().getItemCount());
        assertEquals("随机立减券", text(coupons.getChildAt(0), R.id.tv_name));

        // someone else takes the last of coupon 3 meanwhile: the server refuses, the app says why
        State.UserCoupon other = new State.UserCoupon();
        other.userId = "2";
        other.couponId = 3;
        server.state.userCoupons.add(other);
        coupons.getChildAt(0).performClick();
        settle();
        assertEquals("优惠券已领完", toast());
        assertEquals(0, claimed(3));
    }

    @Test
    public void homeTabShowsItsArticlePagesAgainWhenTheScreenIsRecreated() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        controller.recreate();
        settle();
        // the home tab added last is the one on top
        ViewPager pages = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                pages = f.getView().findViewById(R.id.vp);
            }
        }
        assertEquals(3, pages.getAdapter().getCount());
        // the page shown and the one beside it
        assertEquals(2, pages.getChildCount());
    }

    private int claimed(int couponId) {
        int n = 0;
        for (State.UserCoupon c : server.state.userCoupons) {
            n += c.userId.equals("1") && c.couponId == couponId ? 1 : 0;
        }
        return n;
    }
}
