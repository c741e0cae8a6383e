// Stand-in for the app's API server (see ApiServer): IM chat (the text check before a message goes out), quick hello and accost.
package apiserver;

final class ChatApi {
    private ChatApi() {
    }

    static void register(ApiServer s) {
    }
}
