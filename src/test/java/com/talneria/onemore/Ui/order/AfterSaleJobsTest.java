/*
 * Exercises the after-sale screens. A pager holds three lists: goods that can be applied for, open
 * applications and closed records, and the "type" extra picks the page. The tests also cover the
 * reason-and-proof form and the application detail. Each test logs in the seed user, works through
 * list rows and dialogs, and then checks server.state.afterSales. There, status 0 shows as open
 * and 5 as cancelled, and 3 is written into every record to make them all closed. failing and
 * working switch single routes off and on to check what each screen does when a request fails and
 * whether a later request recovers. picked builds the picker's answer from real small files.
 */
package com.talneria.onemore.Ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.server.State;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Applying for after-sale, cancelling an open application, the records and the detail. */
public class AfterSaleJobsTest extends JobBase {

    @Test
    public void applyWithCountReasonRemarkAndPicture() throws Exception {
        login(SEED_PHONE);
        AfterSaleActivity a = start(AfterSaleActivity.class);
        ListView goods = list(a, ApplyForSaleFragment.class);
        // Row 1 is a line of two units. The form starts at that full count, so plus is disabled
        // from the start.
        View nuts = row(goods, 1);
        assertEquals("申请售后", text(nuts, R.id.tv_apply));
        tap(nuts.findViewById(R.id.tv_apply));
        ChooseAfterSaleReasonActivity c = next(a, ChooseAfterSaleReasonActivity.class);
        assertEquals("2", text(c, R.id.tv_good_num));
        assertFalse(c.findViewById(R.id.tv_jia).isEnabled());
        click(c, R.id.tv_jian);
        assertEquals("1", text(c, R.id.tv_good_num));
        assertFalse(c.findViewById(R.id.tv_jian).isEnabled());
        assertTrue("plus comes back below the maximum", c.findViewById(R.id.tv_jia).isEnabled());
        click(c, R.id.tv_jia);
        assertEquals("2", text(c, R.id.tv_good_num));
        assertFalse(c.findViewById(R.id.tv_jia).isEnabled());
        assertTrue("minus comes back above 1", c.findViewById(R.id.tv_jian).isEnabled());
        // Leaves the count at 1 for the submission below.
        click(c, R.id.tv_jian);

        click(c, R.id.tv_submit);
        assertEquals("请选择售后原因", toast());
        click(c, R.id.tv_select_yuanyin);
        ListView reasons = (ListView) popup().getContentView().findViewById(R.id.mListView);
        // Position 1 of the reason list is the damaged-goods reason, which is then shown in the
        // field.
        reasons.performItemClick(null, 1, 1);
        assertEquals("商品破损", text(c, R.id.tv_select_yuanyin));
        click(c, R.id.tv_submit);
        // A reason alone is not enough, because at least one proof picture is required.
        assertEquals("请上传凭证图片", toast());

        // the picker opened after the permission grant has its image loader too
        ImagePicker.getInstance().setImageLoader(null);
        click(c, R.id.iv_add_pic);
        clickInDialog(R.id.btn_ok);
        // Granting both permissions in the result callback, with request code 1, starts the picker
        // with a loader and a limit of five.
        c.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(shadowOf(c).getNextStartedActivity());
        assertNotNull(ImagePicker.getInstance().getImageLoader());
        assertEquals(5, ImagePicker.getInstance().getSelectLimit());

        // Granting the permissions up front lets the add button open the picker directly, without
        // the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(c, R.id.iv_add_pic);
        Intent picker = shadowOf(c).getNextStartedActivity();
        // The picker's answer with one image arrives as the activity result.
        shadowOf(c).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, picked(1));
        type(c, R.id.et_remark, "盒子压坏了");
        // Taken before submitting, this size is the index of the new application.
        int before = server.state.afterSales.size();
        click(c, R.id.tv_submit);
        assertEquals("提交成功", toast());
        assertTrue(c.isFinishing());
        State.AfterSale s = server.state.afterSales.get(before);
        // Order item 5 with one unit returned, and 99.0 is the refund for that one unit.
        assertEquals(5, s.orderItemId);
        assertEquals(0, s.status);
        assertEquals(1, s.returnCount);
        assertEquals("商品破损", s.reason);
        assertEquals("盒子压坏了", s.remark);
        assertEquals(99.0, s.returnAmount, 0.001);
        // The picture is uploaded before the application is saved, and its URL under the server's
        // upload path is stored comma-joined. One picture gives one entry.
        assertTrue(s.imgUrls.startsWith(server.url() + "/upload/after_sale_"));
        assertEquals(1, s.imgUrls.split(",").length);

