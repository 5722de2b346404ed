/*
 * Drives goods search from the goods tab and checks the history stored under searchList as a JSON
 * array of queries, newest first. Each search fills the result list and updates that array, and a
 * new SearchActivity reads it back as tags in the flow layout. Tapping a tag repeats its search
 * and moves it to the front. Delete empties both the tags and the stored value.
 */
package com.talneria.onemore.Ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.GoodsFragment;
import com.talneria.onemore.Ui.HomeActivity;
import com.talneria.onemore.Widget.FlowLayoutI;

import org.junit.Test;

/** Search goods, with the search history kept newest first and cleared. */
public class SearchJobsTest extends JobBase {

    /**
     * Joins the flow layout's tag texts with commas in child order, giving an empty string when
     * there are no tags.
     */
    private String tags(SearchActivity activity) {
        FlowLayoutI flow = activity.findViewById(R.id.mFlowLayout);
        String all = "";
        for (int i = 0; i < flow.getChildCount(); i++) {
            all += (i > 0 ? "," : "") + ((TextView) flow.getChildAt(i)).getText();
        }
        return all;
    }

    @Test
    public void searchesKeepAHistoryNewestFirstThatATapRepeatsAndDeleteClears() {
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_type);
        // the goods tab's own search field (the home tab has one for articles)
        fragment(home, GoodsFragment.class).findViewById(R.id.tv_search).performClick();
        SearchActivity activity = next(home, SearchActivity.class);
        // A blank query only toasts and stores no history.
        search(activity, "  ");
        assertEquals("请输入要搜索的内容!", toast());
        assertNull(MyApplication.getValue("searchList", null));

        search(activity, "燕窝");
        ListView list = activity.findViewById(R.id.mXListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mFlowLayout).getVisibility());
        // Two adapter rows are not results. The first page holds 5 goods and a load-more adds 2.
        assertEquals(5, list.getAdapter().getCount() - 2);
        activity.findViewById(R.id.xlistview_footer_hint_textview).performClick();
        settle();
        assertEquals(7, list.getAdapter().getCount() - 2);
        search(activity, "阿胶");
        assertEquals(2, list.getAdapter().getCount() - 2);
        // The second 阿胶 result opens goods id 9. History now lists 阿胶 before 燕窝.
        listRow(list, 1).performClick();
        assertEquals(9, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
        assertEquals("[\"阿胶\",\"燕窝\"]", MyApplication.getValue("searchList", null));

        // A fresh screen shows the stored history as tags, newest first.
        activity = start(SearchActivity.class);
        assertEquals("阿胶,燕窝", tags(activity));
        withText(activity.findViewById(R.id.mFlowLayout), "燕窝").performClick();
        settle();
        assertEquals("燕窝,阿胶", tags(activity));
        assertEquals(5, ((ListView) activity.findViewById(R.id.mXListView)).getAdapter().getCount() - 2);
        click(activity, R.id.tv_del);
        assertEquals("", tags(activity));
        assertNull(MyApplication.getValue("searchList", null));
    }
}
