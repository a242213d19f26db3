/*
 * Shows one refund order: its total, order number, shop name, times and detail lines. initView
 * finds the views and sets up the list, and the @BindView fields are filled by
 * RefundDetailsActivity_ViewBinding. initData then reads the order bean and an integer tag from
 * the intent. The tag switches which block of views is visible, and the bean's detail list is
 * handed to the adapter.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.RefundDetailsAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.QueryOrderBean;

public class RefundDetailsActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_refundDetails_finish;
    private RecyclerView recyclerView;
    @BindView(R.id.view_line2)
     View view_line2;
    @BindView(R.id.view_point_2)
     View view_point_2;
    @BindView(R.id.tv_refund_dealing)
      TextView tv_refund_dealing;
    @BindView(R.id.tv_refund_dealing_time)
      TextView tv_refund_dealing_time;
    @BindView(R.id.tv_refund_success_time)
     TextView tv_refund_success_time;
    private RefundDetailsAdapter refundDetailsAdapter;
    private LinearLayout ll_refund_cling, ll_refund_btn;
    private LinearLayout ll_refund_content;
    private ImageView iv_refund_image;
    /**
     * Placeholder until initData replaces it with the bean taken from the intent.
     */
    private QueryOrderBean queryOrderBean = new QueryOrderBean();
    @BindView(R.id.tv_order_total_money)
    TextView tv_order_total_money;
    @BindView(R.id.tv_refund_code)
    TextView tv_refund_code;
    @BindView(R.id.tv_refund_time)
    TextView tv_refund_time;
    private TextView tv_refund_title;
    private TextView tv_refund_status;
    @BindView(R.id.tv_server_type)
    TextView tv_server_type;
    private TextView tv_refund_qx;
    private TextView tv_education_services;

    @Override
    protected int getLayout() {
        return R.layout.activity_refund_details;
    }

    @Override
    protected void initData() {
        // Requires a QueryOrderBean under the key DATA; without it the result is null and the
        // first field read below throws.
        queryOrderBean = (QueryOrderBean) getIntent().getSerializableExtra("DATA");
        // The dealing text, its time, view_line2 and view_point_2 are hidden for every tag value.
        tv_refund_dealing_time.setVisibility(View.GONE);
        tv_refund_dealing.setVisibility(View.GONE);
        view_line2.setVisibility(View.GONE);
        view_point_2.setVisibility(View.GONE);
        tv_order_total_money.setText(String.valueOf("\u00a5" + queryOrderBean.totalMoney));
        tv_refund_code.setText(queryOrderBean.orderNum);
        tv_education_services.setText(queryOrderBean.shopName);
        // Both the success time and the refund time show the order's createTime.
        tv_refund_success_time.setText(queryOrderBean.createTime);
        tv_refund_time.setText(queryOrderBean.createTime);
        // tag picks the layout. 0, which is also the default when the extra is absent, shows
        // ll_refund_cling and tv_refund_qx and hides the title, content and image. 1 does the
        // reverse. Any other value leaves the visibility set in the XML.
        int tag = getIntent().getIntExtra("tag", 0);
        if (tag == 0) {
            ll_refund_cling.setVisibility(View.VISIBLE);
            tv_refund_title.setVisibility(View.GONE);
            ll_refund_content.setVisibility(View.GONE);
            iv_refund_image.setVisibility(View.GONE);
            tv_refund_qx.setVisibility(View.VISIBLE);
        } else if (tag == 1) {
            ll_refund_cling.setVisibility(View.GONE);
            tv_refund_title.setVisibility(View.VISIBLE);
            ll_refund_content.setVisibility(View.VISIBLE);
            iv_refund_image.setVisibility(View.VISIBLE);
            tv_refund_qx.setVisibility(View.GONE);
        }

        // Loads the order's detail lines into the list.
        setDataList(queryOrderBean);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        iv_refundDetails_finish = findViewById(R.id.iv_refundDetails_finish);
        ll_refund_cling = findViewById(R.id.ll_refund_cling);
        tv_refund_title = findViewById(R.id.tv_refund_title);
        ll_refund_content = findViewById(R.id.ll_refund_content);
        iv_refund_image = findViewById(R.id.iv_refund_image);
        tv_refund_qx = findViewById(R.id.tv_refund_qx);
        recyclerView = findViewById(R.id.rcv_refund_detail_list);
        tv_education_services = findViewById(R.id.tv_education_services);
        // The adapter is created empty and is filled later by setDataList.
        refundDetailsAdapter = new RefundDetailsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(refundDetailsAdapter);
        iv_refundDetails_finish.setOnClickListener(this);
        tv_refund_qx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is handled, and it ends the activity.
        switch (v.getId()) {
            case R.id.iv_refundDetails_finish:
                finish();
                break;
        }
    }

    private void setDataList(QueryOrderBean queryOrderBean) {
        refundDetailsAdapter.setNewData(queryOrderBean.orderDetailsList);
    }

}
