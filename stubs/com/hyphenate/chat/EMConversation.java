// Stand-in for com.hyphenate.chat.EMConversation of the Easemob IM SDK 3.x (no registry serves
// it): the messages exchanged with one peer, oldest first, kept in memory by the in-process chat
// manager. Received messages count as unread until markAllMessagesAsRead (or a read receipt).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    /** The kind of conversation; only one-to-one chats exist here. */
    public enum EMConversationType {
        Chat
    }

    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation() {
    }

    /** A copy of the messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /**
     * Up to pageSize messages older than the one with id startMsgId, oldest first. A null or
     * unknown startMsgId counts from the newest message.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(startMsgId)) {
                end = i;
                break;
            }
        }
        int start = Math.max(0, end - Math.max(0, pageSize));
        return new ArrayList<>(messages.subList(start, end));
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.markRead();
        }
    }

    synchronized void append(EMMessage message) {
        messages.add(message);
    }

    synchronized EMMessage find(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    synchronized boolean isEmpty() {
        return messages.isEmpty();
    }
}
