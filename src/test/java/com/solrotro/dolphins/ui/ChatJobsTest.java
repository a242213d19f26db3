/*
 * Drives the app's chat screens end to end under Robolectric. Each test logs in and takes the
 * Intent that some screen starts (a shop page's IM button, a contact row or a session row). It
 * builds ChatActivity from that Intent, sends text through the input's send action, and checks
 * both the shown message list and the conversations held by EMClient's chat manager. Incoming
 * messages are injected with receiveTxtForTest or IncomingBatch.arrive, followed by settle before
 * any check. The IM client is logged out before each test, and the conversation and message counts
 * asserted below start from nothing, so they rely on that reset.
 */
package com.solrotro.dolphins.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.IncomingBatch;
import com.solrotro.dolphins.AppTest;
import com.solrotro.dolphins.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Contacts, chat sessions, chatting with a shop or a user, clearing a history, my page from messages. */
public class ChatJobsTest extends AppTest {

    /**
     * The title and shopName attribute expected for shop 1, whose IM peer id is "shop1".
     */
    private static final String SHOP1 = "启航英语中关村校区";

    @Before
    public void noChatsYet() {
        // Runs before every test, so conversations left by an earlier test do not leak into the
        // counts asserted here.
        EMClient.getInstance().logout(true);
    }

    /** The shop page's IM button: the Intent it starts ChatActivity with. */
    private Intent chatFromShopPage(int shopId) {
        // The shop id goes in as a String extra, so 1 becomes "1".
        GSDetailsActivity shop = open(GSDetailsActivity.class, new Intent().putExtra("shopId", String.valueOf(shopId)));
        TextView name = shop.findViewById(R.id.tv_shopDetails_name);
        // The IM button is pressed only once the name view has text, which is when the shop
        // details have been shown; the checks on the returned Intent's extras depend on that.
        waitFor("the shop page", () -> name.getText().length() > 0);
        shop.findViewById(R.id.ll_shopDetails_im).performClick();
        // Returns the started Intent rather than the opened screen, so callers can check its
        // extras and build ChatActivity from it themselves.
        return nextStarted(shop);
    }

    private ActivityController<ChatActivity> chat(Intent intent) {
        // setup takes the activity through create, start and resume; settle then lets its queued
        // startup work finish before a caller looks at the message list.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        settle();
        return chat;
    }

    private void send(Activity chat, String text) {
        EditText input = chat.findViewById(R.id.et_content);
        input.setText(text);
        // Sending goes through the keyboard's send action on the input, so this is the path the
        // app has to handle; settle lets the message reach both the list and the conversation.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
    }

    private static ListView messages(Activity chat) {
        return chat.findViewById(R.id.chatmsg_listView);
    }

    private static EMConversation conversation(String peer) {
        // A peer with no conversation gives null, which clearingAChatHistoryFromItsSettings relies
        // on to show that the history was removed.
        return EMClient.getInstance().chatManager().getAllConversations().get(peer);
    }

    /** A message from the shop's side, with the shop attributes its app sends. */
    private static EMMessage shopSays(String shop, String name, String text) {
        EMMessage message = EMClient.getInstance().chatManager().receiveTxtForTest(shop, text);
        message.setAttribute("shopName", name);
        // Cuts the four-character "shop" prefix off the peer id, so "shop1" gives shopId "1" and
        // "shop3" gives "3"; peer ids passed here must start with "shop".
        message.setAttribute("shopId", shop.substring(4));
        return message;
    }

