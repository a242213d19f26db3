/*
 * Screen with a tab strip above a swipeable pager. initView finds the five views and sends clicks
 * on the back icon and the edit text to onClick. initData then gives the pager an adapter that
 * serves pages from fragmentList, with titles from strings. initData dereferences the pager and
 * tab fields that initView fills, so initView must run first. onClick acts only on the back icon's
 * id, and it closes the activity.
 */
package com.solrotro.dolphins.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.base.Base_Activity;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistoryActivity extends Base_Activity implements View.OnClickListener {

    private ImageView iv_browseHis_finish;
    private LinearLayout ll_browseHis_edit;
    private TextView tv_browseHis_edit;
    private TabLayout tb_browseHis_tb;
    private ViewPager vp_browseHis_vp;
    private boolean tag=true;
    /**
     * getPageTitle reads these by page position, so the pager must never hold more pages than
     * there are titles.
     */
    private String[] strings={"课程","内容"};
    /**
     * The adapter's page count is this list's size, and each page is the entry at its position.
     */
    private List<Fragment> fragmentList=new ArrayList<>();
    @Override
    protected void initData() {
        for (int i = 0; i < strings.length; i++) {
        }

        MyAdapter fragment_adapter = new MyAdapter(getSupportFragmentManager());
        vp_browseHis_vp.setAdapter(fragment_adapter);
        // The tabs are built from the pager's adapter, one per page, with their text from
        // getPageTitle, and selecting a tab moves the pager to that page.
        tb_browseHis_tb.setupWithViewPager(vp_browseHis_vp);

        vp_browseHis_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initView() {
        iv_browseHis_finish=(ImageView)findViewById(R.id.iv_browseHis_finish);
        ll_browseHis_edit=(LinearLayout)findViewById(R.id.ll_browseHis_edit);
        tv_browseHis_edit=(TextView) findViewById(R.id.tv_browseHis_edit);
        tb_browseHis_tb=(TabLayout)findViewById(R.id.tb_browseHis_tb);
        vp_browseHis_vp=(ViewPager)findViewById(R.id.vp_browseHis_vp);

        iv_browseHis_finish.setOnClickListener(this);
        tv_browseHis_edit.setOnClickListener(this);


    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_browseHis_finish:
                BrowseHistoryActivity.this.finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_browse_history;
    }

    /**
     * This is an inner class so it can read the activity's fragmentList and strings directly.
     * FragmentPagerAdapter keeps the fragments it creates attached to the given manager.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }


    }
}
