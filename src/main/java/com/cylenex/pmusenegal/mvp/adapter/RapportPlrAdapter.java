/*
 * feeds a RecyclerView with RapportJeuPlrData entries, one item_rapport_jeu_plr row each, and
 * leaves all text filling to RapportPlrViewHolder.bind.
 */
package com.cylenex.pmusenegal.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.RapportJeuPlrData;

import java.util.List;

public class RapportPlrAdapter extends RecyclerView.Adapter<RapportPlrViewHolder>{
    List<RapportJeuPlrData> list;

    public RapportPlrAdapter(List<RapportJeuPlrData> list) {
        this.list = list;
    }

    @Override
    public void onBindViewHolder(RapportPlrViewHolder holder, int position) {
        holder.bind(this.list.get(position));
    }

    @Override
    public RapportPlrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflated against parent for its layout params but not attached, since the RecyclerView
        // adds the row itself.
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rapport_jeu_plr,parent,false);
        return new RapportPlrViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // the stored list is read on each call, so changes to it appear once the caller notifies
        // the adapter.
        return this.list.size();
    }
}