    private static TextView rowText(RecyclerView list, int position, int id) {
        // Only works for a row that has been laid out; otherwise findViewHolderForAdapterPosition
        // gives null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Three sends with the middle one blank: only the two non-blank texts may reach the list and
     * the conversation, and each outgoing message carries the shop's name and id taken from the
     * shop page.
     */
    @Test
    public void chattingWithAShopSendsTextsButNoBlankOneAndGoesToTheShop() {
        loginAs("13800000001");
        Intent intent = chatFromShopPage(1);
        assertEquals("shop1", intent.getStringExtra("huanxinId"));
        ChatActivity chat = chat(intent).get();
        assertEquals(SHOP1, ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        send(chat, "你好");
        send(chat, "   ");
        send(chat, "三年级有课吗");
        // Three sends minus the whitespace-only one gives 2 rows, and the conversation must hold
        // the same 2 messages.
        assertEquals(2, messages(chat).getAdapter().getCount());
        List<EMMessage> sent = conversation("shop1").getAllMessages();
        assertEquals(2, sent.size());
        assertEquals("三年级有课吗", ((EMTextMessageBody) sent.get(1).getBody()).getMessage());
        // The default null makes a missing attribute fail the comparison instead of throwing.
        assertEquals(SHOP1, sent.get(1).getStringAttribute("shopName", null));
        assertEquals("1", sent.get(1).getStringAttribute("shopId", null));

        View goShop = chat.findViewById(R.id.goShop);
        // For a shop chat the go-to-shop button is visible; a chat with a user keeps it INVISIBLE,
        // as followingBackAContactAndChattingWithAFriend checks.
        assertEquals(View.VISIBLE, goShop.getVisibility());
        goShop.performClick();
        assertEquals("1", nextStarted(chat).getStringExtra("shopId"));
    }

    /**
     * Covers the three outgoing kinds after a text: an album picture and a camera photo each add
     * one image message (1, then 2, then 3 rows), and the session list then shows the image
     * placeholder as the last message.
     */
    @Test
    public void copyingATextAndSendingPicturesTheSessionsListShows() {
        loginAs("13800000001");
        ChatActivity chat = chat(chatFromShopPage(1)).get();
        send(chat, "上课时间？");
        // Row 0 is the only row at this point, the text just sent; tapping its content opens the
        // long-press style menu as a PopupWindow.
        messages(chat).getChildAt(0).findViewById(R.id.tv_content).performClick();
        PopupWindow menu = shadowOf(chat.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) menu.getContentView();
        assertEquals("复制", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("上课时间？", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Storage is granted before the album is tapped, so the album Intent starts at once;
        // theAlbumOpensOnceStorageIsGrantedAndACameraDenialIsExplained covers the path where
        // permission is asked first.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.btn_multimedia).performClick();
        chat.findViewById(R.id.ll_photoAlbum).performClick();
        Intent album = nextStarted(chat);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The album result carries the picked image as a content Uri in its data, which the chat
        // turns into an image message.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
        settle();
        assertEquals(2, messages(chat).getAdapter().getCount());
        EMMessage sent = conversation("shop1").getAllMessages().get(1);
        assertEquals(EMMessage.Type.IMAGE, sent.getType());

        messages(chat).getChildAt(1).findViewById(R.id.iv_photo).performClick();
        // Tapping a sent picture must open a dialog that shows it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chat.findViewById(R.id.btn_multimedia).performClick();
        chat.findViewById(R.id.ll_takePhoto).performClick();
        // The camera result comes back with null data, so the chat has to know on its own where
        // the photo was written; sending still has to add the third row.
        shadowOf(chat).receiveResult(nextStarted(chat), Activity.RESULT_OK, null);
        settle();
        assertEquals(3, messages(chat).getAdapter().getCount());
        // A session list built fresh after the chat reads the stored conversation, and its row 0
        // shows the placeholder text for the last message, which is the photo.
        TheSessionListActivity sessions = Robolectric.buildActivity(TheSessionListActivity.class).setup().get();
        assertEquals("[图片]", rowText(sessions.findViewById(R.id.rv_TheSessionList), 0, R.id.tv_message).getText().toString());
    }

    /**
     * Without permissions, tapping the album only asks for them and starts nothing; the chooser
     * opens once the result grants both. A denied camera request starts nothing and shows a dialog
     * instead.
     */
    @Test
    public void theAlbumOpensOnceStorageIsGrantedAndACameraDenialIsExplained() {
        loginAs("13800000001");
        ChatActivity chat = chat(chatFromShopPage(1)).get();
        chat.findViewById(R.id.btn_multimedia).performClick();
        chat.findViewById(R.id.ll_photoAlbum).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        // Nothing may start before the permission answer.
        assertNull(nextStarted(chat));
        shadowOf(chat.getApplication()).grantPermissions(asked.requestedPermissions);
        // Two grant codes because two permissions were asked for in this request; the array has to
        // line up with requestedPermissions.
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(chat).getAction());

        chat.findViewById(R.id.ll_takePhoto).performClick();
        asked = shadowOf(chat).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial must not start the camera; the dialog that follows is what the user sees
        // instead.
        assertNull(nextStarted(chat));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The camera Intent starts, then the activity is recreated before the result arrives, as the
     * system may do while the camera app is open. The new instance must still send the photo, so
     * whatever marks the pending capture has to survive recreation.
     */
    @Test
    public void aPhotoTakenWhileTheSystemRebuiltTheChatIsSent() {
        loginAs("13800000001");
        ActivityController<ChatActivity> chat = chat(chatFromShopPage(1));
        shadowOf(chat.get().getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.get().findViewById(R.id.btn_multimedia).performClick();
        chat.get().findViewById(R.id.ll_takePhoto).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted(chat.get()).getAction());
        chat.recreate();
        // The result goes straight to the rebuilt instance with request code 100 and no data, as
        // the camera returns it; if the pending photo were lost, the list would stay at 0.
        chat.get().onActivityResult(100, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, messages(chat.get()).getAdapter().getCount());
        assertEquals(EMMessage.Type.IMAGE, conversation("shop1").getAllMessages().get(0).getType());
    }

    /**
     * Messages arriving in one batch are shown whatever their type (text, voice, then a file), and
     * a chat reopened from the same Intent shows the same four from the stored history.
     */
    @Test
    public void everyMessageOfABatchIsShownWhateverItsTypeAndStaysInTheHistory() {
        loginAs("13800000001");
        Intent toShop = chatFromShopPage(1);
        ActivityController<ChatActivity> chat = chat(toShop);
        IncomingBatch.arrive("shop1", EMMessage.Type.TXT, EMMessage.Type.VOICE, EMMessage.Type.TXT);
        settle();
        assertEquals(3, messages(chat.get()).getAdapter().getCount());
        IncomingBatch.arrive("shop1", EMMessage.Type.FILE);
        settle();
        assertEquals(4, messages(chat.get()).getAdapter().getCount());
        chat.pause().stop().destroy();
        // A new ChatActivity from the same Intent after the old one is destroyed must load all 4
        // messages from the conversation, not only those that arrived while it was open.
        assertEquals(4, messages(chat(toShop).get()).getAdapter().getCount());
    }

    /**
     * One conversation with shop 1 (one sent text and two received) must show in the session list
     * with its name, last text and unread count of 2. Opening the row must lead back to shop 1
     * even when another shop page was visited last, and reading the chat must clear the unread
     * count.
     */
    @Test
    public void sessionsShowTheLastMessageAndUnreadCountAndOpenWithTheirOwnShop() {
        loginAs("13800000001");
        // MainActivity is opened first because the IM login finishes from there; the wait below
        // holds the test until the client reports user1 as the current user.
        MainActivity main = open(MainActivity.class);
        waitFor("the IM login", () -> "user1".equals(EMClient.getInstance().getCurrentUser()));
        ActivityController<ChatActivity> first = chat(chatFromShopPage(1));
        send(first.get(), "你好");
        // The sent message's sender must be the IM user the app logged in as.
        assertEquals("user1", conversation("shop1").getAllMessages().get(0).getFrom());
        first.pause().stop().destroy();
        // Two incoming texts while no chat is open, so both count as unread.
        shopSays("shop1", SHOP1, "你好，请问想了解什么课程？");
        shopSays("shop1", SHOP1, "三年级口语班周六上课");
        settle();

        // Going to the messages tab and back to home before reading the badge on the home page.
        main.findViewById(R.id.tv_main_message).performClick();
        main.findViewById(R.id.tv_main_home).performClick();
        TextView badge = main.findViewById(R.id.tv_messageNum);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        main.findViewById(R.id.rl_message).performClick();
        ActivityController<TheSessionListActivity> sessions =
                Robolectric.buildActivity(TheSessionListActivity.class, nextStarted(main)).setup();
        settle();
        RecyclerView list = sessions.get().findViewById(R.id.rv_TheSessionList);
        // One row, because every message here belongs to the single conversation with shop1.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(SHOP1, rowText(list, 0, R.id.tv_name).getText().toString());
        assertEquals("三年级口语班周六上课", rowText(list, 0, R.id.tv_message).getText().toString());
        assertEquals("2", rowText(list, 0, R.id.tv_unreadMsgCount).getText().toString());

        chatFromShopPage(3); // the last shop page visited is another shop
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_main).performClick();
        // The session row starts its own Intent, which is built into a new ChatActivity here.
        ChatActivity reopened = chat(nextStarted(sessions.get())).get();
        assertEquals(SHOP1, ((TextView) reopened.findViewById(R.id.tv_title)).getText().toString());
        // 1 sent plus 2 received gives 3 rows; sending one more makes the new message index 3 in
        // the conversation.
        assertEquals(3, messages(reopened).getAdapter().getCount());
        send(reopened, "好的");
        // The new message must carry shop 1's id, not shop 3's from the page visited just before,
        // so the chat takes the shop from this conversation.
        assertEquals("1", conversation("shop1").getAllMessages().get(3).getStringAttribute("shopId", null));
        // Pausing and resuming the session list makes it reload, which has to pick up both the
        // read state and the newest message.
        sessions.pause().resume();
        settle();
        assertEquals(View.GONE, rowText(list, 0, R.id.tv_unreadMsgCount).getVisibility());
        assertEquals("好的", rowText(list, 0, R.id.tv_message).getText().toString());
    }

    /**
     * Two conversations created by incoming texts from two shops: deleting one row removes that
     * conversation from the IM client as well, and the delete-all button removes the rest.
     */
    @Test
    public void deletingOneSessionThenAllFromTheMessagesTab() {
        loginAs("13800000001");
        shopSays("shop1", SHOP1, "欢迎咨询");
        shopSays("shop3", "星空美术望京中心", "新学期美术班开课");
        settle();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tv_main_message).performClick();
        // The session list is the messages tab's second page, index 1, which must be selected
        // before its list is read.
        ViewPager pages = main.findViewById(R.id.vp_dynamicDeyails_vp);
        pages.setCurrentItem(1);
        settle();
        RecyclerView list = main.findViewById(R.id.rv_TheSessionList);
        assertEquals(2, list.getAdapter().getItemCount());

        rowText(list, 0, R.id.tv_add_setDel).performClick();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        // The row's delete also removes the conversation in the client, not only the row.
        assertEquals(1, EMClient.getInstance().chatManager().getAllConversations().size());
        main.findViewById(R.id.iv_all_Del).performClick();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(EMClient.getInstance().chatManager().getAllConversations().isEmpty());
    }

    /**
     * Deleting the history from the chat settings removes the conversation itself, so the lookup
     * gives null rather than an empty conversation; the exit button finishes the settings screen.
     */
    @Test
    public void clearingAChatHistoryFromItsSettings() {
        loginAs("13800000001");
        ChatActivity chat = chat(chatFromShopPage(1)).get();
        send(chat, "你好");
        chat.findViewById(R.id.iv_chatsetting).performClick();
        ChatSettingActivity settings = open(ChatSettingActivity.class, nextStarted(chat));
        settings.findViewById(R.id.ll_delMsg).performClick();
        assertNull(conversation("shop1"));
        settings.findViewById(R.id.exit).performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * A destroyed chat for the same peer gets nothing new, and the open chat adds only messages
     * from its own peer; a message from shop3 leaves its count at 1.
     */
    @Test
    public void onlyTheOpenChatTakesIncomingMessagesAndOnlyItsPeersOnes() {
        loginAs("13800000001");
        Intent toShop = chatFromShopPage(1);
        ActivityController<ChatActivity> closed = chat(toShop);
        closed.pause().stop().destroy();
        ChatActivity open = chat(toShop).get();
        shopSays("shop1", SHOP1, "在吗");
        settle();
        assertEquals(1, messages(open).getAdapter().getCount());
        // The destroyed instance's list is still readable and must stay at 0, so no listener from
        // it outlives its destroy.
        assertEquals(0, messages(closed.get()).getAdapter().getCount());
        shopSays("shop3", "星空美术望京中心", "新学期美术班开课");
        settle();
        assertEquals(1, messages(open).getAdapter().getCount());
    }

    /**
     * The contacts list on the messages tab shows two fans. Following one back turns that row to
     * following each other and writes a fans record with fromUid 1. The friends list then holds
     * that one contact, and its chat is a chat with a user: titled by the contact, with no
     * go-to-shop button.
     */
    @Test
    public void followingBackAContactAndChattingWithAFriend() {
        loginAs("13800000001");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tv_main_message).performClick();
        settle();
        RecyclerView contacts = main.findViewById(R.id.rcv_socialList);
        waitFor("my two fans", () -> contacts.getAdapter().getItemCount() == 2);
        // The row order of the two fans is not fixed, so the test picks the row by its shown name:
        // 0 if the first row is the teacher, else 1.
        int teacher = "启航李老师".equals(rowText(contacts, 0, R.id.tv_social_name).getText().toString()) ? 0 : 1;
        rowText(contacts, teacher, R.id.tv_focus).performClick();
        waitFor("following each other", () -> rowText(contacts, teacher, R.id.tv_focus_each_other).getVisibility() == View.VISIBLE);
        assertNotNull(server.store().find("fans", "fromUid", 1));

        main.findViewById(R.id.ll_friend).performClick();
        Intent friends = nextStarted(main);
        // TYPE 2 is the extra the friends entry starts the contact list with.
        assertEquals(2, friends.getIntExtra("TYPE", 0));
        AddressKindListActivity kind = open(AddressKindListActivity.class, friends);
        RecyclerView list = kind.findViewById(R.id.rcv_address);
        waitFor("one friend", () -> list.getAdapter().getItemCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted(kind);
        assertEquals("user3", intent.getStringExtra("huanxinId"));
        ChatActivity chat = chat(intent).get();
        assertEquals("启航李老师", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // A chat with a user keeps the go-to-shop button INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.goShop).getVisibility());
        send(chat, "李老师好");
        assertEquals(1, conversation("user3").getAllMsgCount());
    }

    /**
     * Tapping one's own avatar on the messages tab as a guest shows the login prompt and starts
     * nothing; once logged in it opens PersonalCenterActivity for user 1.
     */
    @Test
    public void myOwnPageFromTheMessagesTabNeedsALogin() {
        MainActivity guest = open(MainActivity.class);
        guest.findViewById(R.id.tv_main_message).performClick();
        guest.findViewById(R.id.img_person_head).performClick();
        assertEquals("请登录", lastToast());
        // Guests get only the toast; no screen may start.
        assertNull(nextStarted(guest));

        loginAs("13800000001");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.tv_main_message).performClick();
        main.findViewById(R.id.img_person_head).performClick();
        Intent mine = nextStarted(main);
        assertEquals(PersonalCenterActivity.class.getName(), mine.getComponent().getClassName());
        // TYPE 1 together with USER_ID 1 is what the personal center is opened with for the
        // logged-in user's own page.
        assertEquals(1, mine.getIntExtra("TYPE", 0));
        assertEquals(1, mine.getIntExtra("USER_ID", 0));
    }
}
