/*
 * Offers two ways to pay for a repair order and forwards the order code to PayBalanceActivity.
 * Both buttons open the same screen with request code 101 and differ only in the "type" extra:
 * "insurance" for the first button and "user" for the second. When the payment screen returns
 * result 556, this screen also finishes with 556, passing the outcome back to its own caller.
 */
package com.example.c.activity.repair;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.example.c.activity.PayBalanceActivity;
import com.example.c.base.BaseActivity;
import com.example.cxd.c.R;

import butterknife.BindView;

//  选择支付方式
public class RepairPayTypeActivity extends BaseActivity {
    /**
     * Read from the launching Intent and passed on unchanged on both payment paths. It is null if
     * the extra was not supplied.
     */
    private String orderCode;
    @BindView(R.id.repair_pay_type_btn_1)
    Button btnPay1;
    @BindView(R.id.repair_pay_type_btn_2)
    Button btnPay2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_pay_type;
    }

    @Override
    public void initViews() {
        orderCode = getIntent().getStringExtra("orderCode");
    }

    @Override
    public void initListener() {
        btnPay1.setOnClickListener(this);
        btnPay2.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.repair_pay_type_btn_1:
                intent = new Intent(mActivity, PayBalanceActivity.class);
                intent.putExtra("type", "insurance");
                intent.putExtra("orderCode", orderCode);
                startActivityForResult(intent, 101);
                break;
            case R.id.repair_pay_type_btn_2:
                intent = new Intent(mActivity, PayBalanceActivity.class);
                intent.putExtra("orderCode", orderCode);
                intent.putExtra("type", "user");
                startActivityForResult(intent, 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is not checked. Any result of 556 closes this screen, and other results
        // leave it open for another choice.
        if (resultCode == 556) {
            intent = new Intent();
            setResult(556, intent);
            finish();
        }
    }
}
