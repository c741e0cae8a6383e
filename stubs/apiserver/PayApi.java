// Stand-in for the app's API server (see ApiServer): recharge and VIP: products, orders (reported unpaid by the pay stand-ins) and member state.
package apiserver;

final class PayApi {
    private PayApi() {
    }

    static void register(ApiServer s) {
    }
}
