/*
 * Drives the address screens through the local test server. It covers checkout's address picker
 * returning a result to the order screen, the default mark moving between rows, adding an address
 * through the region picker, the form's refusals, and editing then deleting. Addresses are
 * inserted straight into the server's store, and the tests check both the store and the rows,
 * reading the rows through the RecyclerView's bound view holders. As the row counts show, user 1
 * starts with one seeded address and user 2 with none.
 */
package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solrotro.dolphins.AppTest;
import com.solrotro.dolphins.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The address list, picking one at checkout, the default mark, adding, editing and deleting. */
public class AddressJobsTest extends AppTest {

    /**
     * Every field except the name and isDefault is fixed, so the joined address the order shows is
     * predictable. Tests later read isDefault from the returned object, relying on the store to
     * update it in place.
     */
    private JsonObject address(int userId, String name, int isDefault) {
        JsonObject a = new JsonObject();
        a.addProperty("userId", userId);
        a.addProperty("userName", name);
        a.addProperty("phone", "13911112222");
        a.addProperty("province", "上海市");
        a.addProperty("provinceId", "310000");
        a.addProperty("city", "上海市");
        a.addProperty("cityId", "310100");
        a.addProperty("county", "徐汇区");
        a.addProperty("countyId", "310104");
        a.addProperty("address", "漕溪北路1号");
        a.addProperty("isDefault", isDefault);
        return server.store().insert("addresses", a);
    }

