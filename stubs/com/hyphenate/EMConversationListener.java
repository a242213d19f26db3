// Stand-in for com.hyphenate.EMConversationListener of the Easemob IM SDK 3.x (no registry serves
// it). The method name onCoversationUpdate is spelled as the app calls it.
package com.hyphenate;

public interface EMConversationListener {

    /** Called by the in-process chat manager after a message was added to a conversation. */
    void onCoversationUpdate();

    /** A peer read a whole conversation; only a chat server reports this, so it is never called here. */
    void onConversationRead(String from, String to);
}
