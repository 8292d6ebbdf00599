// Stand-in for the colour-picker library's alpha slider.
package i.d.a.i;

import android.content.Context;

public class b extends a {
    public b(Context context) {
        super(context);
    }

    @Override
    protected int startColor(int color) {
        return color & 0x00FFFFFF;
    }
}
