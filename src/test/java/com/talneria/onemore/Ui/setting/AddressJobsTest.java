/*
 * Drives the address list and address form screens against the test server held by JobBase,
 * checking what the screens show and what `server.state` records. The helpers read list rows by
 * their name view, turn a name back into a child index by adding the header count, and fill the
 * form, including the region picker's starting choice. The tests cover adding from Settings with
 * its validation toasts, then setting a default, editing and deleting with some endpoints failing
 * in between. The last test covers checkout mode (extra "type" = 1), where the list and the form
 * return the chosen address as a result instead of opening another screen.
 */
package com.talneria.onemore.Ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talneria.onemore.Bean.MyAddressListBean;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.server.State;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shipping addresses, managed from Settings and picked for checkout. */
public class AddressJobsTest extends JobBase {

    /**
     * A linear search by id that returns null when nothing matches; the delete test relies on that
     * null to prove the row is gone.
     */
    private State.Address address(int id) {
        for (State.Address a : server.state.addresses) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** The names the list shows, top to bottom. */
    private List<String> names(MyAddressActivity list) {
        // Runs the main looper's queued work first, so rows posted after a response exist before
        // the children are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView view = list.findViewById(R.id.mXListView);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < view.getChildCount(); i++) {
            TextView name = view.getChildAt(i).findViewById(R.id.tv_name);
            // Children without a tv_name view are left out, so these indexes count only named
            // rows; row() adds the header count back to get the child index.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private View row(MyAddressActivity list, String name) {
        ListView view = list.findViewById(R.id.mXListView);
        // Example: with one header view and "张小一" second among the names (index 1), the row is
        // child 1 + 1 = 2. This holds only while headers come before the named rows.
        int i = names(list).indexOf(name);
        if (i < 0) {
            // fail throws, so getChildAt is never reached with -1.
            fail("no row " + name);
        }
        return view.getChildAt(i + view.getHeaderViewsCount());
    }

    /** Fills the form and picks the picker's first region (北京市 北京市 东城区). */
    private void fill(Activity form, String name, String phone) {
        // The street text is fixed, and the picker's positive button is pressed without turning
        // any wheel, so the region is always the picker's starting one.
        type(form, R.id.et_name, name);
        type(form, R.id.et_phone, phone);
        type(form, R.id.et_area, "建国路1号");
        click(form, R.id.tv_area);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Checking the label here makes a changed picker default fail inside fill rather than at a
        // later save.
        assertEquals("北京市 北京市 东城区", text(form, R.id.tv_area));
    }

    @Test
    public void addAnAddressFromSettings() throws Exception {
        login(SEED_PHONE);
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.tv_shipping_address);
        ActivityController<MyAddressActivity> controller =
                Robolectric.buildActivity(MyAddressActivity.class, shadowOf(setting).getNextStartedActivity()).setup();
        settle();
        MyAddressActivity list = controller.get();
        assertEquals("newest first", "[张大一, 张小一]", names(list).toString());

        click(list, R.id.btn_new_address);
        AddressDetailsActivity form = next(list, AddressDetailsActivity.class);
        assertTrue("a new address starts as default", ((CheckBox) form.findViewById(R.id.cb_default_address)).isChecked());
        click(form, R.id.btn_save);
        // An empty form is rejected on the device with the name_null toast.
        assertEquals(form.getString(R.string.name_null), toast());
        type(form, R.id.et_name, "王五");
        // A seven-digit phone is rejected on the device with phone_wuxiao.
        type(form, R.id.et_phone, "1360000");
        click(form, R.id.btn_save);
        assertEquals(form.getString(R.string.phone_wuxiao), toast());
        // The count is still three, so neither rejected save reached the server.
        assertEquals(3, server.state.addresses.size());
        // a space typed in the phone: the server says no and the spinner goes
        fill(form, "王五", "136 0000000");
        click(form, R.id.btn_save);
        // The toast text is the server's own message, not a string resource.
        assertEquals("手机号码无效", toast());
        assertFalse("no spinner left up", dialog().isShowing());

        fill(form, "王五", "13600000000");
        click(form, R.id.btn_save);
        assertEquals(form.getString(R.string.add_success), toast());
        assertTrue(form.isFinishing());
        // Index 3 is the first entry appended after the three that were already stored.
        State.Address added = server.state.addresses.get(3);
        assertEquals("王五", added.name);
        // The picker's first region is stored as region id 110101.
        assertEquals(110101, added.regionId);
        assertEquals(1, added.status);
        // Saving the new address as default (status 1) clears the default on address 1, so only
        // one address keeps status 1.
        assertEquals("the only default", 0, address(1).status);

        // Pausing and resuming makes the list reload, and the new address comes first.
        controller.pause().resume();
        settle();
        assertEquals("[王五, 张大一, 张小一]", names(list).toString());
    }

