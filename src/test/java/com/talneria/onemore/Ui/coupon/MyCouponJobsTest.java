package com.talneria.onemore.Ui.coupon;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.talneria.onemore.Bean.CouponBean;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.HomeActivity;
import com.talneria.onemore.Ui.MyFragment;
import com.talneria.onemore.server.State;

import org.junit.Test;

/** My coupons: usable, unavailable and expired tabs, paged. */
public class MyCouponJobsTest extends JobBase {

    @Test
    public void threeTabsByStatusPagedToTheEndAndAnEmptyTab() throws Exception {
        // 13900000000 owns one usable coupon; six more make two pages
        for (int i = 0; i < 6; i++) {
            State.UserCoupon c = new State.UserCoupon();
            c.id = 100 + i;
            c.userId = "2";
            c.couponId = 1;
            server.state.userCoupons.add(c);
        }
        login("13900000000");
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_me);
        fragment(home, MyFragment.class).findViewById(R.id.ll_coupon).performClick();
        MyCouponActivity activity = next(home, MyCouponActivity.class);
        assertEquals("我的优惠券", text(activity, R.id.tv_titlebar_title));

        ListView usable = activity.findViewById(R.id.mListViewI);
        View more = usable.findViewById(R.id.xlistview_footer_hint_textview);
        assertEquals(5, usable.getAdapter().getCount() - 2);
        // a load-more that fails ends its spinner and leaves its page to be asked for again
        loadMoreAfterAFailure(usable, HttpContant.COUPON_MINE);
        assertEquals(7, usable.getAdapter().getCount() - 2);
        // newest first: the seed's coupon ends the list
        assertEquals("随机立减券", ((CouponBean.DataBean) usable.getItemAtPosition(7)).name);
        more.performClick();
        settle();
        assertEquals(View.GONE, more.getVisibility());

        click(activity, R.id.rb_unavailable);
        ListView unavailable = activity.findViewById(R.id.mListViewII);
        assertEquals(View.VISIBLE, unavailable.getVisibility());
        assertEquals(0, unavailable.getAdapter().getCount() - 2);
        assertEquals(View.GONE, unavailable.findViewById(R.id.xlistview_footer_hint_textview).getVisibility());

        // usable, unavailable and usable again before any answer: the empty unavailable page
        // neither fills nor ends the usable list
        activity.findViewById(R.id.rb_be_usable).performClick();
        activity.findViewById(R.id.rb_unavailable).performClick();
        activity.findViewById(R.id.rb_be_usable).performClick();
        settle();
        assertEquals(5, usable.getAdapter().getCount() - 2);
        more.performClick();
        settle();
        assertEquals(7, usable.getAdapter().getCount() - 2);

        // the first page fails: the next one starts the list
        failing(HttpContant.COUPON_MINE);
        activity = start(MyCouponActivity.class);
        working(HttpContant.COUPON_MINE);
        usable = activity.findViewById(R.id.mListViewI);
        usable.findViewById(R.id.xlistview_footer_hint_textview).performClick();
        settle();
        assertEquals(2, usable.getAdapter().getCount() - 2);

        // the seed user's used and expired coupons
        login(SEED_PHONE);
        activity = start(MyCouponActivity.class);
        click(activity, R.id.rb_unavailable);
        assertEquals("9折优惠券", text(listRow((ListView) activity.findViewById(R.id.mListViewII), 0), R.id.tv_name));
        click(activity, R.id.rb_guoqi);
        ListView expired = activity.findViewById(R.id.mListViewIII);
        assertEquals("新春5元券", text(listRow(expired, 0), R.id.tv_name));
        // a next page that comes without its rows keeps the rows shown
        answering(HttpContant.COUPON_MINE, "{\"code\":200,\"message\":\"操作成功\",\"data\":{}}");
        expired.findViewById(R.id.xlistview_footer_hint_textview).performClick();
        settle();
        assertEquals("新春5元券", text(listRow(expired, 0), R.id.tv_name));
    }
}
