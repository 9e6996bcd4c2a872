package app.util;

import android.graphics.PointF;

public final class GeometryUtils {

    private GeometryUtils() {
    }

    /**
     * True when p lies inside triangle abc or on one of its edges, in either winding order.
     */
    public static boolean isPointInTriangle(PointF p, PointF a, PointF b, PointF c) {
        // Each d is the signed side of p against one edge. p is inside when the nonzero signs
        // agree. A zero means p lies on that edge's line.
        float d1 = cross(p, a, b);
        float d2 = cross(p, b, c);
        float d3 = cross(p, c, a);
        boolean hasNeg = d1 < 0 || d2 < 0 || d3 < 0;
        boolean hasPos = d1 > 0 || d2 > 0 || d3 > 0;
        return !(hasNeg && hasPos);
    }

    private static float cross(PointF p, PointF a, PointF b) {
        return (p.x - b.x) * (a.y - b.y) - (a.x - b.x) * (p.y - b.y);
    }
}
