/*
 * Builds a two-button consent dialog whose body is a fixed message with two tappable, colored
 * ranges, each of which opens ServiceAgreementActivity. Callers go through show, which attaches an
 * OnOkDialogListener; initContentView then fills in the text, spans and button listeners. The OK
 * and cancel buttons report true or false to the listener, and its return value decides whether
 * the dialog closes.
 */
package com.talneria.onemore.Dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.talneria.onemore.Base.BaseDialogFragment;
import com.talneria.onemore.Listener.OnOkDialogListener;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.login.ServiceAgreementActivity;

@SuppressLint("ValidFragment")
public class QuanxianFragment extends BaseDialogFragment implements View.OnClickListener {

    private OnOkDialogListener listener;
    private String text;
    private TextView tv_text;
    private TextView btn_ok;
    private TextView btn_cancel;

    public QuanxianFragment(String title) {
        this.text = title;
    }


    public QuanxianFragment() {
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        btn_ok = $(R.id.btn_ok);
        tv_text = $(R.id.tv_text);
        btn_cancel = $(R.id.btn_cancel);
        // The message is assembled in a builder so spans can be attached to fixed character ranges
        // of it. The ranges set below are hard-coded offsets, so any edit to this string must move
        // them too.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("欢迎使用八福App！在您使用时，" +
                "需要连接数据风络或者WLAN网络，产生的流量费请咨询当地运营商。" +
                "八福非常重视你的隐私保护和个人信息保护。" +
                "在您使用八福App服务前，请认真阅读八福《用户协议》及《隐私协议》全部条款，" +
                "您同意并接受全部条款后再开始使用我们的服务。");
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Both links start the same activity and differ only in the "type" extra, which is
                // 1 here and 2 in span2.
                Intent intent = new Intent(getContext(), ServiceAgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(getContext(), ServiceAgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        };
        // 《用户协议》与《隐私协议》在文本中的位置
        spannableStringBuilder.setSpan(span1, 88, 94, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // End offsets are exclusive, and SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing if
        // text is inserted at its edges.
        spannableStringBuilder.setSpan(span2, 95, 101, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_text.setText(spannableStringBuilder);

        // Each range gets its own ForegroundColorSpan instance, because setting one span object
        // twice on the same builder keeps only its latest range.
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#3285FF"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#3285FF"));
        spannableStringBuilder.setSpan(colorSpan1, 88, 94, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan2, 95, 101, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView does not route taps to the ClickableSpans.
        tv_text.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting the text again passes in the builder, which now holds both the click spans and
        // the color spans.
        tv_text.setText(spannableStringBuilder);
        tv_text.setBackgroundResource(R.color.white);
        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

    }

    public static void show(FragmentManager manager, String title, OnOkDialogListener listener) {
        QuanxianFragment dialogFragment = new QuanxianFragment(title);
        dialogFragment.listener = listener;
        dialogFragment.text = title;
        dialogFragment.show(manager, null);
    }


    @Override
    public void onClick(View v) {
        // Clicks close the dialog by default; a listener can keep it open by returning false.
        boolean dismiss = true;
        if (listener != null) {
            int id = v.getId();

            switch (id) {

                case R.id.btn_cancel:
                    dismiss = listener.onDialogClick(false);
                    break;

                case R.id.btn_ok:
                    dismiss = listener.onDialogClick(true);
                    break;

                default:
                    break;
            }


        }

        if (dismiss) {
            dismiss();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.framgent_quanxian_dialogi;
    }


}
