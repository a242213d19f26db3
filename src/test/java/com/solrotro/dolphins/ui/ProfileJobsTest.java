/*
 * Tests posting, the profile, personal pages, deletion and collections through Robolectric against
 * the test server, checking both the screens and the server's store. Editors are reached through
 * the feed's publish dialog. Pickers and sub-screens are answered by hand with receiveResult,
 * because results are not passed between screens on their own. Some tests point the "api.url"
 * system property at a path under "gone/" so that reloads fail. The private helpers at the end lay
 * out RecyclerViews at a fixed 1080-pixel width so that rows exist, search visible TextViews for
 * text, and idle the main looper around each tap; get and post call the server directly for checks
 * that need no screen.
 */
package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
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
import com.solrotro.dolphins.ui.fragment.PersonalContentFragment;
import com.solrotro.dolphins.ui.fragment.PersonalQuestionFragment;
import com.solrotro.dolphins.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;

/** Posting and collections, the profile, the personal page and deleting one's own posts. */
public class ProfileJobsTest extends AppTest {

    private static final String MOM = "13800000001";     // user 1

    /**
     * A new folder for each test holds the PNGs written by image and the video file, and it is
     * deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // ---- posting dynamics and videos ----

    @Test
    public void postADynamicWithTwoPictures() throws Exception {
        loginAs(MOM);
        ReleaseDynamicActivity d = open(ReleaseDynamicActivity.class, publish(0, ReleaseDynamicActivity.class));
        RecyclerView grid = d.findViewById(R.id.rv_release_image);
        tap(row(grid, 0)); // the add tile opens the picker
        // Two pictures are returned to the picker request, so they arrive as ClipData rather than
        // as a single data URI.
        pick(d, image("a.png"), image("b.png"));
        assertEquals("two pictures and the add tile", 3, grid.getAdapter().getItemCount());
        type(d, R.id.et_release_content, "周末去科技馆");
        tap(d.findViewById(R.id.tv_release_send));
        waitFor("the post sent", d::isFinishing);
        // newest returns the last entry of the store's list for the table, which is taken as the
        // post just sent.
        JsonObject post = newest("posts");
        assertEquals(0, post.get("type").getAsInt());
        assertEquals(2, post.getAsJsonArray("pictures").size());
        // The file name after the last slash of the picture URL is looked up among the store's
        // files, to show that the upload reached the server.
        String url = post.getAsJsonArray("pictures").get(1).getAsString();
        assertNotNull("uploaded", server.store().file(url.substring(url.lastIndexOf('/') + 1)));
        // User 3's recommend feed must include the new post, so other users can see it.
        assertTrue(get("SOCIAL-SERVICE/api/common/getRecommend?userId=3&pageNum=1&pageSize=10").contains("周末去科技馆"));
        PersonalCenterActivity page = myPage(1);
        waitFor("the post on my page", () -> shows(page, "周末去科技馆"));
    }

    @Test
    public void postAVideo() throws Exception {
        loginAs(MOM);
        File clip = folder.newFile("clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Videos.path = clip.getPath();
        Robolectric.setupContentProvider(Videos.class, "test.videos");
        ReleaseVideoActivity v = open(ReleaseVideoActivity.class, publish(2, ReleaseVideoActivity.class));
        // The first tile opens a popup, and its album entry starts the video picker that pick
        // answers.
        tap(row(v.findViewById(R.id.rv_evaluation_image), 0));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_video_album));
        pick(v, Uri.parse("content://test.videos/7"));
        // The first send, made before any text is typed, is refused with a toast.
        tap(v.findViewById(R.id.tv_submit_live));
        assertEquals("视频不能为空", lastToast());
        type(v, R.id.et_releaseVideo_context, "课堂小视频");
        tap(v.findViewById(R.id.tv_submit_live));
        waitFor("the video sent", v::isFinishing);
        JsonObject post = newest("posts");
        // Type 1 marks a video post; in the other tests type 0 is a dynamic and type 2 an article.
        assertEquals(1, post.get("type").getAsInt());
        assertTrue(post.get("videoUrl").getAsString().endsWith(".mp4"));
        assertTrue(get("SOCIAL-SERVICE/api/dynamicState/getVideoList?userId=1&pageNum=1&pageSize=10").contains("课堂小视频"));
    }

    /** A stand-in for the media store: the video's file path, as ReleaseVideoActivity asks for it. */
    public static class Videos extends ContentProvider {
        /**
         * Set by postAVideo before the provider is registered. It is static because Robolectric
         * creates the provider instance itself.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A one-row cursor with only the DATA column, whatever the URI, projection or
            // selection.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        /**
         * Writes are not used here: insert gives no URI, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ---- articles and questions ----

    @Test
    public void postAnArticleFromThePublishDialog() throws Exception {
        loginAs(MOM);
        ReleaseArticleActivity a = open(ReleaseArticleActivity.class, publish(1, ReleaseArticleActivity.class));
        type(a, R.id.et_release_content, "先从绘本开始");
        tap(a.findViewById(R.id.tv_release_send));
        // With the body typed but no title, the send is refused; both fields are needed.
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
        // A send with nothing typed is refused before any request is made.
        tap(q.findViewById(R.id.tv_release_send));
        assertEquals("请输入问题", lastToast());
        type(q, R.id.et_release_title, "一年级需要报几个兴趣班？");
        tap(q.findViewById(R.id.tv_release_send));
        waitFor("the question sent", q::isFinishing);
        assertEquals("一年级需要报几个兴趣班？", newest("questions").get("title").getAsString());

        // Answering question 2 from its page: the answer editor shows the question.
        QuestionsDetailsActivity details = open(QuestionsDetailsActivity.class,
                new Intent().putExtra("ANSWER_ID", "2"));
        // The question id goes in the "ANSWER_ID" extra as a string. The wait ends once the
        // question's title shows in the window.
        waitFor("the question", () -> shows(details.getWindow().getDecorView(), "美术体验课需要自带画材吗"));
        tap(details.findViewById(R.id.iv_questionDeyails_answer));
        Intent answer = nextStarted(details);
        ReleaseArticleActivity a = open(ReleaseArticleActivity.class, answer);
        // The answer editor reuses ReleaseArticleActivity with its title field disabled.
        assertFalse(a.findViewById(R.id.et_release_title).isEnabled());
        type(a, R.id.et_release_content, "可以带自己喜欢的画笔");
        tap(a.findViewById(R.id.tv_release_send));
        waitFor("the answer sent", a::isFinishing);
        JsonObject saved = newest("answers");
        assertEquals(2, saved.get("questionId").getAsInt());
        assertEquals(1, saved.get("userId").getAsInt());

        // Both show in my Q&A tab.
        PersonalCenterActivity page = myPage(1);
        // rb_personal_two switches the personal page to the tab that lists the user's questions
        // and answers together.
        tap(page.findViewById(R.id.rb_personal_two));
        waitFor("my Q&A", () -> shows(page.getWindow().getDecorView(), "可以带自己喜欢的画笔")
                && shows(page.getWindow().getDecorView(), "一年级需要报几个兴趣班？"));
    }

    // ---- my profile ----

    @Test
    public void editMyProfile() {
        loginAs(MOM);
        PersonInfoActivity info = open(PersonInfoActivity.class);
        TextView name = info.findViewById(R.id.et_personInfo_name);
        waitFor("the profile", () -> "小明妈妈".equals(name.getText().toString()));
        // Focusing the name field first means the next tap takes focus away from it, which is what
        // saves the name.
        name.requestFocus();
        name.setText("乐乐妈妈");
        tap(info.findViewById(R.id.tv_personInfo_sex)); // the name is saved as the field loses focus
        clickText(ShadowDialog.getLatestDialog(), "男");
        // The date dialog is confirmed without changes, so the birthday becomes today, stored with
        // a zero time.
        tap(info.findViewById(R.id.tv_personInfo_data));
        clickText(ShadowDialog.getLatestDialog(), "确认");
        tap(info.findViewById(R.id.tv_personInfo_sign));
        Intent sign = nextStarted(info);
        UpdateSignActivity signScreen = open(UpdateSignActivity.class, sign);
        type(signScreen, R.id.et_updateSign_content, "爱读书的一家");
        tap(signScreen.findViewById(R.id.iv_updSign_save));
        // The sign screen's result intent is handed back to PersonInfoActivity by hand; the
        // profile then shows and saves the new signature.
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
        // Waits until the adapter exists and holds more than one city, so the filter below has a
        // list to narrow.
        waitFor("the cities", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Laying out before and after filtering keeps the list's children in step with its
        // adapter, so getChildCount counts only the rows now shown.
        OrderScreens.layout(list);
        type(cities, R.id.et_shearresult_name, "guangzhou"); // no such city: no row is left to tap
        OrderScreens.layout(list);
        assertEquals(0, list.getChildCount());
        type(cities, R.id.et_shearresult_name, "shanghai");
        // The first row left by the "shanghai" filter is tapped; the picker saves it and finishes,
        // and its result is passed back by hand.
        row(list, 0).performClick();
        waitFor("the city saved", cities::isFinishing);
        shadowOf(info).receiveResult(city, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        waitFor("the new city", () -> "上海市".equals(((TextView) info.findViewById(R.id.tv_person_location)).getText().toString()));

        // The study stage: a stage without sub-stages is saved as both levels.
        tap(info.findViewById(R.id.tv_personInfo_jd));
        Intent stage = nextStarted(info);
        SettingInfoActivity stages = open(SettingInfoActivity.class, stage);
        RecyclerView grid = stages.findViewById(R.id.rv_setInfo_class);
        waitFor("the stages", () -> shows(grid, "学前"));
        // find returns the matching TextView. Climbing its parents to the grid's direct child
        // gives the row view that takes the click.
        View preschool = find(grid, "学前");
        while (preschool.getParent() != grid) {
            preschool = (View) preschool.getParent();
        }
        tap(preschool);
        waitFor("the stage saved", stages::isFinishing);
        // The result carries no data, yet the stage is expected to show, so the shown value does
        // not come from the result intent.
        shadowOf(info).receiveResult(stage, Activity.RESULT_OK, null);
        waitFor("the new stage", () -> "学前".equals(text(info, R.id.tv_personInfo_jd)));
        // The personal page must show the name saved earlier in this test.
        assertEquals("乐乐妈妈", text(myPage(1), R.id.tv_person_name));
    }

    @Test
    public void changeMyAvatarFromTheAlbum() throws Exception {
        loginAs(MOM);
        // Both permissions are granted up front, so the avatar flow can start the album picker
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PersonInfoActivity info = open(PersonInfoActivity.class);
        tap(info.findViewById(R.id.iv_personInfo_image));
        clickText(ShadowDialog.getLatestDialog(), "从手机相册选择");
        // Choosing the album starts an ACTION_PICK. Answering it with a picture starts a crop
        // request, whose "output" extra names the file the crop should write.
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(image("face.png")));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra("output");
        // No crop actually runs, so a PNG is copied to the output path before the crop result is
        // returned; the app then uploads that file.
        Files.copy(new File(image("small.png").getPath()).toPath(), new File(cropped.getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor("the new avatar", () -> server.store().user(MOM).get("avatar").getAsString().contains("/img/upload"));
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
        SPUtils.putParam(context(), "phone", "13900000009");
        shadowOf(info).receiveResult(upd, Activity.RESULT_OK, null);
        // Only the last four digits are checked, so the check does not depend on how the earlier
        // digits are shown.
        waitFor("the new number", () -> ((TextView) info.findViewById(R.id.tv_personInfo_phone)).getText().toString().endsWith("0009"));
        name.requestFocus();
        name.setText("新号码用户");
        // Clearing focus saves the name. The wait looks up the user by the new number, so the save
        // must reach the account stored under 13900000009.
        name.clearFocus();
        waitFor("the name saved", () -> "新号码用户".equals(server.store().user("13900000009").get("name").getAsString()));
    }

    @Test
    public void theProfileScreenCopesWithNoStoredPhone() {
        // Only a userId is put in the preferences and no phone is set. The screen must still open,
        // start the city picker and stay open after a cancelled return.
        SPUtils.putParam(context(), "userId", 1);
        PersonInfoActivity info = open(PersonInfoActivity.class);
        tap(info.findViewById(R.id.tv_person_location));
        Intent city = nextStarted(info);
        shadowOf(info).receiveResult(city, Activity.RESULT_CANCELED, null); // back from the city picker
        settle();
        assertFalse(info.isFinishing());
    }

    // ---- another user's page ----

    @Test
    public void visitAnotherUsersPageFollowAndMessage() {
        loginAs(MOM);
        // TYPE 2 with USER_ID 3 opens another user's page, so the edit button is hidden and the
        // follow button is shown.
        PersonalCenterActivity page = open(PersonalCenterActivity.class, new Intent()
                .putExtra("TYPE", 2).putExtra("USER_ID", 3).putExtra("MUTUAL_TYPE", 1));
        waitFor("the header", () -> "启航李老师".equals(text(page, R.id.tv_person_name)));
        assertEquals("十年英语教学经验", text(page, R.id.tv_sign));
        assertEquals("3", text(page, R.id.tv_dynamicDeyails_num));
        assertTrue("the count's label", withText(page.getWindow().getDecorView(), "粉丝").isShown());
        assertEquals(View.GONE, page.findViewById(R.id.tv_personal_edit).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_personal_focus).getVisibility());
        waitFor("the teacher's posts", () -> shows(page.getWindow().getDecorView(), "陆家嘴校区新教室启用"));
        // A like there is mine, not the page owner's.
        RecyclerView posts = (RecyclerView) findById(page.getWindow().getDecorView(), R.id.rv_top_item);
        // Row 0 is user 3's post 4. The like must be stored under user 1, the logged-in user, with
        // target "post" and targetId 4.
        tap(row(posts, 0).findViewById(R.id.tv_zan));
        waitFor("liked by me", () -> server.store().findAll("likes", "userId", 1).stream()
                .anyMatch(l -> "post".equals(l.get("target").getAsString()) && l.get("targetId").getAsInt() == 4));

        // The teacher already follows user 1, so following back makes them friends.
        tap(page.findViewById(R.id.tv_personal_focus));
        waitFor("friends", () -> page.findViewById(R.id.tv_personal_friend).getVisibility() == View.VISIBLE);
        // After the follow-back the fans count shown is 1.
        assertEquals("1", text(page, R.id.tv_fans_num));

        tap(page.findViewById(R.id.tv_send_message));
        Intent chat = nextStarted(page);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is started with the page owner's id in the form user<id>, here user3.
        assertEquals("user3", chat.getStringExtra("huanxinId"));
    }

    @Test
    public void changeMyPageBackground() throws Exception {
        loginAs(MOM);
        PersonalCenterActivity page = myPage(1);
        tap(page.findViewById(R.id.img_person_background));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_album));
        // The picture returned from the album is uploaded, and the user's backUrl changes to the
        // uploaded path.
        pick(page, image("sea.png"));
        waitFor("the new background", () -> server.store().user(MOM).get("backUrl").getAsString().contains("/img/upload"));
    }

    // ---- deleting my posts ----

    @Test
    public void deleteMyPostAndMyQuestion() throws Exception {
        loginAs(MOM);
        get("SOCIAL-SERVICE/api/common/collection?uniqueId=1&userId=1&type=2"); // I also collected my post
        PersonalCenterActivity page = myPage(1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_personal_edit).getVisibility());
        waitFor("my post", () -> shows(page.getWindow().getDecorView(), "孩子第一次上美术课"));
        RecyclerView posts = (RecyclerView) findById(page.getWindow().getDecorView(), R.id.rv_top_item);
        tap(row(posts, 0).findViewById(R.id.tv_del));
        // The delete asks for confirmation, and tv_yes in the latest dialog confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        waitFor("the post gone", () -> "删除成功".equals(lastToast()) && !shows(posts, "孩子第一次上美术课"));
        assertNull(server.store().byId("posts", 1));
        // Deleting the post also removes it from user 1's collection list, where it was added at
        // the start of the test.
        assertFalse(get("SOCIAL-SERVICE/api/common/collectionList?pageNum=1&pageSize=10&userId=1").contains("孩子第一次上美术课"));

        tap(page.findViewById(R.id.rb_personal_two));
        RecyclerView questions = page.findViewById(R.id.rcv_personal_question_list);
        waitFor("my question", () -> shows(questions, "三年级开始学英语口语晚不晚"));
        tap(row(questions, 0).findViewById(R.id.tv_context)); // a question, not an answer: no detail to open
        tap(row(questions, 0).findViewById(R.id.tv_personal_question_del));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        waitFor("the question gone", () -> !shows(questions, "三年级开始学英语口语晚不晚"));
        assertNull(server.store().byId("questions", 1));
        // Deleting a question is expected to delete its answers in the store as well.
        assertTrue("its answers go with it", server.store().findAll("answers", "questionId", 1).isEmpty());
    }

    // ---- collections ----

    @Test
    public void manageMyCollectedCourses() {
        loginAs(MOM);
        CollectionActivity c = open(CollectionActivity.class);
        RecyclerView lessons = (RecyclerView) findById(fragment(c, CollectionLessonFragment.class), R.id.rv_browseHis_item);
        waitFor("my courses", () -> shows(lessons, "三年级英语口语小班课") && shows(lessons, "少儿创意美术启蒙"));
        waitForAnswers(); // each page's answer sets the edit label back to "编辑"
        tap(row(lessons, 1));
        // Row 1 is the course with productId 1, and the detail screen it opens gets that id.
        assertEquals(1, nextStarted(c).getIntExtra("productId", 0));

        tap(c.findViewById(R.id.tv_collection_edit));
        assertEquals("取消", text(c, R.id.tv_collection_edit));
        // Edit mode shows a checkbox on each row; one course is ticked and deleted.
        CheckBox box = row(lessons, 0).findViewById(R.id.cb_browseHis_check);
        assertEquals(View.VISIBLE, box.getVisibility());
        tap(box);
        tap(findById(fragment(c, CollectionLessonFragment.class), R.id.tv_delete));
        waitFor("one course left", () -> !shows(lessons, "少儿创意美术启蒙") && shows(lessons, "三年级英语口语小班课"));
        // One collected course is left for user 1 in the store.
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
        waitForAnswers();
        tap(c.findViewById(R.id.tv_collection_edit));
        tap(row(rows, 0).findViewById(R.id.cb_browseHis_check)); // the newest: post 4
        tap(findById(content, R.id.tv_delete));
        waitFor("post 4 uncollected", () -> !shows(rows, "陆家嘴校区新教室启用") && shows(rows, "外教课堂片段"));
        // The collection record for that post is gone from the store.
        assertNull(server.store().byId("collections", 5103));
    }

    @Test
    public void aReloadThatFailsLeavesTheShownRowsUsable() {
        loginAs(MOM);
        PersonalCenterActivity page = myPage(1);
        View content = fragment(page, PersonalContentFragment.class);
        RecyclerView posts = (RecyclerView) findById(content, R.id.rv_top_item);
        waitFor("my post", () -> shows(posts, "孩子第一次上美术课"));
        View asked = fragment(page, PersonalQuestionFragment.class);
        RecyclerView questions = (RecyclerView) findById(asked, R.id.rcv_personal_question_list);
        waitFor("my question", () -> shows(questions, "三年级开始学英语口语晚不晚"));
        String online = server.baseUrl();
        // Points the app's base URL at a path under gone/, so the pull-down reloads below fail
        // while the rows loaded earlier stay in the lists.
        System.setProperty("api.url", online + "gone/");
        pullDown(findById(content, R.id.srl_refresh));
        pullDown(findById(asked, R.id.srl_refresh));
        waitForAnswers();
        // After the failed reloads the old rows must still work: share opens ForwardingActivity,
        // and tapping a question opens its details.
        tap(row(posts, 0).findViewById(R.id.ll_share));
        assertEquals(ForwardingActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        tap(row(questions, 0));
        assertEquals(QuestionsDetailsActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        // The question's delete succeeds, the reload after it fails.
        System.setProperty("api.url", online);
        tap(row(questions, 0).findViewById(R.id.tv_personal_question_del));
        forgetClicks();
        // A plain performClick, without tap's looper idling, sends the delete while the URL still
        // works. forgetClicks first keeps the double-click guard from dropping this second click.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Polls the store for up to 10 seconds until the delete has reached the server. Only then
        // is the URL broken again, so the reload that follows the delete fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (server.store().byId("questions", 1) != null && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }
        System.setProperty("api.url", online + "gone/");
        waitForAnswers();
        // showedToast checks every toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("删除成功"));
        tap(row(questions, 0));
        assertEquals(QuestionsDetailsActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        System.setProperty("api.url", online);
        CollectionActivity collected = open(CollectionActivity.class);
        tap(collected.findViewById(R.id.rb_collection_two));
        View mine = fragment(collected, CollectionContentFragment.class);
        RecyclerView rows = (RecyclerView) findById(mine, R.id.rv_top_item);
        waitFor("my content", () -> shows(rows, "陆家嘴校区新教室启用"));
        waitForAnswers();
        System.setProperty("api.url", online + "gone/");
        pullDown(findById(mine, R.id.srl_refresh));
        waitForAnswers();
        tap(row(rows, 0).findViewById(R.id.ll_share));
        assertEquals(ForwardingActivity.class.getName(), nextStarted(collected).getComponent().getClassName());
    }

    @Test
    public void pagesTheSystemBuildsAgainKeepTheirUser() {
        loginAs(MOM);
        ActivityController<PersonalCenterActivity> page = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(context(), PersonalCenterActivity.class).putExtra("TYPE", 1).putExtra("USER_ID", 1)
                        .putExtra("MUTUAL_TYPE", 1)).setup();
        waitForAnswers();
        // recreate destroys and rebuilds the activity as the system does. The rebuilt fragments
        // must still load user 1's content, not an empty user.
        page.recreate();
        RecyclerView posts = (RecyclerView) findById(fragment(page.get(), PersonalContentFragment.class), R.id.rv_top_item);
        waitFor("my post again", () -> shows(posts, "孩子第一次上美术课"));
        RecyclerView questions = (RecyclerView) findById(fragment(page.get(), PersonalQuestionFragment.class),
                R.id.rcv_personal_question_list);
        waitFor("my question again", () -> shows(questions, "三年级开始学英语口语晚不晚"));

        ActivityController<CollectionActivity> collected = Robolectric.buildActivity(CollectionActivity.class).setup();
        waitForAnswers();
        collected.recreate();
        RecyclerView rows = (RecyclerView) findById(fragment(collected.get(), CollectionContentFragment.class), R.id.rv_top_item);
        waitFor("my content again", () -> shows(rows, "陆家嘴校区新教室启用"));
    }

    // ---- rules ----

    @Test
    public void postingNeedsALoginAndText() {
        // There is no login here, so the release button must be refused with a toast and open no
        // dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_main_top));
        tap(main.findViewById(R.id.tv_topLine_release));
        assertEquals("请先登录", lastToast());
        assertNull(ShadowDialog.getLatestDialog());
        // An editor left open from before a logout.
        ReleaseDynamicActivity d = open(ReleaseDynamicActivity.class);
        tap(d.findViewById(R.id.tv_release_send));
        assertEquals("请输入内容", lastToast());
        type(d, R.id.et_release_content, "今天天气真好");
        tap(d.findViewById(R.id.tv_release_send));
        waitFor("the refusal", () -> "请先登录".equals(lastToast()));
        assertFalse(d.isFinishing());
        // Counted after the refused send, so the check below proves the logged-in send adds
        // exactly one post.
        int before = server.store().all("posts").size();

        loginAs(MOM);
        ReleaseDynamicActivity again = open(ReleaseDynamicActivity.class);
        type(again, R.id.et_release_content, "今天天气真好");
        tap(again.findViewById(R.id.tv_release_send));
        waitFor("sent", again::isFinishing);
        assertEquals(before + 1, server.store().all("posts").size());
        // A dynamic sent without pictures is stored with an empty pictures array.
        assertEquals(0, newest("posts").getAsJsonArray("pictures").size());
    }

    @Test
    public void onlyTheAuthorDeletesAndAnswersNeedAQuestion() throws Exception {
        // Direct server calls. User 1 may not delete post 2 (type 0), which stays in the store;
        // answer 100 (type 4) can be deleted only by user 3.
        assertEquals(500, code(post("SOCIAL-SERVICE/api/common/delete?type=0&uniqueId=2&userId=1", "")));
        assertNotNull(server.store().byId("posts", 2));
        assertEquals(500, code(post("SOCIAL-SERVICE/api/common/delete?type=4&uniqueId=100&userId=1", "")));
        assertEquals(200, code(post("SOCIAL-SERVICE/api/common/delete?type=4&uniqueId=100&userId=3", "")));
        assertNull(server.store().byId("answers", 100));
        // Answering question 99 is refused with 500, and so is a type 1 post sent with no
        // videoUrl.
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
        // Without loginUserId isFans is 0. After user 1 follows user 3 it becomes 2 for that pair,
        // and user 2 viewing user 1 sees 1.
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
        // Uses a new MainActivity for each call. tv_main_top switches to the feed tab, whose
        // release button opens the dialog; the row index picks the editor (0 dynamic, 1 article, 2
        // video, 3 question, as the tests use them).
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_main_top));
        tap(main.findViewById(R.id.tv_topLine_release));
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_alert_release);
        tap(row(rows, row).findViewById(R.id.iv_image));
        Intent started = nextStarted(main);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Answers the picker the screen started with these items. */
    private void pick(Activity a, Uri... items) {
        // Fails when the screen started no activity for a result. One item goes back as the
        // intent's data; several go as ClipData, built with newRawUri (empty label) from the first
        // item and then the rest in order.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no picker started", request);
        Intent data = new Intent();
        if (items.length == 1) {
            data.setData(items[0]);
        } else {
            ClipData clip = ClipData.newRawUri("", items[0]);
            for (int i = 1; i < items.length; i++) {
                clip.addItem(new ClipData.Item(items[i]));
            }
            data.setClipData(clip);
        }
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, data);
        // Idles the main looper so the screen handles the result before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small PNG picture on disk. */
    private Uri image(String name) throws Exception {
        File f = new File(folder.getRoot(), name);
        // An 8×8 RGB image with one coloured pixel, enough for a valid PNG file.
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        img.setRGB(1, 1, 0x3366CC);
        ImageIO.write(img, "png", f);
        return Uri.fromFile(f);
    }

