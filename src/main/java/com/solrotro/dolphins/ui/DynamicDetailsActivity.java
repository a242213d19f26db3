/*
 * Detail screen for a dynamic post with three swipeable pages (details, comments and likes) and a
 * radio group that mirrors the current page. Tapping a radio button moves the pager, and swiping
 * the pager checks the matching button through onPageSelected, so both controls point at the same
 * index. A comment row opens an input dialog that is created once in initData and reused.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solrotro.dolphins.utils.InputTextMsgDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:动态详情
 */
public class DynamicDetailsActivity extends Base_Activity implements View.OnClickListener {


    private RadioGroup rg_dynamicDeyails_qh;
    private ViewPager vp_dynamicDeyails_vp;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ImageView iv_dynamicDeyails_finish;


    /**
     * Created in initData; every tap on the comment row shows this same instance.
     */
    private InputTextMsgDialog inputTextMsgDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_details;
    }

    @Override
    protected void initData() {

        // The position in this list is the page index that the radio buttons and onPageSelected
        // map to: 0 for details, 1 for comments and 2 for likes.
        fragmentList.add(DynamicDetailsFragment.newin(0));
        fragmentList.add(DynamicCommentFragment.newin(1));
        fragmentList.add(DynamicLikeFragment.newin(2));

        // A limit of 1 keeps the pages next to the current one alive, so from the middle page all
        // three stay alive.
        vp_dynamicDeyails_vp.setOffscreenPageLimit(1);
        MyPageAdapter myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        myPageAdapter.setFragments(fragmentList);
        vp_dynamicDeyails_vp.setAdapter(myPageAdapter);

        // The pager starts on page 0 and onPageSelected does not fire for that first page, so the
        // first button is checked by hand.
        rg_dynamicDeyails_qh.check(R.id.rb_dynamicDeyails_one);

        vp_dynamicDeyails_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the radio group after a swipe; a position outside 0–2 changes nothing.
                if (position==0){
                    rg_dynamicDeyails_qh.check(R.id.rb_dynamicDeyails_one);
                }else if (position==1){
                    rg_dynamicDeyails_qh.check(R.id.rb_dynamicDeyails_two);
                }else if (position==2){
                    rg_dynamicDeyails_qh.check(R.id.rb_dynamicDeyails_three);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //初始化评论对话框
        inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog_center);
        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {

            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        rg_dynamicDeyails_qh = (RadioGroup) findViewById(R.id.rg_dynamicDeyails_qh);
        vp_dynamicDeyails_vp = (ViewPager) findViewById(R.id.vp_dynamicDeyails_vp);
        iv_dynamicDeyails_finish = (ImageView) findViewById(R.id.iv_dynamicDeyails_finish);
        // The buttons and the comment row are locals because only their click listeners, routed to
        // onClick, are needed after setup.
        RadioButton rb_dynamicDeyails_one = (RadioButton) findViewById(R.id.rb_dynamicDeyails_one);
        RadioButton rb_dynamicDeyails_two = (RadioButton) findViewById(R.id.rb_dynamicDeyails_two);
        RadioButton rb_dynamicDeyails_three = (RadioButton) findViewById(R.id.rb_dynamicDeyails_three);
        LinearLayout ll_dynamicDetails_comment = (LinearLayout) findViewById(R.id.ll_dynamicDetails_comment);
        iv_dynamicDeyails_finish.setOnClickListener(this);
        rb_dynamicDeyails_one.setOnClickListener(this);
        rb_dynamicDeyails_two.setOnClickListener(this);
        rb_dynamicDeyails_three.setOnClickListener(this);
        ll_dynamicDetails_comment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Radio buttons set the pager page; the explicit check also covers a tap on the current
        // page, when the pager stays put and onPageSelected is not called.
        switch (v.getId()){
            case R.id.iv_dynamicDeyails_finish:
                finish();
                break;
            case R.id.rb_dynamicDeyails_one:
                //设置页面
                vp_dynamicDeyails_vp.setCurrentItem(0);
                rg_dynamicDeyails_qh.check(R.id.rb_dynamicDeyails_one);
                break;
            case R.id.rb_dynamicDeyails_two:
                //设置页面
                vp_dynamicDeyails_vp.setCurrentItem(1);
                rg_dynamicDeyails_qh.check(R.id.rb_dynamicDeyails_two);
                break;
            case R.id.rb_dynamicDeyails_three:
                //设置页面
                vp_dynamicDeyails_vp.setCurrentItem(2);
                rg_dynamicDeyails_qh.check(R.id.rb_dynamicDeyails_three);
                break;
            case R.id.ll_dynamicDetails_comment:
                // Shows the dialog built in initData, so initData must have run before this row
                // can be clicked.
                inputTextMsgDialog.show();
                break;
        }
    }
}
