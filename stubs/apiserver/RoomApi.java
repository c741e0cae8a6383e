// Stand-in for the app's API server (see ApiServer): voice chat rooms and the live room.
package apiserver;

final class RoomApi {
    private RoomApi() {
    }

    static void register(ApiServer s) {
    }
}
