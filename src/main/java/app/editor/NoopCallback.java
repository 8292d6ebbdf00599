/*
 * Shared single-instance callback whose handler ignores the status it is given.
 */
package app.editor;

public final class NoopCallback implements i.e.b.a.a.x.c {
    public static final NoopCallback INSTANCE = new NoopCallback();

    @Override
    public final void a(i.e.b.a.a.x.b status) {
    }
}
