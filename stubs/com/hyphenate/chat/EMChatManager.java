// Stand-in for com.hyphenate.chat.EMChatManager of the Easemob IM SDK 3.x (no registry serves it;
// the real one talks to a chat server these machines lack). In-process replacement: conversations
// are kept in memory, keyed by the peer's id. Sending stores the message in the peer's
// conversation, then reports onSuccess to the message's status callback and
// onCoversationUpdate to the conversation listeners, on the main thread (so a callback set right
// after sendMessage is still called). Nothing answers: no replies, receipts or deliveries are made.
// Messages from others can only come in through receiveTxtForTest and receiveForTest, which only
// tests call.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private Handler mainHandler;

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    /** The conversation with the peer id; a new empty one when createIfNotExists, else null. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists && id != null) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** The conversations that hold messages, keyed by peer id, in the order they were opened. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> result = new LinkedHashMap<>();
        for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /** Removes the conversation (its messages go with it). Returns whether it existed. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    /** Sends a read receipt for a received message of the conversation with peer to. */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        EMConversation conversation = getConversation(to, null, false);
        EMMessage message = conversation == null ? null : conversation.find(msgId);
        if (message == null || message.direct() != EMMessage.Direct.RECEIVE) {
            throw new HyphenateException("no received message " + msgId + " from " + to);
        }
        message.markAcked();
    }

    public void sendMessage(final EMMessage message) {
        final String to = message.getTo();
        if (to == null || to.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    EMCallBack callback = message.statusCallback();
                    if (callback != null) {
                        callback.onError(1, "the message has no receiver");
                    }
                }
            });
            return;
        }
        EMMessageBody body = message.getBody();
        if (body instanceof EMImageMessageBody) {
            EMImageMessageBody imageBody = (EMImageMessageBody) body;
            imageBody.setRemoteUrl(String.valueOf(imageBody.getLocalUri()));
        }
        getConversation(to, null, true).append(message);
        post(new Runnable() {
            @Override
            public void run() {
                EMCallBack callback = message.statusCallback();
                if (callback != null) {
                    callback.onSuccess();
                }
                notifyConversationUpdate();
            }
        });
    }

    /**
     * Only tests call this: a text message from the peer from to the current user arrives. It is
     * stored (unread) at once; the message listeners hear of it on the main thread, so attributes
     * set on the returned message right away are seen by them.
     */
    public EMMessage receiveTxtForTest(String from, String content) {
        EMMessage message = new EMMessage(EMMessage.Type.TXT, EMMessage.Direct.RECEIVE, from,
                EMClient.getInstance().getCurrentUser(), new EMTextMessageBody(content));
        receiveForTest(Collections.singletonList(message));
        return message;
    }

    /** As receiveTxtForTest, for received messages of any type that arrive in one batch. */
    void receiveForTest(final List<EMMessage> messages) {
        for (EMMessage message : messages) {
            getConversation(message.getFrom(), null, true).append(message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageReceived(messages);
                }
                notifyConversationUpdate();
            }
        });
    }

    synchronized void closeAll() {
        conversations.clear();
    }

    private void notifyConversationUpdate() {
        for (EMConversationListener listener : conversationListeners) {
            listener.onCoversationUpdate();
        }
    }

    private synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
