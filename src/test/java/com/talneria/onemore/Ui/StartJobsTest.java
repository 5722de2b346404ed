package com.talneria.onemore.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.login.GuidePageActivity;
import com.talneria.onemore.Ui.login.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;

/** A1 first run (consent, guide, countdown to home) and A2 the home tabs. */
public class StartJobsTest extends JobBase {

    @Test
    public void firstRunAcceptsConsentWalksGuideAndCountsDownToHome() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        clickInDialog(R.id.btn_ok);
        Intent guideIntent = shadowOf(welcome).getNextStartedActivity();
        GuidePageActivity guide = start(GuidePageActivity.class, guideIntent);
        click(guide, R.id.tv_go);
        assertFalse("go works on the last page only", guide.isFinishing());
        click(guide, R.id.tv_skip);
        assertTrue(guide.isFinishing());
        shadowOf(welcome).receiveResult(guideIntent, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());

        assertEquals("4s后跳过", text(welcome, R.id.tv_text));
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
    }

    @Test
    public void decliningConsentClosesTheApp() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        clickInDialog(R.id.btn_cancel);
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }
}
