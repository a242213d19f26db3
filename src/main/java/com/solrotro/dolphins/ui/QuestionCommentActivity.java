/*
 * Pairs a three-button radio group with a ViewPager that holds three fragments, and keeps the
 * checked button and the shown page in step in both directions. initData fills the pager and
 * checks the first button. Swiping checks the matching button through the page-change listener,
 * and tapping a button moves the pager through onClick. Button ids and page indexes must stay
 * aligned: one is 0, two is 1 and three is 2.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.MyPageAdapter;
import com.solrotro.dolphins.base.Base_Activity;
import com.solrotro.dolphins.ui.fragment.DynamicCommentFragment;
import com.solrotro.dolphins.ui.fragment.DynamicDetailsFragment;
import com.solrotro.dolphins.ui.fragment.DynamicLikeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论
 */

public class QuestionCommentActivity extends Base_Activity implements View.OnClickListener {
    private RadioGroup rg_questionComment_qh;
    private ViewPager vp_questionComment_vp;
    /**
     * Order in this list is the pager's page order; each fragment is built with the index of its
     * own page.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    @Override
    protected int getLayout() {
        return R.layout.activity_question_comment;
    }

    @Override
    protected void initView() {
        rg_questionComment_qh = findViewById(R.id.rg_questionComment_qh);
        RadioButton rb_questionComment_one = findViewById(R.id.rb_questionComment_one);
        RadioButton rb_questionComment_two = findViewById(R.id.rb_questionComment_two);
        RadioButton rb_questionComment_three = findViewById(R.id.rb_questionComment_three);
        vp_questionComment_vp = findViewById(R.id.vp_questionComment_vp);

        rb_questionComment_one.setOnClickListener(this);
        rb_questionComment_two.setOnClickListener(this);
        rb_questionComment_three.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        fragmentList.add(DynamicDetailsFragment.newin(0));
        fragmentList.add(DynamicCommentFragment.newin(1));
        fragmentList.add(DynamicLikeFragment.newin(2));

        MyPageAdapter protocolAdapter = new MyPageAdapter(getSupportFragmentManager());
        protocolAdapter.setFragments(fragmentList);
        vp_questionComment_vp.setAdapter(protocolAdapter);

        // The listener is added after the adapter is set, so it never reports the starting page;
        // this check marks the first button by hand.
        rg_questionComment_qh.check(R.id.rb_questionComment_one);

        vp_questionComment_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Positions past 2 check nothing, so a fourth fragment would need its own branch
                // and button.
                if (position==0){
                    rg_questionComment_qh.check(R.id.rb_questionComment_one);
                }else if (position==1){
                    rg_questionComment_qh.check(R.id.rb_questionComment_two);
                }else if(position==2){
                    rg_questionComment_qh.check(R.id.rb_questionComment_three);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void onClick(View v) {
        // Each button handles its own click rather than the group's change listener. Tapping two
        // calls setCurrentItem(1), which moves the pager and fires onPageSelected(1). The explicit
        // check still marks the right button when the pager does not move, for example when the
        // tapped page is already shown.
        switch (v.getId()){
            case R.id.rb_questionComment_one:
                vp_questionComment_vp.setCurrentItem(0);
                rg_questionComment_qh.check(R.id.rb_questionComment_one);
                break;
            case R.id.rb_questionComment_two:
                vp_questionComment_vp.setCurrentItem(1);
                rg_questionComment_qh.check(R.id.rb_questionComment_two);
                break;
            case R.id.rb_questionComment_three:
                vp_questionComment_vp.setCurrentItem(2);
                rg_questionComment_qh.check(R.id.rb_questionComment_three);
                break;
        }
    }
}
