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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrotro.dolphins.AppTest;
import com.solrotro.dolphins.R;
import com.solrotro.dolphins.ui.fragment.CollectionContentFragment;
import com.solrotro.dolphins.ui.fragment.CollectionLessonFragment;
import com.solrotro.dolphins.utils.DoubleClickUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;

/** S11-S13 posting and collections, P1-P3 the profile, the personal page and deleting one's own posts. */
public class ProfileJobsTest extends AppTest {

    private static final String MOM = "13800000001";     // user 1
    private static final String TEACHER = "13800000003"; // user 3


    // ---- S12 ----

    @Test
    public void postAnArticleFromThePublishDialog() throws Exception {
        loginAs(MOM);
        ReleaseArticleActivity a = open(ReleaseArticleActivity.class, publish(1, ReleaseArticleActivity.class));
        type(a, R.id.et_release_content, "先从绘本开始");
        tap(a.findViewById(R.id.tv_release_send));
        assertEquals("请输入标题和正文", lastToast());
        type(a, R.id.et_release_title, "亲子阅读心得");
        tap(a.findViewById(R.id.tv_release_send));
        waitFor("the article sent", a::isFinishing);
        JsonObject post = newest("posts");
        assertEquals(2, post.get("type").getAsInt());
        assertEquals("亲子阅读心得", post.get("title").getAsString());
        assertEquals(1, post.get("userId").getAsInt());
        assertTrue(get("SOCIAL-SERVICE/api/common/getRecommend?userId=3&pageNum=1&pageSize=10").contains("亲子阅读心得"));
        PersonalCenterActivity page = myPage(1);
        waitFor("the article on my page", () -> shows(page, "先从绘本开始"));
    }

    @Test
    public void askAQuestionAndAnswerAnother() {
        loginAs(MOM);
        ReleaseQuestionActivity q = open(ReleaseQuestionActivity.class, publish(3, ReleaseQuestionActivity.class));
        tap(q.findViewById(R.id.tv_release_send));
        assertEquals("请输入问题", lastToast());
        type(q, R.id.et_release_title, "一年级需要报几个兴趣班？");
        tap(q.findViewById(R.id.tv_release_send));
        waitFor("the question sent", q::isFinishing);
        assertEquals("一年级需要报几个兴趣班？", newest("questions").get("title").getAsString());

        // Answering question 2 from its page: the answer editor shows the question.
        QuestionsDetailsActivity details = open(QuestionsDetailsActivity.class,
                new Intent().putExtra("ANSWER_ID", "2"));
        waitFor("the question", () -> shows(details.getWindow().getDecorView(), "美术体验课需要自带画材吗"));
        tap(details.findViewById(R.id.iv_questionDeyails_answer));
        Intent answer = nextStarted(details);
        ReleaseArticleActivity a = open(ReleaseArticleActivity.class, answer);
        assertFalse(a.findViewById(R.id.et_release_title).isEnabled());
        type(a, R.id.et_release_content, "可以带自己喜欢的画笔");
        tap(a.findViewById(R.id.tv_release_send));
        waitFor("the answer sent", a::isFinishing);
        JsonObject saved = newest("answers");
        assertEquals(2, saved.get("questionId").getAsInt());
        assertEquals(1, saved.get("userId").getAsInt());

        // Both show in my Q&A tab.
        PersonalCenterActivity page = myPage(1);
        tap(page.findViewById(R.id.rb_personal_two));
        waitFor("my Q&A", () -> shows(page.getWindow().getDecorView(), "可以带自己喜欢的画笔")
                && shows(page.getWindow().getDecorView(), "一年级需要报几个兴趣班？"));
    }

    // ---- P1 ----

