/*
 * Drives the after-sale screens end to end under Robolectric against an in-process server, whose
 * store each test seeds and then inspects. Every test logs in as user 1, opens a screen, taps
 * through it and waits for lists or toasts to load before asserting both what is shown and what
 * the store now holds. The seeding helpers claim, unpaidOrder and copy write coupon logs and order
 * copies for user 1. The lookup helpers page, list, row and rows locate fragments and laid-out
 * list rows. started drains an activity's queue of started intents up to the wanted screen, so
 * each later call only sees screens started after the previous match. click clears the double-tap
 * guard and idles the main looper before every tap.
 */
package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.solrotro.dolphins.AppTest;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.utils.DoubleClickUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import server.Store;

/** My coupons, refund, cancel, the refunds list, writing a review, my reviews. */
public class AfterSaleJobsTest extends AppTest {

    /**
     * Every test here logs in with this number, so the rows the helpers write carry userId 1 to
     * match it.
     */
    private static final String MOM = "13800000001"; // user 1: order 1 done, order 2 to use

    /**
     * Holds the picture and video files that the picker answers point to; JUnit creates it before
     * each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // ---- my coupons ----

    @Test
    public void myCouponsByStateAndUseOpensTheCourse() {
        loginAs(MOM);
        // Coupon 1 is left claimed with state 1 and no order, so it should appear on the unused
        // page.
        claim(1, 1, null);
        claim(2, 2, "202504101800000002"); // the seed's coupon 90 ended in 2024
        MainActivity main = open(MainActivity.class);
        // The coupons entry lives on tab 4, so that tab is shown before the view is looked up.
        main.showTab(4);
        click(main.findViewById(R.id.tv_mine_coupons));
        // started consumes main's started intents until CouponsActivity's, and open builds that
        // screen from the matching intent.
        CouponsActivity coupons = open(CouponsActivity.class, started(main, CouponsActivity.class));
        // Page 0 of the pager is the unused list; the wait lets its asynchronous load finish
        // before rows are read.
        RecyclerView unused = list(page(coupons, 0), R.id.rv_coupons_item);
        waitFor("unused coupons", () -> unused.getAdapter().getItemCount() == 1);
        ((ViewPager) coupons.findViewById(R.id.vp_coupons_vp)).setCurrentItem(2);
        // The pager is moved to its last page first so that the later pages' fragments exist when
        // page() fetches them by index.
        RecyclerView used = list(page(coupons, 1), R.id.rv_coupons_item);
        RecyclerView expired = list(page(coupons, 2), R.id.rv_coupons_item);
        waitFor("used and expired coupons", () -> used.getAdapter().getItemCount() == 1
                && expired.getAdapter().getItemCount() == 1);
        // Each page is expected to show exactly one coupon, and the rule text tells the used one
        // apart from the expired one.
        assertEquals("满2000减300", text(rows(used).get(0), R.id.tv_coupons_three));
        assertEquals("满1500减100", text(rows(expired).get(0), R.id.tv_coupons_three));
        // rows() lays each row out 1080 px wide, so a zero width here would mean the amount view
        // got no space.
        assertTrue("the amount has room", rows(used).get(0).findViewById(R.id.tv_coupons_money).getWidth() > 0);
        assertEquals(View.GONE, rows(expired).get(0).findViewById(R.id.tv_coupons_btn).getVisibility());

        assertEquals("去使用", text(rows(unused).get(0), R.id.tv_coupons_btn));
        // The use button on the unused coupon opens course details; productId 1 is the course
        // expected for coupon 1.
        click(rows(unused).get(0).findViewById(R.id.tv_coupons_btn));
        assertEquals(1, started(coupons, ClassDetailsActivity.class).getIntExtra("productId", 0));
    }

    // ---- refund ----

    @Test
    public void refundAPaidOrderFromTheOrdersList() {
        loginAs(MOM);
        OrderActivity orders = open(OrderActivity.class);
        // Page 0 lists all of the user's orders, and the 待使用 row is seed order 2, the one already
        // paid.
        View row = row(list(page(orders, 0), R.id.rv_order_item), "待使用");
        click(row.findViewById(R.id.tv_refund_go));
        MoneyRefundActivity refund = open(MoneyRefundActivity.class, started(orders, MoneyRefundActivity.class));
        // The refund form must show order 2's total of 198.
        assertEquals("198", text(refund.getWindow().getDecorView(), R.id.tv_total_money));
        // Reason 2 is picked before applying; with no reason chosen, apply only raises a toast, as
        // the next test shows.
        click(refund.findViewById(R.id.ll_refund_reason_2));
        click(refund.findViewById(R.id.tv_apply_refund));

        Intent details = started(refund, RefundDetailsActivity.class);
        assertEquals(1, details.getIntExtra("tag", 0));
        // After the refund the stored order has status 8 and the chosen reason's text, and course
        // 5's productNum is back up to 18.
        JsonObject order = server.store().byId("orders", 2);
        assertEquals(8, order.get("orderStatus").getAsInt());
        assertEquals("原因二", order.get("refundMsg").getAsString());
        assertEquals("the two places are free again", 18, server.store().byId("courses", 5).get("productNum").getAsInt());
        RefundDetailsActivity shown = open(RefundDetailsActivity.class, details);
        assertEquals("202504101800000002", text(shown.getWindow().getDecorView(), R.id.tv_refund_code));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_refund_title).getVisibility());
    }

    @Test
    public void onlyAPaidOrderIsRefundedAndOnlyWithAReason() {
        loginAs(MOM);
        // This is a copy of seed order 3 left unpaid with status 1; it is not opened from a list,
        // so its number and total go in as extras.
        JsonObject unpaid = unpaidOrder("202605010900000101");
        MoneyRefundActivity refund = open(MoneyRefundActivity.class, new Intent()
                .putExtra("orderId", "202605010900000101").putExtra("totalMoney", "299"));
        // With no reason picked and nothing typed, the first tap is refused locally with a toast.
        click(refund.findViewById(R.id.tv_apply_refund));
        assertEquals("请选择退款原因", lastToast());
        ((EditText) refund.findViewById(R.id.et_evaluation_content)).setText("临时有事");
        // Typed text counts as the reason; the server then refuses the unpaid order, and the wait
        // polls until its toast replaces the earlier one.
        click(refund.findViewById(R.id.tv_apply_refund));
        waitFor("the refusal", () -> "订单未支付，无需退款".equals(lastToast()));
        // The form stays open and the stored order keeps status 1.
        assertFalse(refund.isFinishing());
        assertEquals(1, unpaid.get("orderStatus").getAsInt());
    }

    // ---- cancel ----

    @Test
    public void cancelAnUnpaidOrderAndPutItBackInTheCart() {
        loginAs(MOM);
        unpaidOrder("202605010900000101");
        OrderActivity orders = open(OrderActivity.class);
        ((ViewPager) orders.findViewById(R.id.vp_order_vp)).setCurrentItem(1);
        // Page 1 is the to-pay list, where the unpaid copy appears as 待付款.
        RecyclerView toPay = list(page(orders, 1), R.id.rv_order_item);
        click(row(toPay, "待付款").findViewById(R.id.tv_orderone_cancel));
        // getLatestDialog returns the cancel dialog that the tap has just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog taps choose the 不想要了 reason, tick the put-back-in-cart option, and then
        // confirm.
        click(dialog.findViewById(R.id.ll_alert_buYao));
        click(dialog.findViewById(R.id.alert_isCart));
        click(dialog.findViewById(R.id.tv_newaddress_save));

        waitFor("the order gone from 待付款", () -> toPay.getAdapter().getItemCount() == 0);
        JsonObject order = server.store().find("orders", "orderNum", "202605010900000101");
        // The cancel stores status 9 with the reason's text. Because the cart option was ticked,
        // the order's one place of course 2 becomes a cart line for user 1 with num 1.
        assertEquals(9, order.get("orderStatus").getAsInt());
        assertEquals("不想要了", order.get("refundMsg").getAsString());
        JsonObject cart = server.store().find("shoppingCarts", "userId", 1);
        assertEquals(2, cart.get("productId").getAsInt());
        assertEquals(1, cart.get("num").getAsInt());
    }

    @Test
    public void cancelFromSearchNeedsAReasonAndGivesBackCouponPointsAndPlaces() {
        loginAs(MOM);
        // Coupon 1 and 1000 points are attached to the order, and coupon 1's log is set to state 2
        // under this order's number, as if checkout had spent them.
        JsonObject order = unpaidOrder("202605010900000101");
        order.addProperty("couponId", 1);
        order.addProperty("point", 1000);
        claim(1, 2, "202605010900000101");
        // Course 2's places are read before the cancel so the test can check that exactly one is
        // returned.
        int places = server.store().byId("courses", 2).get("productNum").getAsInt();
        OrderSearchActivity search = open(OrderSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_orderSearch_name)).setText("202605010900000101");
        ((EditText) search.findViewById(R.id.et_orderSearch_name)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // On the search screen the results list sits in the activity itself rather than in a pager
        // fragment.
        RecyclerView found = search.findViewById(R.id.rv_order_item);
        waitFor("the order found", () -> found.getAdapter().getItemCount() == 1);

        click(row(found, "待付款").findViewById(R.id.tv_orderone_cancel));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // alert_finish closes the dialog without cancelling the order, so the cancel button is
        // tapped again for a fresh dialog.
        click(dialog.findViewById(R.id.alert_finish));
        assertFalse(dialog.isShowing());
        click(row(found, "待付款").findViewById(R.id.tv_orderone_cancel));
        Dialog again = ShadowDialog.getLatestDialog();
        // Confirming with no reason chosen raises a toast and leaves the dialog open.
        click(again.findViewById(R.id.tv_newaddress_save));
        assertEquals("请选择退款原因", lastToast());
        assertTrue(again.isShowing());
        click(again.findViewById(R.id.ll_alert_infoError));
        click(again.findViewById(R.id.tv_newaddress_save));

        // The row's status text changes to 已取消 in place; row() returns null until it does, so
        // waitFor keeps polling.
        waitFor("the order shown cancelled", () -> row(found, "已取消") != null);
        assertEquals("地址信息填写错误", order.get("refundMsg").getAsString());
        // The cancel hands back everything attached: coupon 1 returns to state 1, a type 3
        // pointLogs entry gives back the 1000 points, and course 2 regains its place.
        assertEquals("coupon unused again", 1, server.store().find("couponLogs", "couponId", 1).get("state").getAsInt());
        JsonObject back = server.store().find("pointLogs", "orderNum", "202605010900000101");
        assertEquals(3, back.get("type").getAsInt());
        assertEquals(1000, back.get("pointNum").getAsInt());
        assertEquals(places + 1, server.store().byId("courses", 2).get("productNum").getAsInt());
        // No cart line is written, because the put-back option was left unticked.
        assertNull("not put in the cart", server.store().find("shoppingCarts", "userId", 1));
    }

    // ---- refunds list ----

    @Test
    public void refundsListBuysAgainAndOpensTheDetail() {
        loginAs(MOM);
        // Seed order 2 is given status 8, the status a refund leaves, so it appears in the refunds
        // list.
        server.store().byId("orders", 2).addProperty("orderStatus", 8);
        MainActivity main = open(MainActivity.class);
        main.showTab(4);
        click(main.findViewById(R.id.tv_mine_refund));
        RefundActivity refunds = open(RefundActivity.class, started(main, RefundActivity.class));
        RecyclerView list = refunds.findViewById(R.id.rv_refund_item);
        waitFor("the refunded order", () -> list.getAdapter().getItemCount() == 1);
        View row = row(list, "已退款");
        assertEquals("星空美术望京中心", text(row, R.id.tv_refund_shop_id));

        // The check-detail button opens order details keyed by the order number rather than the
        // order id.
        click(row.findViewById(R.id.tv_refund_check_detail));
        assertEquals("202504101800000002", started(refunds, OrderDetailsActivity.class).getStringExtra("orderNum"));
        // Buy again opens the cart and adds course 5, the refunded order's course, as a cart line
        // for user 1.
        click(row.findViewById(R.id.tv_refund_buy_again));
        started(refunds, CartActivity.class);
        JsonObject cart = server.store().find("shoppingCarts", "userId", 1);
        assertEquals(5, cart.get("productId").getAsInt());
    }

    // ---- writing a review ----

    @Test
    public void reviewAUsedOrderWithTextAndTwoPictures() throws Exception {
        loginAs(MOM);
        OrderActivity orders = open(OrderActivity.class);
        // The 已完成 row is seed order 1; its tv_orderone_pj button opens the review form.
        click(row(list(page(orders, 0), R.id.rv_order_item), "已完成").findViewById(R.id.tv_orderone_pj));
        EvaluationActivity form = open(EvaluationActivity.class, started(orders, EvaluationActivity.class));
        // Child 3 of the rating bar is its fourth star, which is stored as evaluate 4.
        click(((ViewGroup) form.findViewById(R.id.mrb_evaluation_classFen)).getChildAt(3));
        ((EditText) form.findViewById(R.id.et_evaluation_content)).setText("老师讲得细，孩子画得更好了");
        // Tapping the first cell of the image grid opens a popup window, and its album entry
        // starts the picker.
        click(rows(form.findViewById(R.id.rv_evaluation_image)).get(0));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_album));
        // The two 8x8 PNGs differ only in one pixel's colour, and both go back to the picker as a
        // single clip with two items.
        pick(form, image("a.png", 0x3366CC), image("b.png", 0xCC6633));
        click(form.findViewById(R.id.tv_evaluation_submit));

        Intent success = started(form, EvaluationSuccessActivity.class);
        // The success screen receives 1280 as its point extra, and a pointLogs row of the same
        // amount is written.
        assertEquals("1 point a yuan of the line", 1280, success.getIntExtra("point", 0));
        JsonObject review = newest("productComments");
        assertEquals(4, review.get("evaluate").getAsInt());
        // teachers is stored as 5 even though only the first rating bar was tapped.
        assertEquals(5, review.get("teachers").getAsInt());
        // pic holds comma-separated URLs. The first download must equal the bytes the store keeps
        // under its file name, which is the URL's last path segment, and the two downloads must
        // differ.
        String[] pics = review.get("pic").getAsString().split(",");
        assertEquals(2, pics.length);
        byte[] first = download(pics[0]);
        assertArrayEquals(server.store().file(pics[0].substring(pics[0].lastIndexOf('/') + 1)), first);
        assertFalse("each picture its own upload", Arrays.equals(first, download(pics[1])));
        // commentStatus is set on the order's line, not on the order itself.
        assertEquals(1, line(server.store().byId("orders", 1)).get("commentStatus").getAsInt());
        assertEquals(1280, newest("pointLogs").get("pointNum").getAsInt());

        EvaluationSuccessActivity done = open(EvaluationSuccessActivity.class, success);
        assertEquals("订单完成后预计返1280学豆", text(done.getWindow().getDecorView(), R.id.tv_paysuccess_dou));
        click(done.findViewById(R.id.tv_evaluationSucc_look));
        EvaluationCenterActivity mine = open(EvaluationCenterActivity.class, started(done, EvaluationCenterActivity.class));
        RecyclerView reviews = mine.findViewById(R.id.rv_evaluationCenter_item);
        // The list expects three reviews: the two seeded for user 1 plus this new one, shown first
        // at row 0.
        waitFor("my reviews", () -> reviews.getAdapter().getItemCount() == 3);
        assertEquals("老师讲得细，孩子画得更好了", text(rows(reviews).get(0), R.id.tv_evaluation_comment));
    }

    @Test
    public void reviewFromSearchWithoutPicturesNeedsTextAndIsWrittenOnce() {
        loginAs(MOM);
        // Line ids are ten times the order id, so the commentStatus check shows that the line was
        // found by its own id.
        JsonObject line = line(copy(1, "202605020900000104")); // done, its line's id not the order's
        OrderSearchActivity search = open(OrderSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_orderSearch_name)).setText("202605020900000104");
        ((EditText) search.findViewById(R.id.et_orderSearch_name)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_order_item);
        waitFor("the order found", () -> found.getAdapter().getItemCount() == 1);
        click(row(found, "已完成").findViewById(R.id.tv_orderone_pj));
        // This same intent is reused below to open a second form for the same line.
        Intent write = started(search, EvaluationActivity.class);

        EvaluationActivity form = open(EvaluationActivity.class, write);
        // Submitting empty text waits for the refusal toast.
        click(form.findViewById(R.id.tv_evaluation_submit));
        waitFor("the refusal", () -> "请输入评价内容".equals(lastToast()));
        ((EditText) form.findViewById(R.id.et_evaluation_content)).setText("环境不错");
        click(form.findViewById(R.id.tv_evaluation_submit));
        started(form, EvaluationSuccessActivity.class);
        assertEquals(1, line.get("commentStatus").getAsInt());
        // With no pictures chosen, the stored pic is empty.
        assertEquals("", newest("productComments").get("pic").getAsString());

        // A second form built from the same intent is refused by the server, because the line has
        // already been reviewed.
        EvaluationActivity twice = open(EvaluationActivity.class, write);
        ((EditText) twice.findViewById(R.id.et_evaluation_content)).setText("再评一次");
        click(twice.findViewById(R.id.tv_evaluation_submit));
        waitFor("the second refusal", () -> "您已评价过该课程".equals(lastToast()));
    }

    @Test
    public void reviewWithAVideoKeepsItAsTheReviewsVideo() throws Exception {
        loginAs(MOM);
        EvaluationActivity form = open(EvaluationActivity.class, new Intent().putExtra("productId", 6)
                .putExtra("productType", 1).putExtra("orderId", 1).putExtra("id", 1).putExtra("shopId", 3));
        ((EditText) form.findViewById(R.id.et_evaluation_content)).setText("上课片段");
        click(rows(form.findViewById(R.id.rv_evaluation_image)).get(0));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_video));
        // The clip's bytes are compared with the uploaded copy at the end of the test.
        File clip = folder.newFile("clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Choosing video started an activity for result; answering it with the file's path as data
        // hands the clip to the form.
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(clip.getPath())));
        click(form.findViewById(R.id.tv_evaluation_submit));

        started(form, EvaluationSuccessActivity.class);
        JsonObject review = newest("productComments");
        // The upload goes to videoUrl, pic stays empty, and downloading videoUrl returns the
        // file's bytes unchanged.
        assertEquals("", review.get("pic").getAsString());
        assertArrayEquals(Files.readAllBytes(clip.toPath()), download(review.get("videoUrl").getAsString()));
    }

    // ---- my reviews ----

    @Test
    public void myReviewsNewestFirstAndTheShopOpens() {
        loginAs(MOM);
        MainActivity main = open(MainActivity.class);
        main.showTab(4);
        click(main.findViewById(R.id.tv_mine_evaluation));
        EvaluationCenterActivity mine = open(EvaluationCenterActivity.class, started(main, EvaluationCenterActivity.class));
        RecyclerView reviews = mine.findViewById(R.id.rv_evaluationCenter_item);
        // User 1 has two seeded reviews, and row 0 is expected to be the newer one.
        waitFor("my reviews", () -> reviews.getAdapter().getItemCount() == 2);
        View first = rows(reviews).get(0);
        assertEquals("线上一对一时间灵活。", text(first, R.id.tv_evaluation_comment));
        assertEquals("少儿英语口语一对一(线上)", text(first, R.id.tv_evaluation_className));
        click(first.findViewById(R.id.tv_evaluation_storeName));
        // Tapping the store name opens shop details with shopId passed as a string.
        assertEquals("1", started(mine, GSDetailsActivity.class).getStringExtra("shopId"));
    }

    // ---- helpers ----

    /** User 1 claimed the coupon; state 2 = the order orderNum took it. */
    private void claim(int couponId, int state, String orderNum) {
        JsonObject log = new JsonObject();
        log.addProperty("userId", 1);
        log.addProperty("couponId", couponId);
        log.addProperty("state", state);
        // orderNum may be null; Gson then stores a JSON null for it.
        log.addProperty("orderNum", orderNum);
        // The day digit in createTime is the couponId, so coupon 2's log is dated a day after
        // coupon 1's.
        log.addProperty("createTime", "2025-05-0" + couponId + " 10:00:00");
        server.store().insert("couponLogs", log);
    }

