// Part of the backend stand-in: store management: staff, the store's clients, notes and premises.
package backend;

public class StoreApi {
    static void register(BackendServer server) {
        Store store = server.store;
    }
}
