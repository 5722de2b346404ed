/*
 * Drives the ordering screens under Robolectric against the test server that JobBase exposes as
 * server.state, and checks both what each screen shows and what the server recorded. Each test
 * logs in, opens a screen with a prepared Intent, and acts through clicks, dialogs and popups. It
 * follows each started activity with next, or builds it by hand with a controller when it must
 * pause and resume it. failing and working wrap a step so that one endpoint's call fails and then
 * answers again. This lets a test check the failure path and the recovery on the same screen. The
 * helpers at the end read orders back from server state and build the checkout Intent and the pay
 * screen's order bean.
 */
package com.talneria.onemore.Ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.talneria.onemore.Base.CarBean;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Bean.MyAddressListBean;
import com.talneria.onemore.Bean.OrderDetailBean;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.HomeActivity;
import com.talneria.onemore.Ui.setting.AddressDetailsActivity;
import com.talneria.onemore.Ui.setting.MyAddressActivity;
import com.talneria.onemore.wxapi.WXPayEntryActivity;
import com.talneria.onemore.server.State;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Checkout, coupons, paying, the pay result, my orders, receipt, logistics, order detail. */
public class OrderJobsTest extends JobBase {

    /**
     * The two cart lines are 1 of sku 101 and 2 of sku 1101. They come to 378.80 with no freight
     * at 1.2kg, and the count reads 3 because it adds up goodsCount rather than counting lines.
     */
    @Test
    public void checkoutShowsServerTotalsAndSubmitsPickedAddressAndRemark() throws Exception {
        login(SEED_PHONE);
        SettlementActivity s = start(SettlementActivity.class, checkout(item(1, 101, 1, "燕窝"), item(11, 1101, 2, "果干")));
        assertEquals("张小一", text(s, R.id.tv_name));
        assertEquals("¥ 378.80", text(s, R.id.tv_goods_price));
        assertEquals("¥ 0.00", text(s, R.id.tv_freight));
        assertEquals("运费（总重1.2kg）", text(s, R.id.tv_zhongliang));
        assertEquals("共3件商品", s.tvNum.getText().toString());
        assertEquals(2, ((ListView) s.findViewById(R.id.mMyListView)).getAdapter().getCount());

        click(s, R.id.rl_address);
        // The address row starts MyAddressActivity for a result. The test opens that Intent
        // itself, taps the first address and hands the picked result back to the settlement
        // screen, as the system would.
        Intent pick = shadowOf(s).getNextStartedActivity();
        MyAddressActivity addresses = start(MyAddressActivity.class, pick);
        row(addresses.findViewById(R.id.mXListView), 0).performClick();
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        settle();
        assertEquals("张大一", text(s, R.id.tv_name));
        type(s, R.id.et_remakr, "请周末送");
        click(s, R.id.tv_submit);

        // After submit the newest server order is unpaid (status 0) and carries the picked address
        // id 2, the remark and the 378.80 total. The ordered lines are gone from the cart.
        PayActivity pay = next(s, PayActivity.class);
        State.Order o = newestOrder();
        assertEquals(0, o.status);
        assertEquals(2, o.receiverAddress.id);
        assertEquals("请周末送", o.remark);
        assertEquals(378.8, o.payAmount, 0.001);
        assertEquals("¥ 378.80", text(pay, R.id.tv_price));
        assertTrue("the ordered lines leave the cart", server.state.cartLines.isEmpty());
    }

