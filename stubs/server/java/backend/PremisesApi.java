// Part of the backend stand-in: premises, cities and areas, adverts, activities, follows and collections (steps: home and premises).
package backend;

public class PremisesApi {
    static void register(BackendServer server) {
        Store store = server.store;
    }
}
