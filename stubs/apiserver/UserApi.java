// Stand-in for the app's API server (see ApiServer): the home page's lists, search, another user's person page, follow and unfollow, my own info.
package apiserver;

final class UserApi {
    private UserApi() {
    }

    static void register(ApiServer s) {
    }
}
