// Stand-in for the app's API server (see ApiServer): my page: profile editing, album, video cover, voice sign, relations, guard and rank lists, daily reward and tasks, remark name.
package apiserver;

final class MineApi {
    private MineApi() {
    }

    static void register(ApiServer s) {
    }
}
