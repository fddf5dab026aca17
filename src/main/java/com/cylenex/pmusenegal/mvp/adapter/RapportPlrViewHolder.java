/*
 * holds the seven text views of one report row and fills them in bind. The title and gain type
 * come from codes with underscores turned into spaces, the amount is truncated to a whole number
 * and suffixed with FCFA, and the winner count is shown as given. The views are looked up once in
 * the constructor so bind can run again each time a recycled row is reused.
 */
package com.cylenex.pmusenegal.mvp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.RapportJeuPlrData;

public class RapportPlrViewHolder extends RecyclerView.ViewHolder{

    private TextView titreTextView;
    private TextView titreGainTextView;
    private TextView valGainTextView;
    private TextView titreTypeGainTextView;
    private TextView valTypeGainTextView;
    private TextView titreNbreGagnantTextView;
    private TextView valNbreGagnantTextView;

    public RapportPlrViewHolder(View itemView) {
        super(itemView);

        titreTextView             = itemView.findViewById(R.id.tv_titre_offre);
        titreGainTextView         = itemView.findViewById(R.id.tv_libelle_gain);
        valGainTextView           = itemView.findViewById(R.id.tv_val_gain);
        titreTypeGainTextView     = itemView.findViewById(R.id.tv_libelle_type_gain);
        valTypeGainTextView       = itemView.findViewById(R.id.tv_val_type_gain);
        titreNbreGagnantTextView  = itemView.findViewById(R.id.tv_libelle_nbre_gagnant);
        valNbreGagnantTextView    = itemView.findViewById(R.id.tv_val_nbre_gagnant);
    }


    // truncates the amount to a whole number, 0 when missing
    private int arrondi(String montant){
        // e.g. "12500.75" gives 12500 and "-3.9" gives -3; text that is not a number makes
        // parseDouble throw NumberFormatException.
        int m = 0;
        if (montant!=null && !montant.equals("")) {
            m = new Double(Double.parseDouble(montant)).intValue();
        }

        return m;
    }

    public void bind(RapportJeuPlrData r){
        // "A_B" becomes "A B"; a null combination code or gain type throws a NullPointerException
        // here.
        titreTextView.setText(r.getCombinationCode().replace("_"," "));
        titreGainTextView.setText("Montant : ");
        valGainTextView.setText(arrondi(r.getAmount())+" FCFA");
        titreTypeGainTextView.setText("Type Gain : ");
        valTypeGainTextView.setText(r.getGainType().replace("_"," "));
        titreNbreGagnantTextView.setText("Nbre Gagnant : ");
        valNbreGagnantTextView.setText(r.getWinningCount());
    }
}
