// Stand-in for SortableTableView's TableDataClickListener (the library can't be had here).
package de.codecrafters.tableview.listeners;

public interface TableDataClickListener<T> {

    void onDataClicked(int rowIndex, T clickedData);
}
