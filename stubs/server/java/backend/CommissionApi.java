// Part of the backend stand-in: deals, payments, commission notes and vouchers.
package backend;

public class CommissionApi {
    static void register(BackendServer server) {
        Store store = server.store;
    }
}
