// Stand-in for com.hyphenate.EMMessageListener of the Easemob IM SDK 3.x (no registry serves it).
// The in-process chat manager calls onMessageReceived for messages that arrive for the current
// user; the other events come from a chat server, which these machines lack.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);

    void onMessageRecalled(List<EMMessage> messages);
}
