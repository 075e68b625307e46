// Part of the backend stand-in: notices (system, premises news, activities) and chat users.
package backend;

public class NoticeApi {
    static void register(BackendServer server) {
        Store store = server.store;
    }
}
