/*
 * Shows a fixed how-to-play layout, whose only behavior is closing the screen when the back image
 * is tapped.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;

//玩法页面
public class GroupHowToPlayActivity extends Base_Activity {
    /**
     * GroupHowToPlayActivity_ViewBinding assigns this field directly, so it must not be private.
     */
    @BindView(R.id.iv_questionDeyails_finish)
    ImageView ll_back;

    @Override
    protected int getLayout() {
        return R.layout.activity_group_how_to_play;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