    @Test
    public void editSetDefaultAndDelete() throws Exception {
        login(SEED_PHONE);
        // Started without extras, so tapping a row opens the form for editing instead of returning
        // a result.
        ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class).setup();
        settle();
        MyAddressActivity list = controller.get();

        // a failing server: the list and the default tap leave the screen up
        failing(HttpContant.RECEIVER_ADDRESS + "/2/default");
        // Address 2 is 张大一. With its default endpoint failing, the tap leaves its status at 0.
        row(list, "张大一").findViewById(R.id.rb_default).performClick();
        settle();
        assertEquals(0, address(2).status);
        working(HttpContant.RECEIVER_ADDRESS + "/2/default");
        failing(HttpContant.RECEIVER_ADDRESS);
        controller.pause().resume();
        settle();
        assertFalse(list.isFinishing());
        working(HttpContant.RECEIVER_ADDRESS);

        // With both endpoints working, the same tap moves the default from address 1 to address 2.
        row(list, "张大一").findViewById(R.id.rb_default).performClick();
        settle();
        assertEquals(1, address(2).status);
        assertEquals(0, address(1).status);

        row(list, "张小一").performClick();
        AddressDetailsActivity edit = next(list, AddressDetailsActivity.class);
        // The edit form opens filled from the stored address, including its region label.
        assertEquals("浙江省 杭州市 西湖区", text(edit, R.id.tv_area));
        type(edit, R.id.et_name, "张小二");
        click(edit, R.id.btn_save);
        assertEquals(edit.getString(R.string.edit_success), toast());
        assertEquals("张小二", address(1).name);
        // Only the name changed, so the saved region id is still the seeded 330106.
        assertEquals("the region stays", 330106, address(1).regionId);

        // Reloading is needed so that the row can be found under its new name.
        controller.pause().resume();
        settle();
        row(list, "张小二").performClick();
        edit = next(list, AddressDetailsActivity.class);
        // tv_right on the edit form asks before deleting. Cancel keeps the address; ok removes it
        // and closes the form.
        click(edit, R.id.tv_right);
        assertEquals(edit.getString(R.string.del_address), text(dialog().getWindow().getDecorView(), R.id.tv_text));
        clickInDialog(R.id.btn_cancel);
        assertEquals("张小二", address(1).name);
        click(edit, R.id.tv_right);
        clickInDialog(R.id.btn_ok);
        assertEquals(edit.getString(R.string.del_success), toast());
        assertTrue(edit.isFinishing());
        assertNull(address(1));
    }

    @Test
    public void pickAnAddressForCheckout() throws Exception {
        login(SEED_PHONE);
        // The "type" extra set to 1 puts the list into picking mode.
        Intent pick = new Intent().putExtra("type", 1);
        MyAddressActivity list = start(MyAddressActivity.class, pick);
        row(list, "张小一").performClick();
        settle();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The result carries the row's bean as the serializable extra "address"; id 1 is 张小一.
        MyAddressListBean.DataBean chosen = (MyAddressListBean.DataBean) shadowOf(list).getResultIntent().getSerializableExtra("address");
        assertEquals(1, chosen.id);
        assertNull("picking opens nothing", shadowOf(list).getNextStartedActivity());

        // a new address from checkout comes back as the chosen one
        AddressDetailsActivity form = start(AddressDetailsActivity.class, new Intent().putExtra("type", 1));
        fill(form, "赵六", "13500000000");
        click(form, R.id.btn_save);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        chosen = (MyAddressListBean.DataBean) shadowOf(form).getResultIntent().getSerializableExtra("address");
        assertEquals("赵六", chosen.name);
        // The returned bean has the id the server gave the appended address.
        assertEquals(server.state.addresses.get(3).id, chosen.id);
    }
}
