// Stand-in for the colour-picker library's flower renderer.
package i.d.a.h;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class b extends a {
    /** Rings of circles: hue follows the angle, saturation grows outward, and so does circle size. */
    @Override
    public List<int[]> layout(float cx, float cy, float radius, int density) {
        List<int[]> circles = new ArrayList<>();
        int rings = Math.max(2, density);
        float step = radius / (rings - 1);
        for (int i = 0; i < rings; i++) {
            float fraction = i / (float) (rings - 1);
            int count = i == 0 ? 1 : (int) (2 * Math.PI * i);
            for (int k = 0; k < count; k++) {
                double angle = 2 * Math.PI * k / count;
                int color = Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), fraction, 1f});
                circles.add(new int[]{(int) (cx + i * step * Math.cos(angle)),
                        (int) (cy + i * step * Math.sin(angle)), (int) (step * (0.25f + 0.25f * fraction)) + 1, color});
            }
        }
        return circles;
    }
}
