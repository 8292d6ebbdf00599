// Stand-in for the GPU image library's filter base type: a filter turns a bitmap into a new one.
package j.a.a.a.a;

import android.graphics.Bitmap;

public abstract class d {
    public abstract Bitmap apply(Bitmap source);
}
