/*
 * Exercises the me tab of HomeActivity, logged out and logged in. openMe sets the home and me
 * fields that the helpers read. Counts and badges are read as text straight off the tab's views
 * and compared as joined strings. The logged-in test runs the shortcuts, then an avatar change
 * through the album picker, with its permission request and result delivered by hand, then a
 * logout.
 */
package com.talneria.onemore.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.attention.BrowsingHistoryActivity;
import com.talneria.onemore.Ui.attention.CollectArticlesActivity;
import com.talneria.onemore.Ui.attention.GoodsAttentionActivity;
import com.talneria.onemore.Ui.coupon.MyCouponActivity;
import com.talneria.onemore.Ui.login.CodeLoginActivity;
import com.talneria.onemore.Ui.order.AfterSaleActivity;
import com.talneria.onemore.Ui.order.MyOrderActivity;
import com.talneria.onemore.Ui.setting.SettingActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The me tab: summary, counts, order badges, avatar change and shortcuts. */
public class MeJobsTest extends JobBase {

    private HomeActivity home;
    private View me;

    private void openMe() {
        home = start(HomeActivity.class);
        click(home, R.id.rb_me);
        me = fragment(home, MyFragment.class);
    }

    /** The order badge over the label. */
    private String badge(int id) {
        // Each label shares a parent with its badge, which is the parent's second child. A hidden
        // badge reads as "", so unset badges drop out of the join.
        TextView badge = (TextView) ((ViewGroup) me.findViewById(id).getParent()).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private String counts() {
        // Four values are joined; logged out, each one shows "--", giving "--------".
        return text(me, R.id.tv_good_attention) + text(me, R.id.tv_browsing_history)
                + text(me, R.id.tv_collect_articles) + text(me, R.id.tv_coupon);
    }

    @Test
    public void loggedOutShowsPlaceholdersAndShortcutsAskForALogin() {
        openMe();
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_click_login).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.tv_name).getVisibility());
        assertEquals("--------", counts());
        me.findViewById(R.id.ll_good_attention).performClick();
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void summaryBadgesShortcutsAndANewAvatarFromTheAlbum() throws Exception {
        login(SEED_PHONE);
        openMe();
        assertEquals("小一", text(me, R.id.tv_name));
        // 2 followed, 2 browsed, 1 collected, 1 usable coupon
        assertEquals("2211", counts());
        // Pay 2, parcel 1, car 2, refund 3; each is one digit, so the joined string is
        // unambiguous.
        assertEquals("2123", badge(R.id.tv_pay) + badge(R.id.tv_parcel) + badge(R.id.tv_car) + badge(R.id.tv_refund));

        // Parallel arrays: clicking rows[i] must start screens[i], and the first two rows both
        // open MyOrderActivity.
        int[] rows = {R.id.ll_dingdan, R.id.ll_pay, R.id.ll_refund, R.id.ll_good_attention, R.id.ll_browsing_history,
                R.id.ll_collect_articles, R.id.ll_coupon, R.id.tv_setting};
        Class<?>[] screens = {MyOrderActivity.class, MyOrderActivity.class, AfterSaleActivity.class, GoodsAttentionActivity.class,
                BrowsingHistoryActivity.class, CollectArticlesActivity.class, MyCouponActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // avatar: album, permission asked first, one picture picked, uploaded, saved to the profile
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Puts one picture in the public Pictures folder for the picker to list. The source path
        // is relative to the working directory, and REPLACE_EXISTING lets a rerun overwrite it.
        Files.copy(Paths.get("stubs/server/static/goods.png"), new File(pictures, "me.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        me.findViewById(R.id.iv_user).performClick();
        settle();
        withText(dialog().getWindow().getDecorView(), "从相册选取").performClick();
        settle();
        clickInDialog(R.id.btn_ok);
        ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        assertEquals(2, ask.requestedPermissions.length);
        // Removes the intent already queued before the permission result, so the peek below sees
        // what the grant starts.
        shadowOf(home).getNextStartedActivity();
        // Robolectric does not call back by itself: the permissions are granted on the
        // application, and the result is delivered to home directly with both reported as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // peek leaves the intent queued for next() below; it is kept so the picker's result can be
        // returned against it.
        Intent pick = shadowOf(home).peekNextStartedActivity();
        ImageGridActivity picker = next(home, ImageGridActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The grid is taken as the last child of the picker's layout root.
        GridView grid = (GridView) root.getChildAt(root.getChildCount() - 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The done button counts the pick: 1 of at most 9.
        withText(root, "完成(1/9)").performClick();
        shadowOf(home).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        // users.get(0) is the logged-in user with id 1, whose uploaded file name starts with
        // avatar_1_. The stored "user" value must hold the same URL.
        String avatar = server.state.users.get(0).avatarUrl;
        assertTrue(avatar, avatar.startsWith(server.url() + "/upload/avatar_1_"));
        assertTrue(MyApplication.getValue("user", null).contains(avatar));

        // a logout leaves no badge of this user behind
        MyApplication.saveValue("user", null);
        // Switching away and back makes the tab read the cleared user again.
        click(home, R.id.rb_home);
        click(home, R.id.rb_me);
        assertEquals("--------", counts());
        assertEquals("", badge(R.id.tv_pay) + badge(R.id.tv_parcel) + badge(R.id.tv_car) + badge(R.id.tv_refund));
    }
}