    /**
     * The account 13700000001 has no saved address, so the empty-address panel shows and submit
     * only toasts without starting anything.
     */
    @Test
    public void checkoutWithNoAddressAsks() throws Exception {
        login("13700000001");
        SettlementActivity s = start(SettlementActivity.class, checkout(item(7, 701, 1, "面膜")));
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_null_address).getVisibility());
        click(s, R.id.tv_submit);
        assertEquals(s.getString(R.string.select_address), toast());
        assertNull(shadowOf(s).getNextStartedActivity());

        // an address added while the order cannot be confirmed: submit waits for the confirm
        failing(HttpContant.ORDER_CONFIRM);
        // With the confirm endpoint failing, a returned address still fills in the name, but the
        // order stays unconfirmed, so the next submit starts no activity.
        click(s, R.id.tv_add_address);
        Intent add = shadowOf(s).getNextStartedActivity();
        assertEquals(AddressDetailsActivity.class.getName(), add.getComponent().getClassName());
        MyAddressListBean.DataBean added = new MyAddressListBean.DataBean();
        added.id = 99;
        added.name = "王新";
        added.phone = "13700000001";
        shadowOf(s).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("address", added));
        settle();
        assertEquals("王新", text(s, R.id.tv_name));
        click(s, R.id.tv_submit);
        assertNull("nothing is submitted unconfirmed", shadowOf(s).getNextStartedActivity());

        // a refused confirm (more than the stock) shows why and closes the screen
        working(HttpContant.ORDER_CONFIRM);
        // Ordering 21 units of sku 101 is more than its stock, so the confirm is refused. The
        // screen toasts the server's message and finishes itself.
        login(SEED_PHONE);
        SettlementActivity tooMany = start(SettlementActivity.class, checkout(item(1, 101, 21, "燕窝")));
        assertEquals("印尼干燕窝 库存不足", toast());
        assertTrue(tooMany.isFinishing());
    }


    /**
     * This order's goods total 299. The usable list holds one coupon and the second list one
     * expired coupon. Picking the 10 yuan coupon gives 299 - 10 = 289.00. The no-coupon entry
     * brings back 299.00, and the order is then submitted with userCouponId 0, so the first user
     * coupon stays unused.
     */
    @Test
    public void couponAtCheckoutChangesTotalsAndNoCouponClearsIt() throws Exception {
        login(SEED_PHONE);
        SettlementActivity s = start(SettlementActivity.class, checkout(item(1, 101, 1, "燕窝")));
        click(s, R.id.ll);
        View popup = popup().getContentView();
        assertEquals(1, ((ListView) popup.findViewById(R.id.mListViewI)).getCount());
        assertEquals("expired", 1, ((ListView) popup.findViewById(R.id.mListViewII)).getCount());
        row(popup.findViewById(R.id.mListViewI), 0).performClick();
        settle();
        assertEquals("10.0元", text(s, R.id.tv_coupon));
        assertEquals("¥ 289.00", s.tvPrice.getText().toString());

        click(s, R.id.ll);
        popup.findViewById(R.id.tv_no_user_coupon).performClick();
        settle();
        assertEquals("未使用优惠券", text(s, R.id.tv_coupon));
        assertEquals("¥ 299.00", s.tvPrice.getText().toString());
        click(s, R.id.tv_submit);
        State.Order o = newestOrder();
        assertEquals(0, o.userCouponId);
        assertFalse(server.state.userCoupons.get(0).used);
    }

    /**
     * Back on the pay screen asks in a dialog first. btn_ok keeps paying and leaves the screen
     * open, while btn_cancel at the end closes it.
     */
    @Test
    public void alipayEndsUnpaidOnTheFailScreenAndPaysAgain() throws Exception {
        login(SEED_PHONE);
        SettlementActivity s = start(SettlementActivity.class, checkout(item(7, 701, 1, "面膜")));
        click(s, R.id.tv_submit);
        PayActivity pay = next(s, PayActivity.class);
        click(pay, R.id.iv_titlebar_back);
        clickInDialog(R.id.btn_ok);
        assertFalse("继续支付 stays", pay.isFinishing());

        assertTrue(((RadioButton) pay.findViewById(R.id.rb_ali_pay)).isChecked());
        // A failing pay request starts no result screen and keeps the pay screen open. Once the
        // endpoint answers, alipay, the default choice, ends on the fail screen and the order is
        // still unpaid.
        failing(HttpContant.PAY);
        click(pay, R.id.ll_pay);
        assertNull("a failed pay request opens nothing", shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        working(HttpContant.PAY);
        click(pay, R.id.ll_pay);
        PayResultActivity fail = waitForResultScreen(pay);
        assertEquals(View.VISIBLE, fail.findViewById(R.id.ll_fail).getVisibility());
        assertEquals(View.GONE, fail.findViewById(R.id.ll_success).getVisibility());
        assertEquals(0, newestOrder().status);

        // The pay screen opened the result screen for a result. The test delivers btn_again's
        // result back by hand, which runs payment again and opens a new result screen whose type
        // extra is 2.
        Intent asked = shadowOf(pay).peekNextStartedActivityForResult().intent;
        click(fail, R.id.btn_again);
        shadowOf(pay).receiveResult(asked, shadowOf(fail).getResultCode(), shadowOf(fail).getResultIntent());
        assertEquals("the SDK runs again, unpaid", 2, waitForResultScreen(pay).getIntent().getIntExtra("type", 0));

        click(pay, R.id.iv_titlebar_back);
        clickInDialog(R.id.btn_cancel);
        assertTrue(pay.isFinishing());
    }

    /**
     * The pending tab row's action button opens PayActivity for order 1 at 198.00. The test builds
     * that activity with a controller so it can pause and resume it. The resume after the WeChat
     * entry activity closed with no answer is what opens the fail screen, while the stored wxpay
     * value stays -1 and order 1 stays unpaid.
     */
    @Test
    public void wechatFromTheOrderListEndsOnTheFailScreen() throws Exception {
        login(SEED_PHONE);
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent().putExtra("type", 1));
        tap(row(list(orders, PendingPaymentFragment.class), 0).findViewById(R.id.tv_confirm_receipt));
        ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class, shadowOf(orders).getNextStartedActivity()).setup();
        PayActivity pay = c.get();
        assertEquals("¥ 198.00", text(pay, R.id.tv_price));
        ((RadioButton) pay.findViewById(R.id.rb_wx_pay)).setChecked(true);
        click(pay, R.id.ll_pay);
        assertTrue("the entry activity closes at once", next(pay, WXPayEntryActivity.class).isFinishing());
        c.pause().resume();
        PayResultActivity fail = next(pay, PayResultActivity.class);
        assertEquals(View.VISIBLE, fail.findViewById(R.id.ll_fail).getVisibility());
        assertEquals(-1, MyApplication.getValue("wxpay", -1));
        assertEquals(0, order(1).status);
        // The back button finishes the fail screen without a result intent, so the pay screen is
        // not asked to pay again.
        click(fail, R.id.btn_back);
        assertTrue(fail.isFinishing());
        assertNull("back asks for no new payment", shadowOf(fail).getResultIntent());
    }

    /**
     * Cash on delivery moves order 1 to status 1 with payType 3 as soon as pay is clicked and
     * opens the success screen. A fresh detail screen then shows the cash-on-delivery pay type.
     */
    @Test
    public void cashOnDeliveryFromTheOrderDetailShipsTheOrder() throws Exception {
        login(SEED_PHONE);
        OrderDetailActivity d = start(OrderDetailActivity.class, new Intent().putExtra("id", 1));
        click(d, R.id.ll_pay);
        PayActivity pay = next(d, PayActivity.class);
        ((RadioButton) pay.findViewById(R.id.rb_cash_on_delivery)).setChecked(true);
        click(pay, R.id.ll_pay);
        assertEquals(1, order(1).status);
        assertEquals(3, order(1).payType);
        PayResultActivity ok = next(pay, PayResultActivity.class);
        assertEquals(View.VISIBLE, ok.findViewById(R.id.ll_success).getVisibility());
        OrderDetailActivity shipped = start(OrderDetailActivity.class, new Intent().putExtra("id", 1));
        assertEquals("货到付款", text(shipped, R.id.tv_pay_type));
    }

    @Test
    public void paidShowsTheSuccessScreenLeadingToMyOrders() throws Exception {
        login(SEED_PHONE);
        // The pay screen is given a bean from detail(1) under orderInfo2 instead of an order id.
        ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("orderInfo2", detail(1))).setup();
        PayActivity pay = c.get();
        ((RadioButton) pay.findViewById(R.id.rb_wx_pay)).setChecked(true);
        click(pay, R.id.ll_pay);
        // WeChat's answer "paid", played by the test
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // The test plays WeChat's answer: errCode 0 counts as paid. After pause and resume the
        // success screen shows, and its OK button opens HomeActivity with type 2 and finishes.
        next(pay, WXPayEntryActivity.class).onResp(paid);
        c.pause().resume();
        PayResultActivity ok = next(pay, PayResultActivity.class);
        assertEquals(View.VISIBLE, ok.findViewById(R.id.ll_success).getVisibility());
        click(ok, R.id.btn_ok);
        Intent home = shadowOf(ok).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("type", 0));
        assertTrue(ok.isFinishing());
    }

    /**
     * The all-orders tab first shows 5 orders, and two footer taps bring it to 12. A third tap
     * adds nothing, and the empty page hides the footer.
     */
    @Test
    public void myOrdersByStatusWithPaging() throws Exception {
        login(SEED_PHONE);
        MyOrderActivity orders = start(MyOrderActivity.class);
        ListView all = list(orders, AllOrderFragment.class);
        assertEquals(5, count(all));
        View first = row(all, 0);
        assertEquals("待付款", text(first, R.id.tv_status));
        assertEquals("去支付", text(first, R.id.tv_confirm_receipt));
        tap(row(all, 4).findViewById(R.id.tv_logistics));
        // The logistics dialog shows the carrier and the waybill number joined by a newline.
        assertEquals("中通快递\nSF1000000005", dialogText());
        clickInDialog(R.id.btn_ok);
        tap(all.findViewById(R.id.xlistview_footer_hint_textview));
        tap(all.findViewById(R.id.xlistview_footer_hint_textview));
        assertEquals(12, count(all));
        tap(all.findViewById(R.id.xlistview_footer_hint_textview));
        assertEquals(12, count(all));
        assertEquals("an empty page ends paging", View.GONE, all.findViewById(R.id.xlistview_footer_hint_textview).getVisibility());

        // Pager index 2 is the to-ship tab and index 4 the completed tab. Tapping a to-ship row
        // opens the detail screen with order id 3, and a completed row's after-sale button opens
        // AfterSaleActivity.
        orders.vp.setCurrentItem(2);
        settle();
        ListView ship = list(orders, ShipFragment.class);
        assertEquals(1, count(ship));
        tap(row(ship, 0).findViewById(R.id.ll));
        assertEquals(3, next(orders, OrderDetailActivity.class).getIntent().getIntExtra("id", 0));
        orders.vp.setCurrentItem(4);
        settle();
        ListView done = list(orders, CompletedFragment.class);
        assertEquals(5, count(done));
        tap(row(done, 0).findViewById(R.id.tv_goods_after_sale));
        next(orders, AfterSaleActivity.class);
    }

    @Test
    public void aFailedOrderPageIsAskedForAgainOrStartsTheList() throws Exception {
        login(SEED_PHONE);
        // six unpaid orders and six to ship: two pages in each of those tabs
        for (State.Order o : server.state.orders) {
            // orderId % 2 gives odd ids status 1 and even ids status 0, so the twelve orders split
            // six to the unpaid tab and six to the to-ship tab.
            o.status = o.orderId % 2;
        }
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent().putExtra("type", 1));
        ListView all = list(orders, AllOrderFragment.class);
        ListView pending = list(orders, PendingPaymentFragment.class);
        ListView ship = list(orders, ShipFragment.class);
        // The counts afterwards show that a failed page is asked for again rather than skipped.
        // The all tab reaches 10 (two pages), and each six-order tab ends up with all six.
        for (ListView l : new ListView[]{all, pending, ship}) {
            loadMoreAfterAFailure(l, HttpContant.ORDER);
        }
        assertEquals("the failed page is asked for again", 10, count(all));
        assertEquals(6, count(pending));
        assertEquals(6, count(ship));

        // the first page fails; the next one starts the list
        failing(HttpContant.ORDER);
        // The screen starts on tab type 2 while the order endpoint fails, so the first pages come
        // back empty. A footer tap after that loads from the first page.
        MyOrderActivity failed = start(MyOrderActivity.class, new Intent().putExtra("type", 2));
        working(HttpContant.ORDER);
        pending = list(failed, PendingPaymentFragment.class);
        ship = list(failed, ShipFragment.class);
        ListView receipt = list(failed, ReceiptFragment.class);
        for (ListView l : new ListView[]{pending, ship, receipt}) {
            tap(l.findViewById(R.id.xlistview_footer_hint_textview));
        }
        assertEquals(1, count(pending));
        assertEquals(1, count(ship));
        assertEquals(View.VISIBLE, fragment(failed, ReceiptFragment.class).findViewById(R.id.ll_null).getVisibility());
        // The tab switch happens while the endpoint fails, and the footer tap after it succeeds.
        // The completed tab still shows its empty panel because no order has a completed status
        // after the rewrite above. The all tab gets its first page of 5.
        failing(HttpContant.ORDER);
        failed.vp.setCurrentItem(4);
        settle();
        working(HttpContant.ORDER);
        tap(list(failed, CompletedFragment.class).findViewById(R.id.xlistview_footer_hint_textview));
        assertEquals(View.VISIBLE, fragment(failed, CompletedFragment.class).findViewById(R.id.ll_null).getVisibility());
        failing(HttpContant.ORDER);
        failed.vp.setCurrentItem(0);
        settle();
        working(HttpContant.ORDER);
        all = list(failed, AllOrderFragment.class);
        tap(all.findViewById(R.id.xlistview_footer_hint_textview));
        assertEquals(5, count(all));
    }

    /**
     * An account with no orders shows the empty panel and hides the list.
     */
    @Test
    public void emptyOrderTabShowsTheEmptyPanel() throws Exception {
        login("13700000001");
        MyOrderActivity orders = start(MyOrderActivity.class);
        assertEquals(View.VISIBLE, fragment(orders, AllOrderFragment.class).findViewById(R.id.ll_null).getVisibility());
        assertEquals(View.GONE, list(orders, AllOrderFragment.class).getVisibility());
    }

    /**
     * Tab type 3 is awaiting receipt and holds two rows, orders 4 and 5.
     */
    @Test
    public void confirmReceiptAsksFirstAndLogisticsShowsCarrierAndWaybill() throws Exception {
        login(SEED_PHONE);
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent().putExtra("type", 3));
        ListView receipt = list(orders, ReceiptFragment.class);
        assertEquals(2, count(receipt));
        tap(row(receipt, 0).findViewById(R.id.tv_logistics));
        assertEquals("顺丰速运\nSF1000000004", dialogText());
        clickInDialog(R.id.btn_ok);
        // With order 5's carrier cleared on the server, its logistics dialog shows an empty text.
        order(5).deliveryCompany = null;
        tap(row(receipt, 1).findViewById(R.id.tv_logistics));
        assertEquals("no carrier keeps the notice", "", dialogText());
        clickInDialog(R.id.btn_ok);

        // Confirm receipt asks first. Cancelling leaves status 2, while confirming sets status 3,
        // toasts, and drops the row from this tab.
        tap(row(receipt, 0).findViewById(R.id.tv_confirm_receipt));
        assertEquals("确定已收到该订单商品？", dialogText());
        clickInDialog(R.id.btn_cancel);
        assertEquals("answering no sends nothing", 2, order(4).status);
        tap(row(receipt, 0).findViewById(R.id.tv_confirm_receipt));
        clickInDialog(R.id.btn_ok);
        assertEquals("收货成功", toast());
        assertEquals(3, order(4).status);
        assertEquals(1, count(receipt));
    }

    /**
     * Order 1 is unpaid, so the pay bar shows, and the phone number is masked in the middle.
     */
    @Test
    public void orderDetailCancelsDeletesCallsAndBuysAgain() throws Exception {
        login(SEED_PHONE);
        OrderDetailActivity d = start(OrderDetailActivity.class, new Intent().putExtra("id", 1));
        assertEquals("待付款", text(d, R.id.tv_status));
        assertEquals("138****0000", text(d, R.id.tv_phone));
        assertEquals("运费（总重0.9kg）", text(d, R.id.tv_zhongliang));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_pay).getVisibility());
        // Cancel asks first. On OK the server sets status 4, the status reads closed and the pay
        // bar hides. The countdown text then stays the same across three idle seconds.
        click(d, R.id.tv_quxiao_order);
        assertEquals("确定取消该订单？", dialogText());
        clickInDialog(R.id.btn_cancel);
        assertEquals(0, order(1).status);
        click(d, R.id.tv_quxiao_order);
        clickInDialog(R.id.btn_ok);
        assertEquals(4, order(1).status);
        assertEquals("已关闭", text(d, R.id.tv_status));
        assertEquals("no pay bar once closed", View.GONE, d.findViewById(R.id.ll_pay).getVisibility());
        String left = text(d, R.id.tv_pay_yime);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the countdown stops once closed", left, text(d, R.id.tv_pay_yime));

        // Deleting the now closed order marks it deleted on the server and finishes the screen.
        click(d, R.id.tv_del_order);
        assertEquals("确定删除该订单？", dialogText());
        clickInDialog(R.id.btn_ok);
        assertEquals("删除成功", toast());
        assertTrue(order(1).deleted);
        assertTrue(d.isFinishing());

        // Order 4 is completed. The support call needs CALL_PHONE. The first tap requests it with
        // request code 1, answered here as denied, which only toasts. Once the permission is
        // granted, the next tap starts ACTION_CALL directly.
        OrderDetailActivity done = start(OrderDetailActivity.class, new Intent().putExtra("id", 4));
        assertEquals("运费（总重1.7kg）", text(done, R.id.tv_zhongliang));
        click(done, R.id.tv_lianxi_kefu);
        clickInDialog(R.id.btn_ok);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(done).getLastRequestedPermission().requestedPermissions[0]);
        done.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有权限，不能使用拨打客服电话", toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(done, R.id.tv_lianxi_kefu);
        Intent call = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // Buy again opens checkout with order 4's goods, totalling 497.00.
        click(done, R.id.tv_buy_again);
        SettlementActivity again = next(done, SettlementActivity.class);
        assertEquals("¥ 497.00", text(again, R.id.tv_goods_price));
    }

    @Test
    public void eachCouponTypeSetsTheTotalsAndCancelGivesTheCouponBack() throws Exception {
        login(SEED_PHONE);
        // Three user coupons for coupon ids 2, 3 and 5 are added for user 1, with ids 102, 103 and
        // 105, after the seeded ones.
        for (int couponId : new int[]{2, 3, 5}) {
            State.UserCoupon uc = new State.UserCoupon();
            uc.id = 100 + couponId;
            uc.userId = "1";
            uc.couponId = couponId;
            server.state.userCoupons.add(uc);
        }
        // A 59 yuan order pays 8.00 freight. Two coupons are usable and three are listed as not
        // usable. The first usable coupon is a 9.0 discount: 59 × 0.1 = 5.90 off, so 59 - 5.90 + 8
        // = 61.10.
        SettlementActivity small = start(SettlementActivity.class, checkout(item(7, 701, 1, "面膜")));
        assertEquals("¥ 8.00", text(small, R.id.tv_freight));
        click(small, R.id.ll);
        ListView usable = (ListView) popup().getContentView().findViewById(R.id.mListViewI);
        assertEquals("under 100 the 10 yuan coupon is out", 2, usable.getCount());
        assertEquals("expired, not yet started, under its limit", 3, ((ListView) popup().getContentView().findViewById(R.id.mListViewII)).getCount());
        row(usable, 0).performClick();
        settle();
        assertEquals("9.0折", text(small, R.id.tv_coupon));
        assertEquals("59 less 5.90, plus freight", "¥ 61.10", small.tvPrice.getText().toString());

        // The 1299 yuan box ships free. Its second usable coupon would take 129.90 at 9折 but is
        // capped at 50, giving 1249. The first takes 10, giving 1289. The third is random and
        // lands between 1279 and 1298.
        SettlementActivity big = start(SettlementActivity.class, checkout(item(5, 501, 1, "礼盒")));
        assertEquals("运费（总重1.5kg）", text(big, R.id.tv_zhongliang));
        click(big, R.id.ll);
        row(popup().getContentView().findViewById(R.id.mListViewI), 1).performClick();
        settle();
        assertEquals("9折 takes off 50 at most", "¥ 1249.00", big.tvPrice.getText().toString());
        click(big, R.id.ll);
        row(popup().getContentView().findViewById(R.id.mListViewI), 0).performClick();
        settle();
        assertEquals("¥ 1289.00", big.tvPrice.getText().toString());
        click(big, R.id.ll);
        row(popup().getContentView().findViewById(R.id.mListViewI), 2).performClick();
        settle();
        assertEquals("随机", text(big, R.id.tv_coupon));
        // substring(2) drops the leading "¥ " so the amount can be parsed.
        double shown = Double.parseDouble(big.tvPrice.getText().toString().substring(2));
        assertTrue(shown >= 1279 && shown <= 1298);
        // Submit keeps the random discount shown at confirm, so couponAmount is 1299 minus the
        // shown price. The box's first sku stock goes from 3 to 2.
        click(big, R.id.tv_submit);
        State.Order o = newestOrder();
        assertEquals("submit keeps the confirmed random amount", 1299 - shown, o.couponAmount, 0.001);
        assertEquals(shown, o.payAmount, 0.001);
        // The second-to-last user coupon is the couponId 3 entry added above, the one picked as
        // random.
        State.UserCoupon random = server.state.userCoupons.get(server.state.userCoupons.size() - 2);
        assertTrue(random.used);
        assertEquals(2, server.state.goods.get(4).skus.get(0).stock);

        // Cancelling that order marks the coupon unused again and puts the unit back in stock.
        OrderDetailActivity d = start(OrderDetailActivity.class, new Intent().putExtra("id", o.orderId));
        click(d, R.id.tv_quxiao_order);
        clickInDialog(R.id.btn_ok);
        assertFalse("cancel gives the coupon back", random.used);
        assertEquals(3, server.state.goods.get(4).skus.get(0).stock);
    }

    @Test
    public void lateOrUnfinishedOrdersAreRefused() throws Exception {
        login(SEED_PHONE);
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent().putExtra("type", 1));
        // The second pending row is past its pay deadline. After a second the pay bar hides and
        // the disabled button reads the timeout text.
        tap(row(list(orders, PendingPaymentFragment.class), 1).findViewById(R.id.tv_confirm_receipt));
        PayActivity late = next(orders, PayActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, late.findViewById(R.id.ll_pay).getVisibility());
        assertEquals("付款超时", text(late, R.id.tv_pay));
        assertFalse(late.findViewById(R.id.tv_pay).isEnabled());

        // Deleting an unpaid order is refused with a toast, so the order and the screen both stay.
        OrderDetailActivity d = start(OrderDetailActivity.class, new Intent().putExtra("id", 1));
        click(d, R.id.tv_del_order);
        clickInDialog(R.id.btn_ok);
        assertEquals("只能删除已完成或已关闭的订单", toast());
        assertFalse(order(1).deleted);
        assertFalse(d.isFinishing());
    }

    // ---- helpers ----

    State.Order newestOrder() {
        // Orders are appended as they are created, so the last one is the newest.
        return server.state.orders.get(server.state.orders.size() - 1);
    }

    /**
     * This is a linear scan by orderId that returns null when nothing matches. Callers dereference
     * the result directly.
     */
    State.Order order(int id) {
        for (State.Order o : server.state.orders) {
            if (o.orderId == id) {
                return o;
            }
        }
        return null;
    }

    /** Waits for the pay screen to open the result screen, then starts it. */
    PayResultActivity waitForResultScreen(final PayActivity pay) {
        // Polls until the pay screen has started any activity, then takes it through next as the
        // result screen.
        waitFor("the pay result", new Check() {
            @Override
            public boolean ok() {
                return shadowOf(pay).peekNextStartedActivity() != null;
            }
        });
        return next(pay, PayResultActivity.class);
    }

    /**
     * Copies from server state only the ids, the amount, and the create and pay-end times, the
     * last two as strings.
     */
    OrderDetailBean detail(int id) {
        State.Order o = order(id);
        OrderDetailBean b = new OrderDetailBean();
        b.data = new OrderDetailBean.DataBean();
        b.data.orderId = o.orderId;
        b.data.orderSn = o.orderSn;
        b.data.payAmount = o.payAmount;
        b.data.createTime = String.valueOf(o.createTime);
        b.data.payEndTime = String.valueOf(o.payEndTime);
        return b;
    }

    /**
     * Builds one cart line with the fields the settlement screen reads.
     */
    static CarBean.DataBean.ItemsBean item(int goodsId, int skuId, int count, String classify) {
        CarBean.DataBean.ItemsBean i = new CarBean.DataBean.ItemsBean();
        i.goodsId = goodsId;
        i.goodsSkuId = skuId;
        i.goodsCount = count;
        i.classifyName = classify;
        return i;
    }

    /**
     * Copies the items into an ArrayList, which is Serializable, so the list can go under the
     * goods extra.
     */
    static Intent checkout(CarBean.DataBean.ItemsBean... items) {
        ArrayList<CarBean.DataBean.ItemsBean> goods = new ArrayList<CarBean.DataBean.ItemsBean>();
        for (CarBean.DataBean.ItemsBean i : items) {
            goods.add(i);
        }
        return new Intent().putExtra("goods", goods);
    }
}
