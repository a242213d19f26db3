// Stand-in for com.hyphenate.chat.EMClient of the Easemob IM SDK 3.x (no registry serves it; the
// real SDK is the client of a chat server these machines lack). This is a small in-process
// replacement: one client per process, holding the current user and the chat manager.
// The app never logs in to the IM service, so the current user stays null unless something sets
// it with setCurrentUser (which stands in for the login the app does not make).
package com.hyphenate.chat;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /** The IM user id messages are sent as; null while nobody is logged in. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Stands in for a login: sets the IM user id that new messages are sent as. */
    public void setCurrentUser(String user) {
        currentUser = user;
    }

    /**
     * Ends the session: the current user is cleared and that user's conversations are closed.
     * unbindToken concerns push tokens, which do not exist here. Returns 0 (done).
     */
    public int logout(boolean unbindToken) {
        currentUser = null;
        chatManager.closeAll();
        return 0;
    }
}
