package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.GridView;

import app.adapter.PicGridAdapter;

import com.torroren.customer.App;

/**
 * Small shortcuts for opening screens and filling picture grids.
 */
public class ActivityHelper {

    /** Columns of a review's picture grid, like every other picture row in the app. */
    private static final int REVIEW_COLUMNS = 4;

    /**
     * Opens the given screen. A context that is not an activity needs a new task to start one.
     */
    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Fills a review's picture grid with at most maxCount of its pictures, in order, so a tapped
     * cell's position is also its index in urls.
     */
    public static void setupGridAdapter(Context context, GridView grid, int maxCount, String[] urls) {
        setupGridWithAdapter(context, grid, REVIEW_COLUMNS, maxCount, urls);
    }

    /**
     * Fills the grid with columns square cells per row, one cell for each of the first count
     * URLs (fewer if there are fewer URLs; none for null). The cells share the screen width with
     * a 10dp gap around each one.
     */
    public static void setupGridWithAdapter(Context context, GridView grid, int columns, int count, String[] urls) {
        // Null urls or a negative count gives an empty grid. For example, count 9 with 6 urls
        // shows 6 cells.
        int shownCount = urls == null ? 0 : Math.max(0, Math.min(count, urls.length));
        String[] shown = new String[shownCount];
        if (shownCount > 0) {
            // Only the shown URLs are copied, so the adapter's length is the cell count.
            System.arraycopy(urls, 0, shown, 0, shownCount);
        }
        float gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        // There are columns + 1 gaps: one before each cell and one after the last. For example,
        // width 1080 px, gap 30 px and 4 columns give (1080 - 150) / 4 = 232 px per cell. columns
        // must be at least 1.
        int cellSize = (int) ((App.screenWidth - gap * (columns + 1)) / columns);
        grid.setNumColumns(columns);
        grid.setAdapter(new PicGridAdapter(context, shown, cellSize));
    }
}
