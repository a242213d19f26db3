/*
 * Drives the home area's institution screens under Robolectric against the test server, whose
 * store some tests read back. Each test opens a screen, waits until its lists are filled from the
 * server's answers, taps views, and checks the rows shown, the Intent the screen starts, or the
 * server's records. The shops helper turns a list into one comma-joined string of ids, so an order
 * or a filter result is compared in one step. MyApp.city is a static field that the first test
 * sets before MainActivity opens. The follow and like tests call loginAs partway through, so they
 * check which user the later actions are sent as.
 */
package com.solrotro.dolphins.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.bean.BrandListBean;
import com.solrotro.dolphins.bean.StoreListBean;
import com.solrotro.dolphins.ui.ClassDetailsActivity;
import com.solrotro.dolphins.ui.ForwardingActivity;
import com.solrotro.dolphins.ui.FirstGSActivity;
import com.solrotro.dolphins.ui.GSDetailsActivity;
import com.solrotro.dolphins.ui.GSItemActivity;
import com.solrotro.dolphins.ui.LookImageActivity;
import com.solrotro.dolphins.ui.MainActivity;
import com.solrotro.dolphins.ui.fragment.PersonalQuestionFragment;
import com.solrotro.dolphins.ui.fragment.PublicPriceFragment;
import com.solrotro.dolphins.ui.fragment.ShopContentFragment;
import com.solrotro.dolphins.ui.fragment.ShopLessionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The institutions tab, all partners and a brand's stores, an institution's page. */
public class InstitutionJobsTest extends HomeAreaTest {

