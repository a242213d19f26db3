/*
 * Hosts a two-page ViewPager, an address book page and a message detail page, kept in step with
 * two radio buttons, plus a head image that opens the personal center. initViews finds the views
 * and registers this fragment as their click listener. initData then builds the pager and uses the
 * radio group and pager fields that initViews set, so initViews must run first. Tapping a radio
 * button moves the pager, and a page change re-checks the matching button, so both paths keep the
 * two in agreement. Tapping the head image reads the stored userId and only launches
 * PersonalCenterActivity when it is nonzero.
 */
package com.solrotro.dolphins.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.MyFragmentPagerAdapter;
import com.solrotro.dolphins.base.BaseFragment;
import com.solrotro.dolphins.ui.PersonalCenterActivity;
import com.solrotro.dolphins.utils.SPUtils;
import com.solrotro.dolphins.utils.ToastUtils;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment implements View.OnClickListener{
    private RadioGroup rg_dynamicDeyails_qh;
    /**
     * ViewPager
     */
    private ViewPager viewPager;
    /**
     * Insertion order fixes the page indices: index 0 is the address book and index 1 is the
     * message detail, matching the ids tested in onPageSelected and onClick.
     */
    private ArrayList<Fragment> fragmentList;//fragment队列
    private ImageView img_person_head;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        rg_dynamicDeyails_qh = view.findViewById(R.id.rg_dynamicDeyails_qh);
        viewPager = view.findViewById(R.id.vp_dynamicDeyails_vp);

        RadioButton rb_dynamicDeyails_one = view.findViewById(R.id.rb_dynamicDeyails_one);
        RadioButton rb_dynamicDeyails_two = view.findViewById(R.id.rb_dynamicDeyails_two);
       img_person_head = view.findViewById(R.id.img_person_head);


        // Button clicks only call setCurrentItem, and the resulting page change re-checks the
        // group through the listener added in initData.
        rb_dynamicDeyails_one.setOnClickListener(this);
        rb_dynamicDeyails_two.setOnClickListener(this);
        img_person_head.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        //设置ViewPager
        initViewPager();

        //设置默认选中
        rg_dynamicDeyails_qh.check(R.id.rb_dynamicDeyails_one);
        //通过监听ViewPager的切换，动态设置RadioGroup选中状态
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only two pages exist, so any other position would leave the radio group
                // unchanged.
                if (position == 0) {
                    rg_dynamicDeyails_qh.check(R.id.rb_dynamicDeyails_one);
                } else if (position == 1) {
                    rg_dynamicDeyails_qh.check(R.id.rb_dynamicDeyails_two);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置ViewPager
     */
    private void initViewPager() {
        //初始化ViewPager
        fragmentList = new ArrayList<>();//初始化fragment数据
        AddressBookFragment addressBookFragment = new AddressBookFragment();//初始化fragment1
        MessageDetailFragment messageDetailFragment = new MessageDetailFragment();//初始化fragment2
        fragmentList.add(addressBookFragment);
        fragmentList.add(messageDetailFragment);
        // Uses the child fragment manager, so both pages are owned by this fragment rather than by
        // its activity.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),fragmentList);
        viewPager.setAdapter(myFragmentPagerAdapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_dynamicDeyails_one:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_dynamicDeyails_two:
                viewPager.setCurrentItem(1);
                break;
            case R.id.img_person_head:
                // A missing userId reads as the default 0, which counts as not logged in: a toast
                // asks the user to log in and nothing is launched. The cast assumes the stored
                // value is an Integer.
                Integer userId = (Integer) SPUtils.getParam(getActivity(), "userId", 0);
                if (userId == 0) {
                    ToastUtils.showToast(getActivity(), "请登录", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);//跳转至个人详情
                // The TYPE and MUTUAL_TYPE extras are fixed at 1 here, and USER_ID is the
                // logged-in user's own id.
                intent.putExtra("TYPE", 1);
                intent.putExtra("USER_ID", userId);//用户id
                intent.putExtra("MUTUAL_TYPE", 1);//用户关系
                startActivity(intent);
                break;
        }
    }
}
