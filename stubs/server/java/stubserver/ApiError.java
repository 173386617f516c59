/* Stand-in server (see StubServer): a refused request, answered as {"status": status, "message": message}. */
package stubserver;

public class ApiError extends RuntimeException {
    final String status;

    public ApiError(String status, String message) {
        super(message);
        this.status = status;
    }
}