    /** An order of user 1 placed just now and not paid (one place of course 2), as checkout leaves it. */
    private JsonObject unpaidOrder(String orderNum) {
        // Seed order 3 is the template; copy gives the new order a fresh id and the given number.
        JsonObject o = copy(3, orderNum);
        o.addProperty("orderStatus", 1);
        // The cast selects the String overload, so refundMsg becomes JSON null and any copied
        // reason is cleared.
        o.addProperty("refundMsg", (String) null);
        o.addProperty("createTime", Store.now());
        // The order's only line gets status 9, while the order itself gets status 1.
        line(o).addProperty("orderStatus", 9);
        return o;
    }

    /** A new order of user 1 like seed order id, under orderNum; its line's id is ten times its own. */
    private JsonObject copy(int id, String orderNum) {
        // deepCopy keeps the edits below from touching the seed order's object.
        JsonObject o = server.store().byId("orders", id).deepCopy();
        int newId = server.store().nextId("orders");
        o.addProperty("id", newId);
        o.addProperty("orderNum", orderNum);
        line(o).addProperty("id", newId * 10);
        line(o).addProperty("orderId", newId);
        line(o).addProperty("orderNum", orderNum);
        // The inserted object is returned, and the tests keep editing it afterwards, as
        // unpaidOrder and the coupon-cancel test do.
        return server.store().insert("orders", o);
    }

