/*
 * Drives the product detail screen against the in-process server state. Each test opens a screen
 * for one goods id and then reads views and the server's cartLines, browses and follows lists to
 * see what each tap changed. The private helpers act on whichever popup window is showing. tap
 * clicks a view and then settles, so the popup's slide-out has finished before the next check;
 * tapValue and popupText click or read without settling. cartCount and follows only look at rows
 * of user id "1", the account that login(SEED_PHONE) produces here. Tests that need a logged-in
 * user call login before opening the screen.
 */
package com.talneria.onemore.Ui.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talneria.onemore.Base.CarBean;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.login.CodeLoginActivity;
import com.talneria.onemore.Ui.order.SettlementActivity;
import com.talneria.onemore.server.State;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Product detail, spec and quantity into the cart, buy now, follow, share and call. */
public class GoodDetailJobsTest extends JobBase {

    /**
     * Each call builds a fresh activity with the goods id in the "id" extra. Tests call it again
     * after switching the login or a failing route, so the new screen loads under the new
     * conditions.
     */
    private GoodDetailActivity detail(int id) {
        return start(GoodDetailActivity.class, new Intent().putExtra("id", id));
    }

    /** Taps a popup view; the popup closes after its slide-out. */
    private void tap(int id) {
        popup().getContentView().findViewById(id).performClick();
        settle();
    }

    /**
     * Clicks the popup view that shows exactly this text, such as a spec value. It does not
     * settle, because the popup stays open while specs are being picked.
     */
    private void tapValue(String value) {
        withText(popup().getContentView(), value).performClick();
    }

    private String popupText(int id) {
        return text(popup().getContentView(), id);
    }

    /**
     * Returns the quantity on the seed user's cart line for one SKU, or 0 when there is no line. A
     * refused add shows up as this 0.
     */
    private int cartCount(int skuId) {
        for (State.CartLine l : server.state.cartLines) {
            if (l.userId.equals("1") && l.goodsSkuId == skuId) {
                return l.goodsCount;
            }
        }
        return 0;
    }

