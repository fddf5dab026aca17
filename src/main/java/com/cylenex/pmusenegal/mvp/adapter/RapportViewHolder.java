/*
 * Fills one report row with an offer's title and up to ten gain label/value pairs. bind first
 * makes every pair visible. It then picks a branch by offer name that sets the labels, writes each
 * value as a whole FCFA amount through arrondi, and hides the pairs the offer does not use or
 * whose amount comes to zero. setGainsVisibility is the single switch for all twenty pair views
 * and leaves the title alone. The holder keeps no state apart from the view references found in
 * the constructor.
 */
package com.cylenex.pmusenegal.mvp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.RapportData;

/**
 * RecyclerView reuses a holder for many positions, so the same twenty-one views are rebound again
 * and again, and nothing here is tied to one RapportData.
 */
public class RapportViewHolder extends RecyclerView.ViewHolder {
    /**
     * Title view. It is not in the array used by setGainsVisibility, so hiding every pair never
     * hides the title.
     */
    private TextView titreTextView;
    /**
     * Label views for pairs 1 to 10. Label n goes with value n at the same index, and every hide
     * in bind applies to both views of a pair.
     */
    private TextView titreGain1TextView;
    private TextView titreGain2TextView;
    private TextView titreGain3TextView;
    private TextView titreGain4TextView;
    private TextView titreGain5TextView;
    private TextView titreGain6TextView;
    private TextView titreGain7TextView;
    private TextView titreGain8TextView;
    private TextView titreGain9TextView;
    private TextView titreGain10TextView;
    /**
     * Value views for pairs 1 to 10. Each one is filled with the truncated amount followed by "
     * FCFA".
     */
    private TextView valGain1TextView;
    private TextView valGain2TextView;
    private TextView valGain3TextView;
    private TextView valGain4TextView;
    private TextView valGain5TextView;
    private TextView valGain6TextView;
    private TextView valGain7TextView;
    private TextView valGain8TextView;
    private TextView valGain9TextView;
    private TextView valGain10TextView;

    /**
     * Looks up the title and the twenty pair views once, so rebinding does no view search. An id
     * missing from the inflated layout leaves its field null, and the first bind then throws
     * NullPointerException, at the latest inside setGainsVisibility, which touches every pair
     * view.
     */
    public RapportViewHolder(View itemView) {
        super(itemView);
        titreTextView = itemView.findViewById(R.id.tv_titre_offre);

        titreGain1TextView = itemView.findViewById(R.id.tv_libelle_gain1);
        titreGain2TextView = itemView.findViewById(R.id.tv_libelle_gain2);
        titreGain3TextView = itemView.findViewById(R.id.tv_libelle_gain3);
        titreGain4TextView = itemView.findViewById(R.id.tv_libelle_gain4);
        titreGain5TextView = itemView.findViewById(R.id.tv_libelle_gain5);
        titreGain6TextView = itemView.findViewById(R.id.tv_libelle_gain6);
        titreGain7TextView = itemView.findViewById(R.id.tv_libelle_gain7);
        titreGain8TextView = itemView.findViewById(R.id.tv_libelle_gain8);
        titreGain9TextView = itemView.findViewById(R.id.tv_libelle_gain9);
        titreGain10TextView = itemView.findViewById(R.id.tv_libelle_gain10);

        valGain1TextView = itemView.findViewById(R.id.tv_val_gain1);
        valGain2TextView = itemView.findViewById(R.id.tv_val_gain2);
        valGain3TextView = itemView.findViewById(R.id.tv_val_gain3);
        valGain4TextView = itemView.findViewById(R.id.tv_val_gain4);
        valGain5TextView = itemView.findViewById(R.id.tv_val_gain5);
        valGain6TextView = itemView.findViewById(R.id.tv_val_gain6);
        valGain7TextView = itemView.findViewById(R.id.tv_val_gain7);
        valGain8TextView = itemView.findViewById(R.id.tv_val_gain8);
        valGain9TextView = itemView.findViewById(R.id.tv_val_gain9);
        valGain10TextView = itemView.findViewById(R.id.tv_val_gain10);
    }

