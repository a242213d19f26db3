/*
 * Hosts one of five filter panels, chosen by an integer, inside a FrameLayout, and shows or hides
 * it with expand and collapse animations. Panels 1 to 4 are built from lists passed to
 * setContentView. Panel 5 loads its two category levels through two presenters, and the second
 * request starts from the first response or from a left-hand click. Selections go to the
 * ExpandOnClickListener (panels 1 to 4) or the HomeExpandOnclick (panel 5), so callers should
 * register these before the user can click. Panel 4's last submitted choices stay in fields so a
 * rebuilt panel shows them again. Touch dispatch keeps the parent from taking vertical drags.
 */
package com.solrotro.dolphins.utils;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.adapter.BrandItemAdapter;
import com.solrotro.dolphins.adapter.FJLeftAdapter;
import com.solrotro.dolphins.adapter.FjRightAdapter;
import com.solrotro.dolphins.adapter.HomeSXLeftAdapter;
import com.solrotro.dolphins.adapter.HomeSXRightAdapter;
import com.solrotro.dolphins.adapter.KMAdapter;
import com.solrotro.dolphins.adapter.ZNSortItemAdapter;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.bean.BrandListBean;
import com.solrotro.dolphins.bean.ClassBean;
import com.solrotro.dolphins.bean.FJBean;
import com.solrotro.dolphins.bean.Result;
import com.solrotro.dolphins.bean.ZNSortBean;
import com.solrotro.dolphins.core.ApiException;
import com.solrotro.dolphins.core.DataCall;
import com.solrotro.dolphins.presenter.ClassPresenter;
import com.solrotro.dolphins.presenter.ClassTwoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each setContentView call swaps the whole content. mIsExpand keeps the open or closed state
 * between calls.
 */
public class ExpandView extends FrameLayout {


    /**
     * Both animations are loaded once in initExpandView. Their end listeners set the final
     * visibility.
     */
    private Animation mExpandAnimation;
    private Animation mCollapseAnimation;

    /**
     * Starts false, so the first expand() runs. The guard stops a repeated call from restarting
     * the same animation.
     */
    private boolean mIsExpand;
    private FJLeftAdapter fjLeftAdapter;
    private FjRightAdapter fjRightAdapter;
    private ZNSortItemAdapter znSortItemAdapter;
    /**
     * Set directly or through setSxExpandOnClick. Every panel 1 to 4 callback null-checks it
     * before use.
     */
    public ExpandOnClickListener mExpandOnClickListener;

    /**
     * Assigned in case 5 before the first request goes out, because ClassPre.success may call it
     * to load the second level.
     */
    private ClassTwoPresenter classTwoPresenter;
    private HomeExpandOnclick homeExpandOnclick;
    /**
     * Assigned only in case 5. ClassPre and ClassTwoPre attach their adapters to these views when
     * results arrive.
     */
    private RecyclerView rv_home_left1, rv_home_right1;
    private BrandItemAdapter brandItemAdapter;
    /**
     * Replaced by the response lists. data1 holds the left level and data2 the right level for
     * panel 5.
     */
    private List<ClassBean> data1 = new ArrayList<>();
    private List<ClassBean> data2 = new ArrayList<>();

    //上下筛选
    private List<Integer> brandId = new ArrayList<>();
    /**
     * Type codes from the last submit: 1 for the face checkbox and 2 for the line checkbox. Panel
     * 4 reads them to restore those boxes.
     */
    private List<Integer> classType = new ArrayList<>();
    /**
     * Trimmed price texts from the last submit. Before the first submit both are null.
     */
    private String buttonPrice, topPrice;
    /**
     * Packs the two discount checkboxes into one value: 0 for both, 1 for YhQ only, 2 for
     * TimeSaler only and 3 for neither. The start value 3 leaves both boxes unchecked.
     */
    private int YhId = 3;
    /**
     * Both lists are refilled each time panel 4 is built with a non-null brand list.
     */
    private List<BrandListBean> allBrandList =new ArrayList<>();
    private  List<BrandListBean> HideList =new ArrayList<>();
    /**
     * Index in data1 of the checked left entry for panel 5. ClassTwoPre reads it to save that
     * entry's name.
     */
    private int positionName1;
    /**
     * Left index for panel 1, sent with each right-hand click.
     */
    private int fJLeftposition;