    private PersonalCenterActivity myPage(int userId) {
        PersonalCenterActivity page = open(PersonalCenterActivity.class, new Intent()
                .putExtra("TYPE", 1).putExtra("USER_ID", userId).putExtra("MUTUAL_TYPE", 1));
        // Its answers, the header's among them: until that one the name shows the layout's 昵称.
        waitForAnswers();
        return page;
    }

    private View fragment(Activity a, Class<?> type) {
        // Returns the view of the first fragment of the given class that the support fragment
        // manager holds, and fails if there is none.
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
        // Measures and lays out the list at 1080×4000 on every poll, because Robolectric does not
        // lay out views by itself; the tall size lets several rows bind at once. Unlike
        // OrderScreens.row, this waits for the row instead of asserting at once.
        waitFor("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the refresh layout's content down from its top, as a finger does to reload the list. */
    private void pullDown(View refresh) {
        // Laid out first so that getWidth is not zero. The touch starts 10 pixels from the top and
        // moves 60 pixels down on each of ten moves, ending at 610, 600 pixels lower.
        OrderScreens.layout(refresh);
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 610, 0));
    }

    /** A click as a user makes it, not within the app's double-click guard of the one before. */
    private void tap(View v) {
        // Idling before the click runs pending work; idling after it runs what the click posts,
        // such as dialogs or started screens.
        forgetClicks();
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, which fires the field's text watchers but sends no key events.
     */
    private void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private void clickText(Dialog dialog, String label) {
        // Searches the dialog's whole window for a visible TextView containing the label, then
        // taps it as a user would.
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
        // Matches on contains, so a label that is part of a longer text also counts.
        return find(root, text) != null;
    }

    private boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private View find(View root, String text) {
        // Views that are invisible or gone are skipped along with their children, so text in a
        // hidden subtree never counts.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) root;
            // A RecyclerView that has an adapter and a layout manager is laid out before its
            // children are searched, so rows bound since its last layout are included.
            if (rv.getLayoutManager() != null && rv.getAdapter() != null) {
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 4000);
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Depth-first in child order; the first match found is returned.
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
        // Throws an index exception on an empty table.
        return all.get(all.size() - 1);
    }

    private String get(String path) throws Exception {
        // The \A delimiter makes next() return the whole body at once; an empty body throws
        // instead of returning "".
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private String post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Sends JSON as UTF-8 and returns the raw response envelope; code and data below pick its
        // fields.
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static int code(String envelope) {
        // Reads the envelope's code field, for example 500 for the refused requests above.
        return JsonParser.parseString(envelope).getAsJsonObject().get("code").getAsInt();
    }

    private static JsonObject data(String envelope) {
        // Returns the envelope's data object, where the page-header counts are read.
        return JsonParser.parseString(envelope).getAsJsonObject().getAsJsonObject("data");
    }
}
