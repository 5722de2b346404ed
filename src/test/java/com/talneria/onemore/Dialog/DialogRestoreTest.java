/*
 * Opens four dialogs on three screens, rebuilds the screen under each one, and checks that the
 * rebuilt activity holds no BaseDialogFragment. Each case starts from a freshly opened screen and
 * waits for its requests before tapping. This ensures the rows and controls that are tapped have
 * been loaded.
 */
package com.talneria.onemore.Dialog;

import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.talneria.onemore.Base.BaseDialogFragment;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.HomeActivity;
import com.talneria.onemore.Ui.order.AllOrderFragment;
import com.talneria.onemore.Ui.order.MyOrderActivity;
import com.talneria.onemore.Ui.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The confirmation and notice dialogs when the screen under them is rebuilt, as a rotation does. */
public class DialogRestoreTest extends JobBase {

    private <T extends FragmentActivity> ActivityController<T> open(Class<T> cls) {
        // setup takes the activity through create, start and resume. settle then waits until its
        // first requests are answered.
        ActivityController<T> screen = Robolectric.buildActivity(cls).setup();
        settle();
        return screen;
    }

    /** Rebuilds the screen: the dialog comes back closed, as its listener stayed with the old screen. */
    private void rotate(ActivityController<? extends FragmentActivity> screen) {
        // recreate destroys the activity and builds a new one from its saved state, which is where
        // a dialog fragment would come back.
        screen.recreate();
        settle();
        // Only the new activity's fragment manager is checked, as it stands after the rebuild.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            assertFalse(f.getClass().getSimpleName() + " still shows", f instanceof BaseDialogFragment);
        }
    }

    @Test
    public void aDialogShowingWhileTheScreenTurnsCloses() throws Exception {
        login(SEED_PHONE);
        ActivityController<SettingActivity> settings = open(SettingActivity.class);
        click(settings.get(), R.id.tv_logout);
        rotate(settings);

        ActivityController<HomeActivity> home = open(HomeActivity.class);
        click(home.get(), R.id.rb_me);
        click(home.get(), R.id.iv_user);
        // Clicks the entry showing exactly this text in the window of the dialog shown last.
        clickText(dialog().getWindow().getDecorView(), "从相册选取");
        rotate(home);

        home = open(HomeActivity.class);
        click(home.get(), R.id.rb_type);
        RecyclerView coupons = home.get().findViewById(R.id.mRecyclerView1);
        // Taps the first row the list has laid out.
        tap(coupons.getChildAt(0));
        rotate(home);

        ActivityController<MyOrderActivity> orders = open(MyOrderActivity.class);
        // Row 4 is built by the list's adapter, so its button carries the real click listener.
        tap(row(list(orders.get(), AllOrderFragment.class), 4).findViewById(R.id.tv_logistics));
        rotate(orders);
    }
}
