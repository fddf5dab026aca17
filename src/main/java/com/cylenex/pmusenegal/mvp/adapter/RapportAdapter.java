/*
 * feeds a RecyclerView with report entries: onCreateViewHolder inflates one item_rapport row per
 * holder and onBindViewHolder hands the entry at each position to RapportViewHolder.bind. The list
 * is stored as passed, not copied.
 */
package com.cylenex.pmusenegal.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.RapportData;

import java.util.List;

public class RapportAdapter extends RecyclerView.Adapter<RapportViewHolder> {
    List<RapportData> list;

    public RapportAdapter(List<RapportData> list) {
        this.list = list;
    }

    @Override
    public void onBindViewHolder(RapportViewHolder holder, int position) {
        holder.bind(this.list.get(position));
    }

    @Override
    public RapportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rapport,parent,false);
        return new RapportViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }
}
