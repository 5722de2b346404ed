/*
 * Connects ChooseAfterSaleReasonActivity's annotated view fields to the views of its layout and
 * later releases them. The constructor looks up each view by id under a root view and stores it in
 * the matching field. unbind sets the same fields back to null and may be called only once per
 * binding.
 */
package com.talneria.onemore.Ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talneria.onemore.R;

public class ChooseAfterSaleReasonActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is null after unbind, which is how a second unbind is detected.
     */
    private ChooseAfterSaleReasonActivity target;

    @UiThread
    public ChooseAfterSaleReasonActivity_ViewBinding(ChooseAfterSaleReasonActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's whole window can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseAfterSaleReasonActivity_ViewBinding(ChooseAfterSaleReasonActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type. The quoted text names
        // the field in the error raised when the id is absent or the type does not match.
        target.iv_pic_good = Utils.findRequiredViewAsType(source, R.id.iv_pic_good, "field 'iv_pic_good'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDanjia = Utils.findRequiredViewAsType(source, R.id.tv_danjia, "field 'tvDanjia'", TextView.class);
        target.tvDanjiaPrice = Utils.findRequiredViewAsType(source, R.id.tv_danjia_price, "field 'tvDanjiaPrice'", TextView.class);
        target.tvShuliang = Utils.findRequiredViewAsType(source, R.id.tv_shuliang, "field 'tvShuliang'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        // This field and v1 are typed View, so they are looked up without a cast.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.tvJian = Utils.findRequiredViewAsType(source, R.id.tv_jian, "field 'tvJian'", TextView.class);
        target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
        target.tvJia = Utils.findRequiredViewAsType(source, R.id.tv_jia, "field 'tvJia'", TextView.class);
        target.tvSelectYuanyin = Utils.findRequiredViewAsType(source, R.id.tv_select_yuanyin, "field 'tvSelectYuanyin'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
        target.v1 = Utils.findRequiredView(source, R.id.v_1, "field 'v1'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.iv_add_pic = Utils.findRequiredViewAsType(source, R.id.iv_add_pic, "field 'iv_add_pic'", ImageView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseAfterSaleReasonActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so that any later call hits the check above.
        this.target = null;

        // Drops the activity's references to every bound view. The activity must not use these
        // fields after unbind.
        target.iv_pic_good = null;
        target.tvName = null;
        target.tvDanjia = null;
        target.tvDanjiaPrice = null;
        target.tvShuliang = null;
        target.tvNum = null;
        target.view = null;
        target.tvJian = null;
        target.tvGoodNum = null;
        target.tvJia = null;
        target.tvSelectYuanyin = null;
        target.etRemark = null;
        target.tvTextNum = null;
        target.v1 = null;
        target.mRecyclerView = null;
        target.tvSubmit = null;
        target.iv_add_pic = null;
        target.ll = null;
    }
}