    /**
     * Joins the StoreListBean ids of all rows in list order, with commas and no spaces. For
     * example, rows with ids 3 then 1 give "3,1". An empty list gives "", so a waitFor on a fixed
     * string keeps waiting until the rows arrive.
     */
    private static String shops(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows(list); i++) {
            b.append(i == 0 ? "" : ",").append(HomeAreaTest.<StoreListBean>item(list, i).id);
        }
        return b.toString();
    }

    /**
     * Takes the first fragment of this type that the activity's support FragmentManager holds and
     * returns its root view. A page without such a fragment fails at once with the type's name,
     * instead of with a later NullPointerException.
     */
    private static View fragmentView(GSDetailsActivity shop, Class<? extends Fragment> type) {
        for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks the row of the latest dialog that shows this text. */
    private static void choose(String text) {
        // Only the most recently created dialog is searched, so this must come right after the tap
        // that opens that dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = withText(dialog.getWindow().getDecorView(), text);
        tap(found);
    }

    @Test
    public void institutionsOfTheCitySortByRatingFilterByBrandAndOpenTheirPage() {
        // Set before MainActivity opens so that the tab asks for this city's institutions; "1,3"
        // is what the server holds for it.
        MyApp.city = "北京";
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.ll_not_yet_shipped));
        View tab = page(main, PublicPriceFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        waitFor("Beijing's institutions", () -> "1,3".equals(shops(list)));
        waitForAnswers(); // the filter panel is built, when it opens, from the brands' answer

        tap(tab.findViewById(R.id.tv_znSort));
        // Row 3 of the sort menu is the rating order, and the same two shops come back reversed.
        tap(row(tab.findViewById(R.id.rv_znSort_item), 3));
        waitFor("the best rated first", () -> "3,1".equals(shops(list)));

        tap(tab.findViewById(R.id.tv_shearresult_sx));
        RecyclerView brands = tab.findViewById(R.id.rv_brand_item);
        assertEquals("启航英语", text(row(brands, 0), R.id.barnd_name));
        // The brand name view is tapped, not the row, to select the brand before the panel is
        // submitted.
        tap(row(brands, 0).findViewById(R.id.barnd_name));
        tap(tab.findViewById(R.id.tv_sx_submit));
        waitFor("启航英语's Beijing school", () -> "1".equals(shops(list)));

        tap(row(list, 0));
        // The row opens the institution page and passes the shop id as a String extra, the same
        // form the later tests pass to GSDetailsActivity.
        Intent page = nextStarted(main);
        assertEquals(GSDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1", page.getStringExtra("shopId"));
    }

    @Test
    public void allPartnersLeadToABrandsStoresWhichItsSearchBoxNarrows() {
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.tv_home_partner));
        FirstGSActivity partners = open(FirstGSActivity.class, nextStarted(main));
        RecyclerView brands = partners.findViewById(R.id.rv_firstgs_item);
        waitFor("the brands", () -> rows(brands) == 2);
        EditText search = partners.findViewById(R.id.et_firstgs_name);
        // A search with the box left empty only shows a toast, so nothing is started and
        // nextStarted gives null.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入机构哦！", lastToast());
        assertNull(nextStarted(partners));

        // Brand row 1 is not a chain, so it goes straight to the institution page with its shop
        // id. Row 0 has isChain 1 and instead opens its store list, with the brand id as the int
        // extra "id".
        tap(row(brands, 1));
        Intent single = nextStarted(partners);
        assertEquals(GSDetailsActivity.class.getName(), single.getComponent().getClassName());
        assertEquals("3", single.getStringExtra("shopId"));
        assertEquals(1, HomeAreaTest.<BrandListBean>item(brands, 0).isChain);
        tap(row(brands, 0));
        Intent chain = nextStarted(partners);
        assertEquals(1, chain.getIntExtra("id", 0));

        // The store list is opened from the very Intent the brand row started, so it gets the
        // brand id 1.
        GSItemActivity stores = open(GSItemActivity.class, chain);
        RecyclerView list = stores.findViewById(R.id.rv_gsitem_item);
        waitFor("the brand's two stores", () -> "1,2".equals(shops(list)));
        ((EditText) stores.findViewById(R.id.et_gsitem_name)).setText("陆家嘴");
        ((EditText) stores.findViewById(R.id.et_gsitem_name)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching "陆家嘴" keeps only store 2 of the brand's two stores.
        waitFor("the store found", () -> "2".equals(shops(list)));
        tap(row(list, 0));
        assertEquals("2", nextStarted(stores).getStringExtra("shopId"));
    }

    @Test
    public void anInstitutionsPageShowsItsCoursesContentAndQuestionsAndCallsIt() {
        GSDetailsActivity shop = open(GSDetailsActivity.class, new Intent().putExtra("shopId", "1"));
        TextView name = shop.findViewById(R.id.tv_shopDetails_name);
        waitFor("the shop", () -> "启航英语中关村校区".equals(name.getText().toString()));
        // Checked right after the name appears, so the rating, and the pictures below, must come
        // with the same answer as the name.
        assertEquals("4.8分", ((TextView) shop.findViewById(R.id.tv_shopDetails_rating)).getText().toString());
        RecyclerView pictures = shop.findViewById(R.id.rv_gsdetails_pic);
        assertEquals(2, rows(pictures));
        // Each tab is a separate fragment that loads its own list, so each list is found by
        // fragment type and waited for on its own.
        RecyclerView courses = fragmentView(shop, ShopLessionFragment.class).findViewById(R.id.rv_shopDetails_class);
        waitFor("its courses", () -> rows(courses) == 2);
        RecyclerView content = fragmentView(shop, ShopContentFragment.class).findViewById(R.id.rv_top_item);
        waitFor("its posts", () -> rows(content) == 2);
        RecyclerView questions = fragmentView(shop, PersonalQuestionFragment.class).findViewById(R.id.rcv_personal_question_list);
        waitFor("its question", () -> rows(questions) == 1);

        tap(row(courses, 1));
        Intent course = nextStarted(shop);
        assertEquals(ClassDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra("productId", 0));
        tap(row(pictures, 1));
        assertEquals(LookImageActivity.class.getName(), nextStarted(shop).getComponent().getClassName());
        tap(shop.findViewById(R.id.ll_shopDetails_call));
        // The call button first shows a dialog that lists the number; the dial Intent starts only
        // once that row is chosen. ACTION_DIAL only opens the dialer with a tel: URI and places no
        // call.
        choose("010-55550101");
        Intent dial = nextStarted(shop);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-55550101", dial.getDataString());
    }

    @Test
    public void followingAnInstitutionNeedsALoginAndSwitchesBothWays() {
        GSDetailsActivity guest = open(GSDetailsActivity.class, new Intent().putExtra("shopId", "1"));
        // As a guest the follow button is still shown; tapping it only gives the login toast.
        waitFor("the follow button", () -> guest.findViewById(R.id.tv_shop_focus).getVisibility() == View.VISIBLE);
        tap(guest.findViewById(R.id.tv_shop_focus));
        assertEquals("请登录", lastToast());

        loginAs("13800000001");
        // After login a new page is opened, and its follow button must again be visible, since
        // user 1 does not yet follow this shop.
        GSDetailsActivity shop = open(GSDetailsActivity.class, new Intent().putExtra("shopId", "1"));
        TextView name = shop.findViewById(R.id.tv_shopDetails_name);
        waitFor("the shop", () -> "启航英语中关村校区".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tv_shop_focus).getVisibility());
        tap(shop.findViewById(R.id.tv_shop_focus));
        waitFor("followed", () -> shop.findViewById(R.id.tv_shop_has_focus).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shop.findViewById(R.id.tv_shop_focus).getVisibility());
        // Following writes a fans record from user 1 to uid 3 on the server.
        assertTrue(server.store().findAll("fans", "fromUid", 1).stream().anyMatch(f -> f.get("toUid").getAsInt() == 3));

        tap(shop.findViewById(R.id.tv_shop_has_focus));
        waitFor("unfollowed", () -> shop.findViewById(R.id.tv_shop_focus).getVisibility() == View.VISIBLE);
        // Unfollowing removes user 1's record, and the server then holds no fans rows from user 1.
        assertTrue(server.store().findAll("fans", "fromUid", 1).isEmpty());
    }

    @Test
    public void aLoginAfterThePostsLoadedSharesAndLikesAsThatUserAndARebuiltPageKeepsItsShop() {
        // Built through a controller so the same activity can be recreated later; setup() runs
        // create, start and resume.
        ActivityController<GSDetailsActivity> page = Robolectric.buildActivity(GSDetailsActivity.class,
                new Intent(context(), GSDetailsActivity.class).putExtra("shopId", "1")).setup();
        RecyclerView content = fragmentView(page.get(), ShopContentFragment.class).findViewById(R.id.rv_top_item);
        waitFor("its posts", () -> rows(content) == 2);
        // All answers are finished before the login, so the posts were loaded as a guest. The
        // share and like below must still go out as user 1.
        waitForAnswers();
        loginAs("13800000001");
        tap(row(content, 0).findViewById(R.id.ll_share));
        Intent share = nextStarted(page.get());
        assertEquals(ForwardingActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("USER_ID", 0));
        // The like count is read first, so the wait expects exactly one more, whatever likes the
        // server already holds.
        int likes = server.store().findAll("likes", "userId", 1).size();
        tap(row(content, 0).findViewById(R.id.tv_zan));
        waitFor("the like as user 1", () -> server.store().findAll("likes", "userId", 1).size() == likes + 1);

        // The activity is rebuilt from the same Intent. Its fragments are looked up again, and the
        // lists must refill for shop "1".
        page.recreate();
        RecyclerView again = fragmentView(page.get(), ShopContentFragment.class).findViewById(R.id.rv_top_item);
        waitFor("its posts again", () -> rows(again) == 2);
        RecyclerView questions = fragmentView(page.get(), PersonalQuestionFragment.class).findViewById(R.id.rcv_personal_question_list);
        waitFor("its question again", () -> rows(questions) == 1);
    }
}
