// Part of the backend stand-in: clients, follow-up notes and comments.
package backend;

public class ClientApi {
    static void register(BackendServer server) {
        Store store = server.store;
    }
}