    /**
     * Only rows the RecyclerView has bound have a view holder, so callers wait on the row count
     * before reading a row.
     */
    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_address_item);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(Activity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.tv_add_name)).getText().toString();
    }

    /**
     * The add-address form once its region list has arrived: the region picker is built from that answer
     * (no view shows it), and a tap on the region field before it only shows a retry toast.
     */
    private NewAddressActivity form(Intent intent) {
        NewAddressActivity form = open(NewAddressActivity.class, intent);
        waitForAnswers();
        return form;
    }

    /**
     * The adapter's item count, which is the condition the tests wait on before they read any row.
     */
    private int rows(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.rv_address_item)).getAdapter().getItemCount();
    }

    @Test
    public void pickingAnotherAddressAtCheckoutShowsItOnTheOrder() {
        loginAs("13800000001");
        // User 1 already has 王小明 as the default, so this adds a second, non-default choice.
        address(1, "赵阿姨", 0);
        SubmitOrderActivity order = open(SubmitOrderActivity.class,
                new Intent().putExtra("productId", 1).putExtra("userId", 1));
        TextView shownName = order.findViewById(R.id.tv_submit_name);
        waitFor("the default address on the order", () -> "王小明".equals(shownName.getText().toString()));

        // The order screen starts the list with type "submit", which makes a tap on a row return
        // that address as a result.
        order.findViewById(R.id.ll_submit_location).performClick();
        Intent pick = nextStarted(order);
        assertEquals("submit", pick.getStringExtra("type"));
        AddressActivity list = open(AddressActivity.class, pick);
        waitFor("both addresses", () -> rows(list) == 2);
        assertEquals("王小明", name(list, 0));
        // The tap on row 1's content finishes the list with RESULT_OK and puts the chosen address
        // in the result intent.
        row(list, 1).findViewById(R.id.content).performClick();

        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent chosen = shadowOf(list).getResultIntent();
        // The result is handed to the order by hand, as the reply to the pick intent that started
        // the list.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, chosen);
        assertEquals("赵阿姨", shownName.getText().toString());
        // The order joins province, city, county and street: 上海市 + 上海市 + 徐汇区 + 漕溪北路1号.
        assertEquals("上海市上海市徐汇区漕溪北路1号",
                ((TextView) order.findViewById(R.id.tv_submit_address)).getText().toString());
    }

    @Test
    public void settingTheDefaultMovesTheMarkAndKeepsOneDefault() {
        loginAs("13800000002");
        // User 2 has no seeded address, so these two make up the whole list and neither is marked.
        JsonObject home = address(2, "家", 0);
        JsonObject office = address(2, "公司", 0);
        AddressActivity list = open(AddressActivity.class);
        waitFor("the list", () -> rows(list) == 2);
        // While neither is the default, 公司, inserted second, is listed first.
        assertEquals("公司", name(list, 0));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_add_setDefalt).getVisibility());

        // Row 1 is 家. Making it the default moves it to position 0 and shows its mark.
        row(list, 1).findViewById(R.id.tv_add_setDefalt).performClick();
        waitFor("家 first, marked", () -> "家".equals(name(list, 0))
                && row(list, 0).findViewById(R.id.tv_add_defalt).getVisibility() == View.VISIBLE);
        assertEquals(1, home.get("isDefault").getAsInt());

        // Row 1 is now 公司. Making it the default must clear 家's flag in the store and 家's mark in
        // the list, leaving exactly one default.
        row(list, 1).findViewById(R.id.tv_add_setDefalt).performClick();
        waitFor("公司 first", () -> "公司".equals(name(list, 0)));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_add_defalt).getVisibility());
        assertEquals(0, home.get("isDefault").getAsInt());
        assertEquals(1, office.get("isDefault").getAsInt());
    }

    @Test
    public void addingAnAddressWithTheRegionPickerSavesItAsTheDefault() {
        loginAs("13800000001");
        AddressActivity list = open(AddressActivity.class);
        waitFor("the seeded address", () -> rows(list) == 1);
        list.findViewById(R.id.tv_address_add).performClick();
        // The add button starts the form, and the test opens it by hand with the started intent.
        NewAddressActivity form = form(nextStarted(list));
        form.findViewById(R.id.et_newAddress_code).performClick();
        // The picker is a dialog. Confirming it without scrolling keeps its preselected region,
        // which the field shows joined.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_select).performClick();
        TextView region = form.findViewById(R.id.et_newAddress_code);
        assertEquals("北京市北京市朝阳区", region.getText().toString());
        ((EditText) form.findViewById(R.id.et_newAddress_name)).setText("小明爸爸");
        ((EditText) form.findViewById(R.id.et_newAddress_phone)).setText("13700001111");
        ((EditText) form.findViewById(R.id.et_newAddress_address)).setText("望京街10号");
        ((CheckBox) form.findViewById(R.id.cb_newAddress_defalt)).setChecked(true);
        settle(); // the form's clicks are debounced until the main looper runs
        form.findViewById(R.id.tv_newAddress_save).performClick();
        waitFor("saved", form::isFinishing);
        assertEquals("添加成功", lastToast());

        // The new address is the last of user 1's records in the store, after the seeded one with
        // id 1.
        List<JsonObject> mine = server.store().findAll("addresses", "userId", 1);
        JsonObject added = mine.get(mine.size() - 1);
        assertEquals("110105", added.get("countyId").getAsString());
        assertEquals("朝阳区", added.get("county").getAsString());
        assertEquals(1, added.get("isDefault").getAsInt());
        // Saving a new default clears the flag on the seeded address.
        assertEquals(0, server.store().byId("addresses", 1).get("isDefault").getAsInt());
        AddressActivity back = open(AddressActivity.class);
        // A fresh list screen, because the first one still shows its earlier answer.
        waitFor("the new address first", () -> rows(back) == 2 && "小明爸爸".equals(name(back, 0)));
    }

    @Test
    public void theFormRefusesANameMissingAPhoneNotOf11DigitsAndNoRegion() {
        loginAs("13800000002");
        NewAddressActivity form = form(new Intent());
        EditText name = form.findViewById(R.id.et_newAddress_name);
        EditText phone = form.findViewById(R.id.et_newAddress_phone);
        View save = form.findViewById(R.id.tv_newAddress_save);
        ((EditText) form.findViewById(R.id.et_newAddress_address)).setText("望京街10号");
        name.setText("小红");
        // With a 10-digit phone the save view stays unclickable; the 11th digit enables it.
        phone.setText("1370000111");
        assertFalse(save.isClickable());
        phone.setText("13700001111");
        assertTrue(save.isClickable());

        // Every field is valid except the region, so this save is refused with a toast.
        save.performClick();
        waitFor("no region refused", () -> "请选择所在地区".equals(lastToast()));
        form.findViewById(R.id.et_newAddress_code).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        // After a region is picked, an emptied name must still be refused.
        name.setText("");
        settle();
        save.performClick();
        waitFor("no name refused", () -> "请输入收货人姓名".equals(lastToast()));
        assertFalse(form.isFinishing());
        // Neither refused save reached the store for user 2.
        assertTrue(server.store().findAll("addresses", "userId", 2).isEmpty());
    }

    @Test
    public void editingThenDeletingAnAddress() {
        loginAs("13800000001");
        AddressActivity list = open(AddressActivity.class);
        waitFor("the seeded address", () -> rows(list) == 1);
        row(list, 0).findViewById(R.id.ll_address_edit).performClick();
        UpdAddressActivity edit = open(UpdAddressActivity.class, nextStarted(list));
        // The edit form is filled from the seeded address, whose county differs from the region
        // used when adding.
        assertEquals("北京市北京市海淀区", ((TextView) edit.findViewById(R.id.tv_updAddress_city)).getText().toString());
        EditText phone = edit.findViewById(R.id.et_updAdd_phone);
        // A 7-digit phone. Here the save view stays tappable and answers with a toast instead.
        phone.setText("1380000");
        edit.findViewById(R.id.tv_updaddress_save).performClick();
        waitFor("a short phone refused", () -> "请输入正确的手机号".equals(lastToast()));
        assertFalse(edit.isFinishing());
        phone.setText("13800000001");
        ((EditText) edit.findViewById(R.id.et_updAdd_name)).setText("王大明");
        edit.findViewById(R.id.tv_updaddress_save).performClick();
        waitFor("saved", edit::isFinishing);
        assertEquals("修改成功", lastToast());
        JsonObject saved = server.store().byId("addresses", 1);
        assertEquals("王大明", saved.get("userName").getAsString());
        // The region was left alone, so the seeded countyId is kept alongside the new name.
        assertEquals("110108", saved.get("countyId").getAsString());

        AddressActivity back = open(AddressActivity.class);
        waitFor("the new name", () -> rows(back) == 1 && "王大明".equals(name(back, 0)));
        // Deleting the only row empties the list and removes the record from the store.
        row(back, 0).findViewById(R.id.tv_add_setDel).performClick();
        waitFor("the row gone", () -> rows(back) == 0);
        assertNull(server.store().byId("addresses", 1));
        assertEquals(View.VISIBLE, back.findViewById(R.id.no_date).getVisibility()); // the last one: no blank screen
    }
}
