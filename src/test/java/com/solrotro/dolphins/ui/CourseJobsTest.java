/*
 * Exercises the course detail screen against the test server's store. detail() opens a course by
 * productId and waits until the title equals that course's goodsName in the store and until the
 * follow-up requests are answered. The tests then click through to banner pictures, the outline
 * dialog, reviews, the shop, the dialer, a map route, favourites, the cart, trial booking and
 * coupons. Each result is checked on screen and in the store's tables. The static helpers at the
 * end lay out and click list rows and dialog texts; they have package access.
 */
package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.solrotro.dolphins.AppTest;
import com.solrotro.dolphins.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The course detail page and what it leads to. */
public class CourseJobsTest extends AppTest {

    /**
     * The expected title is read from the store, so the wait holds for whatever name the fixtures
     * give the course.
     */
    private ClassDetailsActivity detail(int productId) {
        ClassDetailsActivity a = open(ClassDetailsActivity.class, new Intent().putExtra("productId", productId));
        String name = server.store().byId("courses", productId).get("goodsName").getAsString();
        TextView title = a.findViewById(R.id.tv_classDetails_className);
        waitFor("the course's details", () -> name.equals(title.getText().toString()));
        // Asked for once the details are in: the guesses, the trial lesson's gifts (the sheet shows them as
        // it opens) and the cart badge.
        waitForAnswers();
        return a;
    }

