package backend;

/** One area of the backend stand-in: registers its paths on the server (get/post/delete). */
public interface Routes {
    void register(BackendServer server);
}
