// Stand-in for the colour-picker library's renderer type.
package i.d.a.h;

import java.util.List;

public abstract class a {
    /** Circles of a picker of the given radius centred at (cx, cy), each {x, y, radius, colour}. */
    public abstract List<int[]> layout(float cx, float cy, float radius, int density);
}