    @Test
    public void editMyProfile() {
        loginAs(MOM);
        PersonInfoActivity info = open(PersonInfoActivity.class);
        TextView name = info.findViewById(R.id.et_personInfo_name);
        waitFor("the profile", () -> "小明妈妈".equals(name.getText().toString()));
        name.requestFocus();
        name.setText("乐乐妈妈");
        tap(info.findViewById(R.id.tv_personInfo_sex)); // the name is saved as the field loses focus
        clickText(ShadowDialog.getLatestDialog(), "男");
        tap(info.findViewById(R.id.tv_personInfo_data));
        clickText(ShadowDialog.getLatestDialog(), "确认");
        tap(info.findViewById(R.id.tv_personInfo_sign));
        Intent sign = nextStarted(info);
        UpdateSignActivity signScreen = open(UpdateSignActivity.class, sign);
        type(signScreen, R.id.et_updateSign_content, "爱读书的一家");
        tap(signScreen.findViewById(R.id.iv_updSign_save));
        shadowOf(info).receiveResult(sign, Activity.RESULT_OK, shadowOf(signScreen).getResultIntent());
        JsonObject user = server.store().user(MOM);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        waitFor("the saved profile", () -> "爱读书的一家".equals(text(info, R.id.tv_personInfo_sign))
                && "男".equals(text(info, R.id.tv_personInfo_sex)) && today.equals(text(info, R.id.tv_personInfo_data)));
        assertEquals("乐乐妈妈", user.get("name").getAsString());
        assertEquals(today + " 00:00:00", user.get("birthday").getAsString());

        // The city: the picker saves it and the profile shows it on return.
        tap(info.findViewById(R.id.tv_person_location));
        Intent city = nextStarted(info);
        SettingCityActivity cities = open(SettingCityActivity.class, city);
        RecyclerView list = cities.findViewById(R.id.rc_setCity_name);
        waitFor("the cities", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        type(cities, R.id.et_shearresult_name, "shanghai");
        row(list, 0).performClick();
        waitFor("the city saved", cities::isFinishing);
        shadowOf(info).receiveResult(city, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        waitFor("the new city", () -> "上海".equals(((TextView) info.findViewById(R.id.tv_person_location)).getText().toString()));
        assertEquals("乐乐妈妈", text(myPage(1), R.id.tv_person_name));
    }

    @Test
    public void editsAfterAPhoneChangeGoToTheNewNumber() {
        loginAs(MOM);
        PersonInfoActivity info = open(PersonInfoActivity.class);
        TextView name = info.findViewById(R.id.et_personInfo_name);
        waitFor("the profile", () -> "小明妈妈".equals(name.getText().toString()));
        tap(info.findViewById(R.id.tv_personInfo_phone));
        Intent upd = nextStarted(info);
        // What UpdPhoneActivity / SetNewPhoneActivity leave behind after a change.
        server.store().user(MOM).addProperty("mobilePhone", "13900000009");
        com.solrotro.dolphins.utils.SPUtils.putParam(context(), "phone", "13900000009");
        shadowOf(info).receiveResult(upd, Activity.RESULT_OK, null);
        waitFor("the new number", () -> ((TextView) info.findViewById(R.id.tv_personInfo_phone)).getText().toString().endsWith("0009"));
        name.requestFocus();
        name.setText("新号码用户");
        name.clearFocus();
        waitFor("the name saved", () -> "新号码用户".equals(server.store().user("13900000009").get("name").getAsString()));
    }

    // ---- P2 ----

    @Test
    public void visitAnotherUsersPageFollowAndMessage() {
        loginAs(MOM);
        PersonalCenterActivity page = open(PersonalCenterActivity.class, new Intent()
                .putExtra("TYPE", 2).putExtra("USER_ID", 3).putExtra("MUTUAL_TYPE", 1));
        waitFor("the header", () -> "启航李老师".equals(text(page, R.id.tv_person_name)));
        assertEquals("十年英语教学经验", text(page, R.id.tv_sign));
        assertEquals("3", text(page, R.id.tv_dynamicDeyails_num));
        assertEquals(View.GONE, page.findViewById(R.id.tv_personal_edit).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_personal_focus).getVisibility());
        waitFor("the teacher's posts", () -> shows(page.getWindow().getDecorView(), "陆家嘴校区新教室启用"));

        // The teacher already follows user 1, so following back makes them friends.
        tap(page.findViewById(R.id.tv_personal_focus));
        waitFor("friends", () -> page.findViewById(R.id.tv_personal_friend).getVisibility() == View.VISIBLE);
        assertEquals("1", text(page, R.id.tv_fans_num));

        tap(page.findViewById(R.id.tv_send_message));
        Intent chat = nextStarted(page);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("user3", chat.getStringExtra("huanxinId"));
    }

    // ---- P3 ----

    @Test
    public void deleteMyPostAndMyQuestion() {
        loginAs(MOM);
        PersonalCenterActivity page = myPage(1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_personal_edit).getVisibility());
        waitFor("my post", () -> shows(page.getWindow().getDecorView(), "孩子第一次上美术课"));
        RecyclerView posts = (RecyclerView) findById(page.getWindow().getDecorView(), R.id.rv_top_item);
        tap(row(posts, 0).findViewById(R.id.tv_del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        waitFor("the post gone", () -> "删除成功".equals(lastToast()) && !shows(posts, "孩子第一次上美术课"));
        assertNull(server.store().byId("posts", 1));

        tap(page.findViewById(R.id.rb_personal_two));
        RecyclerView questions = page.findViewById(R.id.rcv_personal_question_list);
        waitFor("my question", () -> shows(questions, "三年级开始学英语口语晚不晚"));
        tap(row(questions, 0).findViewById(R.id.tv_personal_question_del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        waitFor("the question gone", () -> !shows(questions, "三年级开始学英语口语晚不晚"));
        assertNull(server.store().byId("questions", 1));
        assertTrue("its answers go with it", server.store().findAll("answers", "questionId", 1).isEmpty());
    }

    // ---- S13 ----

    @Test
    public void manageMyCollectedCourses() {
        loginAs(MOM);
        CollectionActivity c = open(CollectionActivity.class);
        RecyclerView lessons = (RecyclerView) findById(fragment(c, CollectionLessonFragment.class), R.id.rv_browseHis_item);
        waitFor("my courses", () -> shows(lessons, "三年级英语口语小班课") && shows(lessons, "少儿创意美术启蒙"));
        tap(row(lessons, 1));
        assertEquals(1, nextStarted(c).getIntExtra("productId", 0));

        tap(c.findViewById(R.id.tv_collection_edit));
        assertEquals("取消", text(c, R.id.tv_collection_edit));
        CheckBox box = row(lessons, 0).findViewById(R.id.cb_browseHis_check);
        assertEquals(View.VISIBLE, box.getVisibility());
        tap(box);
        tap(findById(fragment(c, CollectionLessonFragment.class), R.id.tv_delete));
        waitFor("one course left", () -> !shows(lessons, "少儿创意美术启蒙") && shows(lessons, "三年级英语口语小班课"));
        assertEquals(1, server.store().findAll("collectProducts", "userId", 1).size());
    }

    @Test
    public void uncollectContent() {
        loginAs(MOM);
        CollectionActivity c = open(CollectionActivity.class);
        tap(c.findViewById(R.id.rb_collection_two));
        View content = fragment(c, CollectionContentFragment.class);
        RecyclerView rows = (RecyclerView) findById(content, R.id.rv_top_item);
        waitFor("my content", () -> shows(rows, "陆家嘴校区新教室启用") && shows(rows, "美术体验课需要自带画材吗")
                && shows(rows, "外教课堂片段"));
        tap(c.findViewById(R.id.tv_collection_edit));
        tap(row(rows, 0).findViewById(R.id.cb_browseHis_check)); // the newest: post 4
        tap(findById(content, R.id.tv_delete));
        waitFor("post 4 uncollected", () -> !shows(rows, "陆家嘴校区新教室启用") && shows(rows, "外教课堂片段"));
        assertNull(server.store().byId("collections", 5103));
    }

    // ---- rules ----

    @Test
    public void postingNeedsALoginAndText() {
        ReleaseDynamicActivity d = open(ReleaseDynamicActivity.class);
        tap(d.findViewById(R.id.tv_release_send));
        assertEquals("请输入内容", lastToast());
        type(d, R.id.et_release_content, "今天天气真好");
        tap(d.findViewById(R.id.tv_release_send));
        waitFor("the refusal", () -> "请先登录".equals(lastToast()));
        assertFalse(d.isFinishing());
        int before = server.store().all("posts").size();

        loginAs(MOM);
        ReleaseDynamicActivity again = open(ReleaseDynamicActivity.class);
        type(again, R.id.et_release_content, "今天天气真好");
        tap(again.findViewById(R.id.tv_release_send));
        waitFor("sent", again::isFinishing);
        assertEquals(before + 1, server.store().all("posts").size());
        assertEquals(0, newest("posts").getAsJsonArray("pictures").size());
    }

    @Test
    public void onlyTheAuthorDeletesAndAnswersNeedAQuestion() throws Exception {
        assertEquals(500, code(post("SOCIAL-SERVICE/api/common/delete?type=0&uniqueId=2&userId=1", "")));
        assertNotNull(server.store().byId("posts", 2));
        assertEquals(500, code(post("SOCIAL-SERVICE/api/common/delete?type=4&uniqueId=100&userId=1", "")));
        assertEquals(200, code(post("SOCIAL-SERVICE/api/common/delete?type=4&uniqueId=100&userId=3", "")));
        assertNull(server.store().byId("answers", 100));
        assertEquals(500, code(post("SOCIAL-SERVICE/api/que/answer", "{\"userId\":1,\"questionId\":99,\"content\":\"x\"}")));
        assertEquals(500, code(post("SOCIAL-SERVICE/api/dynamicState/addDynamicState",
                "{\"userId\":1,\"content\":\"x\",\"type\":1,\"pics\":[]}")));
    }

    @Test
    public void pageHeaderCountsAndFollowStates() throws Exception {
        // User 3 follows user 1 in the seed; once user 1 follows back they are friends.
        JsonObject mine = data(get("USER-SERVICE/api/user/userPerHome?userId=1"));
        assertEquals(2, mine.get("fansNum").getAsInt());
        assertEquals(3, mine.get("likeNum").getAsInt());
        assertEquals(0, mine.get("isFans").getAsInt());
        assertEquals(0, data(get("USER-SERVICE/api/user/userPerHome?userId=3&loginUserId=1")).get("isFans").getAsInt());
        post("USER-SERVICE/api/fansRelationship/save", "{\"fromUid\":1,\"toUid\":3,\"type\":1}");
        assertEquals(2, data(get("USER-SERVICE/api/user/userPerHome?userId=3&loginUserId=1")).get("isFans").getAsInt());
        assertEquals(1, data(get("USER-SERVICE/api/user/userPerHome?userId=1&loginUserId=2")).get("isFans").getAsInt());
        // Pages of 2: user 3's three posts, newest first.
        String p2 = get("SOCIAL-SERVICE/api/common/queryAllDy?uid=3&pageNum=2&pageSize=2");
        assertTrue(p2.contains("外教课堂片段"));
        assertFalse(p2.contains("陆家嘴校区新教室启用"));
    }

    // ---- helpers ----

    /** Opens the publish dialog of the feed tab and taps its row; the editor it starts. */
    private Intent publish(int row, Class<?> expected) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_main_top));
        tap(main.findViewById(R.id.tv_topLine_release));
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_alert_release);
        tap(row(rows, row).findViewById(R.id.iv_image));
        Intent started = nextStarted(main);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    private PersonalCenterActivity myPage(int userId) {
        PersonalCenterActivity page = open(PersonalCenterActivity.class, new Intent()
                .putExtra("TYPE", 1).putExtra("USER_ID", userId).putExtra("MUTUAL_TYPE", 1));
        waitFor("the header", () -> !text(page, R.id.tv_person_name).isEmpty());
        settle();
        return page;
    }

    private View fragment(Activity a, Class<?> type) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) a)
                .getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row's view once the list has laid it out. */
    private View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A click as a user makes it, not within the app's double-click guard of the one before. */
    private void tap(View v) {
        try {
            Field last = DoubleClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void clickText(Dialog dialog, String label) {
        View v = find(dialog.getWindow().getDecorView(), label);
        assertNotNull("no \"" + label + "\" in the dialog", v);
        tap(v);
    }

    private View findById(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** Whether a shown TextView under root contains the text. */
    private boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) root;
            if (rv.getLayoutManager() != null && rv.getAdapter() != null) {
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 4000);
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = find(g.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private JsonObject newest(String table) {
        List<JsonObject> all = server.store().all(table);
        return all.get(all.size() - 1);
    }

    private String get(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private String post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static int code(String envelope) {
        return JsonParser.parseString(envelope).getAsJsonObject().get("code").getAsInt();
    }

    private static JsonObject data(String envelope) {
        return JsonParser.parseString(envelope).getAsJsonObject().getAsJsonObject("data");
    }
}
