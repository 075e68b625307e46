// Part of the backend stand-in: reports of clients to premises (报备, 带看) and visits.
package backend;

public class ReportApi {
    static void register(BackendServer server) {
        Store store = server.store;
    }
}
