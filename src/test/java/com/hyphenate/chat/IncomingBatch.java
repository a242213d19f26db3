package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** Messages of the given types from a peer, stored and heard by the message listeners in one batch. */
public final class IncomingBatch {

    private IncomingBatch() {
    }

    public static void arrive(String from, EMMessage.Type... types) {
        List<EMMessage> batch = new ArrayList<>();
        for (EMMessage.Type type : types) {
            EMMessageBody body = type == EMMessage.Type.TXT ? new EMTextMessageBody(type.name()) : new EMMessageBody() {
            };
            batch.add(new EMMessage(type, EMMessage.Direct.RECEIVE, from, EMClient.getInstance().getCurrentUser(), body));
        }
        EMClient.getInstance().chatManager().receiveForTest(batch);
    }
}
