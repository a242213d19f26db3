/*
 * Exercises the home area's course lists: the flash-sale tab inside MainActivity, the new and
 * special lists in SaleItmeActivity, and keyword search with its results screen. The tests run
 * under Robolectric against the server that HomeAreaTest provides. Each test sets MyApp.city
 * first, plus the coordinates for distances, then opens the screens and taps filter or sort
 * panels. It then compares the productIds of the rows, read through courses(), with the server's
 * seeded courses. The last test destroys the screens and checks that the countdowns in their rows
 * stop changing.
 */
package com.solrotro.dolphins.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrotro.dolphins.R;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.ui.CartActivity;
import com.solrotro.dolphins.ui.ClassDetailsActivity;
import com.solrotro.dolphins.ui.MainActivity;
import com.solrotro.dolphins.ui.SaleItmeActivity;
import com.solrotro.dolphins.ui.ShearActivity;
import com.solrotro.dolphins.ui.ShearResultActivity;
import com.solrotro.dolphins.ui.fragment.SaleItmeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The flash-sale tab and the new / special lists with their filter panels, keyword search. */
public class CatalogueJobsTest extends HomeAreaTest {

    /** The productIds of the list's rows (SaleClassBean or HomeClassListBean), e.g. "2,5". */
    private static String courses(RecyclerView list) {
        // The productId field is read by reflection, so the same code serves both bean types. Ids
        // are joined with commas, and an empty list gives "".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows(list); i++) {
            Object row = item(list, i);
            try {
                b.append(i == 0 ? "" : ",").append(row.getClass().getField("productId").getInt(row));
            } catch (ReflectiveOperationException e) {
                // A row type without a public int productId fails the test instead of being
                // skipped.
                throw new AssertionError(e);
            }
        }
        return b.toString();
    }

    @Test
    public void flashSaleTabNarrowsByCategoryAndSortsByPrice() {
        MyApp.city = "北京";
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.ll_preferential));
        View tab = page(main, SaleItmeFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.rv_shearresult_class);
        // In the seeded data, courses 2 and 5 are on sale in 北京.
        waitFor("the courses on sale", () -> "2,5".equals(courses(list)));
        waitForAnswers(); // the category panel is built, when it opens, from the categories' answer

        tap(tab.findViewById(R.id.tv_shearResult_km));
        RecyclerView categories = tab.findViewById(R.id.rv_km_item);
        waitFor("the categories", () -> rows(categories) > 1);
        // Row 0 of the category panel is the "全部" entry and row 1 is 学前, which has nothing on
        // sale.
        assertEquals("全部", text(row(categories, 0), R.id.tv_right_name));
        tap(row(categories, 1));
        waitFor("nothing on sale for 学前", () -> rows(list) == 0);
        // With no rows, the empty-state view is shown and the panel title takes the chosen
        // category.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_no_date).getVisibility());
        assertEquals("学前", ((TextView) tab.findViewById(R.id.tv_shearResult_km)).getText().toString());

        tap(tab.findViewById(R.id.tv_shearResult_km));
        // Row 4 is 兴趣特长, which brings courses 2 and 5 back.
        tap(row(tab.findViewById(R.id.rv_km_item), 4));
        waitFor("兴趣特长's courses on sale", () -> "2,5".equals(courses(list)));
        tap(tab.findViewById(R.id.tv_znSort));
        // Row 2 of the sort panel orders by price, cheapest first, which reverses the order to
        // 5,2.
        tap(row(tab.findViewById(R.id.rv_znSort_item), 2));
        waitFor("the cheaper first", () -> "5,2".equals(courses(list)));
        waitFor("the flash sale's countdown", () -> text(row(list, 0), R.id.tv_home_time).startsWith("距结束还剩"));
        tap(row(list, 0));
        // Tapping the first row, now course 5, starts a screen with productId 5.
        assertEquals(5, nextStarted(main).getIntExtra("productId", 0));
    }

    @Test
    public void specialsFilteredByTypeAndPriceStayOnSale() {
        MyApp.city = "北京";
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.tv_home_special));
        SaleItmeActivity specials = open(SaleItmeActivity.class, nextStarted(main));
        RecyclerView list = specials.findViewById(R.id.rv_shearresult_class);
        waitFor("the specials", () -> "2,5".equals(courses(list)));
        // Special rows show the time left as hours:mm:ss, unlike the flash-sale tab's "距结束还剩"
        // text.
        waitFor("their countdowns", () -> text(row(list, 0), R.id.tv_sale_time).matches("\\d+:\\d\\d:\\d\\d"));

        tap(specials.findViewById(R.id.tv_shearresult_sx));
        ((CheckBox) specials.findViewById(R.id.cb_sx_typeFace)).setChecked(true);
        tap(specials.findViewById(R.id.tv_sx_submit));
        waitFor("the face-to-face special only", () -> "5".equals(courses(list)));

        tap(specials.findViewById(R.id.tv_shearresult_sx));
        ((EditText) specials.findViewById(R.id.et_sx_TopPrice)).setText("50");
        tap(specials.findViewById(R.id.tv_sx_submit));
        waitFor("none up to 50", () -> rows(list) == 0);
        assertEquals(View.VISIBLE, specials.findViewById(R.id.rl_no_date).getVisibility());
    }

    @Test
    public void newListNarrowsByStreetDistanceAndBusinessAreaAroundTheLocatedCity() {
        // The city carries the 市 suffix here, and the coordinates let the list order by distance.
        MyApp.city = "北京市";
        MyApp.latitude = 39.9836;
        MyApp.longitude = 116.3164;
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.tv_home_new));
        SaleItmeActivity news = open(SaleItmeActivity.class, nextStarted(main));
        RecyclerView list = news.findViewById(R.id.rv_shearresult_class);
        waitFor("Beijing's courses, nearest first", () -> "1,2,5,6".equals(courses(list)));
        assertEquals("13.223km", text(row(list, 2), R.id.tv_distance)); // not cut to 13.0km
        waitForAnswers(); // the nearby panel is built, when it opens, from the business areas' and districts' answers

        TextView nearby = news.findViewById(R.id.tv_shearResult_fujin);
        tap(nearby);
        RecyclerView groups = news.findViewById(R.id.rv_home_left);
        // The nearby panel has four groups on the left; group 3 is the 朝阳区 district, whose first
        // street is 望京街道.
        assertEquals(4, rows(groups));
        assertEquals("朝阳区", text(row(groups, 3), R.id.tv_left_name));
        tap(row(groups, 3));
        RecyclerView places = news.findViewById(R.id.rv_home_right);
        assertEquals("望京街道", text(row(places, 0), R.id.tv_right_name));
        tap(row(places, 0));
        waitFor("the course on 望京街道", () -> "5".equals(courses(list)));
        assertEquals("望京街道", nearby.getText().toString());

        // Opened again, the panel shows the distances: a tap there is a distance.
        tap(nearby);
        RecyclerView distances = news.findViewById(R.id.rv_home_right);
        // Row 3 of the distance list is 1000米; only courses 1 and 2 lie within it.
        assertEquals("1000米", text(row(distances, 3), R.id.tv_right_name));
        tap(row(distances, 3));
        waitFor("the courses within 1000 m", () -> "1,2".equals(courses(list)));

        tap(nearby);
        // Left group 1 lists business areas, where row 3 is 国贸 and matches course 6 only.
        tap(row(news.findViewById(R.id.rv_home_left), 1));
        RecyclerView areas = news.findViewById(R.id.rv_home_right);
        assertEquals("国贸", text(row(areas, 3), R.id.tv_right_name));
        tap(row(areas, 3));
        waitFor("the course at 国贸", () -> "6".equals(courses(list)));
    }

    @Test
    public void aKeywordFindsTheCityCoursesSortsThemAndOpensTheTappedOne() {
        MyApp.city = "北京";
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.tv_home_search));
        ShearActivity input = open(ShearActivity.class, nextStarted(main));
        ((EditText) input.findViewById(R.id.et_shear_content)).setText("口语");
        forgetClicks();
        ((EditText) input.findViewById(R.id.et_shear_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent found = nextStarted(input);
        assertEquals("口语", found.getStringExtra("content"));
        ShearResultActivity results = open(ShearResultActivity.class, found);
        RecyclerView list = results.findViewById(R.id.rv_shearresult_class);
        waitFor("Beijing's 口语 courses", () -> "1,2".equals(courses(list)));

        tap(results.findViewById(R.id.ll_shearresult_sort));
        // Row 2 of the sort panel is "低价优先", which puts course 2 before course 1.
        tap(row(results.findViewById(R.id.rv_znSort_item), 2));
        waitFor("the cheaper first", () -> "2,1".equals(courses(list)));
        assertEquals("低价优先", ((TextView) results.findViewById(R.id.tv_znSort)).getText().toString());

        tap(row(list, 0));
        Intent detail = nextStarted(results);
        assertEquals(ClassDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("productId", 0));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAnUnknownOneFindsNothing() {
        MyApp.city = "北京";
        ShearActivity input = open(ShearActivity.class);
        // An empty keyword gives a toast and starts no screen.
        tap(input.findViewById(R.id.tv_shear_search));
        assertEquals("请输入搜索内容", lastToast());
        assertNull(nextStarted(input));

        ShearResultActivity results = open(ShearResultActivity.class, new Intent().putExtra("content", "钢琴"));
        RecyclerView list = results.findViewById(R.id.rv_shearresult_class);
        // The list is empty both before and after the answer arrives, so the assertion only counts
        // once waitForAnswers has returned.
        waitForAnswers();
        assertEquals(0, rows(list));
    }

    @Test
    public void flashSaleCountdownsStopWhenTheirScreensClose() {
        MyApp.city = "北京";
        // The controllers are built here rather than through open, so the test can drive their
        // teardown itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.ll_preferential));
        TextView sale = countdown(page(main.get(), SaleItmeFragment.class).getView().findViewById(R.id.rv_shearresult_class));
        // The cart screen is opened as a logged-in user so that its recommended list loads.
        loginAs("13800000001");
        ActivityController<CartActivity> cart = Robolectric.buildActivity(CartActivity.class).setup();
        TextView recommended = countdown(cart.get().findViewById(R.id.rcv_for_you));
        ActivityController<SaleItmeActivity> specials = Robolectric.buildActivity(SaleItmeActivity.class,
                new Intent().putExtra("type", "2")).setup();
        RecyclerView specialList = specials.get().findViewById(R.id.rv_shearresult_class);
        waitFor("the specials", () -> rows(specialList) > 0);
        TextView special = row(specialList, 0).findViewById(R.id.tv_sale_time);
        waitFor("its countdown", () -> special.getText().toString().contains(":"));

        main.pause().stop().destroy();
        cart.pause().stop().destroy();
        specials.pause().stop().destroy();
        // The texts are read after destroy, so only a change during the following 3 seconds counts
        // as a running timer.
        String saleLeft = sale.getText().toString();
        String recommendedLeft = recommended.getText().toString();
        String specialLeft = special.getText().toString();
        // The main looper's clock is advanced 3 seconds; any countdown still ticking would have
        // changed its text by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(saleLeft, sale.getText().toString());
        assertEquals(recommendedLeft, recommended.getText().toString());
        assertEquals(specialLeft, special.getText().toString());
    }

    /** The time left shown on the list's first flash-sale row (type2 2), once its countdown runs. */
    private TextView countdown(RecyclerView list) {
        // The rows and the server's answers are both awaited before the scan, so the items
        // inspected are final.
        waitFor("the list's rows", () -> rows(list) > 0);
        waitForAnswers();
        int position = 0;
        try {
            // The first item whose type2 field is 2 is a flash-sale row; type2 is read by
            // reflection like productId.
            while (item(list, position).getClass().getField("type2").getInt(item(list, position)) != 2) {
                position++;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        TextView time = row(list, position).findViewById(R.id.tv_home_time);
        // The countdown has run once its text starts with "距结束还剩".
        waitFor("its countdown", () -> time.getText().toString().startsWith("距结束还剩"));
        return time;
    }
}
