// Part of the stand-in for the app's own backend (which these machines lack): see ApiServer.
package server;

final class FeedApi {

    private FeedApi() {
    }

    static void register(Router router, Store store) {
    }
}