    /**
     * Each constructor passes down to the three-argument one, so initExpandView runs once whether
     * the view is built in code or from XML.
     */
    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Calls initExpandView after super so the view is ready before the layout and animations are
     * set up.
     */
    public ExpandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initExpandView(context);
    }

    /**
     * Inflates a starting layout attached to this view. The first setContentView call removes it.
     */
    private void initExpandView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_expand, this, true);
        mExpandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.expand);
        // The view becomes VISIBLE only once the expand animation ends.
        mExpandAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(VISIBLE);
            }
        });

        // Ends as INVISIBLE rather than GONE, so the view keeps its layout space after collapsing.
        mCollapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.collapse);
        mCollapseAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * Clears the flag first. clearAnimation stops a running expand before the collapse begins.
     */
    public void collapse() {
        if (mIsExpand) {
            mIsExpand = false;
            clearAnimation();
            startAnimation(mCollapseAnimation);
        }
    }

    /**
     * Same pattern as collapse. Calling it twice in a row starts the animation only once.
     */
    public void expand() {
        if (!mIsExpand) {
            mIsExpand = true;
            clearAnimation();
            startAnimation(mExpandAnimation);
        }
    }

    /**
     * Shows the state last asked for, not whether the animation has finished.
     */
    public boolean isExpand() {
        return mIsExpand;
    }

    /**
     * 填充expandview内部内容
     *
     * @param expandType 想要填充的view类型
     */
    public void setContentView(int expandType, List<FJBean> fjitems, List<ClassBean> itemsKM,
                               List<ZNSortBean> znSortList, List<BrandListBean> brandListBeans,int hidePm) {
        // This list object is shared by the right adapter and the left click handler, which
        // refills it in place.
        List<FJBean.FJRightBean> fjRightBeans = new ArrayList<>();
        View view = null;
        // Only the arguments for the chosen case are read. The lists for the other cases may be
        // null.
        switch (expandType) {
            case 1:// 分区
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_sx, null);
                RecyclerView rv_home_left = view.findViewById(R.id.rv_home_left);
                RecyclerView rv_home_right = view.findViewById(R.id.rv_home_right);

                if (fjitems != null) {
                    // The right list starts out showing the districts of the first left entry,
                    // so a right-hand click reports left position 0 until another left entry is
                    // picked in this panel.
                    fjRightBeans.addAll(fjitems.get(0).districts);
                    fJLeftposition = 0;

                    // The adapters and click handlers are set up only when the first entry has
                    // districts. Otherwise both lists stay without adapters.
                    if (fjRightBeans.size() > 0) {
                        // These locals hide the fields of the same names, so the handlers below
                        // use these new instances.
                        FJLeftAdapter fjLeftAdapter = new FJLeftAdapter(fjitems, getContext());
                        rv_home_left.setAdapter(fjLeftAdapter);
                        FjRightAdapter fjRightAdapter = new FjRightAdapter(fjRightBeans, getContext());
                        rv_home_right.setAdapter(fjRightAdapter);
                        //左侧
                        fjLeftAdapter.setClick(new FJLeftAdapter.Click() {
                            @Override
                            public void onItemClick(int position) {
                                // Single selection: every flag is cleared, then the clicked one is
                                // set, and the adapter redraws.
                                for (int i = 0; i < fjitems.size(); i++) {
                                    fjitems.get(i).setCheck(false);
                                }
                                fjitems.get(position).setCheck(true);
                                fjLeftAdapter.notifyDataSetChanged();

                                // Cleared and refilled in place, because fjRightAdapter was built
                                // on this same list object.
                                fjRightBeans.clear();
                                fjRightBeans.addAll(fjitems.get(position).districts);

                                fjRightAdapter.notifyDataSetChanged();
                                // Returns the right list to the top, since it now shows a
                                // different entry's districts.
                                rv_home_right.smoothScrollToPosition(0);
                                // Example: picking left entry 2 and then right entry 5 sends
                                // onclickFJitem(2, 5).
                                fJLeftposition =position;
                            }
                        });

                        //右侧
                        fjRightAdapter.setOnClickItem(new FjRightAdapter.OnClickItem() {
                            @Override
                            public void onClick(int position) {
                                // Same single-selection pattern on the district list. Only the
                                // right-hand click reports to the listener.
                                for (int i = 0; i < fjRightBeans.size(); i++) {
                                    fjRightBeans.get(i).setCheck(false);
                                }
                                fjRightBeans.get(position).setCheck(true);
                                fjRightAdapter.notifyDataSetChanged();
                                if (mExpandOnClickListener != null) {
                                    mExpandOnClickListener.onclickFJitem(fJLeftposition, position);
                                }
                            }
                        });

                    }
                }
                break;
            case 2:
                //科目
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_expand_two, null);
                RecyclerView rv_item = view.findViewById(R.id.rv_km_item);

                // A single-selection list. It reports the clicked entry's id and name.
                if (itemsKM != null) {
                    KMAdapter kmAdapter = new KMAdapter(itemsKM, getContext());
                    rv_item.setAdapter(kmAdapter);
                    kmAdapter.setOnClickItem(new KMAdapter.OnClickItem() {
                        @Override
                        public void onClick(int position) {
                            for (int i = 0; i < itemsKM.size(); i++) {
                                itemsKM.get(i).setCheck(false);
                            }
                            itemsKM.get(position).setCheck(true);
                            kmAdapter.notifyDataSetChanged();
                            if (mExpandOnClickListener != null) {
                                mExpandOnClickListener.onclickKMitem(itemsKM.get(position).getId(), itemsKM.get(position).getName());
                            }
                        }
                    });
                }

                break;

            case 3:
                //智能排序
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_expand, null);
                RecyclerView rv_item_znSort = view.findViewById(R.id.rv_znSort_item);

                if (znSortList != null) {
                    // The adapter is built only on the first call and kept in the field. Later
                    // calls attach that same instance to the new RecyclerView.
                    if (znSortItemAdapter == null) {
                        znSortItemAdapter = new ZNSortItemAdapter(znSortList, getContext());
                    }
                    rv_item_znSort.setAdapter(znSortItemAdapter);
                    // The click handler is set again on each call and reads the znSortList from
                    // this call.
                    znSortItemAdapter.setOnClickItem(new ZNSortItemAdapter.OnClickItem() {
                        @Override
                        public void onClick(int position) {
                            for (int i = 0; i < znSortList.size(); i++) {
                                znSortList.get(i).setCheck(false);
                            }
                            znSortList.get(position).setCheck(true);
                            znSortItemAdapter.notifyDataSetChanged();
                            if (mExpandOnClickListener != null) {
                                mExpandOnClickListener.onclickZNSort(znSortList.get(position).getId(), znSortList.get(position).getName());
                            }

                        }
                    });
                }

                break;
            case 4:
                //上下筛选
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_expand_four, null);
                CheckBox cb_sx_YhQ = view.findViewById(R.id.cb_sx_YhQ);
                CheckBox cb_sx_YhTimeSaler = view.findViewById(R.id.cb_sx_YhTimeSaler);
                EditText et_sx_buttonPrice = view.findViewById(R.id.et_sx_buttonPrice);
                EditText et_sx_TopPrice = view.findViewById(R.id.et_sx_TopPrice);
                CheckBox cb_sx_typeLine = view.findViewById(R.id.cb_sx_typeLine);
                CheckBox cb_sx_typeFace = view.findViewById(R.id.cb_sx_typeFace);
                TextView tv_sx_reset = view.findViewById(R.id.tv_sx_reset);
                TextView tv_sx_submit = view.findViewById(R.id.tv_sx_submit);
                RecyclerView rv_brand_item = view.findViewById(R.id.rv_brand_item);
                LinearLayout ll_yh_item =view.findViewById(R.id.ll_yh_item);
                TextView tv_yh_title =view.findViewById(R.id.tv_yh_title);

                TextView tv_all =view.findViewById(R.id.tv_all);
                ImageView iv_image =view.findViewById(R.id.iv_image);

                // Both price fields share one filter array.
                InputFilter[] filters = {new CashierInputFilter()};
                et_sx_buttonPrice.setFilters(filters);
                et_sx_TopPrice.setFilters(filters);

                // Restores the type boxes from the last submit. For example, classType [1, 2]
                // checks both boxes.
                for (int i = 0; i < classType.size(); i++) {
                    if (classType.get(i) == 1) {
                        cb_sx_typeFace.setChecked(true);
                    }
                    if (classType.get(i) == 2) {
                        cb_sx_typeLine.setChecked(true);
                    }
                }
                // Turns YhId back into the two checkbox states. Any value other than 0, 1 or 2
                // leaves both unchecked.
                if (YhId == 0) {
                    cb_sx_YhQ.setChecked(true);
                    cb_sx_YhTimeSaler.setChecked(true);
                } else if (YhId == 1) {
                    cb_sx_YhQ.setChecked(true);
                    cb_sx_YhTimeSaler.setChecked(false);
                } else if (YhId == 2) {
                    cb_sx_YhQ.setChecked(false);
                    cb_sx_YhTimeSaler.setChecked(true);
                } else {
                    cb_sx_YhQ.setChecked(false);
                    cb_sx_YhTimeSaler.setChecked(false);
                }
                et_sx_buttonPrice.setText(buttonPrice);
                et_sx_TopPrice.setText(topPrice);

                // With hidePm 1 the discount row and its title are hidden. Submit still reads
                // those checkboxes, so YhId keeps their restored state.
                if(hidePm==1){
                    ll_yh_item.setVisibility(GONE);
                    tv_yh_title.setVisibility(GONE);
                }

                //品牌筛选
                if (brandListBeans != null) {
                    // Cleared first so rebuilding the panel does not add the brands twice.
                    allBrandList.clear();
                    HideList.clear();

                    // Built once and kept. Later builds give it new lists through setOpenList.
                    if (brandItemAdapter == null) {
                        brandItemAdapter = new BrandItemAdapter(getContext());
                    }

                        // allBrandList holds every brand and HideList holds the first 12. Both
                        // lists hold the same objects as brandListBeans. With 30 brands, the
                        // collapsed view shows 12 and the expanded view shows 30.
                        allBrandList.addAll(brandListBeans);

                        //只显示12条

                    for (int i = 0; i< brandListBeans.size(); i++) {
                        // Only indices 0 to 11 are copied. With fewer than 12 brands, HideList
                        // holds them all.
                        if (i < 12) {
                            HideList.add(brandListBeans.get(i));
                        }
                    }

                    // The panel opens in the collapsed state with the short list.
                    brandItemAdapter.setOpenList(HideList);
                    rv_brand_item.setAdapter(brandItemAdapter);
                    brandItemAdapter.setOnBrandClick(new BrandItemAdapter.onBrandClick() {
                        @Override
                        public void onClick(int position, boolean check) {
                            // HideList is a prefix of allBrandList, so one position refers to the
                            // same brand in both lists. Submit reads isCheck back from
                            // brandListBeans, which holds those same objects. The size checks skip
                            // whichever list is shorter than the position.
                            if (allBrandList.size() > position){
                                allBrandList.get(position).setCheck(check);
                            }
                            if (HideList.size() > position){
                                HideList.get(position).setCheck(check);
                            }

                            // Redraws after the flag change so the checked state shows at once.
                            brandItemAdapter.notifyDataSetChanged();

                        }
                    });
                }

                // The submit handler is installed even when brandListBeans is null, and both it
                // and reset walk that list, so panel 4 expects a non-null brand list.
                tv_sx_submit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilt from the current isCheck flags, so brands unchecked since the
                        // last submit drop out.
                        brandId.clear();

                        for (int i = 0; i < brandListBeans.size(); i++) {
                            if (brandListBeans.get(i).isCheck) {
                                brandId.add(brandListBeans.get(i).id);
                            }
                        }

                        // Set to 3 first, so with neither box checked none of the branches below
                        // run and it stays 3.
                        YhId = 3;
                        if (cb_sx_YhQ.isChecked() && cb_sx_YhTimeSaler.isChecked()) {
                            YhId = 0;
                        } else if (cb_sx_YhQ.isChecked() && !cb_sx_YhTimeSaler.isChecked()) {
                            YhId = 1;
                        } else if (!cb_sx_YhQ.isChecked() && cb_sx_YhTimeSaler.isChecked()) {
                            YhId = 2;
                        }

                        // Trimmed text is saved. An empty field gives an empty string, not null.
                        buttonPrice = et_sx_buttonPrice.getText().toString().trim();
                        topPrice = et_sx_TopPrice.getText().toString().trim();
                        // Rebuilt on each submit. Example: only the face box checked gives [1],
                        // and both boxes give [1, 2].
                        classType.clear();
                        if (cb_sx_typeFace.isChecked()) {
                            classType.add(1);
                        }
                        if (cb_sx_typeLine.isChecked()) {
                            classType.add(2);
                        }

                        // The fields are updated before the callback, so a rebuilt panel shows
                        // what was sent. Note that topPrice comes before buttonPrice, as in the
                        // interface.
                        if(mExpandOnClickListener!=null){
                            mExpandOnClickListener.onSxClass(brandId,YhId,topPrice,buttonPrice,classType);
                        }

                    }
                });

                // Reset changes only the widgets, YhId and the brand flags. buttonPrice, topPrice
                // and classType keep their last submitted values until the next submit, and
                // nothing is reported.
                tv_sx_reset.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cb_sx_YhQ.setChecked(false);
                        cb_sx_YhTimeSaler.setChecked(false);
                        et_sx_buttonPrice.setText("");
                        et_sx_TopPrice.setText("");
                        cb_sx_typeLine.setChecked(false);
                        cb_sx_typeFace.setChecked(false);
                        YhId = 3;

                        for (int i = 0; i < brandListBeans.size(); i++) {
                            brandListBeans.get(i).setCheck(false);
                        }
                        // Redraws whichever brand list is shown so the cleared flags appear.
                        brandItemAdapter.notifyDataSetChanged();
                    }
                });

                tv_all.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Acts as a toggle keyed on the label text. The first label with a
                        // non-empty brand list shows every brand and switches the label and arrow.
                        // Any other case goes back to the first label and the collapsed list.
                        if(tv_all.getText().toString().equals("全部")&&brandListBeans.size()!=0){
                            tv_all.setText("收起");
                            iv_image.setImageResource(R.drawable.shang);
                            brandItemAdapter.setOpenList(allBrandList);
                       }else{
                            tv_all.setText("全部");
                            iv_image.setImageResource(R.drawable.xia);
                            // The short list is set again only when it has entries.
                            if(HideList.size()!=0){
                                brandItemAdapter.setOpenList(HideList);
                            }
                        }
                    }
                });


                break;
            case 5:
                //首页筛选
                ClassPresenter classPresenter = new ClassPresenter(new ClassPre());
                classTwoPresenter = new ClassTwoPresenter(new ClassTwoPre());
                classPresenter.reqeust();

                // The list views are stored in fields because the presenter callbacks attach
                // adapters to them later.
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_sx, null);
                rv_home_left1 = view.findViewById(R.id.rv_home_left);
                rv_home_right1 = view.findViewById(R.id.rv_home_right);
                break;
        }
        // Removes the old panel, or the starting layout, so only one panel is shown at a time.
        removeAllViews();
        addView(view);
    }


    /**
     * Receives the results of panels 1 to 4.
     */
    public void setSxExpandOnClick(ExpandOnClickListener expandOnClickListener) {
        this.mExpandOnClickListener = expandOnClickListener;

    }

    /**
     * Receives the category chosen in panel 5.
     */
    public void setHomeExpandOnclick(HomeExpandOnclick homeExpandOnclick) {
        this.homeExpandOnclick = homeExpandOnclick;
    }

    /**
     * onclickFJitem gets left and right positions, the KM and sort callbacks get id and name, and
     * onSxClass gets the whole panel 4 filter.
     */
    public interface ExpandOnClickListener {
        void onclickFJitem(int po1, int po2);

        void onclickKMitem(int degreeId, String degreeName);

        void onclickZNSort(int sort, String sortName);

        void onSxClass(List<Integer> brandId, int YhId, String topPrice1, String buttonPrice1, List<Integer> typeClass);

    }

    public interface HomeExpandOnclick {
        void onClickHomeCategory(int categoryId2, String categoryName2);
    }

    /**
     * Handles the left level of panel 5. fail and noWord do nothing, so after an error the left
     * list keeps no adapter.
     */
    public class ClassPre implements DataCall<Result<List<ClassBean>>> {

        @Override
        public void success(Result<List<ClassBean>> data) {
            // Only a result whose code equals 200 is used. Any other code leaves the panel as it
            // was.
            if (data.getCode() == 200) {
                data1 = data.getData();
                for (int i = 0; i < data1.size(); i++) {
                    // The entry whose name matches the saved MyApp.categoryId1Name is checked
                    // again. If that entry has a nonzero existLevel3, its second level is loaded.
                    if (data1.get(i).getName() != null && data1.get(i).getName().equals(MyApp.categoryId1Name)) {
                        data1.get(i).setCheck(true);
                        positionName1 = i;

                        if (data1.get(i).existLevel3 != 0) {
                            classTwoPresenter.reqeust(data1.get(i).getId());
                        }
                    }
                }

                // A new adapter is built on each success over the data1 just received.
                HomeSXLeftAdapter homeSXLeftAdapter = new HomeSXLeftAdapter(data1, getContext());
                rv_home_left1.setAdapter(homeSXLeftAdapter);
                //左侧
                homeSXLeftAdapter.setClick(new HomeSXLeftAdapter.Click() {
                    @Override
                    public void onItemClick(int position) {
                        for (int i = 0; i < data1.size(); i++) {
                            data1.get(i).setCheck(false);
                        }
                        data1.get(position).setCheck(true);
                        // Saves the clicked name globally so the next load checks this entry
                        // again.
                        MyApp.categoryId1Name = data1.get(position).getName();

                        positionName1 = position;
                        // existLevel3 0 reports the entry at once, and 1 loads its second level.
                        // Other values only mark the selection.
                        if(data1.get(position).existLevel3==0){
                            if (homeExpandOnclick != null) {
                                homeExpandOnclick.onClickHomeCategory(data1.get(position).getId(), data1.get(position).getName());
                            }
                        }else if(data1.get(position).existLevel3==1){
                            classTwoPresenter.reqeust(data1.get(position).getId());
                        }
                        // Redraws after the flags and the request, so the new check mark shows at
                        // once.
                        homeSXLeftAdapter.notifyDataSetChanged();



                    }
                });


            }


        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean noWord) {

        }
    }

    /**
     * Handles the second level. Like ClassPre, it ignores failures and codes other than 200.
     */
    public class ClassTwoPre implements DataCall<Result<List<ClassBean>>> {

        @Override
        public void success(Result<List<ClassBean>> data) {
            if (data.getCode() == 200) {
                data2 = data.getData();

                // The adapter is created before the flags are set, so the notify call below is
                // needed to show them.
                HomeSXRightAdapter homeSXRightAdapter = new HomeSXRightAdapter(data2, getContext());
                rv_home_right1.setAdapter(homeSXRightAdapter);

                for (int i = 0; i < data2.size(); i++) {
                    // Checks every entry whose id equals the saved MyApp.categoryId.
                    if (data2.get(i).getId() == MyApp.categoryId) {
                        data2.get(i).setCheck(true);
                    }
                }
                homeSXRightAdapter.notifyDataSetChanged();

                //右侧
                homeSXRightAdapter.setOnClickItem(new HomeSXRightAdapter.OnClickItem() {
                    @Override
                    public void onClick(int categoryId4, int position) {
                        for (int i = 0; i < data2.size(); i++) {
                            data2.get(i).setCheck(false);
                        }
                        // Single selection in the second level: all flags cleared, then the
                        // clicked one set.
                        data2.get(position).setCheck(true);
                        // Saves the name of the checked left entry, clicked or pre-checked,
                        // together with the chosen sub-entry.
                        MyApp.categoryId1Name = data1.get(positionName1).getName();
                        // Redraws after the flag change. The listener then gets the id passed by
                        // the adapter and the entry's name.
                        homeSXRightAdapter.notifyDataSetChanged();
                        if (homeExpandOnclick != null) {
                            homeExpandOnclick.onClickHomeCategory(categoryId4, data2.get(position).getName());
                        }
                    }
                });
            }
        }

        @Override
        public void fail(ApiException e) {

        }

        @Override
        public void noWord(boolean noWord) {

        }
    }




    /**
     * Pointer position from the last event, used to find the move delta.
     */
    private int mLastX;
    private int mLastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    //开启父容器的拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        // The position is saved on every event, including down, so the first move is measured from
        // the touch-down point.
        mLastX = x;
        mLastY = y;
        // The event is always passed on to super, so child views still get it.
        return super.dispatchTouchEvent(ev);
    }
}
