/*
 * Checks the home page's sections, the recommended-courses page with its paging, the category
 * panel and the city picker against records in the test server's store. Tests change the store,
 * MyApp or SPUtils before opening MainActivity, wait for each section to reach an expected count,
 * and then follow taps to the started intent's extras. recommended finds the list on the home
 * tab's RecommendToYouFragment, and course reads a row's productId from it. The city tests hand
 * the picker's result intent back to MainActivity with receiveResult, as the system would after
 * the picker finishes.
 */
package com.solrotro.dolphins.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.application.MyApp;
import com.solrotro.dolphins.bean.HomeClassListBean;
import com.solrotro.dolphins.bean.SaleClassBean;
import com.solrotro.dolphins.ui.ClassDetailsActivity;
import com.solrotro.dolphins.ui.MainActivity;
import com.solrotro.dolphins.ui.SaleItmeActivity;
import com.solrotro.dolphins.ui.SettingCityActivity;
import com.solrotro.dolphins.ui.fragment.RecommendToYouFragment;
import com.solrotro.dolphins.ui.fragment.SaleItmeFragment;
import com.solrotro.dolphins.utils.SPUtils;

import org.junit.Test;

/** The home page, recommended courses, choosing a city or locating. */
public class HomeJobsTest extends HomeAreaTest {

    /**
     * The list lives in the recommended page of the home tab's pager, looked up anew on each call.
     */
    private static RecyclerView recommended(MainActivity main) {
        return page(main, RecommendToYouFragment.class).getView().findViewById(R.id.recycler_view);
    }

    /**
     * The explicit type argument lets the generic item helper return a HomeClassListBean, whose
     * productId is read directly.
     */
    private static int course(RecyclerView list, int position) {
        return HomeAreaTest.<HomeClassListBean>item(list, position).productId;
    }

