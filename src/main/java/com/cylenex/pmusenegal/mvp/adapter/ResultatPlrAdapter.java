/*
 * Shows a list of strings in a RecyclerView, one row per string. Each row is inflated from
 * content_choice_horses and filled by ResultatPlrViewHolder.
 */
package com.cylenex.pmusenegal.mvp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylenex.pmusenegal.R;

import java.util.List;

public class ResultatPlrAdapter extends RecyclerView.Adapter<ResultatPlrViewHolder> {
    /**
     * Stored by reference, not copied. The item count and each row's string are read from it on
     * every call.
     */
    List<String> list;

    public ResultatPlrAdapter(List<String> list){
        this.list = list;
    }

    @Override
    public void onBindViewHolder(@NonNull ResultatPlrViewHolder holder, int position) {
        holder.bind(list.get(position));
    }

    @NonNull
    @Override
    public ResultatPlrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater
                .from(parent.getContext()).inflate(R.layout.content_choice_horses, parent, false);

        return new ResultatPlrViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
