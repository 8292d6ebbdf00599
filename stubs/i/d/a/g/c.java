// Stand-in for the colour-picker library's dialog builder.
package i.d.a.g;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;

public class c {
    public final AlertDialog.Builder a;
    public final LinearLayout b;
    public final i.d.a.c c;
    public i.d.a.i.c d;
    public i.d.a.i.b e;
    public final Integer[] h = new Integer[5];

    public c(Context context) {
        a = new AlertDialog.Builder(context);
        b = new LinearLayout(context);
        b.setOrientation(LinearLayout.VERTICAL);
        c = new i.d.a.c(context);
        b.addView(c, new LinearLayout.LayoutParams(-1, -2));
        a.setView(b);
    }

    /** Index of the first non-null colour, else 0. */
    public int c(Integer[] colors) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] != null) return i;
        }
        return 0;
    }

    /** The first non-null colour, else white. */
    public int b(Integer[] colors) {
        Integer color = colors[c(colors)];
        return color == null ? -1 : color;
    }

    public static int a(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
