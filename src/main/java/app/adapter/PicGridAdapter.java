/*
 * Supplies a grid with one square cell per string in pics, and each cell loads the image at that
 * string with a fixed query suffix appended, falling back to a default drawable. The constructor
 * stores the array and the cell size. getView inflates a fresh item for each position and sizes
 * its picture view to cellSize on both sides.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.torroren.customer.R;
import com.torroren.customer.view.RoundBitmapView;

public class PicGridAdapter extends BaseAdapter {
	
	private String[] pics;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Used as both width and height of every picture view, in pixels, since LayoutParams takes
	 * pixel sizes.
	 */
	private int cellSize;
	
	public PicGridAdapter(Context context, String[] pics, int cellSize) {
		super();
		this.context = context;
		this.pics = pics;
		inflater = LayoutInflater.from(this.context);
		this.cellSize = cellSize;
	}

	@Override
	public int getCount() {
		// One cell per array entry; a null array throws NullPointerException here.
		return pics.length;
	}

	@Override
	public Object getItem(int position) {
		return pics[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call inflates a new item; with a null parent, the
		// layout params of the XML root are not applied.
		View view = inflater.inflate(R.layout.gridview_item, null);
		RoundBitmapView pic = (RoundBitmapView) view.findViewById(R.id.item_tech_pic);
		
		// Square params replace whatever size the layout gave the picture, so every cell is
		// cellSize by cellSize.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellSize, cellSize);
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		pic.setLayoutParams(params);

		// The same suffix, default drawable and value 15 are used for avatars in
		// TechSelectAdapter.
		pic.displayImageWithProcessor(pics[position] + "?imageView2/1/w/160/h/160/q/100", R.drawable.project_default, 15);
		
		return view;
		
	}

}
