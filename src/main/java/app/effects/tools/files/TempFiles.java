package app.effects.tools.files;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Named temp files in the app's cache folder. */
public class TempFiles {

    public static void remove(Context context, String name) {
        new File(context.getCacheDir(), name).delete();
    }

    /** Writes the bitmap as PNG; a null bitmap leaves an empty file. */
    public static File write(Context context, Bitmap bitmap, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            out.close();
        }
        return file;
    }
}
