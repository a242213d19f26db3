// Part of the stand-in for the app's own backend (which these machines lack): see ApiServer.
package server;

final class AddressApi {

    private AddressApi() {
    }

    static void register(Router router, Store store) {
    }
}
