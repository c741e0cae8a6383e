// Stand-in for the app's API server (see ApiServer): families: creating, joining, the family chat's server side, settings, members, red packs.
package apiserver;

final class FamilyApi {
    private FamilyApi() {
    }

    static void register(ApiServer s) {
    }
}
