/*
 * Shows a titled screen of shipping instructions and the free shipping policy, whose two text
 * views are bound from the layout this activity supplies.
 */
package com.talneria.onemore.Ui.good;

import android.widget.TextView;

import butterknife.BindView;

import com.talneria.onemore.Base.MyTitleBaseActivity;
import com.talneria.onemore.R;

public class ShippingInstructionsActivity extends MyTitleBaseActivity {

    @BindView(R.id.tv_shipping_instructions)
    TextView tvShippingInstructions;
    @BindView(R.id.tv_free_shipping_policy)
    TextView tvFreeShippingPolicy;

    @Override
    protected int getContentView() {
        return R.layout.activity_shipping_instructions;
    }

    @Override
    protected void initialize() {
        super.initialize();

        // The title comes from a string resource, so it follows the device language.
        setTitle(getResources().getString(R.string.shipping_instructions));
    }
}
