// Part of the backend stand-in: the broker's own profile and settings, feedback and FAQ.
package backend;

public class MeApi {
    static void register(BackendServer server) {
        Store store = server.store;
    }
}
