// Part of the backend stand-in: premises books (楼书): templates and the brokers' books.
package backend;

public class BookApi {
    static void register(BackendServer server) {
        Store store = server.store;
    }
}
