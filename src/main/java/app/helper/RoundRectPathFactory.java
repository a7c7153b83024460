package app.helper;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Builds rectangle outlines whose four corners each have their own radius.
 */
public class RoundRectPathFactory {

    /**
     * A closed rectangle from (left, top) to (right, bottom). A radius of 0 leaves that corner
     * square; a radius larger than half the width or height is cut to it, so (w/2, w/2, w/2, w/2)
     * gives a pill or a circle.
     */
    public static Path createPath(float left, float right, float top, float bottom,
                                  float rTopLeft, float rTopRight, float rBottomLeft, float rBottomRight) {
        // The limit is half of the shorter side, so 100 by 40 allows a radius of at most 20. A
        // negative width or height gives 0, which makes every corner square.
        float maxRadius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        float tl = clamp(rTopLeft, maxRadius);
        float tr = clamp(rTopRight, maxRadius);
        float bl = clamp(rBottomLeft, maxRadius);
        float br = clamp(rBottomRight, maxRadius);

        Path path = new Path();
        // The path starts just right of the top-left corner and runs clockwise. Each arc begins
        // where the line before it ended.
        path.moveTo(left + tl, top);
        path.lineTo(right - tr, top);
        if (tr > 0) {
            // Angles are in degrees, with 0 pointing right and 90 pointing down because y grows
            // downward. forceMoveTo false joins each arc to the line before it.
            path.arcTo(new RectF(right - 2 * tr, top, right, top + 2 * tr), 270, 90, false);
        }
        path.lineTo(right, bottom - br);
        if (br > 0) {
            path.arcTo(new RectF(right - 2 * br, bottom - 2 * br, right, bottom), 0, 90, false);
        }
        path.lineTo(left + bl, bottom);
        if (bl > 0) {
            path.arcTo(new RectF(left, bottom - 2 * bl, left + 2 * bl, bottom), 90, 90, false);
        }
        path.lineTo(left, top + tl);
        if (tl > 0) {
            path.arcTo(new RectF(left, top, left + 2 * tl, top + 2 * tl), 180, 90, false);
        }
        path.close();
        return path;
    }

    private static float clamp(float radius, float maxRadius) {
        // Negative radii count as 0.
        if (radius <= 0) {
            return 0f;
        }
        return Math.min(radius, maxRadius);
    }
}