    /**
     * Turns a gain string into a whole amount. Null or "" gives 0. Any other text is parsed as a
     * double and truncated toward zero, so "1250.75" gives 1250, "0.9" gives 0 and "-3.7" gives
     * -3. Text that is not a number, such as "abc" or "12 FCFA", makes parseDouble throw
     * NumberFormatException, and bind does not catch it. Amounts outside the int range are clamped
     * to Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    private int arrondi(String chaine){
        return chaine != null && !chaine.equals("") ? new Double(Double.parseDouble(chaine)).intValue() : 0;
    }

    /**
     * Branches on the exact offer name, accents and case included. An unknown or null name only
     * sets the title and hides every gain pair. All pairs are made visible again first, so a
     * recycled holder does not keep a row hidden that the new data would fill.
     */
    public void bind(RapportData rapportData){
        // A null name reaches setText unchanged. Every branch below tests for null first, so a
        // null name falls through to the final else.
        titreTextView.setText(rapportData.getNom_offre());
        // This must run before the branch. If it ran after, it would undo every GONE that the
        // branch sets.
        setGainsVisibility(View.VISIBLE);

        // Pari Simple shows labelled pairs 1 to 4, plus pairs 5 and 6 with empty labels. Pairs 1
        // and 2 always show, while pairs 3 to 6 hide when their amount truncates to 0.
        if (rapportData.getNom_offre() != null && rapportData.getNom_offre().equals("Pari Simple")){
            titreGain1TextView.setText("PG :");
            titreGain2TextView.setText("PA :");
            titreGain3TextView.setText("PB :");
            titreGain4TextView.setText("PC :");
            // Pairs 5 and 6 get no label text, but their values still show unless the amount
            // truncates to 0.
            titreGain5TextView.setText("");
            titreGain6TextView.setText("");

            // Pairs 7 to 10 are hidden outright for this offer, since this branch never reads
            // gains 7 to 10.
            titreGain7TextView.setVisibility(View.GONE);
            titreGain8TextView.setVisibility(View.GONE);
            titreGain9TextView.setVisibility(View.GONE);
            titreGain10TextView.setVisibility(View.GONE);

            valGain7TextView.setVisibility(View.GONE);
            valGain8TextView.setVisibility(View.GONE);
            valGain9TextView.setVisibility(View.GONE);
            valGain10TextView.setVisibility(View.GONE);

            // Each value reads as the truncated amount plus " FCFA". For example, gain1 "1500.5"
            // shows "1500 FCFA", and a null gain1 shows "0 FCFA".
            valGain1TextView.setText(arrondi(rapportData.getGain1()) + " FCFA");
            valGain2TextView.setText(arrondi(rapportData.getGain2()) + " FCFA");
            valGain3TextView.setText(arrondi(rapportData.getGain3()) + " FCFA");
            valGain4TextView.setText(arrondi(rapportData.getGain4()) + " FCFA");
            valGain5TextView.setText(arrondi(rapportData.getGain5()) + " FCFA");
            valGain6TextView.setText(arrondi(rapportData.getGain6()) + " FCFA");

            // A pair hides when its amount truncates to 0. That covers null, "", "0" and any value
            // strictly between -1 and 1, such as "0.4". A negative amount like "-2" stays visible.
            if (arrondi(rapportData.getGain3()) == 0) {
                titreGain3TextView.setVisibility(View.GONE);
                valGain3TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain4()) == 0) {
                titreGain4TextView.setVisibility(View.GONE);
                valGain4TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain5()) == 0) {
                titreGain5TextView.setVisibility(View.GONE);
                valGain5TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain6()) == 0) {
                titreGain6TextView.setVisibility(View.GONE);
                valGain6TextView.setVisibility(View.GONE);
            }
        } else if (rapportData.getNom_offre() != null && rapportData.getNom_offre().equals("Multi 4 à 7")){
            titreGain1TextView.setText("Multi 4 :");
            titreGain2TextView.setText("Multi 5 :");
            titreGain3TextView.setText("Multi 6 :");
            titreGain4TextView.setText("Multi 7 :");
            titreGain5TextView.setText("");
            titreGain6TextView.setText("");

            titreGain7TextView.setVisibility(View.GONE);
            titreGain8TextView.setVisibility(View.GONE);
            titreGain9TextView.setVisibility(View.GONE);
            titreGain10TextView.setVisibility(View.GONE);

            valGain7TextView.setVisibility(View.GONE);
            valGain8TextView.setVisibility(View.GONE);
            valGain9TextView.setVisibility(View.GONE);
            valGain10TextView.setVisibility(View.GONE);

            valGain1TextView.setText(arrondi(rapportData.getGain1()) + " FCFA");
            valGain2TextView.setText(arrondi(rapportData.getGain2()) + " FCFA");
            valGain3TextView.setText(arrondi(rapportData.getGain3()) + " FCFA");
            valGain4TextView.setText(arrondi(rapportData.getGain4()) + " FCFA");
            valGain5TextView.setText(arrondi(rapportData.getGain5()) + " FCFA");
            valGain6TextView.setText(arrondi(rapportData.getGain6()) + " FCFA");

            if (arrondi(rapportData.getGain3()) == 0) {
                titreGain3TextView.setVisibility(View.GONE);
                valGain3TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain4()) == 0) {
                titreGain4TextView.setVisibility(View.GONE);
                valGain4TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain5()) == 0) {
                titreGain5TextView.setVisibility(View.GONE);
                valGain5TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain6()) == 0) {
                titreGain6TextView.setVisibility(View.GONE);
                valGain6TextView.setVisibility(View.GONE);
            }
        } else if (rapportData.getNom_offre() != null && rapportData.getNom_offre().equals("Quinté")){
            titreGain1TextView.setText("Odre :");
            titreGain2TextView.setText("Désordre :");
            titreGain3TextView.setText("Quarté Venant :");
            titreGain4TextView.setText("Tiercé Venant :");
            titreGain5TextView.setText("Couplé Venant :");
            titreGain6TextView.setText("Simple Venant :");

            titreGain7TextView.setVisibility(View.GONE);
            titreGain8TextView.setVisibility(View.GONE);
            titreGain9TextView.setVisibility(View.GONE);
            titreGain10TextView.setVisibility(View.GONE);

            valGain7TextView.setVisibility(View.GONE);
            valGain8TextView.setVisibility(View.GONE);
            valGain9TextView.setVisibility(View.GONE);
            valGain10TextView.setVisibility(View.GONE);

            valGain1TextView.setText(arrondi(rapportData.getGain1()) + " FCFA");
            valGain2TextView.setText(arrondi(rapportData.getGain2()) + " FCFA");
            valGain3TextView.setText(arrondi(rapportData.getGain3()) + " FCFA");
            valGain4TextView.setText(arrondi(rapportData.getGain4()) + " FCFA");
            valGain5TextView.setText(arrondi(rapportData.getGain5()) + " FCFA");
            valGain6TextView.setText(arrondi(rapportData.getGain6()) + " FCFA");

            if (arrondi(rapportData.getGain3()) == 0) {
                titreGain3TextView.setVisibility(View.GONE);
                valGain3TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain4()) == 0) {
                titreGain4TextView.setVisibility(View.GONE);
                valGain4TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain5()) == 0) {
                titreGain5TextView.setVisibility(View.GONE);
                valGain5TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain6()) == 0) {
                titreGain6TextView.setVisibility(View.GONE);
                valGain6TextView.setVisibility(View.GONE);
            }
        } else if (rapportData.getNom_offre() != null && rapportData.getNom_offre().equals("Quinté+")){
            titreGain1TextView.setText("Odre :");
            titreGain2TextView.setText("Désordre :");
            titreGain3TextView.setText("Bonus :");
            // Labels 4 to 6 are set to GONE rather than blanked as in Pari Simple, so these rows
            // take no space in the layout.
            titreGain4TextView.setVisibility(View.GONE);
            titreGain5TextView.setVisibility(View.GONE);
            titreGain6TextView.setVisibility(View.GONE);

            titreGain7TextView.setVisibility(View.GONE);
            titreGain8TextView.setVisibility(View.GONE);
            titreGain9TextView.setVisibility(View.GONE);
            titreGain10TextView.setVisibility(View.GONE);

            valGain7TextView.setVisibility(View.GONE);
            valGain8TextView.setVisibility(View.GONE);
            valGain9TextView.setVisibility(View.GONE);
            valGain10TextView.setVisibility(View.GONE);

            valGain1TextView.setText(arrondi(rapportData.getGain1()) + " FCFA");
            valGain2TextView.setText(arrondi(rapportData.getGain2()) + " FCFA");
            valGain3TextView.setText(arrondi(rapportData.getGain3()) + " FCFA");
            valGain4TextView.setVisibility(View.GONE);
            valGain5TextView.setVisibility(View.GONE);
            valGain6TextView.setVisibility(View.GONE);

            if (arrondi(rapportData.getGain3()) == 0) {
                titreGain3TextView.setVisibility(View.GONE);
                valGain3TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain4()) == 0) {
                titreGain4TextView.setVisibility(View.GONE);
                valGain4TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain5()) == 0) {
                titreGain5TextView.setVisibility(View.GONE);
                valGain5TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain6()) == 0) {
                titreGain6TextView.setVisibility(View.GONE);
                valGain6TextView.setVisibility(View.GONE);
            }
        } else if (rapportData.getNom_offre() != null && rapportData.getNom_offre().equals("Quarté")){
            titreGain1TextView.setText("Odre :");
            titreGain2TextView.setText("Désordre :");
            titreGain3TextView.setText("Tiercé Venant :");
            titreGain4TextView.setText("Couplé Venant :");
            titreGain5TextView.setText("Simple Venant :");

            // Pair 6 is hidden for Quarté whatever gain6 holds, since this branch never reads
            // gain6.
            titreGain6TextView.setVisibility(View.GONE);

            valGain1TextView.setText(arrondi(rapportData.getGain1()) + " FCFA");
            valGain2TextView.setText(arrondi(rapportData.getGain2()) + " FCFA");
            valGain3TextView.setText(arrondi(rapportData.getGain3()) + " FCFA");
            valGain4TextView.setText(arrondi(rapportData.getGain4()) + " FCFA");
            valGain5TextView.setText(arrondi(rapportData.getGain5()) + " FCFA");

            valGain6TextView.setVisibility(View.GONE);

            // Only the Quarté and Tiercé branches read gains 7 to 10.
            valGain7TextView.setText(arrondi(rapportData.getGain7()) + " FCFA");
            valGain8TextView.setText(arrondi(rapportData.getGain8()) + " FCFA");
            valGain9TextView.setText(arrondi(rapportData.getGain9()) + " FCFA");
            valGain10TextView.setText(arrondi(rapportData.getGain10()) + " FCFA");

            if (arrondi(rapportData.getGain3()) == 0) {
                titreGain3TextView.setVisibility(View.GONE);
                valGain3TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain4()) == 0) {
                titreGain4TextView.setVisibility(View.GONE);
                valGain4TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain5()) == 0) {
                titreGain5TextView.setVisibility(View.GONE);
                valGain5TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain7()) == 0) {
                titreGain7TextView.setVisibility(View.GONE);
                valGain7TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain8()) == 0) {
                titreGain8TextView.setVisibility(View.GONE);
                valGain8TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain9()) == 0) {
                titreGain9TextView.setVisibility(View.GONE);
                valGain9TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain10()) == 0) {
                titreGain10TextView.setVisibility(View.GONE);
                valGain10TextView.setVisibility(View.GONE);
            }
        } else if (rapportData.getNom_offre() != null && rapportData.getNom_offre().equals("Quarté+")){
            titreGain1TextView.setText("Odre :");
            titreGain2TextView.setText("Désordre :");
            titreGain3TextView.setText("Bonus :");

            titreGain4TextView.setVisibility(View.GONE);
            titreGain5TextView.setVisibility(View.GONE);
            titreGain6TextView.setVisibility(View.GONE);

            titreGain7TextView.setVisibility(View.GONE);
            titreGain8TextView.setVisibility(View.GONE);
            titreGain9TextView.setVisibility(View.GONE);
            titreGain10TextView.setVisibility(View.GONE);

            valGain7TextView.setVisibility(View.GONE);
            valGain8TextView.setVisibility(View.GONE);
            valGain9TextView.setVisibility(View.GONE);
            valGain10TextView.setVisibility(View.GONE);

            valGain1TextView.setText(arrondi(rapportData.getGain1()) + " FCFA");
            valGain2TextView.setText(arrondi(rapportData.getGain2()) + " FCFA");
            valGain3TextView.setText(arrondi(rapportData.getGain3()) + " FCFA");
            valGain4TextView.setVisibility(View.GONE);
            valGain5TextView.setVisibility(View.GONE);
            valGain6TextView.setVisibility(View.GONE);

            if (arrondi(rapportData.getGain3()) == 0) {
                titreGain3TextView.setVisibility(View.GONE);
                valGain3TextView.setVisibility(View.GONE);
            }
        } else if (rapportData.getNom_offre() != null && rapportData.getNom_offre().equals("Tiercé")){
            titreGain1TextView.setText("Odre :");
            titreGain2TextView.setText("Désordre :");

            if (arrondi(rapportData.getGain3()) > 0) {
                titreGain3TextView.setText("Couplé venant :");
            } else {
                titreGain3TextView.setVisibility(View.GONE);
                valGain3TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain4()) > 0) {
                titreGain4TextView.setText("Simple venant :");
            } else {
                titreGain4TextView.setVisibility(View.GONE);
                valGain4TextView.setVisibility(View.GONE);
            }

            titreGain5TextView.setVisibility(View.GONE);
            titreGain6TextView.setVisibility(View.GONE);

            // Values 3 and 4 are written even when their pair was hidden just above. The hidden
            // view keeps the text but shows nothing.
            valGain1TextView.setText(arrondi(rapportData.getGain1()) + " FCFA");
            valGain2TextView.setText(arrondi(rapportData.getGain2()) + " FCFA");
            valGain3TextView.setText(arrondi(rapportData.getGain3()) + " FCFA");
            valGain4TextView.setText(arrondi(rapportData.getGain4()) + " FCFA");
            valGain5TextView.setVisibility(View.GONE);
            valGain6TextView.setVisibility(View.GONE);

            // Pairs 7 to 10 show only for amounts that do not truncate to 0, while pairs 5 and 6
            // are always hidden for Tiercé.
            valGain7TextView.setText(arrondi(rapportData.getGain7()) + " FCFA");
            valGain8TextView.setText(arrondi(rapportData.getGain8()) + " FCFA");
            valGain9TextView.setText(arrondi(rapportData.getGain9()) + " FCFA");
            valGain10TextView.setText(arrondi(rapportData.getGain10()) + " FCFA");

            if (arrondi(rapportData.getGain7()) == 0) {
                titreGain7TextView.setVisibility(View.GONE);
                valGain7TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain8()) == 0) {
                titreGain8TextView.setVisibility(View.GONE);
                valGain8TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain9()) == 0) {
                titreGain9TextView.setVisibility(View.GONE);
                valGain9TextView.setVisibility(View.GONE);
            }

            if (arrondi(rapportData.getGain10()) == 0) {
                titreGain10TextView.setVisibility(View.GONE);
                valGain10TextView.setVisibility(View.GONE);
            }
        } else if (rapportData.getNom_offre() != null && rapportData.getNom_offre().equals("Couplé")){
            titreGain1TextView.setText("Simple Gagnant :");
            titreGain2TextView.setText("Couplé Placé A :");
            titreGain3TextView.setText("Couplé Placé B :");
            titreGain4TextView.setText("Couplé Placé C :");

            titreGain5TextView.setVisibility(View.GONE);
            titreGain6TextView.setVisibility(View.GONE);

            titreGain7TextView.setVisibility(View.GONE);
            titreGain8TextView.setVisibility(View.GONE);
            titreGain9TextView.setVisibility(View.GONE);
            titreGain10TextView.setVisibility(View.GONE);

            valGain7TextView.setVisibility(View.GONE);
            valGain8TextView.setVisibility(View.GONE);
            valGain9TextView.setVisibility(View.GONE);
            valGain10TextView.setVisibility(View.GONE);

            valGain1TextView.setText(arrondi(rapportData.getGain1()) + " FCFA");
            valGain2TextView.setText(arrondi(rapportData.getGain2()) + " FCFA");
            valGain3TextView.setText(arrondi(rapportData.getGain3()) + " FCFA");
            valGain4TextView.setText(arrondi(rapportData.getGain4()) + " FCFA");
            valGain5TextView.setVisibility(View.GONE);
            valGain6TextView.setVisibility(View.GONE);
        } else if (rapportData.getNom_offre() != null && rapportData.getNom_offre().equals("CoupléPrime")){
            // This replaces the raw name written at the top of bind. Both Couplé offers then show
            // the same title, and only the primed labels tell them apart.
            titreTextView.setText("Couplé");

            titreGain1TextView.setText("Simple Gagnant :");
            titreGain2TextView.setText("Couplé Placé A' :");
            titreGain3TextView.setText("Couplé Placé B' :");
            titreGain4TextView.setText("Couplé Placé C' :");

            titreGain5TextView.setVisibility(View.GONE);
            titreGain6TextView.setVisibility(View.GONE);

            titreGain7TextView.setVisibility(View.GONE);
            titreGain8TextView.setVisibility(View.GONE);
            titreGain9TextView.setVisibility(View.GONE);
            titreGain10TextView.setVisibility(View.GONE);

            valGain7TextView.setVisibility(View.GONE);
            valGain8TextView.setVisibility(View.GONE);
            valGain9TextView.setVisibility(View.GONE);
            valGain10TextView.setVisibility(View.GONE);

            valGain1TextView.setText(arrondi(rapportData.getGain1()) + " FCFA");
            valGain2TextView.setText(arrondi(rapportData.getGain2()) + " FCFA");
            valGain3TextView.setText(arrondi(rapportData.getGain3()) + " FCFA");
            valGain4TextView.setText(arrondi(rapportData.getGain4()) + " FCFA");
            valGain5TextView.setVisibility(View.GONE);
            valGain6TextView.setVisibility(View.GONE);
        } else {
            // A name that differs only in case or accents, such as "quinte" or "QUINTÉ", also
            // lands here. The row then shows just the title.
            setGainsVisibility(View.GONE);
        }
    }

    /**
     * Sets one visibility on all twenty pair views, labels first and then values, and leaves the
     * title untouched. bind calls it with VISIBLE to reset a recycled row, and with GONE for an
     * unrecognised offer.
     */
    private void setGainsVisibility(int visibility) {
        TextView[] vues = {
                titreGain1TextView, titreGain2TextView, titreGain3TextView, titreGain4TextView,
                titreGain5TextView, titreGain6TextView, titreGain7TextView, titreGain8TextView,
                titreGain9TextView, titreGain10TextView,
                valGain1TextView, valGain2TextView, valGain3TextView, valGain4TextView,
                valGain5TextView, valGain6TextView, valGain7TextView, valGain8TextView,
                valGain9TextView, valGain10TextView};
        for (TextView vue : vues) {
            vue.setVisibility(visibility);
        }
    }
}
