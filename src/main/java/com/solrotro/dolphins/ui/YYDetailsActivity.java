/*
 * Shows gift texts passed in by the caller and one button whose label and destination depend on
 * the "type" extra. initData binds the views with ButterKnife, reads "storeGift", "subscribeGift",
 * "type" and "productId", and sets the button text. The click handler makes the same choice:
 * "order" opens ClassDetailsActivity with the product id, and "details" opens OrderActivity and
 * closes this screen.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.utils.DoubleClickUtils;

public class YYDetailsActivity extends Base_Activity {

    @BindView(R.id.iv_yy_finish)
    ImageView ivYyFinish;
    @BindView(R.id.tv_yy_subscribeGift)
    TextView tvYySubscribeGift;
    @BindView(R.id.tv_yy_storeGift)
    TextView tvYyStoreGift;
    @BindView(R.id.tv_yy_selectOrder)
    TextView tvYySelectOrder;
    @BindView(R.id.yyl)
    LinearLayout yyl;
    /**
     * Read from the intent and compared with equals directly, so the caller must supply it; values
     * other than "order" and "details" keep the layout's button text and make the button do
     * nothing.
     */
    private String type;
    /**
     * Defaults to 0 when the caller passes no productId, and that 0 is forwarded to
     * ClassDetailsActivity.
     */
    private int productId;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @Override
    protected int getLayout() {
        return R.layout.activity_yydetails;
    }

    @Override
    protected void initData() {
        // Binding here makes the @BindView fields usable for the rest of initData and for the
        // click handler.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String storeGift = intent.getStringExtra("storeGift");
        String subscribeGift = intent.getStringExtra("subscribeGift");
        type = intent.getStringExtra("type");
        productId = intent.getIntExtra("productId", 0);
        if (type.equals("order")) {
            tvYySelectOrder.setText("查看课程详情");
        } else if (type.equals("details")) {
            tvYySelectOrder.setText("查看订单");
        }
        tvYySubscribeGift.setText(subscribeGift);
        tvYyStoreGift.setText(storeGift);
    }


    @OnClick({R.id.iv_yy_finish, R.id.tv_yy_selectOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_yy_finish:
                finish();
                break;
            case R.id.tv_yy_selectOrder:
                // A quick second tap is dropped here, so it does not start another activity.
                if (DoubleClickUtils.isFastDoubleClick()) return;
                if (type.equals("order")) {
                    tvYySelectOrder.setText("查看课程详情");
                    Intent intent = new Intent(this, ClassDetailsActivity.class);
                    intent.putExtra("productId",productId);
                    startActivity(intent);
                } else if (type.equals("details")) {
                    tvYySelectOrder.setText("查看订单");
                    // For "details" this screen is finished so Back skips it, while for "order" it
                    // stays on the back stack.
                    startActivity(new Intent(this, OrderActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {


    }
}
