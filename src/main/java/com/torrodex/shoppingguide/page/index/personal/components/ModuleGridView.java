/*
 * Holds a list of entries that a BaseAdapter turns into inflated cells, asking the subclass for
 * each entry's image URL and label. setData replaces the list and notifies the adapter, and
 * setItemClickListener turns the grid's item clicks into calls on the listener. The constructor
 * sets the column count, background and adapter, so a subclass only picks its columns and the two
 * lookups.
 */
package com.torrodex.shoppingguide.page.index.personal.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1341866.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.torrodex.shoppingguide.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid that the personal tab's tool, activity and navigation modules share: a cell per entry
 * with its picture and label, and a listener told which cell was clicked.
 */
public abstract class ModuleGridView<T> extends MyGridView {

    /** Told the clicked cell and its position. */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The grid's own list of entries; the adapter and getItem both index into it.
     */
    private final List<T> items = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View cell, ViewGroup parent) {
            // A recycled cell is reused, but its image and label are set again every time, so no
            // earlier entry's content stays.
            if (cell == null) {
                cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cell_personal_grid, parent, false);
            }
            ImageLoader.getInstance(getContext()).display(imageOf(items.get(position)), (ImageView) cell.findViewById(R.id.img_cell));
            TextView label = (TextView) cell.findViewById(R.id.tv_cell);
            label.setText(labelOf(items.get(position)));
            // A null or empty label hides the text, leaving only the picture in the cell.
            label.setVisibility(TextUtils.isEmpty(label.getText()) ? GONE : VISIBLE);
            return cell;
        }
    };

    public ModuleGridView(Context context, int columns) {
        super(context);
        setNumColumns(columns);
        setBackgroundResource(R.drawable.shape_personal_list_bac);
        setAdapter(adapter);
    }

    protected abstract String imageOf(T item);

    protected abstract String labelOf(T item);

    public void setData(List<T> data) {
        // Null clears the grid. The entries are copied into items, so later changes to data don't
        // show until setData is called again.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        // Replaces any earlier listener. The position indexes items, so getItem(position) returns
        // the clicked entry.
        setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(view, position));
    }
}
