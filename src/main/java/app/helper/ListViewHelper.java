package app.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;

/**
 * The height is fixed to the measured children, typically so the list can sit inside a ScrollView
 * without scrolling itself.
 */
public class ListViewHelper {
	
	/**  
	 * 计算出ListView显示的高度并设置
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) return;
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) is UNSPECIFIED in both directions, so wrapped text is measured as a
			// single line and can be too short.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Height is the sum of the item heights plus count - 1 dividers, none for an empty adapter.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	
	/**  
	 * 计算出GridView显示的高度并设置
	 */
	public static int setGridViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter listAdapter = (ListAdapter) gridView.getAdapter();
		if (listAdapter == null)
			return 0;
		Class gvClass = gridView.getClass();
		int column = 0;
		int verticalSpacing = 0;
		try {
			// These reflect on private GridView fields; if they are not found, column stays 0 and
			// the method returns 0 without resizing.
			Field mRequestedColumn = gvClass
					.getDeclaredField("mRequestedNumColumns");
			mRequestedColumn.setAccessible(true);
			column = (Integer) mRequestedColumn.get(gridView);

			Field mVertical = gvClass.getDeclaredField("mVerticalSpacing");
			mVertical.setAccessible(true);
			verticalSpacing = (Integer) mVertical.get(gridView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (column != 0) {
			int totalHeight = 0;
			// 计算行数
			int total = 0;
			// Rows are rounded up: 7 items in 3 columns make 3 rows.
			if (listAdapter.getCount() % column > 0) {
				total = (listAdapter.getCount() / column) + 1;
			} else {
				total = (listAdapter.getCount() / column);
			}
			for (int i = 0; i < total; i++) {
				// Only the first item of each row is measured, so each row is assumed to be as tall
				// as its first item.
				View listItem = listAdapter.getView(i * column, null, gridView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			// The vertical spacing is added between rows, none for an empty adapter.
			params.height = totalHeight + verticalSpacing * Math.max(0, total - 1);
			// 设置layout参数给 需要进行自适应的View
			gridView.setLayoutParams(params);
			return params.height;
		} else
			return 0;
	}
}
