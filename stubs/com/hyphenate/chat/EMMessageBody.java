// Stand-in for com.hyphenate.chat.EMMessageBody of the Easemob IM SDK 3.x (no registry serves it):
// the common type of message bodies returned by EMMessage.getBody().
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