        // the reasons fail to load: tapping the reason field shows nothing
        failing(HttpContant.ORDER_AFTERSALE_REASON);
        tap(nuts.findViewById(R.id.tv_apply));
        ChooseAfterSaleReasonActivity noReasons = next(a, ChooseAfterSaleReasonActivity.class);
        click(noReasons, R.id.tv_select_yuanyin);
        // The field keeps its placeholder and the form stays open.
        assertEquals("请选择", text(noReasons, R.id.tv_select_yuanyin));
        assertFalse(noReasons.isFinishing());
    }

    @Test
    public void cancelAnOpenApplicationAsksFirst() throws Exception {
        login(SEED_PHONE);
        AfterSaleActivity a = start(AfterSaleActivity.class, new Intent().putExtra("type", 1));
        ListView open = list(a, ProcessingFragment.class);
        // The seed user has three open applications.
        assertEquals(3, count(open));
        tap(row(open, 0).findViewById(R.id.tv_cancel));
        assertEquals("确定取消售后申请？", dialogText());
        clickInDialog(R.id.btn_cancel);
        assertEquals("answering no sends nothing", 0, afterSale(1).status);
        tap(row(open, 0).findViewById(R.id.tv_cancel));
        // Only OK sends the cancel. It moves application 1 to status 5 and out of the open list,
        // which drops to two.
        clickInDialog(R.id.btn_ok);
        assertEquals("提交成功", toast());
        assertEquals(5, afterSale(1).status);
        assertEquals(2, count(open));
    }

    @Test
    public void recordsListTheClosedApplications() throws Exception {
        login(SEED_PHONE);
        AfterSaleActivity a = start(AfterSaleActivity.class, new Intent().putExtra("type", 2));
        // type 2 opens the pager on its records page, index 2.
        assertEquals(2, a.vp.getCurrentItem());
        ListView records = list(a, ApplicationRecordFragment.class);
        assertEquals(3, count(records));
        assertEquals("已完成", text(row(records, 0), R.id.tv_status));
        assertEquals(View.GONE, row(records, 0).findViewById(R.id.tv_cancel).getVisibility());

        // A phone with no records gets the empty view instead of an empty list.
        login("13700000001");
        AfterSaleActivity none = start(AfterSaleActivity.class, new Intent().putExtra("type", 2));
        assertEquals(View.VISIBLE, fragment(none, ApplicationRecordFragment.class).findViewById(R.id.ll_null).getVisibility());
    }

    @Test
    public void detailFromTheRowsCancelsAndHidesCancelWhenFinal() throws Exception {
        login(SEED_PHONE);
        AfterSaleActivity a = start(AfterSaleActivity.class, new Intent().putExtra("type", 1));
        // Row 2 of the open list is application 2, the one cancelled below.
        tap(row(list(a, ProcessingFragment.class), 2));
        AfterSaleDetailActivity d = next(a, AfterSaleDetailActivity.class);
        assertEquals("AS100002", text(d, R.id.tv_code));
        assertEquals("待退款", text(d, R.id.tv_status));
        assertEquals("商品破损", text(d, R.id.tv_shenqing_yuanyin1_text));
        assertEquals(2, pictures(d));
        click(d, R.id.tv_quxiao_shenqing);
        assertEquals("确定取消售后申请？", dialogText());
        clickInDialog(R.id.btn_ok);
        assertEquals(5, afterSale(2).status);
        assertEquals("已取消", text(d, R.id.tv_status));
        assertEquals(View.GONE, d.findViewById(R.id.tv_quxiao_shenqing).getVisibility());
        assertEquals("the reload keeps the pictures once", 2, pictures(d));

        // Row 4 of the applicable goods is already under after-sale, so its button opens the
        // existing application 1 instead of a new form.
        tap(row(list(a, ApplyForSaleFragment.class), 4).findViewById(R.id.tv_apply));
        assertEquals("售后处理中 opens the application", 1,
                next(a, AfterSaleDetailActivity.class).getIntent().getIntExtra("id", 0));
        // The page is switched by hand, and settle lets the records list load.
        a.vp.setCurrentItem(2);
        settle();
        tap(row(list(a, ApplicationRecordFragment.class), 1));
        AfterSaleDetailActivity refused = next(a, AfterSaleDetailActivity.class);
        assertEquals("已拒绝", text(refused, R.id.tv_status));
        assertEquals(View.GONE, refused.findViewById(R.id.tv_quxiao_shenqing).getVisibility());

        // the server fails: the cancel changes nothing, the detail stays empty
        AfterSaleDetailActivity open = start(AfterSaleDetailActivity.class, new Intent().putExtra("id", 1));
        // Only application 1's route fails, and both the cancel and a fresh detail load use it.
        failing(HttpContant.ORDER_AFTERSALE_APPLY + "/1");
        click(open, R.id.tv_quxiao_shenqing);
        clickInDialog(R.id.btn_ok);
        assertEquals(0, afterSale(1).status);
        assertEquals("待处理", text(open, R.id.tv_status));
        AfterSaleDetailActivity unloaded = start(AfterSaleDetailActivity.class, new Intent().putExtra("id", 1));
        // A failed load leaves the code blank and keeps the screen open.
        assertEquals("", text(unloaded, R.id.tv_code));
        assertFalse(unloaded.isFinishing());
    }

    @Test
    public void aFailedAfterSalePageIsAskedForAgainOrStartsTheList() throws Exception {
        login(SEED_PHONE);
        // six closed applications: two pages of records
        for (State.AfterSale s : server.state.afterSales) {
            s.status = 3;
        }
        AfterSaleActivity a = start(AfterSaleActivity.class);
        ListView goods = list(a, ApplyForSaleFragment.class);
        loadMoreAfterAFailure(goods, HttpContant.ORDER_AFTERSALE_LIST);
        assertEquals("the failed page is asked for again", 10, count(goods));
        a.vp.setCurrentItem(2);
        settle();
        ListView records = list(a, ApplicationRecordFragment.class);
        assertEquals(5, count(records));
        failing(HttpContant.ORDER_AFTERSALE_APPLY_LIST);
        // A failed footer tap leaves five rows. The next one fetches the second page's single
        // record, six in all.
        tap(records.findViewById(R.id.xlistview_footer_hint_textview));
        working(HttpContant.ORDER_AFTERSALE_APPLY_LIST);
        tap(records.findViewById(R.id.xlistview_footer_hint_textview));
        assertEquals(6, count(records));

        // the first page fails; the next one starts the list
        failing(HttpContant.ORDER_AFTERSALE_LIST);
        failing(HttpContant.ORDER_AFTERSALE_APPLY_LIST);
        AfterSaleActivity failed = start(AfterSaleActivity.class, new Intent().putExtra("type", 1));
        working(HttpContant.ORDER_AFTERSALE_LIST);
        working(HttpContant.ORDER_AFTERSALE_APPLY_LIST);
        goods = list(failed, ApplyForSaleFragment.class);
        ListView open = list(failed, ProcessingFragment.class);
        records = list(failed, ApplicationRecordFragment.class);
        // One footer tap per list whose first load failed. It brings five goods rows, the empty
        // view for open applications, and one record row.
        for (ListView l : new ListView[]{goods, open, records}) {
            tap(l.findViewById(R.id.xlistview_footer_hint_textview));
        }
        assertEquals(5, count(goods));
        assertEquals(View.VISIBLE, fragment(failed, ProcessingFragment.class).findViewById(R.id.ll_null).getVisibility());
        assertEquals(1, count(records));
    }

    @Test
    public void countBeyondWhatIsLeftIsRefusedAndTheRetryUploadsAnew() throws Exception {
        login(SEED_PHONE);
        AfterSaleActivity a = start(AfterSaleActivity.class);
        ListView goods = list(a, ApplyForSaleFragment.class);
        // Loading the second goods page reaches row 7, order item 11, a line of two units where
        // one was already returned.
        tap(goods.findViewById(R.id.xlistview_footer_hint_textview));
        tap(row(goods, 7).findViewById(R.id.tv_apply));
        ChooseAfterSaleReasonActivity c = next(a, ChooseAfterSaleReasonActivity.class);
        click(c, R.id.tv_select_yuanyin);
        ((ListView) popup().getContentView().findViewById(R.id.mListView)).performItemClick(null, 3, 3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(c, R.id.iv_add_pic);
        // Five pictures reach the limit, so the next add tap gives a toast instead of opening the
        // picker.
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivity(), ImagePicker.RESULT_CODE_ITEMS, picked(5));
        click(c, R.id.iv_add_pic);
        assertEquals("最多上传5张图片", toast());

        int before = server.state.afterSales.size();
        click(c, R.id.tv_submit);
        assertEquals("one of the two is returned already", "退货数量无效", toast());
        // The refused count saves no application.
        assertEquals(before, server.state.afterSales.size());
        // Dropping the count to 1 fits the one unit left.
        click(c, R.id.tv_jian);
        click(c, R.id.tv_submit);
        assertEquals("提交成功", toast());
        State.AfterSale s = server.state.afterSales.get(before);
        assertEquals(11, s.orderItemId);
        assertEquals(1, s.returnCount);
        // All five pictures are in the saved application.
        assertEquals(5, s.imgUrls.split(",").length);
    }

    // ---- helpers ----

    State.AfterSale afterSale(int id) {
        for (State.AfterSale s : server.state.afterSales) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    /**
     * Counts the pictures in the detail's picture list through its adapter.
     */
    static int pictures(AfterSaleDetailActivity d) {
        return ((RecyclerView) d.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    /** The picker's answer: n small image files. */
    static Intent picked(int n) throws Exception {
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        for (int i = 0; i < n; i++) {
            // Each image is a new temp file in the app's cache dir. It holds the PNG signature
            // start plus the loop index, so the files differ.
            File f = File.createTempFile("proof", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            items.add(item);
        }
        // The items go under the picker's result key, where the form reads them from the result.
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }
}
