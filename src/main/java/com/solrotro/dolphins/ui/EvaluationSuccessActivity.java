/*
 * Shows the confirmation after an evaluation is submitted. It reads tag and point from the
 * launching intent and the user's name from preferences. It shows a line with the expected bean
 * reward, and tapping that line opens a centered dialog with the name and the point count. The
 * view button closes this screen, and first opens the evaluation center unless tag is 2.
 */
package com.solrotro.dolphins.ui;

import android.app.Dialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.utils.SPUtils;

/**
 * 评价成功
 */
public class EvaluationSuccessActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_evaluationSuccess_finish;
    private TextView tv_paysuccess_dou;
    private int tag,point;
    private String name;

    @Override
    protected int getLayout() {
        return R.layout.activity_evaluation_success;
    }

    @Override
    protected void initView() {
        iv_evaluationSuccess_finish = findViewById(R.id.iv_evaluationSuccess_finish);
        TextView tv_evaluationSucc_look = findViewById(R.id.tv_evaluationSucc_look);
        tv_paysuccess_dou = findViewById(R.id.tv_paysuccess_dou);
        iv_evaluationSuccess_finish.setOnClickListener(this);
        tv_evaluationSucc_look.setOnClickListener(this);
        tv_paysuccess_dou.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing; only the value 2 changes what onClick does.
        tag = getIntent().getIntExtra("tag", 0);
        name = (String) SPUtils.getParam(this, "name", "");
        point = getIntent().getIntExtra("point", 0);
        // For example, point 5 gives "订单完成后预计返5学豆"; a missing extra shows 0.
        tv_paysuccess_dou.setText("订单完成后预计返"+point+"学豆");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_evaluationSuccess_finish:
                finish();
                break;
            case R.id.tv_evaluationSucc_look:
                // With tag 2 the screen only closes; any other value, including the default 0,
                // opens the evaluation center first.
                if (tag != 2) {
                    startActivity(new Intent(this, EvaluationCenterActivity.class));
                }
                finish();
                break;
            case R.id.tv_paysuccess_dou:
                show_DOU_Dialog();
                break;
        }
    }

    /**
     * 学豆弹框
     */
    private void show_DOU_Dialog() {
        // A new dialog is built on every tap of the reward line.
        final Dialog dialog = new Dialog(this, R.style.BottomDialog);
        View content = LayoutInflater.from(this).inflate(R.layout.alert_dou_pay, null);
        dialog.setContentView(content);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
        // Both sizes wrap the content, and the gravity set above centers the dialog on screen.
        dialog.getWindow().setLayout( ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Lookups run on the inflated content view, so they work even though the dialog is already
        // showing.
        TextView tv_know = content.findViewById(R.id.tv_know);
        TextView tv_dou = content.findViewById(R.id.tv_dou);
        TextView tv_name = content.findViewById(R.id.tv_name);
        // For example, point 5 shows "学豆+5个".
        tv_dou.setText("学豆+"+point+"个");
        tv_name.setText(name);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
