/* Stand-in server (see StubServer): one group of endpoints. */
package stubserver;

public interface Routes {
    void register(Router router, Store store);
}
