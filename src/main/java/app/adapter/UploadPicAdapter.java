/*
 * Backs an upload grid of picture URLs held in a LinkedList. Each picture is shown with a delete
 * button, followed by one trailing add cell until six pictures are present. getView builds a fresh
 * cell on every call instead of recycling, makes the picture a square of the given size, and
 * attaches an UploadPicDeleteListener bound to that cell's position. A delete removes the URL from
 * the shared list and refreshes the grid, which renumbers the positions.
 */
package app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torroren.customer.R;
import com.torroren.customer.view.RoundImageView;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * 描述:上传图片用GridView
 */
public class UploadPicAdapter extends BaseAdapter {

    private Context context;
    private int picSize;
    /**
     * Package-private because UploadPicDeleteListener removes entries from it directly.
     */
    LinkedList pics;

    private LayoutInflater inflater;
    private LinkedHashMap cache;  //按照插入顺序存储的HashMap
    private com.nostra13.universalimageloader.core.DisplayImageOptions options;

    public UploadPicAdapter(Context context, LinkedList pics, int size) {
        this.context = context;
        this.pics = pics;
        this.inflater = LayoutInflater.from(this.context);
        this.picSize = size;

        options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.project_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        int num = pics.size();
        // Six pictures fill the grid and drop the add cell; fewer pictures get one extra cell. For
        // example, 2 pictures give 3 cells: positions 0 and 1 hold pictures and position 2 holds
        // the add icon.
        return (num == 6) ? num : num + 1;
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated every time and convertView is ignored, so each cell's delete
        // listener always carries its current position.
        UploadPicHolder holder = new UploadPicHolder();
        convertView = inflater.inflate(R.layout.item_evaluate_pic, null);
        holder.pic = (RoundImageView) convertView.findViewById(R.id.item_shop_upload_pic);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picSize, picSize);
        holder.pic.setLayoutParams(params);
        holder.delete = (ImageView) convertView.findViewById(R.id.item_shop_upload_del);
        holder.delete.setOnClickListener(new UploadPicDeleteListener(this, position));

        // Positions below the list size show a picture, cropped to 160 by 160 through a query
        // suffix. The position equal to the size is the add cell, and its delete button is hidden.
        if (position < pics.size()) {
            //显示图片
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage((String) pics.get(position) + "?imageView2/1/w/160/h/160/q/100", holder.pic, options);
            holder.delete.setVisibility(View.VISIBLE);
        }else{
            //显示添加图标
            holder.pic.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.add));
            holder.delete.setVisibility(View.GONE);
            if(position == 6){
                //不再显示添加图标
                holder.pic.setVisibility(View.GONE);
                holder.delete.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class UploadPicHolder {
        public RoundImageView pic;
        //删除
        public ImageView delete;
    }
}
