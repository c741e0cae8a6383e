// Stand-in for the app's API server (see ApiServer): settings: blacklist, private settings, young mode, log out, account change and cancel.
package apiserver;

final class SettingsApi {
    private SettingsApi() {
    }

    static void register(ApiServer s) {
    }
}
