// Stand-in for the app's API server (see ApiServer): the gift catalogue and sending gifts.
package apiserver;

final class GiftApi {
    private GiftApi() {
    }

    static void register(ApiServer s) {
    }
}
