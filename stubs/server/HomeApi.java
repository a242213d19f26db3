// Part of the stand-in for the app's own backend (which these machines lack): see ApiServer.
package server;

final class HomeApi {

    private HomeApi() {
    }

    static void register(Router router, Store store) {
    }
}
