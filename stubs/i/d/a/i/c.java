// Stand-in for the colour-picker library's lightness slider.
package i.d.a.i;

import android.content.Context;
import android.graphics.Color;

public class c extends a {
    public c(Context context) {
        super(context);
    }

    @Override
    protected int startColor(int color) {
        return Color.BLACK;
    }
}
