// Stand-in for the app's API server (see ApiServer): voice and video calls and quick match.
package apiserver;

final class CallApi {
    private CallApi() {
    }

    static void register(ApiServer s) {
    }
}
