/*
 * Shows the word game's candidate characters as a grid of buttons that grows to its full height.
 * updateData swaps in a list of WordButton objects and refreshes the adapter. Each time getView
 * binds an item, it writes that item's index and button back into the WordButton, so code holding
 * the object can change its button directly. Each tap passes the tapped WordButton to the single
 * registered listener.
 */
package com.torribex.guessword.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.itwonder.xuebacz.R;
import com.torribex.guessword.model.IWordButtonClickListent;
import com.torribex.guessword.model.WordButton;
import com.torribex.guessword.util.Util;

import java.util.ArrayList;

//待选文字框网格
public class MyGridView extends GridView {
    /**
     * Starts empty, so the adapter reports zero items until updateData runs. The list is held by
     * reference, not copied.
     */
    private ArrayList<WordButton> mArrayList = new ArrayList<WordButton>();
    private MyGridAdapter mAdapter;
    private IWordButtonClickListent mWordButtonListener;

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new MyGridAdapter();
        setAdapter(mAdapter);
    }

    public void updateData(ArrayList<WordButton> list) {
        mArrayList = list;
        mAdapter.notifyDataSetChanged();
    }

    public void registerOnWordButtonClick(IWordButtonClickListent listener) {
        mWordButtonListener = listener;
    }

    /**
     * Shows every row, so each of the 24 WordButtons gets its own button to hide and show.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a measure spec can carry, because its top two bits
        // hold the mode. With AT_MOST the grid takes the height of all its rows instead of
        // scrolling inside its parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    class MyGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return mArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds the WordButton at position to the (possibly recycled) view: its index, its button,
         * its text and its visibility.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = Util.getView(getContext(), R.layout.btn_gridview_item);
            }
            final WordButton holder = mArrayList.get(position);
            // Index and button are rebound on every bind, so a WordButton points at the view now
            // showing it even after that view was recycled from another position.
            holder.mIndex = position;
            holder.mViewButton = convertView.findViewById(R.id.item_btn);
            holder.mViewButton.setText(holder.mWordString);
            holder.mViewButton.setVisibility(holder.mIsVisiable ? View.VISIBLE : View.INVISIBLE);
            // A new listener per bind captures this position's WordButton. The listener field is
            // read at click time, so registering after the grid fills still takes effect.
            holder.mViewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWordButtonListener != null) {
                        mWordButtonListener.onWordButtonClick(holder);
                    }
                }
            });
            return convertView;
        }
    }
}
