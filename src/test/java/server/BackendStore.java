package server;

/** Test helper: reads what reached the backend replacement's in-memory store (a field of Store by name). */
public final class BackendStore {

    @SuppressWarnings("unchecked")
    public static <T> T get(BackendServer server, String field) {
        synchronized (server.store) {
            try {
                return (T) Store.class.getDeclaredField(field).get(server.store);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no store field " + field, e);
            }
        }
    }
}