    @Test
    public void homePageShowsBannersCategoriesHotCategoriesHeadlinesAndBrandsOfTheServer() {
        // Disabling banner 3 in the store leaves two enabled banners for the pager.
        server.store().byId("banners", 3).addProperty("isEnable", 0);
        // A city saved under "location" becomes the city label at the top.
        SPUtils.putParam(context(), "location", "北京");
        MainActivity main = open(MainActivity.class);
        ViewPager banners = main.findViewById(R.id.vp_home_banner);
        waitFor("the enabled banners", () -> banners.getAdapter().getCount() == 2);
        GridView types = main.findViewById(R.id.gv_home_type);
        waitFor("the top categories", () -> types.getAdapter().getCount() == 4);
        LinearLayout hot = main.findViewById(R.id.ll_home_hot);
        waitFor("the hot categories", () -> hot.getChildCount() == 4);
        RecyclerView brands = main.findViewById(R.id.rv_home_jg);
        waitFor("the brand strip", () -> rows(brands) == 2);
        TextView headlines = main.findViewById(R.id.tv_home_topline);
        waitFor("the headlines", () -> "头条 · 如何帮孩子养成英语阅读习惯".equals(headlines.getText().toString()));
        assertEquals("北京", ((TextView) main.findViewById(R.id.tv_home_city)).getText().toString());

        // The first banner opens the details of course 1.
        tap(banners.getChildAt(0));
        Intent course = nextStarted(main);
        assertEquals(ClassDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("productId", 0));
        tap(row(brands, 0).findViewById(R.id.iv_image));
        // A brand's logo starts a screen with the brand's id 1 under "id".
        assertEquals(1, nextStarted(main).getIntExtra("id", 0));

        // The third hot category is 美术; tapping it opens SaleItmeActivity with categoryId 11 and
        // "fl" under the "fl" key.
        TextView art = (TextView) hot.getChildAt(2);
        assertEquals("美术", art.getText().toString());
        tap(art);
        Intent list = nextStarted(main);
        assertEquals(SaleItmeActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(11, list.getIntExtra("categoryId", 0));
        assertEquals("fl", list.getStringExtra("fl"));
    }

    @Test
    public void recommendedCoursesOfTheCityPageOnAndOpenTheTappedOne() {
        for (int i = 0; i < 10; i++) {
            // Course 1 is deep-copied, so the stored record stays as it is while each copy gets
            // its own id, 100 to 109.
            JsonObject c = server.store().byId("courses", 1).deepCopy();
            c.addProperty("id", 100 + i);
            server.store().insert("courses", c);
        }
        MyApp.city = "北京";
        MainActivity main = open(MainActivity.class);
        RecyclerView list = recommended(main);
        // The first page stops at ten rows although there are more courses.
        waitFor("the first page", () -> rows(list) == 10);
        assertEquals(1, course(list, 0));
        loadMore(page(main, RecommendToYouFragment.class).getView().findViewById(R.id.srl_refresh), list);
        // Beijing's recommended courses 1, 2 and 5 and the ten added; never Shanghai's course 3.
        waitFor("the second page", () -> rows(list) == 13);
        // The last row, index 12, is the last added course, 109.
        assertEquals(109, course(list, 12));

        // Row 2 on the first page is course 5, which the details screen receives.
        tap(row(list, 2));
        Intent detail = nextStarted(main);
        assertEquals(ClassDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("productId", 0));
    }

    @Test
    public void aCategoryChosenOnTheHomePageNarrowsTheRecommendedCourses() {
        MyApp.city = "北京";
        MainActivity main = open(MainActivity.class);
        // Beijing has three recommended courses before any category is chosen.
        waitFor("Beijing's recommended courses", () -> rows(recommended(main)) == 3);
        tap(main.findViewById(R.id.tv_home_category));
        RecyclerView left = main.findViewById(R.id.ev_home_category).findViewById(R.id.rv_home_left);
        waitFor("the top categories", () -> rows(left) == 4);
        // Left row 3 is 兴趣特长; its right column has three categories, and row 1 there is 美术, id 11.
        tap(row(left, 3));
        RecyclerView right = main.findViewById(R.id.ev_home_category).findViewById(R.id.rv_home_right);
        waitFor("兴趣特长's categories", () -> rows(right) == 3);
        tap(row(right, 1));

        assertEquals("美术", ((TextView) main.findViewById(R.id.tv_home_category)).getText().toString());
        // The chosen category is written into MyApp, where the other home lists read it.
        assertEquals(11, MyApp.categoryId);
        waitFor("the art course only", () -> rows(recommended(main)) == 1);
        assertEquals(5, course(recommended(main), 0));
        waitFor("its flash sale's countdown", () -> text(row(recommended(main), 0), R.id.tv_home_time).startsWith("距结束还剩"));

        tap(main.findViewById(R.id.ll_preferential));
        View sale = page(main, SaleItmeFragment.class).getView();
        // The flash-sale tab shows the same category in its header and lists only course 5.
        assertEquals("美术", text(sale, R.id.tv_shearResult_jd));
        RecyclerView onSale = sale.findViewById(R.id.rv_shearresult_class);
        waitFor("the art course on sale only", () -> rows(onSale) == 1);
        assertEquals(5, HomeAreaTest.<SaleClassBean>item(onSale, 0).productId);
        // In the sale tab's row the check box and the ll_home_pt part are hidden.
        assertEquals(View.GONE, row(onSale, 0).findViewById(R.id.cb_browseHis_check).getVisibility());
        assertEquals(View.GONE, row(onSale, 0).findViewById(R.id.ll_home_pt).getVisibility());
    }

    @Test
    public void aSubCategoryTappedUnderTheSavedTopCategoryKeepsItForTheNextPanel() {
        // Only the top category's name is set, so the right column must fill in without a tap on
        // the left.
        MyApp.categoryId1Name = "兴趣特长"; // saved by an earlier home page
        MainActivity main = open(MainActivity.class);
        View panel = main.findViewById(R.id.ev_home_category);
        tap(main.findViewById(R.id.tv_home_category));
        RecyclerView right = panel.findViewById(R.id.rv_home_right);
        waitFor("兴趣特长's categories, pre-loaded", () -> rows(right) == 3);
        // Right row 2 is 编程, which becomes the header's text.
        tap(row(right, 2));
        assertEquals("编程", ((TextView) main.findViewById(R.id.tv_home_category)).getText().toString());

        tap(main.findViewById(R.id.tv_home_category));
        // Reopening the panel still shows the saved top category's three categories.
        waitFor("兴趣特长's categories again", () -> rows(panel.findViewById(R.id.rv_home_right)) == 3);
    }

    @Test
    public void aCityFoundByPinyinBecomesTheCityOfTheHomeListsAndTheirDistricts() {
        SPUtils.putParam(context(), "location", "北京");
        MainActivity main = open(MainActivity.class);
        waitFor("Beijing's recommended courses", () -> rows(recommended(main)) == 3);
        // The flash-sale tab's first load has to finish before the city changes, so it is not
        // mixed up with the new city's lists.
        waitForAnswers(); // the flash-sale tab's first page too
        tap(main.findViewById(R.id.tv_home_city));
        Intent pick = nextStarted(main);
        SettingCityActivity picker = open(SettingCityActivity.class, pick);
        assertEquals("北京", ((TextView) picker.findViewById(R.id.tv_setCity_nowCity)).getText().toString());
        RecyclerView cities = picker.findViewById(R.id.rc_setCity_name);
        waitFor("the city list", () -> rows(cities) == 2);
        ((EditText) picker.findViewById(R.id.et_shearresult_name)).setText("shang");
        assertEquals(1, rows(cities));
        tap(row(cities, 0));

        assertTrue(picker.isFinishing());
        // Choosing a city finishes the picker and returns the name under "location".
        assertEquals("上海市", shadowOf(picker).getResultIntent().getStringExtra("location"));
        // The picker's result goes back to main as if the system delivered it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("上海市", ((TextView) main.findViewById(R.id.tv_home_city)).getText().toString());
        waitFor("Shanghai's recommended course", () -> rows(recommended(main)) == 1);
        // Shanghai's only recommended course is 3.
        assertEquals(3, course(recommended(main), 0));
        tap(main.findViewById(R.id.ll_preferential));
        RecyclerView sale = page(main, SaleItmeFragment.class).getView().findViewById(R.id.rv_shearresult_class);
        waitFor("the courses on sale", () -> rows(sale) == 2);

        tap(main.findViewById(R.id.tv_home_new));
        SaleItmeActivity news = open(SaleItmeActivity.class, nextStarted(main));
        waitForAnswers(); // the nearby panel is built, when it opens, from the districts' answer
        tap(news.findViewById(R.id.tv_shearResult_fujin));
        // The nearby panel now lists Shanghai's districts; row 2 is 浦东新区.
        assertEquals("浦东新区", text(row(news.findViewById(R.id.rv_home_left), 2), R.id.tv_left_name));
    }

    @Test
    public void locatingOffersTheDevicesCityAndTheListsMeasureDistancesFromIt() {
        MainActivity main = open(MainActivity.class);
        tap(main.findViewById(R.id.tv_home_city));
        Intent pick = nextStarted(main);
        SettingCityActivity failed = open(SettingCityActivity.class, pick);
        // With no position given, the picker still shows 定位中 once idle.
        settle();
        assertEquals("定位中", ((TextView) failed.findViewById(R.id.tv_setCity_dw)).getText().toString());

        // The position goes in as system properties, which the inherited @After clears after each
        // test.
        System.setProperty("location.latitude", "39.9836");
        System.setProperty("location.longitude", "116.3164");
        System.setProperty("location.city", "北京市");
        SettingCityActivity picker = open(SettingCityActivity.class, pick);
        TextView located = picker.findViewById(R.id.tv_setCity_dw);
        waitFor("the located city", () -> "北京市".equals(located.getText().toString()));
        // Tapping the located city returns it as the picker's result.
        tap(picker.findViewById(R.id.ll_setCity_dwCity));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The located city, suffix included, becomes MyApp's city.
        assertEquals("北京市", MyApp.city);
        waitFor("Beijing's recommended courses", () -> rows(recommended(main)) == 3);
        HomeClassListBean far = item(recommended(main), 2);
        assertEquals(5, far.productId);
        // Course 5 lies between 10 and 20 km from the located point.
        assertTrue("metres to 望京 " + far.distance, far.distance > 10000 && far.distance < 20000);
        // The first row's distance is 0.
        assertEquals(0, HomeAreaTest.<HomeClassListBean>item(recommended(main), 0).distance);
    }
}
