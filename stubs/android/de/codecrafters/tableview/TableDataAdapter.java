// Stand-in for SortableTableView's TableDataAdapter (the library can't be had here): a list adapter
// whose rows hold one cell view per column of the table.
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class TableDataAdapter<T> extends ArrayAdapter<T> {

    private int columnCount;

    protected TableDataAdapter(Context context, T[] data) {
        super(context, -1, new ArrayList<>(Arrays.asList(data)));
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int rowIndex, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(getContext());
        for (int column = 0; column < columnCount; column++) {
            row.addView(getCellView(rowIndex, column, row),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }
}
