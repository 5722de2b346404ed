/*
 * Drives the followed-goods, browsing-history and collected-articles screens reached from the home
 * screen's me tab, and checks them against the server's state. Each test first logs in with a
 * phone the server has not seen, to get the empty view. It then adds marks straight into a
 * server.state list with mark, reopens the screen through meTab and open, and checks row counts,
 * names and the id a tapped row passes on. resume pauses and resumes the screen, and the tests
 * show that this reloads the list from its first page. A page holds five rows, so seven marks give
 * a full page followed by a two-row page.
 */
package com.talneria.onemore.Ui.attention;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.HomeActivity;
import com.talneria.onemore.Ui.artical.ArticleDetailActivity;
import com.talneria.onemore.Ui.good.GoodDetailActivity;
import com.talneria.onemore.server.State;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

/** Followed goods, browsing history and collected articles, from the me tab. */
public class AttentionJobsTest extends JobBase {

    /** A phone the server has not seen: the login registers it. */
    private static final String NEW_PHONE = "13700000000";

    @Test
    public void followedGoodsEmptyForANewUserThenPageOpenTheTappedOneAndReloadWithoutRepeats() throws IOException {
        login(NEW_PHONE);
        HomeActivity home = meTab();
        GoodsAttentionActivity empty = open(home, R.id.ll_good_attention, GoodsAttentionActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_null).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.mXListView).getVisibility());

        login(SEED_PHONE);
        // After these five are added, the seed user "1" has seven followed goods: the list shows
        // five rows, then seven after one load-more.
        mark(server.state.follows, "1", 1, 3, 4, 5, 6);
        GoodsAttentionActivity a = open(meTab(), R.id.ll_good_attention, GoodsAttentionActivity.class);
        ListView list = a.findViewById(R.id.mXListView);
        assertEquals(5, count(list));
        assertEquals("冰糖燕窝 罐装", text(listRow(list, 0), R.id.tv_name));
        click(a, R.id.xlistview_footer_hint_textview);
        assertEquals(7, count(list));
        assertEquals("东阿阿胶块", text(listRow(list, 6), R.id.tv_name));

        // Row 0 opens goods 6, the last one marked, so the list runs newest first; row 6 opens
        // goods 8, one the seed user already followed.
        assertEquals(6, tap(a, list, 0));
        assertEquals(8, tap(a, list, 6));

        // back from the goods: the list starts again from its first page
        resume(a);
        assertEquals(5, count(list));
        click(a, R.id.xlistview_footer_hint_textview);
        assertEquals(7, count(list));
        assertEquals("东阿阿胶块", text(listRow(list, 6), R.id.tv_name));

        // a load-more that fails leaves its page to be asked for again
        resume(a);
        // After resume the list is back to five rows. The page that failed and was asked for again
        // must add page two exactly once to reach seven, with no rows repeated.
        loadMoreAfterAFailure(list, HttpContant.GOODS_FOLLOW);
        assertEquals(7, count(list));
    }

    @Test
    public void browsingHistoryEmptyForANewUserThenShowsTheGoodsLookedAt() throws IOException {
        login(NEW_PHONE);
        BrowsingHistoryActivity a = open(meTab(), R.id.ll_browsing_history, BrowsingHistoryActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_null).getVisibility());

        // Opening two goods detail screens records them as browsed for the new user. Goods 12,
        // opened last, shows in row 0, and row 1 opens goods 3.
        start(GoodDetailActivity.class, new Intent().putExtra("id", 3));
        start(GoodDetailActivity.class, new Intent().putExtra("id", 12));
        resume(a);
        ListView list = a.findViewById(R.id.mXListView);
        assertEquals(View.GONE, a.findViewById(R.id.ll_null).getVisibility());
        assertEquals(2, count(list));
        assertEquals("红枣夹核桃 400g", text(listRow(list, 0), R.id.tv_name));
        assertEquals(3, tap(a, list, 1));

        // seven goods looked at fill two pages; a load-more that fails leaves its page to be asked for again
        login(SEED_PHONE);
        // Five marks plus the seed user's two browsed goods give seven, a full first page and a
        // two-row second one.
        mark(server.state.browses, "1", 2, 3, 4, 5, 6);
        a = open(meTab(), R.id.ll_browsing_history, BrowsingHistoryActivity.class);
        list = a.findViewById(R.id.mXListView);
        assertEquals(5, count(list));
        loadMoreAfterAFailure(list, HttpContant.GOODS_BROWSE);
        assertEquals(7, count(list));
        // back on the screen: the list starts again from its first page
        resume(a);
        assertEquals(5, count(list));
    }

    @Test
    public void collectedArticlesEmptyForANewUserThenListTheCollectedOne() throws IOException {
        login(NEW_PHONE);
        HomeActivity home = meTab();
        CollectArticlesActivity empty = open(home, R.id.ll_collect_articles, CollectArticlesActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_null).getVisibility());

        // Tapping iv_guanzhu on article 5's detail screen collects it, so the reopened list has
        // just that one row.
        ArticleDetailActivity detail = start(ArticleDetailActivity.class, new Intent().putExtra("id", 5));
        click(detail, R.id.iv_guanzhu);
        CollectArticlesActivity a = open(home, R.id.ll_collect_articles, CollectArticlesActivity.class);
        ListView list = a.findViewById(R.id.mXListView);
        assertEquals(1, count(list));
        View row = listRow(list, 0);
        assertEquals("红枣枸杞茶的功效", text(row, R.id.tv_title));
        row.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("id", 0));

        // with six collected, a second page that fails is asked for again
        String user = server.state.collects.get(server.state.collects.size() - 1).userId;
        mark(server.state.collects, user, 1, 2, 3, 4, 5);
        a = open(home, R.id.ll_collect_articles, CollectArticlesActivity.class);
        list = a.findViewById(R.id.mXListView);
        loadMoreAfterAFailure(list, HttpContant.ARTICLE_COLLECT);
        assertEquals(6, count(list));
    }

    /**
     * Appends one State.Mark per id for userId straight into the given server list, with no check,
     * so a repeated id becomes a second entry.
     */
    private static void mark(List<State.Mark> marks, String userId, int... ids) {
        for (int id : ids) {
            State.Mark m = new State.Mark();
            m.userId = userId;
            m.id = id;
            marks.add(m);
        }
    }

    private HomeActivity meTab() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_me);
        return home;
    }

    /**
     * Clicks the entry on the me tab and returns the screen that the click started, of type cls.
     */
    private <T extends Activity> T open(HomeActivity home, int entry, Class<T> cls) {
        click(home, entry);
        return next(home, cls);
    }


    /** Taps row i as the list reports it, and returns the goods id the opened screen gets. */
    private int tap(Activity a, ListView list, int i) {
        // ListView positions count header views before adapter rows, so row i sits at i plus the
        // header count. Using the raw index would click the wrong row.
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(listRow(list, i), position, list.getItemIdAtPosition(position));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("id", 0);
    }

    /** The screen comes back to the front, e.g. after the goods opened from it. */
    private void resume(Activity a) {
        // Pausing and then resuming runs onPause and onResume, as coming back to the screen would.
        // settle then lets the reload this starts finish before the list is read.
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnResume(a);
        settle();
    }
}
