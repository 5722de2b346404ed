/*
 * Walks the welcome flow and the home screen's tabs and back button. The welcome tests hand the
 * guide's result back to WelcomeActivity by hand. They drive its countdown by advancing the main
 * looper's clock, so no real time passes. Preferences written by one start decide what the next
 * start within the same test shows, so those steps must run in order. assertShown checks which tab
 * fragment is the visible one.
 */
package com.talneria.onemore.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.login.GuidePageActivity;
import com.talneria.onemore.Ui.login.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The first run (consent, guide, countdown to home) and the home tabs. */
public class StartJobsTest extends JobBase {

    @Test
    public void firstRunAcceptsConsentWalksGuideAndCountsDownToHome() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // Accepting consent on a first run starts the guide.
        clickInDialog(R.id.btn_ok);
        Intent guideIntent = shadowOf(welcome).getNextStartedActivity();
        GuidePageActivity guide = start(GuidePageActivity.class, guideIntent);
        click(guide, R.id.tv_go);
        assertFalse("go works on the last page only", guide.isFinishing());
        click(guide, R.id.tv_skip);
        assertTrue(guide.isFinishing());
        // The guide's result is handed back by hand, and it starts the countdown on the welcome
        // screen.
        shadowOf(welcome).receiveResult(guideIntent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());

        assertEquals("4s后跳过", text(welcome, R.id.tv_text));
        // The label ticks once a second: 4s at the start, 1s after 3.5 s, with home not yet
        // started. One more second, 4.5 s in all, starts home and finishes the welcome screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("1s后跳过", text(welcome, R.id.tv_text));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // the next start asks nothing and shows no guide: the countdown runs, a tap skips it
        WelcomeActivity again = start(WelcomeActivity.class);
        click(again, R.id.tv_text);
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // consent asked again with the guide already seen: accepting it starts the countdown
        MyApplication.getPreferences().edit().putBoolean("firstQuanxian", true).commit();
        // The commit above is written at once, so this start reads firstQuanxian as set and asks
        // for consent again.
        WelcomeActivity asked = start(WelcomeActivity.class);
        clickInDialog(R.id.btn_ok);
        assertNull("no guide", shadowOf(asked).getNextStartedActivity());
        assertEquals("4s后跳过", text(asked, R.id.tv_text));
    }

    @Test
    public void decliningConsentClosesTheApp() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        clickInDialog(R.id.btn_cancel);
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void backOnTheGuideStillCountsDownToHome() {
        // Built through a controller so the test can later drive it through pause, stop and
        // destroy.
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        settle();
        WelcomeActivity welcome = controller.get();
        clickInDialog(R.id.btn_ok);
        Intent guideIntent = shadowOf(welcome).getNextStartedActivity();
        GuidePageActivity guide = start(GuidePageActivity.class, guideIntent);
        // Leaving the guide with back still returns a result that starts the countdown.
        guide.onBackPressed();
        shadowOf(welcome).receiveResult(guideIntent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        assertEquals("4s后跳过", text(welcome, R.id.tv_text));

        // back during the countdown leaves the app: home does not open later
        welcome.onBackPressed();
        controller.pause().stop().destroy();
        // Five seconds is past the 4 s countdown, so a timer still running would have started home
        // by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void homeTabsSwitchBackReturnsHomeAndLeavingAsksFirst() {
        HomeActivity home = start(HomeActivity.class);
        assertShown(home, IndexFragment.class);
        click(home, R.id.rb_type);
        assertShown(home, GoodsFragment.class);
        click(home, R.id.rb_shop);
        assertShown(home, CarFragment.class);
        click(home, R.id.rb_me);
        assertShown(home, MyFragment.class);
        // The me tab is index 3 of the four tabs.
        assertEquals(3, home.currentFragment);

        // Back from the me tab returns to home, index 0.
        home.onBackPressed();
        settle();
        assertShown(home, IndexFragment.class);
        assertEquals(0, home.currentFragment);

        // Back on home asks first: cancel keeps the app open, and OK finishes it.
        home.onBackPressed();
        assertEquals("确定要退出吗？", text(dialog().getWindow().getDecorView(), R.id.tv_tipsContent));
        clickInDialog(R.id.btn_cancel);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        clickInDialog(R.id.btn_ok);
        assertTrue(home.isFinishing());
    }

    /**
     * Every fragment except the home tab's article pages must be visible exactly when its class is
     * the expected one. The class name is the failure message, so it names the fragment that broke
     * the rule.
     */
    private static void assertShown(HomeActivity home, Class<? extends Fragment> shown) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals("ArticleListFragment")) {
                continue; // the home tab's pages
            }
            assertEquals(fragment.getClass().getSimpleName(), fragment.getClass() == shown, fragment.isVisible());
        }
    }
}
