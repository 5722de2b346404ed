/*
 * Drives article search from the home screen through an empty query, a result list with load-more,
 * opening one result, and a query with no hits.
 */
package com.talneria.onemore.Ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.HomeActivity;
import com.talneria.onemore.Ui.artical.ArticleDetailActivity;

import org.junit.Test;

/** Searching articles from the home tab. */
public class SearchArticleJobsTest extends JobBase {

    @Test
    public void emptyQueryAsksForTextThenResultsPageAndOpen() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.tv_search);
        SearchArticleActivity s = next(home, SearchArticleActivity.class);

        // A query of only whitespace counts as empty and only toasts.
        search(s, " ");
        assertEquals("请输入要搜索的内容!", toast());

        search(s, "燕窝");
        ListView list = s.findViewById(R.id.mXListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.ll_null).getVisibility());
        // The adapter holds two rows beyond the results, so 2 is subtracted: 燕窝 finds four
        // articles.
        assertEquals(4, list.getAdapter().getCount() - 2);
        assertEquals("秋冬滋补，从一碗燕窝开始", text(listRow(list, 0), R.id.tv_title));
        assertEquals("冰糖燕窝炖雪梨", text(listRow(list, 3), R.id.tv_title));

        // the page after the last one is empty: load-more ends
        click(s, R.id.xlistview_footer_hint_textview);
        assertEquals(4, list.getAdapter().getCount() - 2);
        assertEquals(View.GONE, s.findViewById(R.id.xlistview_footer_hint_textview).getVisibility());

        // The fourth result opens ArticleDetailActivity with article id 11.
        listRow(list, 3).performClick();
        Intent detail = shadowOf(s).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11, detail.getIntExtra("id", 0));

        // A query with no hits shows the empty panel and hides the list.
        search(s, "火锅");
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_null).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        click(s, R.id.tv_close);
        assertTrue(s.isFinishing());
    }
}
