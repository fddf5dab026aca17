// Stand-in for SortableTableView's SimpleTableHeaderAdapter (the library can't be had here): each
// header cell is a TextView with the column's title.
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Unlike the library's SimpleTableHeaderAdapter, which extends TableHeaderAdapter, this stub has
 * no superclass and keeps its own context and header texts.
 */
public class SimpleTableHeaderAdapter {

    private final Context context;
    private final String[] headers;
    private int textColor = 0x99000000;
    private int textSize = 18;
    private int paddingTop = 30;
    private int paddingBottom = 30;

    public SimpleTableHeaderAdapter(Context context, int... headerStringResources) {
        this.context = context;
        headers = new String[headerStringResources.length];
        for (int i = 0; i < headers.length; i++) {
            headers[i] = context.getString(headerStringResources[i]);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSizeInSp) {
        this.textSize = textSizeInSp;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public View getHeaderView(int columnIndex, ViewGroup parentView) {
        TextView textView = new TextView(context);
        textView.setText(columnIndex < headers.length ? headers[columnIndex] : "");
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setPadding(20, paddingTop, 20, paddingBottom);
        return textView;
    }
}
