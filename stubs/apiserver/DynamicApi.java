// Stand-in for the app's API server (see ApiServer): posts (dynamics): publishing, lists, likes, comments and their notices.
package apiserver;

final class DynamicApi {
    private DynamicApi() {
    }

    static void register(ApiServer s) {
    }
}
