/*
 * Comparator over File values, shared as one raw instance; any element that is not a File makes
 * the cast throw ClassCastException.
 */
package app.editor;

import java.io.File;
import java.util.Comparator;

// Orders files by last-modified time, newest first.
public final class LastModifiedComparator<T> implements Comparator<T> {
    public static final LastModifiedComparator INSTANCE = new LastModifiedComparator<>();

    @Override
    public int compare(T t, T t2) {
        File file = (File) t;
        long lastModified = ((File) t2).lastModified();
        long lastModified2 = file.lastModified();
        // lastModified is the second file's time. If the first file is newer, for example 200
        // against 100, this returns -1 and the first file sorts earlier. Files that do not exist
        // report 0 and sort last.
        if (lastModified < lastModified2) {
            return -1;
        }
        return lastModified == lastModified2 ? 0 : 1;
    }
}
