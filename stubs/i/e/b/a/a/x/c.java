package i.e.b.a.a.x;

/**
 * Stand-in for the ads SDK's initialisation listener.
 */
public interface c {
    void a(b status);
}