    @Test
    public void detailShowsTheProductRecordsTheBrowseAndHidesAnEmptyCartBadge() throws Exception {
        login(SEED_PHONE);
        GoodDetailActivity activity = detail(1);
        assertEquals("印尼干燕窝", text(activity, R.id.tv_titlebar_title));
        assertEquals("¥ 299.00", text(activity, R.id.tv_price));
        assertEquals("¥ 399.00", text(activity, R.id.tv_price_huaxian));
        assertEquals("精选印尼燕盏", text(activity, R.id.tv_title1));
        assertEquals("1/2", text(activity, R.id.tv_num));
        assertEquals(2, ((ListView) activity.findViewById(R.id.mMyListView)).getAdapter().getCount());
        assertEquals(" 规格:50g 包装:简装", text(activity, R.id.tv_select_sku));
        // The badge starts at the seed user's existing cart total. After one unit of SKU 101 is
        // added, the next test sees it at 4.
        assertEquals("3", text(activity, R.id.tv_car_num));
        // The newest browse record is read from the end of the list, so opening the screen must
        // append exactly this user and goods id.
        State.Mark last = server.state.browses.get(server.state.browses.size() - 1);
        assertEquals("1", last.userId);
        assertEquals(1, last.id);
        click(activity, R.id.tv_yunfei_text);
        assertEquals(ShippingInstructionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the cart icon opens the cart on its own screen
        click(activity, R.id.tv_car);
        ShowInfoActicity cart = next(activity, ShowInfoActicity.class);
        // The cart adapter holds two rows that are not cart lines, hence the minus two before
        // comparing with the two items.
        assertEquals(2, ((ListView) cart.findViewById(R.id.mXListView)).getAdapter().getCount() - 2);

        // This phone has nothing in its cart, and the badge is hidden entirely instead of showing
        // a zero.
        login("13900000000");
        activity = detail(2);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_car_num).getVisibility());
    }

    @Test
    public void specAndQuantityGoIntoTheCartWithinOneAndTheStock() throws Exception {
        // goods 1 comes in no 50g gift box
        server.state.goods.get(0).skus.remove(1);
        login(SEED_PHONE);
        GoodDetailActivity activity = detail(1);
        // OK without a tap adds the preselected spec
        click(activity, R.id.tv_add_car);
        // With one unit of the preselected spec, the popup shows the unit price with one decimal,
        // while the detail page shows two.
        assertEquals("¥ 299.0", popupText(R.id.tv_price));
        tap(R.id.tv_queding);
        // The SKU 101 line now holds 2 and the badge moved from 3 to 4, so exactly one unit was
        // added.
        assertEquals(2, cartCount(101));
        assertEquals("4", text(activity, R.id.tv_car_num));

        click(activity, R.id.tv_add_car);
        tapValue("100g");
        // Picking 100g switches the popup price to that SKU. Minus starts disabled because the
        // count starts at 1.
        assertEquals("¥ 569.0", popupText(R.id.tv_price));
        assertFalse(popup().getContentView().findViewById(R.id.tv_jian).isEnabled());
        // Six plus taps against a stock of five show that the count stops at the stock instead of
        // going to 6.
        for (int i = 0; i < 6; i++) {
            tap(R.id.tv_jia);
        }
        // stock 5 stops plus; minus gives plus back
        assertEquals("5", popupText(R.id.tv_num));
        assertFalse(popup().getContentView().findViewById(R.id.tv_jia).isEnabled());
        tap(R.id.tv_jian);
        assertTrue(popup().getContentView().findViewById(R.id.tv_jia).isEnabled());
        tap(R.id.tv_queding);
        // The minus step took the count from 5 to 4, and those 4 units reach the line for SKU 103.
        assertEquals(4, cartCount(103));
        // After the add, the spec chosen in the popup is copied back to the detail page's summary.
        assertEquals(" 规格:100g 包装:简装", text(activity, R.id.tv_select_sku));

        // a SKU with no stock brings the count down to 1 with both buttons off; the server refuses it
        click(activity, R.id.tv_add_car);
        tapValue("礼盒装");
        assertEquals("1", popupText(R.id.tv_num));
        assertFalse(popup().getContentView().findViewById(R.id.tv_jia).isEnabled());
        assertFalse(popup().getContentView().findViewById(R.id.tv_jian).isEnabled());
        tap(R.id.tv_queding);
        // The refusal comes back from the server as a toast, and SKU 104 gets no cart line.
        assertEquals("库存不足", toast());
        assertEquals(0, cartCount(104));

        // 50g with the gift box chosen matches no SKU: OK asks for a spec instead of using the last match
        click(activity, R.id.tv_add_car);
        tapValue("50g");
        tap(R.id.tv_queding);
        // The summary shows the select-spec prompt. The screen does not keep using the SKU that
        // matched before.
        assertEquals("请选择规格", text(activity, R.id.tv_selected));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void buyNowSendsTheOneChosenItemToCheckoutAfterALogin() throws Exception {
        GoodDetailActivity activity = detail(2);
        click(activity, R.id.tv_gotobuy);
        // Without a login, only the OK inside the popup leads to code login.
        tap(R.id.tv_queding);
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login(SEED_PHONE);
        // taps while the goods have not arrived do nothing
        PopupWindow shown = popup();
        // The goods request fails, so the screen has no product data, and each button in the loop
        // must then do nothing.
        failing(HttpContant.GOODS + "/2");
        activity = detail(2);
        for (int id : new int[]{R.id.tv_select_sku, R.id.tv_add_car, R.id.tv_gotobuy, R.id.tv_attention, R.id.iv_share}) {
            click(activity, id);
        }
        // The popup is the same object, so none of the five taps opened a popup.
        assertSame(shown, popup());
        // goods 2 is followed in the seed
        assertTrue(follows(2));
        // The route is restored before the real buy-now flow runs.
        working(HttpContant.GOODS + "/2");

        activity = detail(2);
        // Each spec value maps to its own SKU: 6瓶 to 201 and 12瓶 to 202, as the check below
        // expects.
        for (String value : new String[]{"6瓶", "12瓶"}) {
            click(activity, R.id.tv_gotobuy);
            tapValue(value);
            tap(R.id.tv_queding);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SettlementActivity.class.getName(), intent.getComponent().getClassName());
            // Checkout receives a serialized list holding only the chosen item with count 1, not
            // the cart contents.
            ArrayList<CarBean.DataBean.ItemsBean> goods = (ArrayList<CarBean.DataBean.ItemsBean>) intent.getSerializableExtra("goods");
            assertEquals(1, goods.size());
            assertEquals(value.equals("6瓶") ? 201 : 202, goods.get(0).goodsSkuId);
            assertEquals(2, goods.get(0).goodsId);
            assertEquals(1, goods.get(0).goodsCount);
        }
    }

    @Test
    public void followTogglesTheServerStateAndTheIconAfterALogin() throws Exception {
        GoodDetailActivity activity = detail(1);
        // Following while logged out goes to code login instead of changing anything.
        click(activity, R.id.tv_attention);
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login(SEED_PHONE);
        activity = detail(1);
        click(activity, R.id.tv_attention);
        assertTrue(follows(1));
        // spgz1 is the followed icon and spgz the unfollowed one, so every toggle must swap the
        // drawable.
        assertEquals(R.mipmap.spgz1, icon(activity));
        click(activity, R.id.tv_attention);
        assertFalse(follows(1));
        assertEquals(R.mipmap.spgz, icon(activity));
        // goods 8 is followed in the seed: one tap unfollows it
        activity = detail(8);
        assertEquals(R.mipmap.spgz1, icon(activity));
        click(activity, R.id.tv_attention);
        assertFalse(follows(8));
    }

    private boolean follows(int id) {
        for (State.Mark m : server.state.follows) {
            if (m.userId.equals("1") && m.id == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the top one of the compound drawables (left, top, right, bottom order) and returns the
     * resource id Robolectric recorded when creating it, so icons can be compared by id.
     */
    private int icon(GoodDetailActivity activity) {
        TextView attention = activity.findViewById(R.id.tv_attention);
        return shadowOf(attention.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void shareEndsInTheStandInsFailureAndCancelJustCloses() {
        GoodDetailActivity activity = detail(1);
        click(activity, R.id.iv_share);
        PopupWindow share = popup();
        tap(R.id.tv_wx);
        // One second of main-looper time lets the share popup finish closing before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(share.isShowing());
        // The share option leaves exactly one log line under the tag "test".
        assertEquals(1, ShadowLog.getLogsForTag("test").size());

        click(activity, R.id.iv_share);
        share = popup();
        tap(R.id.tv_cancel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(share.isShowing());
        // The log count is still one, so cancel only closes the popup and shares nothing.
        assertEquals(1, ShadowLog.getLogsForTag("test").size());
    }

    @Test
    public void callingCustomerServiceAsksForThePermissionFirst() {
        // Denying the permission first means the call tap must ask for it instead of dialing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        GoodDetailActivity activity = detail(1);
        click(activity, R.id.tv_kefu);
        tap(R.id.tv_text);
        clickInDialog(R.id.btn_ok);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The test answers the request itself, with request code 1 and a denial. This must end in
        // a toast and no call.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有权限，不能使用拨打客服电话", toast());
        // the only screen opened so far is the system's permission request
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the permission is granted, the same taps skip the confirm dialog and dial the
        // service number directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(activity, R.id.tv_kefu);
        tap(R.id.tv_text);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
