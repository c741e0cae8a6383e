// Stand-in for the app's API server (see ApiServer): my page: profile editing, album, relations, tasks, settings, young mode, logout and account.
package apiserver;

final class MineApi {
    private MineApi() {
    }

    static void register(ApiServer s) {
    }
}
