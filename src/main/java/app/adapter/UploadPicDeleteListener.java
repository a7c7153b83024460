/*
 * Removes the picture at the captured index (an int, so LinkedList.remove removes by index) and
 * refreshes the grid, which rebuilds the cells with new positions.
 */
package app.adapter;

import android.view.View;

class UploadPicDeleteListener implements View.OnClickListener {
    private final int position;
    final UploadPicAdapter outer;

    UploadPicDeleteListener(UploadPicAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        outer.pics.remove(position);
        // 更新列表
        outer.notifyDataSetChanged();
    }
}
