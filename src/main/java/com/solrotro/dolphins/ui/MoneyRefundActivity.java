/*
 * Lets the user pick one of four preset refund reasons or type a free-text one, then sends the
 * order id and that reason as a JSON body through RefundProductPresenter. The base activity's
 * hooks supply the layout and read the order id, total amount and order object from the launching
 * intent. One click handler keeps the checkboxes and text box in step. RefundPre takes the answer
 * and, on code 200, opens RefundDetailsActivity with an outcome tag and the order object, then
 * closes this screen.
 */
package com.solrotro.dolphins.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hb.dialog.dialog.LoadingDialog;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.QueryOrderBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.RefundProductPresenter;
import com.solrotro.dolphins.utils.DoubleClickUtils;
import com.solrotro.dolphins.utils.KeybordUtil;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MoneyRefundActivity extends Base_Activity {




    private RefundProductPresenter refundProductPresenter;


    @BindView(R.id.et_evaluation_content)
    EditText et_evaluation_content;//退款理由
    @BindView(R.id.ll_evaluation_content)
    LinearLayout ll_evaluation_content;
    @BindView(R.id.ll_refund_reason_1)
    LinearLayout ll_refund_reason_1;
    @BindView(R.id.ll_refund_reason_2)
    LinearLayout ll_refund_reason_2;
    @BindView(R.id.ll_refund_reason_3)
    LinearLayout ll_refund_reason_3;
    @BindView(R.id.ll_refund_reason_4)
    LinearLayout ll_refund_reason_4;

    @BindView(R.id.cb_reason_1)
    CheckBox cb_reason_1;
    @BindView(R.id.cb_reason_2)
    CheckBox cb_reason_2;
    @BindView(R.id.cb_reason_3)
    CheckBox cb_reason_3;
    @BindView(R.id.cb_reason_4)
    CheckBox cb_reason_4;

    @BindView(R.id.tv_refund_reason1)
    TextView tv_refund_reason_1;
    @BindView(R.id.tv_refund_reason2)
    TextView tv_refund_reason_2;
    @BindView(R.id.tv_refund_reason3)
    TextView tv_refund_reason_3;
    @BindView(R.id.tv_refund_reason4)
    TextView tv_refund_reason_4;

    @BindView(R.id.tv_apply_refund)
    TextView tv_apply_refund;//申请退款


    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    /**
     * Both come from intent extras; the amount is shown exactly as passed, with no parsing or
     * formatting.
     */
    private String totalMoney;//总金额
    private String orderID;//订单ID

    private ImageView iv_moneyRefund_finish;

    private LoadingDialog dialog;
    private String reason;
    /**
     * Replaced in initData by the "data" extra, which makes it null if the launching intent has
     * none; it is passed on to the details screen unchanged.
     */
    private QueryOrderBean queryOrderBean = new QueryOrderBean();





    @Override
    protected int getLayout() {
        return R.layout.activity_money_refund;
    }


    @Override
    protected void initView() {
        iv_moneyRefund_finish = findViewById(R.id.iv_moneyRefund_finish);
    }

    @Override
    protected void initData() {
        orderID = getIntent().getStringExtra("orderId");
        totalMoney = getIntent().getStringExtra("totalMoney");
        queryOrderBean = (QueryOrderBean) getIntent().getSerializableExtra("data");
        tv_total_money.setText(totalMoney);
        // Starts with no preset ticked, so until a row is tapped getRefundReason falls back to the
        // typed text.
        cb_reason_1.setChecked(false);
        cb_reason_2.setChecked(false);
        cb_reason_3.setChecked(false);
        cb_reason_4.setChecked(false);
        // The presenter is only created here, so requestRefund() depends on initData
        // having run before any submit click.
        refundProductPresenter = new RefundProductPresenter(new RefundPre());
    }

    @Override
    protected void initEvent() {

    }

    /**
     * One handler serves every bound clickable view and switches on the clicked view's id. Each
     * reason row ticks its own checkbox and clears the other three, so at most one preset is
     * selected at a time.
     */
    @OnClick({R.id.ll_refund_reason_1, R.id.ll_refund_reason_2, R.id.ll_refund_reason_3, R.id.ll_refund_reason_4, R.id.tv_apply_refund, R.id.iv_moneyRefund_finish,R.id.et_evaluation_content,R.id.ll_evaluation_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_refund_reason_1://退款原因 1
                cb_reason_1.setChecked(true);
                cb_reason_2.setChecked(false);
                cb_reason_3.setChecked(false);
                cb_reason_4.setChecked(false);
                // The typed text stays in the box but is ignored while any checkbox is ticked,
                // because getRefundReason checks the boxes first.
                et_evaluation_content.setFocusableInTouchMode(false);
                et_evaluation_content.setFocusable(false);
                KeybordUtil.closeKeybord(this);
                break;
            case R.id.ll_refund_reason_2://退款原因 2
                cb_reason_1.setChecked(false);
                cb_reason_2.setChecked(true);
                cb_reason_3.setChecked(false);
                cb_reason_4.setChecked(false);
                et_evaluation_content.setFocusableInTouchMode(false);
                et_evaluation_content.setFocusable(false);
                KeybordUtil.closeKeybord(this);
                break;
            case R.id.ll_refund_reason_3://退款原因 3
                cb_reason_1.setChecked(false);
                cb_reason_2.setChecked(false);
                cb_reason_3.setChecked(true);
                cb_reason_4.setChecked(false);
                et_evaluation_content.setFocusableInTouchMode(false);
                et_evaluation_content.setFocusable(false);
                KeybordUtil.closeKeybord(this);
                break;
            case R.id.ll_refund_reason_4://退款原因 4
                cb_reason_1.setChecked(false);
                cb_reason_2.setChecked(false);
                cb_reason_3.setChecked(false);
                cb_reason_4.setChecked(true);
                et_evaluation_content.setFocusableInTouchMode(false);
                et_evaluation_content.setFocusable(false);
                KeybordUtil.closeKeybord(this);
                break;
            case R.id.tv_apply_refund://申请退款

                // Repeated fast taps return early so the request is not sent twice.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Empty only when no box is ticked and the text box is empty, which shows a fixed
                // toast instead of sending; whitespace-only text passes this check.
                if(getRefundReason().equals("")){
                    ToastUtils.showToast(MoneyRefundActivity.this,"\u8bf7\u9009\u62e9\u9000\u6b3e\u539f\u56e0",Toast.LENGTH_SHORT);
                }else {
                    requestRefund();
                }


                break;

            case R.id.iv_moneyRefund_finish:

                finish();
                break;
            case R.id.et_evaluation_content:
                // Focus is turned back on because a reason row may have turned it off. Every
                // checkbox is then cleared so the typed text becomes the reason, and the keyboard
                // is opened.
                et_evaluation_content.setFocusableInTouchMode(true);
                et_evaluation_content.setFocusable(true);
                et_evaluation_content.requestFocus();
                et_evaluation_content.requestFocusFromTouch();
                //设置点击编辑框取消全部CheckBox选中状态
                cb_reason_1.setChecked(false);
                cb_reason_2.setChecked(false);
                cb_reason_3.setChecked(false);
                cb_reason_4.setChecked(false);
                KeybordUtil.showSoftInput(this,et_evaluation_content);
                break;
        }
    }
    /**
     * Checks boxes 1 to 4 in order and returns the label of the first ticked one, or the text box
     * contents when none is ticked. Example: box 3 ticked and "late" typed gives box 3's label,
     * not "late".
     */
    private String getRefundReason(){
        if (cb_reason_1.isChecked()) {
            reason = tv_refund_reason_1.getText().toString();
        }else if(cb_reason_2.isChecked()){
            reason = tv_refund_reason_2.getText().toString();
        }else if(cb_reason_3.isChecked()){
            reason = tv_refund_reason_3.getText().toString();
        }else if(cb_reason_4.isChecked()){
            reason = tv_refund_reason_4.getText().toString();
        }else {
            reason = et_evaluation_content.getText().toString();
        }
        return reason;
    }

    /**
     * The reason is recomputed at send time from the current screen state; orderID is the one read
     * in initData. Example body: {"orderId":"A1","reason":"late"}, with key order left to the
     * HashMap.
     */
    public void requestRefund() {

        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderID);
        map.put("reason", getRefundReason());
        Gson gson = new Gson();
        //数据fomat转换
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
        // The presenter sends the body and reports back through the RefundPre instance created in
        // initData.
        refundProductPresenter.reqeust(requestBody);
    }


    /**
     * Handles the answer to the refund request sent by requestRefund().
     */
    public class RefundPre implements DataCall<Result> {

        @Override
        public void success(Result data) {

            // Only code 200 leads to the details screen; any other code shows the server's message
            // and leaves this screen open for another try.
            if (data.getCode() == 200) {
                Intent intent = new Intent(MoneyRefundActivity.this,RefundDetailsActivity.class);
                String message = data.getMessage();
                String refundCode = data.getData().toString();
                // The tag tells the details screen which outcome to show. It is 1 when the
                // returned data's text equals the fixed literal, and 0 for any other text, even
                // though the code was 200.
                if(data.getData().toString().equals("\u9000\u6b3e\u6210\u529f")){
                    //退款成功
                    intent.putExtra("tag",1);
                }else {
                    //退款失败
                    intent.putExtra("tag",0);
                }
                intent.putExtra("DATA",queryOrderBean);
                startActivity(intent);
                finish();

            } else {
                ToastUtils.showToast(MoneyRefundActivity.this,data.getMessage(),Toast.LENGTH_SHORT);
            }
        }
        @Override
        public void noWord(boolean isNoWord) {

        }

        @Override
        public void fail(ApiException error) {
            // Errors are logged with the exception and shown as a fixed toast; the selection stays
            // on screen so the user can submit again.
            Log.e("MoneyRefundActivity", "refund request failed: " + error);
            ToastUtils.showToast(MoneyRefundActivity.this,"申请退款失败",Toast.LENGTH_SHORT);
        }
    }

}
