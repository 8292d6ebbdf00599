/*
 * A marker interface that declares no methods for implementers to provide.
 */
package app.tools.listener;

public interface PixLabHolderCallback {
}
