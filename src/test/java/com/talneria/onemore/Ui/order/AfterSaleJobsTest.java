package com.talneria.onemore.Ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.lzy.imagepicker.bean.ImageItem;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.server.State;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** O9-O12: applying for after-sale, cancelling an open application, the records and the detail. */
public class AfterSaleJobsTest extends JobBase {

    @Test
    public void applyWithCountReasonRemarkAndPicture() throws Exception {
        login(SEED_PHONE);
        AfterSaleActivity a = start(AfterSaleActivity.class);
        ListView goods = list(a, ApplyForSaleFragment.class);
        View nuts = row(goods, 1);
        assertEquals("申请售后", text(nuts, R.id.tv_apply));
        tap(nuts.findViewById(R.id.tv_apply));
        ChooseAfterSaleReasonActivity c = next(a, ChooseAfterSaleReasonActivity.class);
        assertEquals("2", text(c, R.id.tv_good_num));
        assertFalse(c.findViewById(R.id.tv_jia).isEnabled());
        click(c, R.id.tv_jian);
        assertEquals("1", text(c, R.id.tv_good_num));
        assertFalse(c.findViewById(R.id.tv_jian).isEnabled());

        click(c, R.id.tv_submit);
        assertEquals("请选择售后原因", toast());
        click(c, R.id.tv_select_yuanyin);
        ListView reasons = (ListView) popup().getContentView().findViewById(R.id.mListView);
        reasons.performItemClick(null, 1, 1);
        assertEquals("商品破损", text(c, R.id.tv_select_yuanyin));
        click(c, R.id.tv_submit);
        assertEquals("请上传凭证图片", toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(c, R.id.iv_add_pic);
        Intent picker = shadowOf(c).getNextStartedActivity();
        shadowOf(c).receiveResult(picker, 1004, picked(1));
        type(c, R.id.et_remark, "盒子压坏了");
        int before = server.state.afterSales.size();
        click(c, R.id.tv_submit);
        assertEquals("提交成功", toast());
        assertTrue(c.isFinishing());
        State.AfterSale s = server.state.afterSales.get(before);
        assertEquals(5, s.orderItemId);
        assertEquals(0, s.status);
        assertEquals(1, s.returnCount);
        assertEquals("商品破损", s.reason);
        assertEquals("盒子压坏了", s.remark);
        assertEquals(99.0, s.returnAmount, 0.001);
        assertTrue(s.imgUrls.startsWith(server.url() + "/upload/after_sale_"));
        assertEquals(1, s.imgUrls.split(",").length);
    }

    @Test
    public void cancelAnOpenApplicationAsksFirst() throws Exception {
        login(SEED_PHONE);
        AfterSaleActivity a = start(AfterSaleActivity.class, new Intent().putExtra("type", 1));
        ListView open = list(a, ProcessingFragment.class);
        assertEquals(3, count(open));
        tap(row(open, 0).findViewById(R.id.tv_cancel));
        assertEquals("确定取消售后申请？", dialogText());
        clickInDialog(R.id.btn_cancel);
        assertEquals("answering no sends nothing", 0, afterSale(1).status);
        tap(row(open, 0).findViewById(R.id.tv_cancel));
        clickInDialog(R.id.btn_ok);
        assertEquals("提交成功", toast());
        assertEquals(5, afterSale(1).status);
        assertEquals(2, count(open));
    }

    @Test
    public void recordsListTheClosedApplications() throws Exception {
        login(SEED_PHONE);
        AfterSaleActivity a = start(AfterSaleActivity.class, new Intent().putExtra("type", 2));
        assertEquals(2, a.vp.getCurrentItem());
        ListView records = list(a, ApplicationRecordFragment.class);
        assertEquals(3, count(records));
        assertEquals("已完成", text(row(records, 0), R.id.tv_status));
        assertEquals(View.GONE, row(records, 0).findViewById(R.id.tv_cancel).getVisibility());

        login("13700000001");
        AfterSaleActivity none = start(AfterSaleActivity.class, new Intent().putExtra("type", 2));
        assertEquals(View.VISIBLE, fragment(none, ApplicationRecordFragment.class).findViewById(R.id.ll_null).getVisibility());
    }

    @Test
    public void detailFromTheRowsCancelsAndHidesCancelWhenFinal() throws Exception {
        login(SEED_PHONE);
        AfterSaleActivity a = start(AfterSaleActivity.class, new Intent().putExtra("type", 1));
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

        tap(row(list(a, ApplyForSaleFragment.class), 4).findViewById(R.id.tv_apply));
        assertEquals("售后处理中 opens the application", 1,
                next(a, AfterSaleDetailActivity.class).getIntent().getIntExtra("id", 0));
        a.vp.setCurrentItem(2);
        settle();
        tap(row(list(a, ApplicationRecordFragment.class), 1));
        AfterSaleDetailActivity refused = next(a, AfterSaleDetailActivity.class);
        assertEquals("已拒绝", text(refused, R.id.tv_status));
        assertEquals(View.GONE, refused.findViewById(R.id.tv_quxiao_shenqing).getVisibility());
    }

    @Test
    public void countBeyondWhatIsLeftIsRefusedAndTheRetryUploadsAnew() throws Exception {
        login(SEED_PHONE);
        AfterSaleActivity a = start(AfterSaleActivity.class);
        ListView goods = list(a, ApplyForSaleFragment.class);
        tap(goods.findViewById(R.id.xlistview_footer_hint_textview));
        tap(row(goods, 7).findViewById(R.id.tv_apply));
        ChooseAfterSaleReasonActivity c = next(a, ChooseAfterSaleReasonActivity.class);
        click(c, R.id.tv_select_yuanyin);
        ((ListView) popup().getContentView().findViewById(R.id.mListView)).performItemClick(null, 3, 3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(c, R.id.iv_add_pic);
        shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivity(), 1004, picked(5));
        click(c, R.id.iv_add_pic);
        assertEquals("最多上传5张图片", toast());

        int before = server.state.afterSales.size();
        click(c, R.id.tv_submit);
        assertEquals("one of the two is returned already", "退货数量无效", toast());
        assertEquals(before, server.state.afterSales.size());
        click(c, R.id.tv_jian);
        click(c, R.id.tv_submit);
        assertEquals("提交成功", toast());
        State.AfterSale s = server.state.afterSales.get(before);
        assertEquals(11, s.orderItemId);
        assertEquals(1, s.returnCount);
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

    static int pictures(AfterSaleDetailActivity d) {
        return ((RecyclerView) d.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    /** The picker's answer: n small image files. */
    static Intent picked(int n) throws Exception {
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("proof", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            ImageItem item = new ImageItem();
            item.path = f.getPath();
            items.add(item);
        }
        return new Intent().putExtra("extra_result_items", items);
    }
}
