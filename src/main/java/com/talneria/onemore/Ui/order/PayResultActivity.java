/*
 * Shows a success or failure panel for a payment, chosen by the int extra "type", and sends the
 * user onward. The three buttons lead home, back to the payer with a retry request, or simply
 * back.
 */
package com.talneria.onemore.Ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.HomeActivity;

public class PayResultActivity extends MyTitleBaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.ll_fail)
    LinearLayout llFail;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_again)
    Button btnAgain;
    @BindView(R.id.btn_back)
    Button btnBack;
    private int type;


    @Override
    protected int getContentView() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initialize() {
        super.initialize();
        setTitle(getResources().getString(R.string.result));
        // Only 1 shows success; 2, a missing extra (-1) or any other value shows failure.
        type = getIntent().getIntExtra("type",-1);
        if (type == 1){
            llSuccess.setVisibility(View.VISIBLE);
            llFail.setVisibility(View.GONE);
        }else {
            llSuccess.setVisibility(View.GONE);
            llFail.setVisibility(View.VISIBLE);
        }
        btnOk.setOnClickListener(this);
        btnAgain.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                //完成
                Intent intent1 = new Intent(PayResultActivity.this, HomeActivity.class);
                // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it
                // are closed; it also receives the extra type 2.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("type", 2);
                startActivity(intent1);
                finish();
                break;
            case R.id.btn_again:
                //重新支付
                Intent intent = new Intent();
                intent.putExtra("pay_again","pay_again");
                // RESULT_OK with a non-null Intent is what PayActivity.onActivityResult() needs
                // before it retries with its saved reply.
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.btn_back:
                // Ends without setResult, so a caller waiting for a result gets RESULT_CANCELED
                // and no data.
                finish();
                break;
        }
    }
}
