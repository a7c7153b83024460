/*
 * Shows contacts as an alphabetical, sectioned list with a floating header pinned at the top. Each
 * contact is a ContentValues holding a name and a number. sectionLabels holds each section's title
 * and sectionPositions holds the index of its first row, in the same order. getView shows a header
 * strip only on a section's first row. While scrolling, onScroll hands the first visible index to
 * PinnedHeaderListView, which then asks getPinnedHeaderState and configurePinnedHeader how to draw
 * the floating header; every lookup goes through getSectionForPosition and getPositionForSection.
 */
package app.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.torroren.customer.R;
import com.torroren.customer.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述:联系人列表
 */
public class ContactAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter {

    private LayoutInflater inflater;
    Context context;

    private static final String NAME_KEY = "name";
    private static final String NUMBER_KEY = "number";
    private static final String SORT_KEY = "sort_key";  //联系人排序字符串

    private ArrayList contacts;
    private List sectionLabels;
    /**
     * First row index of each section, in the same order as sectionLabels; it must be sorted
     * ascending because getSectionForPosition binary-searches it.
     */
    private List sectionPositions;

    public ContactAdapter(Context context, ArrayList contacts, List sectionLabels, List sectionPositions) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.contacts = contacts;
        this.sectionLabels = sectionLabels;
        this.sectionPositions = sectionPositions;
    }

    public ArrayList getContacts() {
        return contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final int section = getSectionForPosition(position);

        ContactHolder holder;
        if (convertView == null) {
            holder = new ContactHolder();
            convertView = inflater.inflate(R.layout.contact_listview_item_activity, null);

            holder.headerParent = (LinearLayout) convertView.findViewById(R.id.friends_item_header_parent);
            holder.headerText = (TextView) convertView.findViewById(R.id.friends_item_header_text);
            holder.name = (TextView) convertView.findViewById(R.id.friends_item_name);
            holder.phone = (TextView) convertView.findViewById(R.id.friends_item_phone);

            convertView.setTag(holder); //绑定ViewHolder对象
        } else {
            holder = (ContactHolder) convertView.getTag(); //取出ViewHolder对象
        }

        //设置A-Z
        if (getPositionForSection(section) == position) {
            holder.headerParent.setVisibility(View.VISIBLE);
            holder.headerText.setText((CharSequence) sectionLabels.get(section));
        } else {
            holder.headerParent.setVisibility(View.GONE);
        }

        //设置名字
        holder.name.setText(((ContentValues) contacts.get(position)).getAsString(NAME_KEY));
        //设置电话
        holder.phone.setText(((ContentValues) contacts.get(position)).getAsString(NUMBER_KEY));

        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is told the new first visible row; other list types are
        // ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // A negative position hides the floating header.
        if (position < 0) {
            return STATE_HIDDEN;
        }

        if (pinnedSection != -1 && pinnedSection == position) {
            return STATE_HIDDEN;
        }

        pinnedSection = -1;

        final int section = getSectionForPosition(position);
        // The header is pushed up on the last row before the next section. With starts [0, 3, 7],
        // row 2 is in section 0, the next section starts at 3, and 2 == 3 - 1 gives
        // STATE_PUSHED_UP. In the last section getPositionForSection returns -1, so the header
        // stays visible.
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return STATE_PUSHED_UP;
        }

        return STATE_VISIBLE;
    }

    private int pinnedSection = -1;

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {

        final int section = getSectionForPosition(position);
        // The title comes from the same label list, through getSections.
        String titleString = (String) getSections()[section];
        ((TextView) header.findViewById(R.id.friends_list_header_text))
                .setText(titleString);
    }

    @Override
    public Object[] getSections() {
        return sectionLabels.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections, including the one after the last section, return -1.
        if (section < 0 || section >= sectionLabels.size()) {
            return -1;
        }
        return (Integer) sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Rows outside 0 to getCount() - 1 belong to no section.
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // On a miss, Arrays.binarySearch returns -(insertionPoint) - 1, so -index - 2 equals
        // insertionPoint - 1, the last section starting before the row. For example, starts [0, 3,
        // 7] and row 5 give index -3 and section 1, and a row before the first start gives -1.
        int index = Arrays.binarySearch(sectionPositions.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    /**
     * 描述:联系人Holder
     */
    class ContactHolder {
        LinearLayout headerParent;
        TextView headerText;
        TextView name;
        TextView phone;
    }
}
