// Stand-in for the GPU image library's image holder (GPUImage): keeps a bitmap and renders it through a filter.
package j.a.a.a.a;

import android.content.Context;
import android.graphics.Bitmap;

public class a {
    public d b;
    public final b a_4 = new b();
    private Bitmap image;

    public a(Context context) {
    }

    public void c(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap a() {
        return b == null ? image : b.apply(image);
    }
}