    @Test
    public void detailShowsBannerSectionsOutlineReviewsAndGuesses() {
        ClassDetailsActivity a = detail(1);
        RecyclerView banner = a.findViewById(R.id.rv_classDetails_banner);
        assertEquals(3, banner.getAdapter().getItemCount()); // the intro video, then two pictures
        // Row 1 is the first picture, because the intro video takes row 0. The viewer gets only
        // the two pictures, so its index is one less than the row: row 1 gives position 0.
        clickRow(banner, 1);
        Intent look = nextStarted(a);
        assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(0, look.getIntExtra("position", -1)); // the first picture, not the second
        assertEquals(2, look.getStringArrayListExtra("list").size());
        // Opening the viewer with that Intent checks that it starts with these extras.
        open(LookImageActivity.class, look);

        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_classdetails_class)).getAdapter().getItemCount());
        // The outline dialog's lesson count must agree with the three outline rows on the page.
        a.findViewById(R.id.tv_classdetails_class).performClick();
        Dialog outline = ShadowDialog.getLatestDialog();
        assertEquals("共3讲", ((TextView) outline.findViewById(R.id.alert_jiang)).getText().toString());
        assertEquals(3, ((RecyclerView) outline.findViewById(R.id.rv_class_item)).getAdapter().getItemCount());
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_commentNum)).getText().toString());

        RecyclerView guesses = a.findViewById(R.id.rv_classdetails_likeclass);
        // The guesses adapter may still be unset until its answer arrives, hence the null check
        // inside the wait.
        waitFor("guess you like", () -> guesses.getAdapter() != null && guesses.getAdapter().getItemCount() == 2);
        clickRow(guesses, 1);
        assertEquals(6, nextStarted(a).getIntExtra("productId", 0)); // the other primary-school course
    }

    @Test
    public void detailLeadsToTheShopTheDialerAndAMapRoute() {
        ClassDetailsActivity a = detail(1);
        a.findViewById(R.id.tv_classDetails_store).performClick();
        Intent shop = nextStarted(a);
        assertEquals(GSDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shopId"));

        a.findViewById(R.id.ll_classDetails_call).performClick();
        // Choosing the number in the dialog starts ACTION_DIAL with a tel: URI. That opens the
        // dialer rather than placing a call.
        clickText(ShadowDialog.getLatestDialog(), "010-55550101");
        Intent dial = nextStarted(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-55550101", dial.getDataString());

        a.findViewById(R.id.tv_classDetails_location).performClick();
        // With no map app installed, choosing it only shows a toast. After a PackageInfo of that
        // package is installed into the shadow package manager, the same choice starts an Intent
        // aimed at that package, with the destination latitude and longitude in its URI.
        clickText(ShadowDialog.getLatestDialog(), "高德地图");
        assertEquals("您没有安装高德地图，无法调用", lastToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(a.getPackageManager()).installPackage(amap);
        a.findViewById(R.id.tv_classDetails_location).performClick();
        clickText(ShadowDialog.getLatestDialog(), "高德地图");
        Intent route = nextStarted(a);
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertTrue(route.getDataString().contains("dlat=39.9836") && route.getDataString().contains("dlon=116.3164"));
    }

    @Test
    public void allReviewsFilterToTheCourseSortByTagAndPage() {
        // Ten copies of review 103, each with its id removed so the store gives it a new one.
        // Their days cycle through 1 to 9 (i % 9 + 1, so the tenth wraps back to 1). With the
        // existing reviews, the shop's list spans two pages.
        for (int i = 0; i < 10; i++) {
            JsonObject review = server.store().byId("productComments", 103).deepCopy();
            review.remove("id");
            review.addProperty("createTime", "2024-01-0" + (i % 9 + 1) + " 08:00:00");
            server.store().insert("productComments", review);
        }
        ClassDetailsActivity a = detail(1);
        a.findViewById(R.id.tv_classDetails_allComment).performClick();
        CommentAllActivity all = open(CommentAllActivity.class, nextStarted(a));
        RecyclerView rows = all.findViewById(R.id.rv_comment_commentitem);
        // The first page holds ten rows. Laying the list out and scrolling far past its end makes
        // it load the next page, 13 rows in all.
        waitFor("the shop's first page", () -> rows.getAdapter().getItemCount() == 10);
        layout(rows);
        rows.scrollBy(0, 100000);
        waitFor("the second page", () -> rows.getAdapter().getItemCount() == 13);

        // Narrowing to this course leaves two reviews, newest first. Choosing the service tag then
        // reorders them so the one asserted below comes first.
        all.findViewById(R.id.ll_nowClass).performClick();
        waitFor("this course's reviews", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("班级人数少，老师顾得过来。", firstReview(rows)); // newest first
        withText(all.findViewById(R.id.fl_commentAll_pl), "服务态度").performClick();
        waitFor("best service first", () -> "外教很有耐心，孩子愿意开口说了。".equals(firstReview(rows)));
    }

    @Test
    public void favouriteThenUnfavourite() {
        loginAs("13800000001");
        ClassDetailsActivity a = detail(2);
        CheckBox box = a.findViewById(R.id.iv_sc);
        // Clicking checks the box and writes one collectProducts row. A newly opened detail page
        // shows it checked, so the state comes from the server. A second click on the first page
        // deletes the row.
        box.performClick();
        waitFor("favourited", () -> "收藏成功".equals(lastToast()));
        assertTrue(box.isChecked());
        assertEquals(1, server.store().findAll("collectProducts", "productId", 2).size());
        CheckBox again = detail(2).findViewById(R.id.iv_sc);
        assertTrue(again.isChecked());

        box.performClick();
        waitFor("unfavourited", () -> "取消收藏".equals(lastToast()));
        assertFalse(box.isChecked());
        assertTrue(server.store().findAll("collectProducts", "productId", 2).isEmpty());
    }

    @Test
    public void addToCartCountsOnTheBadgeWithinThePlacesLeft() {
        loginAs("13800000001");
        // Course 5 is set to one place left. The first add makes the badge and the cart row 1, and
        // the second is refused with a toast while num stays 1.
        server.store().byId("courses", 5).addProperty("productNum", 1);
        ClassDetailsActivity a = detail(5);
        TextView badge = a.findViewById(R.id.tv_classDetails_cartNum);
        a.findViewById(R.id.tv_classdetails_cart).performClick();
        waitFor("the badge", () -> "1".equals(badge.getText().toString()));
        assertEquals(1, server.store().find("shoppingCarts", "productId", 5).get("num").getAsInt());

        a.findViewById(R.id.tv_classdetails_cart).performClick();
        waitFor("the refusal", () -> "《少儿创意美术启蒙》仅剩1个名额".equals(lastToast()));
        assertEquals(1, server.store().find("shoppingCarts", "productId", 5).get("num").getAsInt());

        // Course 4 is expected full from the fixtures. Its invalid label shows and its cart button
        // is not clickable.
        ClassDetailsActivity full = detail(4);
        assertEquals(View.VISIBLE, full.findViewById(R.id.tv_isValid).getVisibility());
        assertFalse(full.findViewById(R.id.tv_classdetails_cart).isClickable());
    }

    @Test
    public void bookAFreeTrialLesson() {
        loginAs("13800000001");
        ClassDetailsActivity a = detail(1);
        a.findViewById(R.id.tv_classdetails_mfst).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("预约即送英语绘本一册", ((TextView) sheet.findViewById(R.id.alert_subscribeGift)).getText().toString());
        sheet.findViewById(R.id.alert_qryy).performClick();
        // A one-element array lets the lambda keep the Intent it sees. The booking screen starts
        // only after the server answers, so it is polled.
        Intent[] done = new Intent[1];
        waitFor("the booking", () -> (done[0] = nextStarted(a)) != null);
        assertEquals(YYDetailsActivity.class.getName(), done[0].getComponent().getClassName());
        YYDetailsActivity booked = open(YYDetailsActivity.class, done[0]);
        assertEquals("到店体验赠送文具礼包", ((TextView) booked.findViewById(R.id.tv_yy_storeGift)).getText().toString());
    }

    @Test
    public void claimACourseCouponOnce() {
        loginAs("13800000001");
        ClassDetailsActivity a = detail(1);
        a.findViewById(R.id.ll_classdetails_quan).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_yhq_item), 0);
        waitFor("the claim", () -> "领取成功".equals(lastToast()));
        // The claim writes a couponLogs row for user 1 with state 1. A second claim of the same
        // coupon is refused and leaves that single row.
        JsonObject log = server.store().find("couponLogs", "couponId", 1);
        assertEquals(1, log.get("userId").getAsInt());
        assertEquals(1, log.get("state").getAsInt());

        a.findViewById(R.id.ll_classdetails_quan).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_yhq_item), 0);
        waitFor("the second claim refused", () -> "您已领取过该优惠券".equals(lastToast()));
        assertEquals(1, server.store().findAll("couponLogs", "couponId", 1).size());
    }

    @Test
    public void loggedOutFavouriteCartCouponAndBookingOpenLogin() throws InterruptedException {
        ClassDetailsActivity a = detail(1);
        int[] views = {R.id.iv_sc, R.id.tv_classdetails_cart, R.id.ll_cart};
        // Logged out, the favourite box, add-to-cart and the cart each open the one-click login
        // screen. forgetClicks between the taps keeps the next one from being dropped as a repeat.
        for (int id : views) {
            a.findViewById(id).performClick();
            assertEquals(OneClickLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
            forgetClicks();
        }
        // A click that only led to login leaves the box unchecked.
        assertFalse(((CheckBox) a.findViewById(R.id.iv_sc)).isChecked());
        a.findViewById(R.id.ll_classdetails_quan).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_yhq_item), 0);
        assertEquals(OneClickLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        forgetClicks();
        a.findViewById(R.id.tv_classdetails_mfst).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_qryy).performClick();
        assertEquals(OneClickLoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    /**
     * Gives null when row 0 has not been laid out yet, so a wait condition built on it is just
     * false instead of throwing.
     */
    private static String firstReview(RecyclerView rows) {
        layout(rows);
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        return first == null ? null : ((TextView) first.itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    // ---- helpers ----

    /** Clicks the row at position of a list (scrolled to it and laid out first). */
    static void clickRow(RecyclerView list, int position) {
        // Scrolling alone does not bind the holder; the layout pass does. If the row is still
        // missing, the assert message names it.
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        holder.itemView.performClick();
    }

    /**
     * Measures and lays out the whole window from its root at a fixed 1080 by 1920 pixels. Lists
     * then bind the rows that fit, whatever layout has or has not happened before.
     */
    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Clicks the view of the dialog showing exactly that text. */
    static void clickText(Dialog dialog, String text) {
        // Searches the dialog's decor view, so a match anywhere in its window counts. A failing
        // assert names the missing text.
        View view = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" shown", view);
        view.performClick();
    }
}
