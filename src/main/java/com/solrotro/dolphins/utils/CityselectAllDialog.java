/*
 * Builds a dialog anchored to the bottom of the screen with three linked wheels for the sheng, shi
 * and qu levels of the AddressBean tree, and passes the chosen names and ids to PopSure on
 * confirm. showPopcCity clears the six selection fields and fills the three name lists from the
 * first entry at each level. It preselects those first entries before any wheel moves. The sheng
 * wheel's listener rebuilds both lower lists, the shi wheel's listener rebuilds only the qu list,
 * and the qu wheel's listener only updates the qu fields. All listeners write into the same fields
 * that the confirm button hands to onSure.
 */
package com.solrotro.dolphins.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class CityselectAllDialog {

    Activity activity;
    PopSure popSure;
    /**
     * Current selection at each level. An empty string means nothing is chosen at that level, and
     * these exact values are what onSure receives.
     */
    private String shengname="", shiname="",quname="";
    private String shengCode ="", shiCode="",quCode ="";
    private List<AddressBean> shenglist;
    /**
     * shilist and qulist are reassigned to the children of the entry picked on the wheel above, so
     * the listeners can index them by wheel position.
     */
    private List<AddressBean.CityVOSBean> shilist;
    private List<AddressBean.CityVOSBean.CountyVOSBean> qulist;
    private List<String> shiNameList ;//第二个列表
    private List<String> quNameList ;//第三个列表
    /**
     * shenglist must hold at least one entry, because the city list of its first entry is read
     * here.
     */
    public CityselectAllDialog(Activity activity, PopSure popSure, List<AddressBean> shenglist) {
        this.activity = activity;
        this.popSure=popSure;
        this.shenglist=shenglist;
        shilist = shenglist.get(0).getCityVOS();
    }

    /**
     * Each call builds a new dialog and starts again from the first entry at every level, so a
     * selection from an earlier call is not kept.
     */
    public void showPopcCity(){
        shengname="";
        shengCode ="";
        shiname="";
        shiCode="";
        quname="";
        quCode ="";
          List<String> list = new ArrayList<>();//第一个列表
        for(int i=0;i<shenglist.size();i++){
            list.add(shenglist.get(i).getAreaName());
        }
        if(shenglist!=null&&shenglist.size()>0){
            shilist = shenglist.get(0).getCityVOS();
        }
        shiNameList = new ArrayList<>();//第二个列表
        if(shilist!=null) {
            for (int i = 0; i < shilist.size(); i++) {
                shiNameList.add(shilist.get(i).getAreaName());
            }
            if(shilist.size()>0){
                shiname = shilist.get(0).getAreaName();
                shiCode =shilist.get(0).getAreaId();
            }
        }
        if(shilist!=null&&shilist.size()>0){
            qulist = shilist.get(0).getCountyVOS();
        }
        quNameList = new ArrayList<>();//第三个列表
        if(qulist!=null) {
            for (int i = 0; i < qulist.size(); i++) {
                quNameList.add(qulist.get(i).getAreaName());
            }
            if(qulist!=null&&qulist.size()>0){
                quname = qulist.get(0).getAreaName();
                quCode =qulist.get(0).getAreaId();
            }
        }
        // The first sheng entry is the default selection reported if the user confirms without
        // moving any wheel.
        shengname = shenglist.get(0).getAreaName();
        shengCode =shenglist.get(0).getAreaId();

        View lay = LayoutInflater.from(activity).inflate(R.layout.item_culture_money_pop, null);
        final Dialog popDialog = new Dialog(activity, R.style.TransDialogStyle);
        popDialog.setContentView(lay);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wmlp = popDialog.getWindow().getAttributes();
        // Setting the width to the full display width and the gravity to bottom makes the dialog
        // span the screen along its lower edge.
        wmlp.width = display.getWidth();
        popDialog.getWindow().setGravity(Gravity.BOTTOM);
        popDialog.getWindow().setAttributes(wmlp);
        popDialog.show();
        WheelView wheelviewSheng = lay.findViewById(R.id.wheelview_sheng);
        WheelView wheelview_city = lay.findViewById(R.id.wheelview_city);
        WheelView wheelview_qu = lay.findViewById(R.id.wheelview_qu);
        LinearLayout ll_city = lay.findViewById(R.id.ll_city);
        LinearLayout ll_qu = lay.findViewById(R.id.ll_qu);
        TextView tv_cancel = lay.findViewById(R.id.tv_cancle);
        TextView tv_confirm = lay.findViewById(R.id.tv_select);

        // Offset 2 matches the listeners. A selectedIndex below 2 is ignored, and selectedIndex
        // minus 2 is the list position, so selectedIndex 3 reads shenglist.get(1).
        wheelviewSheng.setOffset(2);
        wheelviewSheng.setItems(list);
        wheelviewSheng.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // shiNameList and quNameList are the same instances given to setItems, so they are
                // cleared and refilled in place before notifiItems.
                shiNameList.clear();
                // Changing sheng first empties the shi and qu values, then sets the first city and
                // that city's first county as the new defaults. A confirm therefore cannot report
                // a shi or qu left over from the previous sheng.
                if(selectedIndex>=2){
                    shilist = shenglist.get(selectedIndex-2).getCityVOS();
                    shengname = shenglist.get(selectedIndex-2).getAreaName();
                    shengCode =shenglist.get(selectedIndex-2).getAreaId();
                    shiname = "";
                    shiCode = "";
                    quname = "";
                    quCode = "";
                    // When the new shilist is empty, the shi and qu values stay empty.
                    if(shilist!=null&&shilist.size()>0){
                        shiname = shilist.get(0).getAreaName();
                        shiCode =shilist.get(0).getAreaId();
                    }
                    if(shilist!=null) {
                        for(int i=0;i<shilist.size();i++){
                            shiNameList.add(shilist.get(i).getAreaName());
                        }
                    }
                    wheelview_city.notifiItems(shiNameList);
                    quNameList.clear();
                    if (shilist!=null&&shilist.size()>0){
                        qulist = shilist.get(0).getCountyVOS();
                        if(qulist!=null&&qulist.size()>0){
                            quname = qulist.get(0).getAreaName();
                            quCode =qulist.get(0).getAreaId();
                        }
                        if(qulist!=null) {
                            for(int i=0;i<qulist.size();i++){
                                quNameList.add(qulist.get(i).getAreaName());
                            }
                        }
                    }
                    wheelview_qu.notifiItems(quNameList);
                }
            }
        });

        wheelview_city.setOffset(2);
        wheelview_city.setItems(shiNameList);

        wheelview_city.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                quNameList.clear();
                if(selectedIndex>=2){
                    // A name containing "全部" yields an empty shiname. shiCode is written only in
                    // the else branch.
                    if(shilist.get(selectedIndex-2).getAreaName().contains("全部")){
                        shiname="";
                    }else{
                        shiname = shilist.get(selectedIndex-2).getAreaName();
                        shiCode =shilist.get(selectedIndex-2).getAreaId();
                    }
                    // The qu values reset to the first county of the picked shi entry, or stay
                    // empty if it has no counties.
                    qulist = shilist.get(selectedIndex-2).getCountyVOS();
                    quname = "";
                    quCode = "";
                    if(qulist!=null&&qulist.size()>0){
                        quname = qulist.get(0).getAreaName();
                        quCode = qulist.get(0).getAreaId();
                    }
                    if(qulist!=null) {
                        for(int i=0;i<qulist.size();i++){
                            quNameList.add(qulist.get(i).getAreaName());
                        }
                    }
                    wheelview_qu.notifiItems(quNameList);
                }
            }
        });

        wheelview_qu.setOffset(2);
        wheelview_qu.setItems(quNameList);
        wheelview_qu.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if(selectedIndex>=2){
                    // Same "全部" rule as the shi wheel: quname becomes empty, and quCode is written
                    // only in the else branch.
                    if(qulist.get(selectedIndex-2).getAreaName().contains("全部")){
                        quname="";
                    }else{
                        quname = qulist.get(selectedIndex-2).getAreaName();
                        quCode = qulist.get(selectedIndex-2).getAreaId();
                    }
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog. The fields keep their values until the next
                // showPopcCity call resets them.
                popDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Names come first, then codes, each in sheng, shi, qu order, matching the
                // parameter order PopSure declares.
                popSure.onSure(shengname,shiname,quname,shengCode,shiCode,quCode);
                popDialog.dismiss();
            }
        });

    }



    /**
     * Receives the confirmed selection: shengName, shiName and quName are the names and
     * shengCode, shiCode and quCode the matching codes.
     */
    public interface PopSure {
        void onSure(String shengName, String shiName,String quName,String shengCode
                ,String shiCode,String quCode);
    }
}
