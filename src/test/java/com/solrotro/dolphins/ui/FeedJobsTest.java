/*
 * Tests the feed tab and the post, article, answer and question detail screens under Robolectric
 * against the test server's record store. The helpers build on one another: feed opens a fresh
 * MainActivity into the field main, switches to the feed tab and turns it with page, and page
 * waits until the matching fragment's RecyclerView holds the wanted row count. row then lays the
 * list out so a holder exists, and tap or follow press a view only after idling the main looper
 * and clearing the click history. Each test checks both the screen and the records in
 * server.store(); page, detail and follow on main need feed, or an explicit open into main, to
 * have run first.
 */
package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrotro.dolphins.AppTest;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.ui.fragment.TopItemFragment;
import com.solrotro.dolphins.ui.fragment.TopPushFragment;
import com.solrotro.dolphins.ui.fragment.TopQuestionsFragment;
import com.solrotro.dolphins.ui.fragment.TopVideoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The feed tab, post and question details, likes, comments, collections, forwards, follows. */
public class FeedJobsTest extends AppTest {

    /**
     * Indexed like the feed pager's pages and like the fragment classes in page; the names only
     * label the waits.
     */
    private static final String[] PAGES = {"followed", "recommended", "video", "questions"};

    /**
     * Set by feed or directly by a test, then read by page, detail and follow, so it always refers
     * to the MainActivity opened last.
     */
    private MainActivity main;

    /**
     * The main screen's feed tab turned to page (0 followed, 1 recommended, 2 video, 3 questions):
     * its list once it holds rows rows.
     */
    private RecyclerView feed(int page, int rows) {
        // Each call opens a new MainActivity, so calling feed again after a change, as
        // forwardWithOwnWordsShowsTheForwardInTheFeed does, yields a list loaded from the store
        // anew.
        main = open(MainActivity.class);
        main.findViewById(R.id.tv_main_top).performClick();
        // The pages beside it load too; a page turned to before its first answer loads twice.
        page(1, page == 1 ? rows : -1);
        waitForAnswers();
        // For feed(1, 4) the first wait already demands 4 rows on page 1 and page below does not
        // turn the pager. For feed(0, 0) page 1 only has to show some rows, then the pager turns
        // to page 0, which must reach 0 rows.
        return page(page, rows);
    }

