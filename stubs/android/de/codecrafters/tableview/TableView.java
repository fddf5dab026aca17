// Stand-in for SortableTableView's TableView (the library can't be had here): a header row built by
// its header adapter over a list of data rows from its data adapter; a click on a row goes to the
// data click listeners. No sorting.
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class TableView<T> extends LinearLayout {

    private final LinearLayout headerView;
    private final ListView dataView;
    private final List<TableDataClickListener<T>> dataClickListeners = new ArrayList<>();
    private int columnCount;
    private SimpleTableHeaderAdapter headerAdapter;
    private TableDataAdapter<T> dataAdapter;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attributes) {
        super(context, attributes);
        setOrientation(VERTICAL);
        headerView = new LinearLayout(context);
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dataView = new ListView(context);
        dataView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (TableDataClickListener<T> listener : dataClickListeners) {
                    // Row clicks come from the ListView, so the position counts data rows only and
                    // excludes the header.
                    listener.onDataClicked(position, dataAdapter.getItem(position));
                }
            }
        });
        addView(dataView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        showHeader();
        if (dataAdapter != null) {
            dataAdapter.setColumnCount(columnCount);
        }
    }

    public void setHeaderAdapter(SimpleTableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        showHeader();
    }

    public void setHeaderElevation(int elevation) {
        headerView.setElevation(elevation);
    }

    public void addDataClickListener(TableDataClickListener<T> listener) {
        dataClickListeners.add(listener);
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        this.dataAdapter = dataAdapter;
        dataAdapter.setColumnCount(columnCount);
        dataView.setAdapter(dataAdapter);
    }

    public TableDataAdapter<T> getDataAdapter() {
        return dataAdapter;
    }

    private void showHeader() {
        headerView.removeAllViews();
        if (headerAdapter == null) {
            return;
        }
        // Every column gets an equal share of the width with weight 1. The library lets each
        // column be weighted through its column model, which this stub lacks.
        for (int column = 0; column < columnCount; column++) {
            headerView.addView(headerAdapter.getHeaderView(column, headerView),
                    new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