    private static JsonObject line(JsonObject order) {
        // Only the first entry of orderDetailsList is used; every order handled in this class is
        // treated as having a single line.
        return order.getAsJsonArray("orderDetailsList").get(0).getAsJsonObject();
    }

    private JsonObject newest(String table) {
        // The last row in the store's order is taken as the latest insert; on an empty table the
        // get throws.
        List<JsonObject> all = server.store().all(table);
        return all.get(all.size() - 1);
    }

    /** A small PNG picture on disk, as the picker hands it back (its path). */
    private Uri image(String name, int rgb) throws Exception {
        File f = new File(folder.getRoot(), name);
        // The image is black apart from pixel (1,1), so two different colours produce different
        // file bytes.
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        img.setRGB(1, 1, rgb);
        ImageIO.write(img, "png", f);
        // The Uri is a bare file path with no scheme, which is the form the picker's answer takes
        // here.
        return Uri.parse(f.getPath());
    }

    /** Answers the picker the screen started with these items. */
    private void pick(Activity a, Uri first, Uri second) {
        // This is the screen's pending start-for-result; the assertion fails early if the album
        // tap started nothing.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no picker started", request);
        // The ClipData has an empty label and the first Uri, and the second Uri is added as
        // another item, so both arrive in one result.
        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(second));
        Intent data = new Intent();
        data.setClipData(clip);
        // The result goes to the activity's onActivityResult, matched to the original request
        // intent.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private static byte[] download(String url) throws Exception {
        // try-with-resources closes the stream once every byte has been read.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The next screen started of that kind (those started before it on the way are passed over). */
    private Intent started(Activity from, Class<?> screen) {
        // A one-element array lets the lambda hand its match back to this method.
        Intent[] hit = new Intent[1];
        waitFor(screen.getSimpleName() + " started", () -> {
            // Each poll drains nextStarted. Intents that do not match, including those with no
            // component, are consumed and dropped, so later calls never see them.
            for (Intent i = nextStarted(from); i != null; i = nextStarted(from)) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Holds the matching intent once waitFor has seen the predicate return true.
        return hit[0];
    }

    private Fragment page(FragmentActivity activity, int index) {
        // settle runs pending work first, so that getFragments includes the pager's fragments;
        // index counts positions in the fragment manager's list.
        settle();
        return activity.getSupportFragmentManager().getFragments().get(index);
    }

    private static RecyclerView list(Fragment fragment, int id) {
        // The fragment must already have a view, otherwise getView returns null here.
        return fragment.getView().findViewById(id);
    }

    /** The first row of the list showing that text (the list is loaded first), or null. */
    private View row(RecyclerView list, String shown) {
        // This waits only for a non-empty list, not for the wanted text; callers that need a row
        // to change call row() inside waitFor.
        waitFor("a row", () -> list.getAdapter().getItemCount() > 0);
        for (View row : rows(list)) {
            if (contains(row, shown)) {
                return row;
            }
        }
        return null;
    }

    private static boolean contains(View view, String shown) {
        // The search is depth-first, and only a TextView whose whole text equals shown matches, so
        // a longer text that merely contains shown does not.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(shown)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), shown)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The rows the list lays out on a phone-sized screen. */
    private static List<View> rows(RecyclerView list) {
        // An exact 1080x4000 measure and layout makes RecyclerView bind its children. Only
        // laid-out children are returned, so rows beyond 4000 px are left out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** A tap as a user makes it, not dropped as a double tap of the one before. */
    private static void click(View view) {
        try {
            // The static lastClickTime is zeroed by reflection, so the guard sees a long gap since
            // the last tap; if the field is missing, the test fails with an AssertionError.
            Field last = DoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // A null view, for example from a row() that found no match, fails here rather than inside
        // performClick.
        assertNotNull(view);
        shadowOf(Looper.getMainLooper()).idle(); // a frame between taps (ButterKnife drops a tap in the same one)
        view.performClick();
    }
}
