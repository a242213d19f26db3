/*
 * Lists liked entries in a RecyclerView and closes when the back image is tapped. initData builds
 * the list locally and passes it to setData as a refresh, which replaces the adapter's contents.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.GiveLikeAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.bean.GiveLikeBean;

import java.util.ArrayList;
import java.util.List;

//点赞过的页面
public class GiveLikeActivity extends Base_Activity implements View.OnClickListener {


    private RecyclerView rv_giveLike_item;
    private List<GiveLikeBean> likeBeans = new ArrayList<>();
    private GiveLikeAdapter giveLikeAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_give_like;
    }

    @Override
    protected void initEvent() {


    }

    @Override
    protected void initData() {
        // Four default-constructed GiveLikeBean objects go into the list, so the adapter gets four
        // rows.
        likeBeans.add(new GiveLikeBean());
        likeBeans.add(new GiveLikeBean());
        likeBeans.add(new GiveLikeBean());
        likeBeans.add(new GiveLikeBean());
        giveLikeAdapter = new GiveLikeAdapter();
        rv_giveLike_item.setAdapter(giveLikeAdapter);

        setData(true, likeBeans);
    }

    @Override
    protected void initView() {
        rv_giveLike_item = findViewById(R.id.rv_giveLike_item);
        // The back image stays a local variable because nothing needs it after its listener is
        // set.
        ImageView iv_giveLike_finish = findViewById(R.id.iv_giveLike_finish);
        iv_giveLike_finish.setOnClickListener(this);
    }

    /**
     * With refresh, the list replaces the adapter's data even when empty; otherwise only a
     * non-empty list is appended.
     */
    private void setData(boolean refresh, List<GiveLikeBean> likeList) {
        int size = likeList == null ? 0 : likeList.size();
        if (refresh) {
            giveLikeAdapter.setNewData(likeList);
        } else if (size > 0) {
            giveLikeAdapter.addData(likeList);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_giveLike_finish:
                finish();
                break;

        }

    }
}
