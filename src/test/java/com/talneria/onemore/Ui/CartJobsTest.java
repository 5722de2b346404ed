/*
 * Exercises the cart tab of HomeActivity against the server's cart state. openCart must run first,
 * because it sets the home and cart fields that every helper reads. Rows are found through the
 * outer group list and each group's own nested list, and tap settles after each click so server
 * replies are applied before the next assertion. Results are checked three ways: the totals line,
 * the server's cart lines of user "1", and the goods handed to the checkout screen.
 */
package com.talneria.onemore.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talneria.onemore.Base.CarBean;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.order.SettlementActivity;
import com.talneria.onemore.server.State;

import java.util.ArrayList;

import org.junit.Test;

/** The cart with its selection and totals, quantities, delete and check out. */
public class CartJobsTest extends JobBase {

    private HomeActivity home;
    private View cart;

    private void openCart() {
        home = start(HomeActivity.class);
        click(home, R.id.rb_shop);
        cart = fragment(home, CarFragment.class);
    }

    /** Item i of cart group g. */
    private View item(int g, int i) {
        // Two levels: group row g of the outer list holds its own list, whose row i is the item;
        // item(0, 0) is the first group's first item.
        return listRow((ListView) listRow(groups(), g).findViewById(R.id.mMyListView), i);
    }

    private ListView groups() {
        return cart.findViewById(R.id.mXListView);
    }

    private void tap(View row, int id) {
        row.findViewById(id).performClick();
        settle();
    }

    private void checkAll() {
        tap(cart, R.id.rb_all);
    }

    private String totals() {
        return text(cart, R.id.tv_tatol_price) + " " + text(cart, R.id.tv_jiesuan);
    }

    /**
     * Consumes the next started activity, so each call needs its own checkout tap. The selection
     * travels as the serializable "goods" list, which is empty when nothing is selected.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<CarBean.DataBean.ItemsBean> checkOut() {
        tap(cart, R.id.tv_jiesuan);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), intent.getComponent().getClassName());
        return (ArrayList<CarBean.DataBean.ItemsBean>) intent.getSerializableExtra("goods");
    }

    /**
     * Counts only the server's cart lines of user "1"; other users' lines are ignored.
     */
    private int lines() {
        int n = 0;
        for (State.CartLine l : server.state.cartLines) {
            n += l.userId.equals("1") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void withoutALoginTheCartIsEmpty() {
        openCart();
        assertEquals("您还未登录，请先登录", toast());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_null).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.ll_list).getVisibility());
    }

    @Test
    public void selectionAcrossGroupsGivesTheTotalsAndTheCheckout() throws Exception {
        login(SEED_PHONE);
        openCart();
        // The adapter counts two rows besides the groups, so a count of 4 means two groups.
        assertEquals(2, groups().getAdapter().getCount() - 2);
        assertEquals("果干", text(listRow(groups(), 0), R.id.tv_classify_name));
        assertEquals("¥0.0 结算", totals());

        // the only item of a group checks its group, not select-all
        tap(item(0, 0), R.id.cb_select);
        // The first item has 2 pieces at 39.9 each: ¥79.8, and the count shows 2 pieces.
        assertEquals("¥79.8 结算(2)", totals());
        assertTrue(((CheckBox) listRow(groups(), 0).findViewById(R.id.cb_group)).isChecked());
        assertFalse(((CheckBox) cart.findViewById(R.id.rb_all)).isChecked());
        tap(listRow(groups(), 1), R.id.cb_group);
        assertTrue(((CheckBox) cart.findViewById(R.id.rb_all)).isChecked());
        // Adding the second group's one piece at 299 gives 79.8 + 299 = 378.8 over 3 pieces.
        assertEquals("¥378.8 结算(3)", totals());

        // quantity: the server keeps the count, the totals follow, minus stops at 1
        tap(item(0, 0), R.id.tv_jia);
        assertEquals(3, server.state.cartLines.get(1).goodsCount);
        // Three pieces: 3 × 39.9 + 299 = 418.7, over 4 pieces.
        assertEquals("¥418.7 结算(4)", totals());
        tap(item(0, 0), R.id.tv_jian);
        tap(item(0, 0), R.id.tv_jian);
        assertEquals(1, server.state.cartLines.get(1).goodsCount);
        assertFalse(item(0, 0).findViewById(R.id.tv_jian).isEnabled());
        // 1 × 39.9 + 299 = 338.9 over 2 pieces.
        assertEquals("¥338.9 结算(2)", totals());

        // select-all off and on again: the totals and the checkout follow it
        checkAll();
        assertEquals("¥0.0 结算", totals());
        assertTrue(checkOut().isEmpty());
        checkAll();
        assertEquals("¥338.9 结算(2)", totals());
        ArrayList<CarBean.DataBean.ItemsBean> goods = checkOut();
        assertEquals(2, goods.size());
        assertEquals("果干", goods.get(0).classifyName);
        assertEquals(2, goods.get(0).id);
        assertEquals("燕窝", goods.get(1).classifyName);
    }

    @Test
    public void deletingSelectedItemsThenAllReloadsWithFreshTotals() throws Exception {
        login(SEED_PHONE);
        openCart();
        // The management button toggles edit mode, and its label reads 完成 while in it.
        tap(cart, R.id.tv_managment);
        assertEquals("完成", text(cart, R.id.tv_managment));
        tap(cart, R.id.tv_del);
        assertEquals("请选择要删除的商品", toast());
        assertEquals(2, lines());

        tap(item(0, 0), R.id.cb_select);
        tap(cart, R.id.tv_del);
        assertEquals(1, lines());
        // Only the second group remains, now shown first.
        assertEquals(1, groups().getAdapter().getCount() - 2);
        assertEquals("燕窝", text(listRow(groups(), 0), R.id.tv_classify_name));
        // the deleted line is no longer selected or counted
        assertEquals("¥0.0 结算", totals());
        // Leaves edit mode before checking out.
        tap(cart, R.id.tv_managment);
        assertTrue(checkOut().isEmpty());

        tap(cart, R.id.tv_managment);
        checkAll();
        tap(cart, R.id.tv_del);
        assertEquals(0, lines());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_null).getVisibility());
        // With the cart empty, the first tap leaves edit mode; the second, which asks to enter it
        // again, is refused with a toast.
        tap(cart, R.id.tv_managment);
        tap(cart, R.id.tv_managment);
        assertEquals("购物车是空的", toast());
    }
}
