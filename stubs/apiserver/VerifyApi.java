// Stand-in for the app's API server (see ApiServer): verification: real person, video and real name.
package apiserver;

final class VerifyApi {
    private VerifyApi() {
    }

    static void register(ApiServer s) {
    }
}
