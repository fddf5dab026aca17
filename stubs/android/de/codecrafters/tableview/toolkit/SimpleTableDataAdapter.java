// Stand-in for SortableTableView's SimpleTableDataAdapter (the library can't be had here): each
// cell is a TextView with the row's string for that column.
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableDataAdapter;

public class SimpleTableDataAdapter extends TableDataAdapter<String[]> {

    private int textSize = 18;

    public SimpleTableDataAdapter(Context context, String[][] data) {
        super(context, data);
    }

    public void setTextSize(int textSizeInSp) {
        this.textSize = textSizeInSp;
        notifyDataSetChanged();
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        TextView textView = new TextView(getContext());
        String[] row = getItem(rowIndex);
        textView.setText(columnIndex < row.length ? row[columnIndex] : "");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setPadding(20, 10, 20, 10);
        return textView;
    }
}
