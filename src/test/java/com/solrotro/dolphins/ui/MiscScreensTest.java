/*
 * Checks a set of smaller screens: privacy and terms pages, the diary web page and its script
 * bridge, the update check and download, the full-screen image pager, browsing history and the
 * first-run guide. Each test opens a screen, clicks views directly with performClick, and follows
 * the next started intent into the next screen. Web pages are checked through the shadow WebView's
 * last loaded URL or data rather than by rendering them. The update tests seed the server's
 * versions table with release() before MainActivity opens, because the check runs as the main
 * screen starts.
 */
package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.solrotro.dolphins.AppTest;
import com.solrotro.dolphins.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.Arrays;

/** Privacy pages, web pages, the update check, full-screen images, browsing history, first-run guide. */
public class MiscScreensTest extends AppTest {

    private static String loaded(WebView web) {
        // The shadow only records what was asked to load, so this gives the requested URL without
        // any page being fetched.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void privacyPagesFromAboutAndTheOperatorInfoPanel() {
        AboutActivity about = open(AboutActivity.class);
        about.findViewById(R.id.tv2).performClick();
        PrivacyActivity policy = open(PrivacyActivity.class, nextStarted(about));
        assertEquals("file:///android_asset/Dolphinrivacyolicy.html", loaded(policy.findViewById(R.id.wb)));

        // Type 4 starts with the information panel shown and the web view hidden; the web view
        // only appears once the service link is tapped.
        PrivacyActivity info = open(PrivacyActivity.class, new Intent().putExtra("type", 4));
        WebView web = info.findViewById(R.id.wb);
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_info).getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        info.findViewById(R.id.tv_service).performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("file:///android_asset/Telephony.html", loaded(web));
        info.findViewById(R.id.iv_finish).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void termsPageFromRegisterShowsTheUrlAndItsTitle() {
        RegisterActivity register = open(RegisterActivity.class);
        register.findViewById(R.id.tv_ys).performClick();
        Intent terms = nextStarted(register);
        WebViewActivity page = open(WebViewActivity.class, terms);
        WebView web = page.findViewById(R.id.wb_wuliu);
        assertEquals(terms.getStringExtra("url"), loaded(web));
        // The title is not fixed by the screen; it is copied from whatever title the page reports
        // through the WebChromeClient, so the callback is invoked by hand.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "隐私政策");
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page.findViewById(R.id.iv_finish).performClick();
        settle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void diaryPageShowsItsHtmlAndItsBridgeOpensTheArticleEditor() throws Exception {
        WebDataActivity page = open(WebDataActivity.class, new Intent().putExtra("diarys", "<p>今天的日记</p>"));
        WebView web = page.findViewById(R.id.showdiarys);
        // The diary HTML is passed as data with a base URL, and may come after prepended markup,
        // so only its ending is checked.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith("<p>今天的日记</p>"));

        // Fetches the object registered for scripts under the name "android" and calls it by
        // reflection, as page script would.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        java.lang.reflect.Method returnAndroid = bridge.getClass().getMethod("returnAndroid", String.class);
        // The bridge object's class need not be public, and setAccessible avoids an
        // IllegalAccessException when invoking the method through reflection.
        returnAndroid.setAccessible(true);
        returnAndroid.invoke(bridge, "");
        // An empty name starts nothing; only a non-empty name opens the article editor with it as
        // the "name" extra.
        assertNull(nextStarted(page));
        returnAndroid.invoke(bridge, "读后感");
        Intent editor = nextStarted(page);
        assertEquals(ReleaseArticleActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("读后感", editor.getStringExtra("name"));
    }

    private JsonObject release(String version) {
        JsonObject v = new JsonObject();
        v.addProperty("phoneType", "android");
        v.addProperty("version", version);
        v.addProperty("versionName", "v" + version);
        v.addProperty("updateStatus", 1);
        v.addProperty("address", server.baseUrl() + "download/dolphins-" + version + ".apk");
        v.addProperty("description", "修复问题");
        // Adds an Android release with updateStatus 1 and a download address on the test server,
        // and returns the inserted row.
        return server.store().insert("versions", v);
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedThroughTheDownloadManager() {
        // 2.0.10 is newer than the seeded 2.0.2 only when compared number by number.
        release("2.0.10");
        MainActivity main = open(MainActivity.class);
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本：v2.0.10", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();

        DownloadManager downloads = (DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        // Pressing OK must queue exactly one download, whose URI is the release's address.
        assertEquals(1, shadow.getRequestCount());
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        assertEquals(server.baseUrl() + "download/dolphins-2.0.10.apk",
                queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        DownloadManager.Request request = shadow.getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));

        // Marks the queued request as done and sends the completion broadcast, which should
        // produce the done toast and an install intent.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        settle();
        assertEquals("下载完成", lastToast());
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is handed to the installer through the app's file provider, so the data URI's
        // authority is the provider's.
        assertEquals("com.solrotro.dolphins.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void noDialogWhenTheAppIsUpToDate() throws Exception {
        String current = context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        // Drops the first row of the versions table and seeds a release equal to the installed
        // versionName, so nothing newer exists.
        server.store().table("versions").remove(0);
        release(current);
        open(MainActivity.class);
        // Waits for the check's answer before asserting, so the missing dialog is not just a
        // dialog that has yet to arrive.
        waitForAnswers();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void imagesFullScreenStartAtTheTappedOneAndCountPages() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList(
                server.store().img("a.png"), server.store().img("b.png"), server.store().img("c.png")));
        LookImageActivity look = open(LookImageActivity.class,
                new Intent().putStringArrayListExtra("list", images).putExtra("position", 1));
        ViewPager pager = look.findViewById(R.id.image_spager);
        // Position 1 opens the second of three images; after moving to index 2 the counter reads
        // "3/3", the one-based page over the count.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) look.findViewById(R.id.txt_page)).getText().toString());
        settle();
        // The last attached child is the page that was just settled on, and tapping an image
        // closes the screen.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(look.isFinishing());
    }

    @Test
    public void browsingHistoryOpensFromTheMinePageWithNoPages() {
        loginAs("13800000001");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tv_main_mine).performClick();
        main.findViewById(R.id.tv_mine_history).performClick();
        BrowseHistoryActivity history = open(BrowseHistoryActivity.class, nextStarted(main));
        // The history screen builds no tabs here, so it opens with zero.
        assertEquals(0, ((TabLayout) history.findViewById(R.id.tb_browseHis_tb)).getTabCount());
        history.findViewById(R.id.iv_browseHis_finish).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void theGuideShowsItsPagesAndItsLastButtonUncoversTheMainScreen() {
        NavigationPageActivity guide = open(NavigationPageActivity.class);
        ViewPager pages = guide.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        settle();
        ViewGroup last = null;
        // Only the last of the three guide pages has two children, the image and the start button,
        // so the loop picks that one.
        for (int i = 0; i < pages.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pages.getChildAt(i);
            if (page.getChildCount() == 2) {
                last = page;
            }
        }
        assertFalse(guide.isFinishing());
        TextView start = (TextView) last.getChildAt(1);
        assertEquals("立即体验", start.getText().toString());
        start.performClick();
        assertTrue(guide.isFinishing());
    }
}
