/*
 * Exercises the article side of the app: the home tab's paged lists, the article screen with its
 * goods card, recommendations and comments, the reply screen, likes, deletes and hidden ads. Tests
 * reach home tab pages through IndexFragment's child fragment manager. They count rows without the
 * pull header and load-more footer, so each adapter position is one above its row number. Pull,
 * load-more and ad dismissal are driven by touch events or clicks, each followed by settle or a
 * short idle. The article screen is marked loaded by calling its WebView callbacks by hand, and
 * server state is read back to check what each action stored.
 */
package com.talneria.onemore.Ui.artical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.HomeActivity;
import com.talneria.onemore.Ui.IndexFragment;
import com.talneria.onemore.Ui.good.GoodDetailActivity;
import com.talneria.onemore.Ui.login.CodeLoginActivity;
import com.talneria.onemore.Widget.XListView;
import com.talneria.onemore.Widget.YRecycleview;
import com.talneria.onemore.server.State;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Home tab articles, the article detail and its comments, hiding an ad. */
public class ArticleJobsTest extends JobBase {

    @Test
    public void homeTabShowsCategoriesAsListOrGridWithBannerAndPagesWithAds() {
        HomeActivity home = start(HomeActivity.class);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // One tab per article category; only the first two titles are checked.
        assertEquals(3, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("食谱", tabs.getTabAt(1).getText().toString());

        // layout 0: one column, the banner on the first row, 8 articles a page
        RecyclerView list = list(home, 0);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(8, rows(list));
        View first = row(list, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.banner).getVisibility());
        assertEquals("秋冬滋补，从一碗燕窝开始", text(first, R.id.tv_title));
        assertEquals("onemore编辑部 1500阅读", text(first, R.id.tv_text));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.banner).getVisibility());
        // Row 1 shows its title in tv_title3 rather than tv_title.
        assertEquals("燕窝怎么挑？看这三点就够了", text(row(list, 1), R.id.tv_title3));

        // load-more: an ad row, then the next page
        loadMore(list);
        // 8 first-page articles, 1 ad row and 2 articles of the second page: 11.
        assertEquals(8 + 1 + 2, rows(list));
        View ad = row(list, 8);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.fl_guanggao).getVisibility());
        // The ad frame holds one view, the loaded ad.
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.fl_guanggao)).getChildCount());
        // Row 9, right after the ad, starts the second page.
        assertEquals("冬季如何科学进补", text(row(list, 9), R.id.tv_title));

        // an empty page ends load-more: the footer no longer asks
        loadMore(list);
        // The empty third page still brings its ad row: 11 + 1 = 12. After that the next page is
        // no longer asked for, so the count stays at 12.
        assertEquals(12, rows(list));
        loadMore(list);
        assertEquals(12, rows(list));
        // pulling down starts again from the first page, and load-more with it
        pull(list);
        // A pull resets the list to the first page's 8 rows, and load-more again gives 8 + 1 + 2 =
        // 11.
        assertEquals(8, rows(list));
        loadMore(list);
        assertEquals(11, rows(list));
        // no ad for load-more, when its load fails or comes back empty: the next page comes all the same
        noAds(home, 0, true);
        pull(list);
        loadMore(list);
        // Without an ad, only the next page is added: 8 + 2, with its first article at row 8.
        assertEquals(8 + 2, rows(list));
        assertEquals("冬季如何科学进补", text(row(list, 8), R.id.tv_title));
        // An empty ad list is handled the same way as a failed load.
        noAds(home, 0, false);
        pull(list);
        loadMore(list);
        assertEquals(8 + 2, rows(list));
        assertEquals("冬季如何科学进补", text(row(list, 8), R.id.tv_title));

        // layout 1: a two-column grid of cards, no banner (the third tab's first page fails meanwhile)
        failing(HttpContant.ARTICLE);
        ((ViewPager) home.findViewById(R.id.vp)).setCurrentItem(1);
        settle();
        working(HttpContant.ARTICLE);
        RecyclerView grid = list(home, 1);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Three cards, counted without the header and footer.
        assertEquals(3, rows(grid));
        View card = row(grid, 0);
        // The grid card layout has no banner view, so the lookup gives null.
        assertNull(card.findViewById(R.id.banner));
        assertEquals("冰糖燕窝炖雪梨", text(card, R.id.tv_pr_name1));
        assertEquals("润燥甜品，做法简单", text(card, R.id.tv_pr_text1));

        // a tap opens the article
        card.findViewById(R.id.ll).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first card is article 11.
        assertEquals(11, detail.getIntExtra("id", 0));

        // banners sent with a grid's first page are left out (the server stand-in sends them for
        // list categories only, so here it takes the category for a list once the app has it as a grid)
        server.state.articleCategories.get(1).layout = 0;
        State.Banner banner = new State.Banner();
        banner.categoryId = 2;
        banner.imgUrl = server.state.banners.get(0).imgUrl;
        server.state.banners.add(banner);
        // (the grid never lays out its pull header, so a drag cannot reach it: refresh as a pull does)
        ReflectionHelpers.<YRecycleview.OnRefreshAndLoadMoreListener>getField(grid, "listener").onRefresh();
        settle();
        // Still 3 cards with the same first one: the banner added no row.
        assertEquals(3, rows(grid));
        assertEquals("冰糖燕窝炖雪梨", text(row(grid, 0), R.id.tv_pr_name1));

        // the tab whose first page failed takes load-more: the ad row, then its (empty) second page
        RecyclerView third = list(home, 2);
        assertEquals(0, rows(third));
        loadMore(third);
        // Load-more on the empty tab adds the ad row, and the empty second page adds nothing, so
        // there is 1 row.
        assertEquals(1, rows(third));
        assertEquals(View.VISIBLE, row(third, 0).findViewById(R.id.fl_guanggao).getVisibility());
    }


    @Test
    public void articleShowsItsPageGoodsCardRecommendedAndComments() throws IOException {
        HomeActivity home = start(HomeActivity.class);
        // Row 1 of the first tab; the page URL checked below shows it is article 2.
        row(list(home, 0), 1).findViewById(R.id.ll).performClick();
        ArticleDetailActivity a = loaded(next(home, ArticleDetailActivity.class));

        // The WebView loads the article's page from the server, by its id.
        assertEquals(server.url() + "/article/2.html", shadowOf((WebView) a.findViewById(R.id.webVArticle)).getLastLoadedUrl());

        assertEquals(View.VISIBLE, a.findViewById(R.id.sl).getVisibility());
        assertEquals("推荐", text(a, R.id.tv_title));
        assertEquals("精选印尼燕盏", text(a, R.id.tv_good_name));
        assertEquals("足干无添加", text(a, R.id.tv_good_text));
        // The price is shown with two decimals after "¥ ".
        assertEquals("¥ 299.00", text(a, R.id.tv_good_price));
        ListView recommended = a.findViewById(R.id.mMyListView);
        // getChildCount counts the laid-out rows: four recommended articles here.
        assertEquals(4, recommended.getChildCount());
        assertEquals("秋冬滋补，从一碗燕窝开始", text(recommended.getChildAt(0), R.id.tv_title));
        ListView comments = a.findViewById(R.id.mMyListView1);
        assertEquals(1, comments.getChildCount());
        assertEquals("学到了", text(comments.getChildAt(0), R.id.tv_text));
        assertEquals("阿胶爱好者", text(comments.getChildAt(0), R.id.tv_name));
        // Each of the two ad frames holds one ad view.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.mFrameLayout)).getChildCount());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.mFrameLayout1)).getChildCount());

        click(a, R.id.rl_good);
        Intent goods = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("id", 0));

        recommended.performItemClick(recommended.getChildAt(0), 0, 0);
        // A recommended article opens in a new screen, and this screen finishes.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void collectNeedsLoginThenCollectsAndUncollects() throws IOException {
        ArticleDetailActivity a = article(1);
        click(a, R.id.iv_guanzhu);
        // Logged out, collecting sends the user to login, and the server keeps its single collect.
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.state.collects.size());

        login(SEED_PHONE);
        a = article(1);
        // The icon shows the collect state: good_guanzhu when not collected, pr_guanzhu1 when
        // collected.
        assertEquals(R.mipmap.good_guanzhu, background(a, R.id.iv_guanzhu));
        click(a, R.id.iv_guanzhu);
        assertEquals(R.mipmap.pr_guanzhu1, background(a, R.id.iv_guanzhu));
        assertEquals(2, server.state.collects.size());
        // The new entry is second in the list, with id 1.
        assertEquals(1, server.state.collects.get(1).id);
        click(a, R.id.iv_guanzhu);
        assertEquals(R.mipmap.good_guanzhu, background(a, R.id.iv_guanzhu));
        // Uncollecting removes the entry again.
        assertEquals(1, server.state.collects.size());

        // an article that has not come (its request failed): collect, goods and share wait for it
        failing(HttpContant.ARTICLE + "/2");
        // Started without loaded() and with its article request failing, so the screen never has
        // an article; each action below must do nothing.
        a = start(ArticleDetailActivity.class, new Intent().putExtra("id", 2));
        click(a, R.id.iv_guanzhu);
        assertEquals(1, server.state.collects.size());
        click(a, R.id.rl_good);
        click(a, R.id.iv_share);
        assertNull(shadowOf(a).getNextStartedActivity());
        // No share popup is opened either.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void commentRefusesBlankTextThenPostsAndShowsIt() throws IOException {
        login(SEED_PHONE);
        ArticleDetailActivity a = article(3);
        click(a, R.id.tv_pingluan);
        View dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("comment")).getView();
        ((TextView) dialog.findViewById(R.id.et_pingluan)).setText("  ");
        // Whitespace counts as blank: the post is refused with a toast and nothing reaches the
        // server.
        dialog.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals("请输入评论内容", toast());
        assertEquals(3, server.state.comments.size());

        ((TextView) dialog.findViewById(R.id.et_pingluan)).setText("很有用");
        dialog.findViewById(R.id.tv_submit).performClick();
        settle();
        // The new comment is fourth on the server, by user "1" on article 3.
        State.Comment c = server.state.comments.get(3);
        assertEquals("很有用", c.content);
        assertEquals("1", c.userId);
        assertEquals(3, c.articleId);
        // A successful post closes the comment dialog.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("comment"));
        ListView comments = a.findViewById(R.id.mMyListView1);
        // The short idle lets the list redraw; the new comment shows first, under the user's name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("很有用", text(comments.getChildAt(0), R.id.tv_text));
        assertEquals("小一", text(comments.getChildAt(0), R.id.tv_name));

        // posted before the article's comments have come: it starts their list
        a = start(ArticleDetailActivity.class, new Intent().putExtra("id", 2));
        // This screen never went through loaded(), so its comments have not come; the posted
        // comment becomes the list's only row.
        click(a, R.id.tv_pingluan);
        dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("comment")).getView();
        ((TextView) dialog.findViewById(R.id.et_pingluan)).setText("先占个座");
        dialog.findViewById(R.id.tv_submit).performClick();
        settle();
        assertEquals(2, server.state.comments.get(4).articleId);
        comments = a.findViewById(R.id.mMyListView1);
        assertEquals(1, comments.getAdapter().getCount());
        assertEquals("先占个座", text(row(comments, 0), R.id.tv_text));
    }

    @Test
    public void likingACommentNeedsLoginThenLikesAndUnlikes() throws IOException {
        ArticleDetailActivity a = article(1);
        ListView comments = a.findViewById(R.id.mMyListView1);
        comments.getChildAt(1).findViewById(R.id.tv_like).performClick();
        settle();
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The like count stays as it was.
        assertEquals("1", text(comments.getChildAt(1), R.id.tv_like));

        login(SEED_PHONE);
        a = article(1);
        comments = a.findViewById(R.id.mMyListView1);
        // one like each, the user's own only on the first
        assertEquals("1", text(comments.getChildAt(0), R.id.tv_like));
        assertEquals("1", text(comments.getChildAt(1), R.id.tv_like));
        comments.getChildAt(1).findViewById(R.id.tv_like).performClick();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("2", text(comments.getChildAt(1), R.id.tv_like));
        // Liking adds a like on the server, from 2 to 3, and unliking brings it back to 2.
        assertEquals(3, server.state.commentLikes.size());
        comments.getChildAt(1).findViewById(R.id.tv_like).performClick();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("1", text(comments.getChildAt(1), R.id.tv_like));
        assertEquals(2, server.state.commentLikes.size());
    }

    @Test
    public void deletingOwnCommentAsksFirstAndCancelKeepsIt() throws IOException {
        login(SEED_PHONE);
        ArticleDetailActivity a = article(1);
        ListView comments = a.findViewById(R.id.mMyListView1);
        // Only the user's own comment, the second row, offers delete.
        assertEquals(View.GONE, comments.getChildAt(0).findViewById(R.id.tv_del).getVisibility());
        View del = comments.getChildAt(1).findViewById(R.id.tv_del);
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        settle();
        assertEquals("确定要删除此条评论么？", text(dialog().getWindow().getDecorView(), R.id.tv_text));
        // Cancel leaves all 3 comments in place.
        clickInDialog(R.id.btn_cancel);
        assertEquals(3, server.state.comments.size());

        comments.getChildAt(1).findViewById(R.id.tv_del).performClick();
        settle();
        clickInDialog(R.id.btn_ok);
        assertEquals(2, server.state.comments.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // After the short idle, one row is left.
        assertEquals(1, comments.getChildCount());
    }


    @Test
    public void repliesOfACommentRefuseBlankTextThenReplyLikeAndDelete() throws IOException {
        login(SEED_PHONE);
        ArticleDetailActivity a = article(1);
        ((ListView) a.findViewById(R.id.mMyListView1)).getChildAt(0).performClick();
        // Tapping the first comment opens its reply screen.
        CommentActivity c = next(a, CommentActivity.class);
        assertEquals("2条评论", text(c, R.id.tv_titlebar_title));
        assertEquals("阿胶爱好者", text(c, R.id.tv_name));
        assertEquals("写得很实用，收藏了！", text(c, R.id.tv_text));
        XListView replies = c.findViewById(R.id.mXListView);
        // Row 1 answers another reply and quotes it together with its author.
        assertEquals("回复 小一：同感", text(listRow(replies, 1), R.id.tv_be_reply));

        type(c, R.id.tv_pingluan, " ");
        click(c, R.id.tv_submit);
        assertEquals("请输入评论内容", toast());
        // The blank reply is refused, and the server keeps its 2 replies.
        assertEquals(2, server.state.replies.size());

        // to the comment itself
        type(c, R.id.tv_pingluan, "说得对");
        click(c, R.id.tv_submit);
        State.Reply r = server.state.replies.get(2);
        assertEquals("说得对", r.content);
        assertEquals(1, r.commentId);
        // beReplyId 0 marks a reply to the comment itself, and the input is cleared after sending.
        assertEquals(0, r.beReplyId);
        assertEquals("", text(c, R.id.tv_pingluan));

        // a tap on a reply, or on its 回复, makes it the target and says so
        listRow(replies, 1).performClick();
        // The hint names the author of the tapped reply.
        assertEquals("回复阿胶爱好者", ((TextView) c.findViewById(R.id.tv_pingluan)).getHint().toString());
        type(c, R.id.tv_pingluan, "草稿");
        listRow(replies, 0).findViewById(R.id.tv_reply).performClick();
        assertEquals("回复小一", ((TextView) c.findViewById(R.id.tv_pingluan)).getHint().toString());
        // Switching the target drops the unsent draft.
        assertEquals("", text(c, R.id.tv_pingluan));
        type(c, R.id.tv_pingluan, "不客气");
        click(c, R.id.tv_submit);
        // The new reply points at reply 1, the one whose 回复 was tapped.
        assertEquals(1, server.state.replies.get(3).beReplyId);
        // Four replies now, with the new one last, quoting the tapped reply.
        assertEquals(4, replies.getAdapter().getCount() - 2);
        assertEquals("回复 小一：同感", text(listRow(replies, 3), R.id.tv_be_reply));

        // like a reply, then the comment itself (already liked: unlike)
        listRow(replies, 1).findViewById(R.id.tv_like).performClick();
        settle();
        // Liking reply row 1 adds a reply like on the server, from 1 to 2.
        assertEquals(2, server.state.replyLikes.size());
        assertEquals("1", text(listRow(replies, 1), R.id.tv_like));
        // This user had already liked the comment, so the tap unlikes it and comment likes drop to
        // 1.
        click(c, R.id.iv_like);
        assertEquals(1, server.state.commentLikes.size());
        assertEquals("", text(c, R.id.iv_like));

        // delete: only the user's own replies offer it
        assertEquals(View.GONE, listRow(replies, 1).findViewById(R.id.tv_del).getVisibility());
        // Row 0 is the user's own reply; confirming deletes it, leaving 3.
        listRow(replies, 0).findViewById(R.id.tv_del).performClick();
        settle();
        clickInDialog(R.id.btn_ok);
        assertEquals(3, server.state.replies.size());
        assertEquals("谢谢支持", text(listRow(replies, 0), R.id.tv_text));

        // the first page of replies failed: a reply sent then starts the list
        failing(HttpContant.ARTICLE_REPLY);
        // A copy of the same intent opens the same comment again while the reply request fails.
        CommentActivity again = start(CommentActivity.class, new Intent(c.getIntent()));
        working(HttpContant.ARTICLE_REPLY);
        type(again, R.id.tv_pingluan, "再说一句");
        click(again, R.id.tv_submit);
        replies = again.findViewById(R.id.mXListView);
        // The reply just sent is the list's only row.
        assertEquals(1, count(replies));
        assertEquals("再说一句", text(listRow(replies, 0), R.id.tv_text));
        // and so does a later page that load-more brings (the second page, empty here: load-more ends)
        failing(HttpContant.ARTICLE_REPLY);
        again = start(CommentActivity.class, new Intent(c.getIntent()));
        working(HttpContant.ARTICLE_REPLY);
        click(again, R.id.xlistview_footer_hint_textview);
        // An empty later page ends load-more and hides the footer.
        assertEquals(0, count((ListView) again.findViewById(R.id.mXListView)));
        assertEquals(View.GONE, again.findViewById(R.id.xlistview_footer_hint_textview).getVisibility());
    }


    @Test
    public void hidingAnAdRemovesItsRowOrFrame() {
        HomeActivity home = start(HomeActivity.class);
        RecyclerView list = list(home, 0);
        loadMore(list);
        dislike((ViewGroup) row(list, 8).findViewById(R.id.fl_guanggao));
        // Hiding the ad row removes it: 11 − 1 = 10, and the next article moves up to row 8.
        assertEquals(10, rows(list));
        assertEquals("冬季如何科学进补", text(row(list, 8), R.id.tv_title));

        ArticleDetailActivity a = article(1);
        dislike((ViewGroup) a.findViewById(R.id.mFrameLayout1));
        // On the article screen only the hidden frame goes, and the other ad stays.
        assertEquals(View.GONE, a.findViewById(R.id.mFrameLayout1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mFrameLayout).getVisibility());
    }

    @Test
    public void likesArePerUserAndOnlyTheAuthorDeletes() throws IOException {
        // A second user, who wrote the first comment and liked the second.
        login("13900000000");
        ArticleDetailActivity a = article(1);
        ListView comments = a.findViewById(R.id.mMyListView1);
        View mine = comments.getChildAt(0);
        View theirs = comments.getChildAt(1);
        assertEquals(R.mipmap.like, likeIcon(mine));
        assertEquals("1", text(mine, R.id.tv_like));
        assertEquals(R.mipmap.liked, likeIcon(theirs));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_del).getVisibility());
        assertEquals(View.GONE, theirs.findViewById(R.id.tv_del).getVisibility());

        // deleting a comment takes its replies along
        mine.findViewById(R.id.tv_del).performClick();
        settle();
        clickInDialog(R.id.btn_ok);
        assertEquals(2, server.state.comments.size());
        assertTrue(server.state.replies.isEmpty());
    }

    // ---- helpers ----

    /** From now on the ad loads of home tab page i fail, or come back with no ad. */
    private void noAds(HomeActivity home, int page, final boolean fail) {
        // Swaps the page fragment's private mTTAdNative for a loader that answers later on the
        // main thread, with either an error (code 20001) or an empty ad list, as fail says.
        // Posting keeps the answer asynchronous, so it arrives on the next settle or idle.
        Fragment f = page(home, page);
        ReflectionHelpers.setField(f, "mTTAdNative", new TTAdNative() {
            @Override
            public void loadNativeExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (fail) {
                            listener.onError(20001, "no ad");
                        } else {
                            listener.onNativeExpressAdLoad(new ArrayList<TTNativeExpressAd>());
                        }
                    }
                });
            }

            @Override
            public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
                // Banner loads take the same path.
                loadNativeExpressAd(slot, listener);
            }
        });
    }

    /** Opens the ad's dislike menu with its "×" and picks the first reason. */
    private void dislike(ViewGroup frame) {
        // The dislike menu is the latest AlertDialog; the short idle lets the removal run.
        clickText(frame, "×");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static int likeIcon(View row) {
        // Resource id of the like text's left drawable, either like or liked.
        return shadowOf(((TextView) row.findViewById(R.id.tv_like)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** The article screen as the list opens it, with its page loaded as the WebView reports it. */
    private ArticleDetailActivity article(int id) {
        // Starts the screen for the given id, then marks it loaded.
        return loaded(start(ArticleDetailActivity.class, new Intent().putExtra("id", id)));
    }

    /**
     * Robolectric loads no page, so the test calls what the WebView would: progress 100, then page
     * finished with the last loaded URL. The 1 s idle runs work those callbacks schedule within
     * that time, and settle finishes the requests.
     */
    private ArticleDetailActivity loaded(ArticleDetailActivity a) {
        WebView web = a.findViewById(R.id.webVArticle);
        ShadowWebView sw = shadowOf(web);
        sw.getWebChromeClient().onProgressChanged(web, 100);
        sw.getWebViewClient().onPageFinished(web, sw.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        return a;
    }

    private static int background(ArticleDetailActivity a, int id) {
        // Resource id of the view's background drawable.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Home tab page i, held by the home tab's own fragment manager. */
    private static Fragment page(HomeActivity home, int i) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) {
                // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
                // this finds page i; a page not yet created gives null.
                return f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + i);
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The article list of home tab page i. */
    private RecyclerView list(HomeActivity home, int page) {
        Fragment f = page(home, page);
        // A page that was not found makes getView throw NullPointerException.
        return f.getView().findViewById(R.id.mYRecycleview);
    }

    /** The screen's own rows, without the pull header and the load-more footer. */
    private static int rows(RecyclerView rv) {
        // For example, after one load-more the adapter holds 13 items, which is 11 rows.
        return rv.getAdapter().getItemCount() - 2;
    }

    /** Row i of the screen's adapter, scrolled into view. */
    private View row(RecyclerView rv, int i) {
        // Adapter position 0 is the pull header, so row i sits at i + 1. After the scroll, a short
        // idle lays the row out, and a row still not laid out fails the assertion.
        rv.scrollToPosition(i + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View v = rv.getLayoutManager().findViewByPosition(i + 1);
        assertNotNull("row " + i, v);
        return v;
    }

    /** A finger drags the top of the list down and lets go. */
    private void pull(RecyclerView rv) {
        // From the top, a finger goes down at y 100, moves to y 400 after 10 ms and lifts after 20
        // ms: a 300 px drag. MotionEvent.obtain takes down time, event time, action, x, y and meta
        // state.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 400, 0));
        settle();
    }

    private void loadMore(RecyclerView rv) {
        // The footer is the last adapter position; it is scrolled into view and clicked, which
        // asks for the next page.
        int footer = rv.getAdapter().getItemCount() - 1;
        rv.scrollToPosition(footer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        rv.getLayoutManager().findViewByPosition(footer).performClick();
        settle();
    }
}
