/*
 * Shows one result string as up to five cells. The string is cut on semicolons, and the parts fill
 * the cells in order. Cells past the last part are emptied, and only the first cell gets a special
 * background.
 */
package com.cylenex.pmusenegal.mvp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cylenex.pmusenegal.R;

public class ResultatPlrViewHolder extends RecyclerView.ViewHolder {
    private TextView resultat1TextView;
    private TextView resultat2TextView;
    private TextView resultat3TextView;
    private TextView resultat4TextView;
    private TextView resultat5TextView;

    public ResultatPlrViewHolder(View itemView) {
        super(itemView);

        resultat1TextView = itemView.findViewById(R.id.tv_choix1);
        // Only the first cell gets this background. It is set once here and bind never changes it,
        // so it stays for every row this holder is reused for.
        resultat1TextView.setBackground(ContextCompat
                .getDrawable(itemView.getContext(), R.drawable.forme_choix_combinaison__blanc));
        resultat2TextView = itemView.findViewById(R.id.tv_choix2);
        resultat3TextView = itemView.findViewById(R.id.tv_choix3);
        resultat4TextView = itemView.findViewById(R.id.tv_choix4);
        resultat5TextView = itemView.findViewById(R.id.tv_choix5);
    }

    /**
     * A null string throws NullPointerException at split. An empty string gives one empty part, so
     * every cell ends up blank. A leading ";", as in ";2", leaves the first cell empty and puts
     * "2" in the second.
     */
    public void bind(String bind){
        String str[];
        // split drops trailing empty parts, so "7;3;;" gives 2 parts. Slots with no part are
        // cleared, so a recycled row shows no stale text.
        str = bind.split(";");
        resultat1TextView.setText("");
        resultat2TextView.setText("");
        resultat3TextView.setText("");
        resultat4TextView.setText("");
        resultat5TextView.setText("");

        // Parts after the fifth are ignored. For example, "1;2;3;4;5;6" fills all five cells and
        // drops the "6".
        if (str.length >= 1) {
            resultat1TextView.setText(str[0]);
        }

        if (str.length >= 2) {
            resultat2TextView.setText(str[1]);
        }

        if (str.length >= 3) {
            resultat3TextView.setText(str[2]);
        }

        if (str.length >= 4) {
            resultat4TextView.setText(str[3]);
        }

        if (str.length >= 5) {
            resultat5TextView.setText(str[4]);
        }
    }
}