    /** Turns the open feed tab to page; its list once it holds rows rows (-1: some). */
    private RecyclerView page(int page, int rows) {
        ViewPager pager = main.findViewById(R.id.vp_top_vp);
        // Turning only when needed, because a turn sets off a reload that the wait below has to
        // absorb.
        if (pager.getCurrentItem() != page) {
            // A page turned to loads again from page 1: its old rows stay shown until the answer, which
            // would undo a tap made before it arrives.
            pager.setCurrentItem(page);
            waitForAnswers();
        }
        // Must stay in PAGES order, so classes[page] is the fragment of that page.
        Class<?>[] classes = {TopItemFragment.class, TopPushFragment.class, TopVideoFragment.class, TopQuestionsFragment.class};
        // A one-element array, so the lambda can hand the found list back out; a plain local would
        // have to be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(PAGES[page] + " page", () -> {
            // The fragment is looked up on every poll, since its view may appear only after the
            // pager has created it; only fragments that have a view count.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (classes[page].isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.rv_top_item);
                }
            }
            // -2 means not ready, no list or no adapter yet, and it satisfies neither test below.
            // For example, rows = 0 succeeds only on an attached but empty list, and rows = -1
            // needs at least one row.
            int count = list[0] == null || list[0].getAdapter() == null ? -2 : list[0].getAdapter().getItemCount();
            // A negative rows means any non-empty list; otherwise the count must match exactly, so
            // a list still showing older rows keeps the wait going.
            return rows < 0 ? count > 0 : count == rows;
        });
        return list[0];
    }

    /** The row view at position, laid out. */
    private View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            // Measured exactly at 1080 by 20000 pixels on every poll, so the RecyclerView binds
            // holders for all rows that fit, even while the data is still arriving.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again after the wait; the holder found inside the lambda cannot be handed out
        // from it.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap as a user makes it, after what the screen has pending and past the double-click guards. */
    private static void tap(View view) {
        // Idling 600 ms runs whatever the main looper has pending and moves the clock past the 500
        // ms gap that the app's double-tap guards use; forgetClicks is then called before the
        // click, so a tap made moments earlier in the test does not block this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        forgetClicks();
        view.performClick();
    }

    /** Taps view inside from and opens the screen it starts (the app drops taps that open screens 500 ms apart). */
    private <T extends Activity> T follow(Activity from, View view, Class<T> screen) {
        tap(view);
        Intent intent = nextStarted(from);
        // Fails with a message when the tap opened nothing, instead of a NullPointerException in
        // the next line.
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** The post detail of the recommended feed's row at position (0: post 4, the newest .. 3: post 1). */
    private VideoDetailsActivity detail(int position) {
        // Loads the recommended feed with its four seeded posts and taps the text of the chosen
        // row, which opens VideoDetailsActivity for every kind of post, article included.
        RecyclerView list = feed(1, 4);
        return follow(main, row(list, position).findViewById(R.id.tv_context), VideoDetailsActivity.class);
    }

    /** Writes text into the bottom write dialog now showing and sends it. */
    private static void write(String text) {
        // Takes the latest dialog to be the write dialog, so callers must have opened it just
        // before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_write)).setText(text);
        tap(dialog.findViewById(R.id.tv_dialog_write));
    }

    private JsonObject record(String table, int id) {
        return server.store().byId(table, id);
    }

    private boolean collected(int userId, String uniqueId, int type) {
        // Matches uniqueId as a string and type as an int; collected(1, "1", 2) holds only while
        // user 1 has a collection of post 1 with type 2.
        for (JsonObject c : server.store().findAll("collections", "userId", userId)) {
            if (c.get("uniqueId").getAsString().equals(uniqueId) && c.get("type").getAsInt() == type) {
                return true;
            }
        }
        return false;
    }

    private int count(String table, String field, Object value) {
        // Number of records in table whose field equals value; used to check follow rows after
        // following and unfollowing.
        return server.store().findAll(table, field, value).size();
    }

    // ---- the jobs ----

    @Test
    public void recommendedFeedIsTheDefaultPageNewestFirst() {
        // Page 1 must be current right after opening the feed tab, before anything loads, so this
        // test opens the tab itself instead of using feed.
        loginAs("13800000001");
        main = open(MainActivity.class);
        main.findViewById(R.id.tv_main_top).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_top_vp)).getCurrentItem());
        RecyclerView list = page(1, 4);
        View shopPost = row(list, 0);
        assertEquals("陆家嘴校区新教室启用", text(shopPost, R.id.tv_context));
        assertEquals("启航英语陆家嘴校区", text(shopPost, R.id.tv_name));
        assertEquals("如何帮孩子养成英语阅读习惯", text(row(list, 1), R.id.tv_context));
        // Own post: no follow button.
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.tv_focus).getVisibility());
        // Nor a delete button on the feed; and no forward box on a post that is no forward.
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.tv_del).getVisibility());
        // isShown is false when the view or any of its ancestors is not visible, so this also
        // holds when the whole forward box is hidden.
        assertFalse(shopPost.findViewById(R.id.tv_name_original).isShown());
    }

    /**
     * A new user's followed feed is empty and shows the no-data image. Following row 0's author
     * from the recommended page adds one fans record and fills the followed page with three rows;
     * unfollowing removes the record and empties the page again.
     */
    @Test
    public void followingAnAuthorFillsTheFollowedFeedAndUnfollowingEmptiesIt() {
        loginAs("13800000001");
        RecyclerView followed = feed(0, 0);
        // The no-data image sits in the list's grandparent layout, not in the list.
        View empty = ((View) followed.getParent().getParent()).findViewById(R.id.image_no_data);
        waitFor("empty followed feed", () -> empty.getVisibility() == View.VISIBLE);
        RecyclerView push = page(1, 4);
        tap(row(push, 0).findViewById(R.id.tv_focus));
        waitFor("followed", () -> row(push, 0).findViewById(R.id.tv_has_focused).getVisibility() == View.VISIBLE);
        assertEquals(1, count("fans", "fromUid", 1));

        // Turning back to page 0 reloads it, now with 3 posts from the followed author.
        page(0, 3);
        assertEquals(View.GONE, empty.getVisibility());
        page(1, 4);
        tap(row(push, 0).findViewById(R.id.tv_has_focused));
        waitFor("unfollowed", () -> row(push, 0).findViewById(R.id.tv_focus).getVisibility() == View.VISIBLE);
        // Unfollowing deletes the fans record instead of marking it.
        assertEquals(0, count("fans", "fromUid", 1));
        page(0, 0);
        waitFor("empty again", () -> empty.getVisibility() == View.VISIBLE);
    }

    /**
     * The video page holds one video. Liking it must update both the row and the stored post, and
     * the detail page opened afterwards shows the same count and the video area.
     */
    @Test
    public void videoFeedShowsVideosAndLikesThem() {
        loginAs("13800000001");
        RecyclerView list = feed(2, 1);
        View video = row(list, 0);
        assertEquals("外教课堂片段", text(video, R.id.tv_video_context));
        tap(video.findViewById(R.id.ll_like));
        // Waits for the count on the row to read 9 after the like.
        waitFor("liked", () -> "9".equals(text(row(list, 0), R.id.tv_zan_num)));
        assertEquals(9, record("posts", 2).get("likeNum").getAsInt());

        // The row is looked up again, because the rebind after the like can hand the list a new
        // holder.
        VideoDetailsActivity detail = follow(main, row(list, 0).findViewById(R.id.tv_video_context), VideoDetailsActivity.class);
        waitFor("video detail", () -> "赞 9".equals(detail.tv_zan_num.getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_video).getVisibility());
    }

    /**
     * User 2 opens the second question of the questions page: the detail shows its question, its
     * answer count and its one answer, and the stored question's view count must have grown.
     */
    @Test
    public void questionOpensWithItsAnswersAndCountsTheRead() {
        loginAs("13800000002");
        RecyclerView list = feed(3, 2);
        assertEquals("美术体验课需要自带画材吗？", text(row(list, 0), R.id.tv_question_title));
        QuestionsDetailsActivity question = follow(main, row(list, 1), QuestionsDetailsActivity.class);
        RecyclerView answers = question.findViewById(R.id.rv_questionDeyails_item);
        waitFor("answers", () -> answers.getAdapter().getItemCount() == 1);
        assertTrue(text(question, R.id.tv_content).startsWith("三年级开始学英语口语晚不晚？"));
        assertEquals("1", text(question, R.id.tv_answer_num));
        assertEquals("不晚，从兴趣和日常对话开始就好。", text(row(answers, 0), R.id.tv_context));
        // At least 1 rather than exactly 1, so a read counted more than once does not fail the
        // check.
        assertTrue(record("questions", 1).get("view").getAsInt() >= 1);

        // Liking an answer: the question page likes it through common/like. The page asks for its question on
        // create and again on resume: a like before the second answer arrives is undone on the row by it.
        waitForAnswers();
        tap(row(answers, 0).findViewById(R.id.tv_zan));
        waitFor("answer liked", () -> "5".equals(text(row(answers, 0), R.id.tv_zan_num)));
        // The stored answer's likeNum must match the 5 shown on the row.
        assertEquals(5, record("answers", 1).get("likeNum").getAsInt());
    }

    /**
     * Row 1 of the recommended feed is the article (post 3). Its detail shows title, body in the
     * WebView, like and comment counts, and two comments, the first with one reply.
     */
    @Test
    public void articleDetailShowsBodyCountsAndComments() {
        loginAs("13800000001");
        VideoDetailsActivity article = detail(1);
        RecyclerView comments = article.findViewById(R.id.rv_videoDetails_comments);
        waitFor("comments", () -> comments.getAdapter().getItemCount() == 2);
        // Counts come from a separate answer to the list, so they are awaited on their own.
        waitFor("counts", () -> "评论 2".equals(article.tv_comment_num.getText().toString()));
        assertEquals("赞 15", article.tv_zan_num.getText().toString());
        assertEquals("如何帮孩子养成英语阅读习惯", text(article, R.id.tv_article_title));
        // The article body is loaded as HTML data into the WebView, so the check reads the last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.wv_article)).getLastLoadDataWithBaseURL().data
                .contains("每天十五分钟"));
        assertEquals("请问推荐哪些绘本？", text(row(comments, 0), R.id.tv_content));
        // The reply label shows the reply count joined to its text, here 1.
        assertEquals("1回复", text(row(comments, 0), R.id.tv_video_comment));

        // Liking an article comment: common/like names it by its id alone.
        tap(row(comments, 0).findViewById(R.id.tv_zan));
        waitFor("comment liked", () -> "1".equals(text(row(comments, 0), R.id.tv_zan_num)));
        // The stored comment's likeNum must match the 1 shown on the row.
        assertEquals(1, record("comments", 1003).get("likeNum").getAsInt());
    }

    /**
     * The answer detail opened from a question takes a comment, a reply to it inside the reply
     * dialog and a forward. The forward is stored as post 5, the next id after the four seeded
     * posts, with type 3 and the answer's id as source.
     */
    @Test
    public void answerDetailTakesCommentsAndForwards() {
        loginAs("13800000002");
        // The question screen is opened straight from an ANSWER_ID extra, with no feed in between.
        QuestionsDetailsActivity question = open(QuestionsDetailsActivity.class, new Intent().putExtra("ANSWER_ID", "1"));
        RecyclerView answers = question.findViewById(R.id.rv_questionDeyails_item);
        waitFor("answers", () -> answers.getAdapter().getItemCount() == 1);
        VideoDetailsActivity answer = follow(question, row(answers, 0).findViewById(R.id.tv_context), VideoDetailsActivity.class);
        waitFor("answer", () -> "三年级开始学英语口语晚不晚？".equals(text(answer, R.id.tv_answer_title)));
        assertTrue(shadowOf((WebView) answer.findViewById(R.id.wv_article)).getLastLoadDataWithBaseURL().data
                .contains("不晚，从兴趣和日常对话开始就好。"));
        tap(answer.findViewById(R.id.ll_write));
        // A first comment on an answer raises its stored commentNum from nothing to 1.
        write("说得对");
        RecyclerView comments = answer.findViewById(R.id.rv_videoDetails_comments);
        waitFor("commented", () -> comments.getAdapter().getItemCount() == 1);
        assertEquals("评论 1", answer.tv_comment_num.getText().toString());
        assertEquals(1, record("answers", 1).get("commentNum").getAsInt());
        tap(row(comments, 0).findViewById(R.id.tv_video_comment));
        waitFor("reply dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_write) != null);
        // Inside the reply dialog the write bar opens a second dialog, which write then fills as
        // the latest one.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_write));
        write("谢谢");
        waitFor("reply shown", () -> {
            RecyclerView replies = ShadowDialog.getLatestDialog().findViewById(R.id.rv_alert_comment);
            return replies != null && replies.getAdapter().getItemCount() == 1;
        });

        ForwardingActivity forward = follow(answer, answer.findViewById(R.id.img_share), ForwardingActivity.class);
        ((EditText) forward.findViewById(R.id.et_forwarding_context)).setText("好回答");
        tap(forward.findViewById(R.id.tv_share_send));
        waitFor("forwarded", () -> "转发成功".equals(lastToast()));
        // Forwarding an answer stores type 3 with sourceId 1;
        // forwardingAnArticleFromItsDetailNamesTheArticle gets type 2 for an article.
        JsonObject post = record("posts", 5);
        assertEquals(3, post.get("type").getAsInt());
        assertEquals(1, post.get("sourceId").getAsInt());
    }

    /**
     * A second like on the same post takes the first back (3 to 4 to 3 on post 1, row 3). Liking
     * the article from its detail page raises post 3 from 15 to 16.
     */
    @Test
    public void likingAPostTwiceCountsOnceThenTakesItBack() {
        loginAs("13800000001");
        RecyclerView list = feed(1, 4);
        // Row 3 is the oldest seeded post, post 1.
        tap(row(list, 3).findViewById(R.id.tv_zan));
        waitFor("liked", () -> "4".equals(text(row(list, 3), R.id.tv_zan_num)));
        assertEquals(4, record("posts", 1).get("likeNum").getAsInt());
        tap(row(list, 3).findViewById(R.id.tv_zan));
        waitFor("unliked", () -> "3".equals(text(row(list, 3), R.id.tv_zan_num)));
        assertEquals(3, record("posts", 1).get("likeNum").getAsInt());

        // The article's like on its detail page goes through common/like.
        VideoDetailsActivity article = follow(main, row(list, 1).findViewById(R.id.tv_context), VideoDetailsActivity.class);
        // The like is pressed only after the counts have loaded; pressed earlier, the count
        // arriving afterwards could overwrite it.
        waitFor("counts", () -> "赞 15".equals(article.tv_zan_num.getText().toString()));
        tap(article.findViewById(R.id.tv_zan_bottom));
        waitFor("article liked", () -> "赞 16".equals(article.tv_zan_num.getText().toString()));
        assertEquals(16, record("posts", 3).get("likeNum").getAsInt());
    }

    /**
     * User 2 comments on post 1 (row 3): an empty text is refused with a toast, a real one appears
     * on top and raises the count to 2. A reply to the older comment shows in its thread dialog,
     * is stored with that comment as parent, and leaves the post's count at 2.
     */
    @Test
    public void commentAndReplyAppearInTheirListsAndCounts() {
        loginAs("13800000002");
        VideoDetailsActivity post = detail(3);
        RecyclerView comments = post.findViewById(R.id.rv_videoDetails_comments);
        waitFor("comments", () -> comments.getAdapter().getItemCount() == 1);
        tap(post.findViewById(R.id.ll_write));
        // Empty text must be refused on the client side with a toast.
        write("");
        assertEquals("评论不能为空", lastToast());
        write("好可爱的画");
        waitFor("sent", () -> "发送成功".equals(lastToast()) && comments.getAdapter().getItemCount() == 2);
        // The new comment comes first, which pushes the older one to row 1.
        assertEquals("好可爱的画", text(row(comments, 0), R.id.tv_content));
        assertEquals("评论 2", post.tv_comment_num.getText().toString());
        assertEquals(2, record("posts", 1).get("commentNum").getAsInt());

        // Reply to the older comment: its thread opens in the reply dialog and shows the reply.
        tap(row(comments, 1).findViewById(R.id.tv_video_comment));
        // The same tap leads to the reply dialog and to the dialog write opens, so the wait holds
        // out for the reply dialog's write bar before anything is read.
        waitFor("reply dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_write) != null);
        Dialog thread = ShadowDialog.getLatestDialog();
        assertEquals("画得真棒！", text(thread.findViewById(android.R.id.content), R.id.tv_dialog_content));
        tap(thread.findViewById(R.id.ll_dialog_write));
        write("谢谢夸奖");
        waitFor("reply shown", () -> {
            RecyclerView replies = ShadowDialog.getLatestDialog().findViewById(R.id.rv_alert_comment);
            return replies != null && replies.getAdapter().getItemCount() == 1;
        });
        // The reply is stored under the older comment as its parent (1001).
        assertEquals(1001, record("comments", 1006).get("parentId").getAsInt());
        // Replies do not count towards the post's comment count, which stays 2.
        assertEquals(2, record("posts", 1).get("commentNum").getAsInt());
    }

    /**
     * Collecting toggles on the same button: post 1 is stored with type 2 and removed again, and a
     * question page opened by ANSWER_ID "2" is stored under uniqueId "2" with type 5.
     */
    @Test
    public void collectAndUncollectAPostAndAQuestion() {
        loginAs("13800000001");
        VideoDetailsActivity post = detail(3);
        tap(post.findViewById(R.id.tv_collection));
        waitFor("collected", () -> "收藏成功".equals(lastToast()));
        // The post's collection is stored under uniqueId "1" with type 2.
        assertTrue(collected(1, "1", 2));
        tap(post.findViewById(R.id.tv_collection));
        waitFor("uncollected", () -> "取消成功".equals(lastToast()));
        assertFalse(collected(1, "1", 2));

        QuestionsDetailsActivity question = open(QuestionsDetailsActivity.class, new Intent().putExtra("ANSWER_ID", "2"));
        tap(question.findViewById(R.id.ll_collection));
        waitFor("question collected", () -> "收藏成功".equals(lastToast()));
        assertTrue(collected(1, "2", 5));
    }

    /**
     * Forwarding row 3's post with no words is refused with a toast. With words the forward
     * becomes the newest of 5 rows, showing the original author's name and text in the forward
     * box. A row reused from a forward of a post with no pictures must show the pictures of the
     * forward bound into it later.
     */
    @Test
    public void forwardWithOwnWordsShowsTheForwardInTheFeed() {
        loginAs("13800000002");
        RecyclerView list = feed(1, 4);
        ForwardingActivity forward = follow(main, row(list, 3).findViewById(R.id.ll_share), ForwardingActivity.class);
        assertEquals("孩子第一次上美术课，画得很开心！", text(forward, R.id.tv_share_content));
        tap(forward.findViewById(R.id.tv_share_send));
        // With no text, send must show the toast and store nothing.
        assertEquals("内容不能为空", lastToast());
        ((EditText) forward.findViewById(R.id.et_forwarding_context)).setText("推荐给大家");
        tap(forward.findViewById(R.id.tv_share_send));
        waitFor("forwarded", () -> "转发成功".equals(lastToast()) && forward.isFinishing());

        // A fresh feed, with 4 seeded posts plus the forward giving 5.
        RecyclerView again = feed(1, 5);
        View top = row(again, 0);
        assertEquals("推荐给大家", text(top, R.id.tv_context));
        assertEquals("小明妈妈", text(top, R.id.tv_name_original));
        assertTrue(top.findViewById(R.id.tv_name_original).isShown());
        assertEquals("孩子第一次上美术课，画得很开心！", text(top, R.id.tv_context_original));

        // A row that showed the forward of a post without pictures, reused for this forward, shows its pictures.
        JsonObject bare = new JsonObject();
        // A post with an empty pictures array, and a forward of it by user 2, inserted straight
        // into the store to set up the reuse case.
        bare.addProperty("type", 0);
        bare.addProperty("userId", 3);
        bare.addProperty("content", "无图动态");
        bare.add("pictures", new JsonArray());
        bare.addProperty("createTime", "2025-04-01 10:00:00");
        JsonObject bareForward = new JsonObject();
        bareForward.addProperty("type", 0);
        bareForward.addProperty("userId", 2);
        bareForward.addProperty("isOriginal", 1);
        // insert returns the stored record with its new id, which the forward then points to as
        // sourceId.
        bareForward.addProperty("sourceId", server.store().insert("posts", bare).get("id").getAsInt());
        bareForward.addProperty("content", "转发无图动态");
        bareForward.addProperty("createTime", "2025-04-02 10:00:00");
        server.store().insert("posts", bareForward);
        // 5 earlier rows plus the two inserted posts gives 7.
        RecyclerView reused = feed(1, 7);
        // Row 1 is the forward of the picture-less post, so its picture box starts hidden.
        View bareRow = row(reused, 1);
        assertFalse(bareRow.findViewById(R.id.ll_original_pic_item).isShown());
        // Binding position 0, the forward with pictures, into the picture-less row's holder does
        // what recycling would; the binding must set the picture views back to shown instead of
        // keeping them hidden.
        reused.getAdapter().onBindViewHolder(reused.getChildViewHolder(bareRow), 0);
        assertEquals("推荐给大家", text(bareRow, R.id.tv_context));
        assertTrue(bareRow.findViewById(R.id.img_original_content_1).isShown());
    }

    /**
     * A forward by user 1 whose source id names no post is put into the store before login. User
     * 2's followed feed lists it on top, and tapping its text still opens VideoDetailsActivity,
     * with ORIGINAL 1.
     */
    @Test
    public void aForwardWhoseOriginalIsGoneStillOpensFromTheFollowedFeed() {
        JsonObject forward = new JsonObject();
        forward.addProperty("type", 0);
        forward.addProperty("userId", 1);
        forward.addProperty("isOriginal", 1);
        forward.addProperty("sourceId", 999); // deleted
        forward.addProperty("content", "转发一条已删除的动态");
        forward.addProperty("createTime", "2025-04-09 10:00:00");
        server.store().insert("posts", forward);
        loginAs("13800000002");
        // Two rows on user 2's followed feed, the inserted forward being the newest.
        View top = row(feed(0, 2), 0);
        assertEquals("转发一条已删除的动态", text(top, R.id.tv_context));
        tap(top.findViewById(R.id.tv_context));
        Intent detail = nextStarted(main);
        assertEquals(VideoDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is only started, not opened, since its original does not exist.
        assertEquals(1, detail.getIntExtra("ORIGINAL", 0));
    }

    /**
     * Forwarding from the article's own detail stores post 5 with type 2 and sourceId 3, the
     * article's id.
     */
    @Test
    public void forwardingAnArticleFromItsDetailNamesTheArticle() {
        loginAs("13800000002");
        VideoDetailsActivity article = detail(1);
        ForwardingActivity forward = follow(article, article.findViewById(R.id.img_share), ForwardingActivity.class);
        ((EditText) forward.findViewById(R.id.et_forwarding_context)).setText("值得一读");
        tap(forward.findViewById(R.id.tv_share_send));
        waitFor("forwarded", () -> "转发成功".equals(lastToast()));
        JsonObject post = record("posts", 5);
        assertEquals(2, post.get("type").getAsInt());
        assertEquals(3, post.get("sourceId").getAsInt());
    }

    /**
     * The detail page of post 4 (row 0) shows follow for its author. Following writes a fans
     * record from user 1 to user 3 and swaps the buttons; unfollowing deletes the record and
     * restores them.
     */
    @Test
    public void followAndUnfollowTheAuthorFromTheDetailPage() {
        loginAs("13800000001");
        VideoDetailsActivity post = detail(0);
        View focus = post.findViewById(R.id.tv_focus);
        View focused = post.findViewById(R.id.tv_has_focused);
        assertEquals(View.VISIBLE, focus.getVisibility());
        tap(focus);
        waitFor("followed", () -> focused.getVisibility() == View.VISIBLE && focus.getVisibility() == View.GONE);
        // Row 0's post is by user 3, so the record's toUid is 3.
        assertEquals(3, server.store().find("fans", "fromUid", 1).get("toUid").getAsInt());
        tap(focused);
        waitFor("unfollowed", () -> focus.getVisibility() == View.VISIBLE);
        assertNull(server.store().find("fans", "fromUid", 1));
    }

    /**
     * Reaches the remaining list screens. The likes screen of the article's first comment is
     * opened from its reply dialog and shows 4 rows. After following the author, the mine tab's
     * fans list shows two rows and its follow list shows one, under its title.
     */
    @Test
    public void likeFansFocusAndCommentScreensShowTheirRows() {
        loginAs("13800000001");
        VideoDetailsActivity article = detail(1);
        RecyclerView comments = article.findViewById(R.id.rv_videoDetails_comments);
        waitFor("comments", () -> comments.getAdapter().getItemCount() == 2);
        tap(row(comments, 0).findViewById(R.id.tv_video_comment));
        waitFor("reply dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_giveLike) != null);
        // The likes link sits in the reply dialog, so follow starts from the article, the activity
        // that shows that dialog.
        GiveLikeActivity likes = follow(article, ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_giveLike),
                GiveLikeActivity.class);
        // The 4 rows are read as soon as the screen opens, with no wait.
        assertEquals(4, ((RecyclerView) likes.findViewById(R.id.rv_giveLike_item)).getAdapter().getItemCount());

        // Following the article's author makes user 1 follow one user, which the follow list below
        // needs.
        tap(article.findViewById(R.id.tv_focus));
        waitFor("the author followed", () -> server.store().find("fans", "fromUid", 1) != null);

        // Switched with performClick rather than tap, since no screen opens from this tap.
        main.findViewById(R.id.tv_main_mine).performClick();
        RecyclerView fans = follow(main, main.findViewById(R.id.tv_mine_fans), AddressKindListActivity.class)
                .findViewById(R.id.rcv_address);
        // The fans list loads after the screen opens, so the count is awaited.
        waitFor("my two fans", () -> fans.getAdapter().getItemCount() == 2);
        AddressKindListActivity follows = follow(main, main.findViewById(R.id.tv_mine_focus), AddressKindListActivity.class);
        RecyclerView followed = follows.findViewById(R.id.rcv_address);
        waitFor("the author I follow", () -> followed.getAdapter().getItemCount() == 1);
        assertEquals("关注", text(follows, R.id.tv_address_title));
        // Opened only by the unused TopItemAdapter: their three mock pages.
        assertEquals(3, ((ViewPager) open(DynamicDetailsActivity.class).findViewById(R.id.vp_dynamicDeyails_vp))
                .getAdapter().getCount());
        assertEquals(3, ((ViewPager) open(QuestionCommentActivity.class).findViewById(R.id.vp_questionComment_vp))
                .getAdapter().getCount());
    }

    // ---- the rules ----

    @Test
    public void loggedOutTheFeedAsksToLogInAndChangesNothing() {
        // Logged out, the feed still loads. Forwarding, liking, commenting and collecting must all
        // ask for a login and leave the row and the store as they were.
        RecyclerView list = feed(1, 4);
        tap(row(list, 3).findViewById(R.id.ll_share));
        assertEquals("请登录", lastToast());
        tap(row(list, 3).findViewById(R.id.tv_zan));
        waitForAnswers();
        // Without a login a like must change neither the row, still 3, nor the stored post; the
        // wait for answers gives any request the chance to complete first.
        assertEquals("3", text(row(list, 3), R.id.tv_zan_num));
        assertEquals(3, record("posts", 1).get("likeNum").getAsInt());

        VideoDetailsActivity post = follow(main, row(list, 3).findViewById(R.id.tv_context), VideoDetailsActivity.class);
        tap(post.findViewById(R.id.ll_write));
        assertEquals("请登录", lastToast());
        tap(post.findViewById(R.id.tv_collection));
        assertEquals("请登录", lastToast());
        // User 0 stands for no user; no collection may have been stored for it.
        assertFalse(collected(0, "1", 2));
    }

    /**
     * Eight more posts by user 2 on top of the four seeded ones give 12. The first load shows 10,
     * the newest first; scrolling to the end loads the remaining 2 after them.
     */
    @Test
    public void feedsLoadTenAPageAndLoadMoreAppendsTheRest() {
        // createTime grows with i, so the post with content index 7 is the newest and comes first.
        for (int i = 0; i < 8; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("type", 0);
            post.addProperty("userId", 2);
            post.addProperty("content", "动态" + i);
            post.addProperty("createTime", "2025-04-0" + (i + 1) + " 10:00:00");
            server.store().insert("posts", post);
        }
        loginAs("13800000001");
        // The first load stops at 10 of the 12 posts.
        RecyclerView list = feed(1, 10);
        assertEquals("动态7", text(row(list, 0), R.id.tv_context));
        // A 1000-pixel-high list holds only a few rows, so the scroll below reaches the end and
        // sets off the next-page load.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        list.scrollBy(0, 1000000);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
        // Row 10, the eleventh newest, is the seeded video post.
        assertEquals("外教课堂片段", text(row(list, 10), R.id.tv_context));
    }

    /**
     * User 3 already follows user 1, so the question page shows the followed state; unfollowing
     * from there leaves user 1 one fan. On the video page the follow button shows on user 3's own
     * video, the server refuses the follow with a toast, and the button and the store stay as they
     * were.
     */
    @Test
    public void followStateShowsOnTheQuestionPageAndSelfFollowIsRefused() {
        loginAs("13800000003");
        QuestionsDetailsActivity question = open(QuestionsDetailsActivity.class, new Intent().putExtra("ANSWER_ID", "1"));
        // User 3 already follows the asker, user 1.
        waitFor("header", () -> question.findViewById(R.id.tv_has_focused).getVisibility() == View.VISIBLE);
        waitForAnswers(); // the screen asks for its details twice (create and resume)
        // Checked only after both loads, so the second one cannot bring back the follow button
        // after this check.
        assertEquals(View.GONE, question.findViewById(R.id.tv_focus).getVisibility());
        tap(question.findViewById(R.id.tv_has_focused));
        waitFor("unfollowed", () -> question.findViewById(R.id.tv_focus).getVisibility() == View.VISIBLE);
        // One fan of user 1 is left, from another user, once user 3's record is gone.
        assertEquals(1, count("fans", "toUid", 1));

        // The video feed offers the follow button on one's own video too: the server refuses it.
        RecyclerView videos = feed(2, 1);
        // The only video is user 3's own.
        tap(row(videos, 0).findViewById(R.id.tv_focus));
        waitFor("refused", () -> "不能关注自己".equals(lastToast()));
        // After the refusal the button still shows follow, not followed.
        assertEquals(View.VISIBLE, row(videos, 0).findViewById(R.id.tv_focus).getVisibility());
        // No fans record from user 3 remains: the earlier unfollow removed the one it had, and the
        // refused follow wrote none.
        assertEquals(0, count("fans", "fromUid", 3));
    }
}
