/*
 * Builds one list row per JeuPlrData bet for an Activity that must be a MesParisPlrActivity,
 * following the same steps as MesParisAdapter but inflating item_mes_paris_plr. The offer label
 * comes from the combination code with underscores turned into spaces. Reduced bets are detected
 * by an uppercase "REDUIT" in that code, and the row has no CC field. The adapter and its
 * superclass share one list, and no method here removes items from it.
 */
package com.cylenex.pmusenegal.mvp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.JeuPlrData;
import com.cylenex.pmusenegal.mvp.activities.MesParisPlrActivity;

import java.util.ArrayList;

public class MesParisPlrAdapter extends ArrayAdapter<JeuPlrData> {


    /**
     * Activity that supplies the layout inflater and the currency string resource.
     */
    private final Activity context;
    private final ArrayList<JeuPlrData> jeu;
    /**
     * Same object as context, cast at construction time; any other Activity type throws
     * ClassCastException in the constructor.
     */
    private MesParisPlrActivity mListener;

    public MesParisPlrAdapter(Activity context, ArrayList<JeuPlrData> jeu) {
        super(context, R.layout.item_mes_paris_plr, jeu);
        this.context = context;
        mListener = (MesParisPlrActivity) context;
        // Holds the same list the superclass displays, so both read the same items by position.
        this.jeu = jeu;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated for every position, so the visibility set below always starts from
        // the layout's defaults.
        final View rowView = context.getLayoutInflater().inflate(R.layout.item_mes_paris_plr, null, true);

        rowView.findViewById(R.id.img_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bet id is read from the list at tap time, using the position captured when
                // the row was built.
                mListener.ouvrirMenuParis(v, jeu.get(position).getId());
            }
        });

        ImageView imgWon = (ImageView) rowView.findViewById(R.id.img_won);

        //Champs données de la tranche jeu
        TextView tvOffre = (TextView) rowView.findViewById(R.id.tv_offre);
        TextView tvDate = (TextView) rowView.findViewById(R.id.tv_date);
        TextView tvPaiement = (TextView) rowView.findViewById(R.id.tv_paiement);
        TextView tvNbreJeu = (TextView) rowView.findViewById(R.id.tv_nbre_jeu);
        TextView tvValCoutTotal = (TextView) rowView.findViewById(R.id.tv_val_cout_total);


        // Keeps "YYYY-MM-DD hh:mm" from a "YYYY-MM-DDThh:mm:ss" timestamp by swapping the T for a
        // space and cutting at 16 characters. A shorter string throws
        // StringIndexOutOfBoundsException.
        tvDate.setText(jeu.get(position).getCreationDate().replace("T", " ").substring(0, 16));
        // Every underscore becomes a space, so a code such as "ABC_REDUIT" is shown as "ABC
        // REDUIT".
        tvOffre.setText((jeu.get(position).getCombinationCode().replace("_", " ")));


        final LinearLayout llCombinaison2 = (LinearLayout) rowView.findViewById(R.id.ll_combinaison2);
        final LinearLayout llCombinaison3 = (LinearLayout) rowView.findViewById(R.id.ll_combinaison3);
        final LinearLayout llCombinaison4 = (LinearLayout) rowView.findViewById(R.id.ll_combinaison4);
        final LinearLayout llCombinaison5 = (LinearLayout) rowView.findViewById(R.id.ll_combinaison5);
        final TextView tvAssocies = (TextView) rowView.findViewById(R.id.tv_associes);
        final LinearLayout llAssocies = (LinearLayout) rowView.findViewById(R.id.ll_associes);
        final LinearLayout llAssocies1 = (LinearLayout) rowView.findViewById(R.id.ll_associes1);
        final LinearLayout llAssocies2 = (LinearLayout) rowView.findViewById(R.id.ll_associes2);
        final LinearLayout llAssocies3 = (LinearLayout) rowView.findViewById(R.id.ll_associes3);
        final LinearLayout llAssocies4 = (LinearLayout) rowView.findViewById(R.id.ll_associes4);
        final LinearLayout llAssocies5 = (LinearLayout) rowView.findViewById(R.id.ll_associes5);


        // The selected horses are split on semicolons; trailing empty parts are dropped, and an
        // empty string still yields one empty entry.
        final String selectedChevaux[] = jeu.get(position).getSelectedHorse().split(";");

        // One slot per entry, filled by the group tests below.
        TextView textViewsCombinaison[] = new TextView[selectedChevaux.length];


        // Only the exact, case-sensitive status "WIN" shows the won image and makes the whole row
        // open the payouts.
        if (jeu.get(position).getStatus().equals("WIN")) {
            imgWon.setVisibility(View.VISIBLE);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.getRapportsJeu(jeu.get(position).getId());
                }
            });
        }
        // Slot 0 always exists, since split never returns an empty array.
        textViewsCombinaison[0] = (TextView) rowView.findViewById(R.id.tv_combinaison1);
        if (selectedChevaux.length > 1)
            textViewsCombinaison[1] = (TextView) rowView.findViewById(R.id.tv_combinaison2);
        if (selectedChevaux.length > 2)
            textViewsCombinaison[2] = (TextView) rowView.findViewById(R.id.tv_combinaison3);
        if (selectedChevaux.length > 3)
            textViewsCombinaison[3] = (TextView) rowView.findViewById(R.id.tv_combinaison4);
        if (selectedChevaux.length > 4)
            textViewsCombinaison[4] = (TextView) rowView.findViewById(R.id.tv_combinaison5);

        // The horses are grouped five per LinearLayout, and a group is revealed once the entry
        // count passes 5, 10, 15 or 20. For example, 12 horses reveal llCombinaison2 and
        // llCombinaison3, filling slots 5 to 9 and then 10 and 11.
        if (selectedChevaux.length > 5) {
            llCombinaison2.setVisibility(View.VISIBLE);
            textViewsCombinaison[5] = (TextView) rowView.findViewById(R.id.tv_combinaison6);
            if (selectedChevaux.length > 6)
                textViewsCombinaison[6] = (TextView) rowView.findViewById(R.id.tv_combinaison7);
            if (selectedChevaux.length > 7)
                textViewsCombinaison[7] = (TextView) rowView.findViewById(R.id.tv_combinaison8);
            if (selectedChevaux.length > 8)
                textViewsCombinaison[8] = (TextView) rowView.findViewById(R.id.tv_combinaison9);
            if (selectedChevaux.length > 9)
                textViewsCombinaison[9] = (TextView) rowView.findViewById(R.id.tv_combinaison10);
        }
        if (selectedChevaux.length > 10) {
            llCombinaison3.setVisibility(View.VISIBLE);
            textViewsCombinaison[10] = (TextView) rowView.findViewById(R.id.tv_combinaison11);
            if (selectedChevaux.length > 11)
                textViewsCombinaison[11] = (TextView) rowView.findViewById(R.id.tv_combinaison12);
            if (selectedChevaux.length > 12)
                textViewsCombinaison[12] = (TextView) rowView.findViewById(R.id.tv_combinaison13);
            if (selectedChevaux.length > 13)
                textViewsCombinaison[13] = (TextView) rowView.findViewById(R.id.tv_combinaison14);
            if (selectedChevaux.length > 14)
                textViewsCombinaison[14] = (TextView) rowView.findViewById(R.id.tv_combinaison15);
        }
        if (selectedChevaux.length > 15) {
            llCombinaison4.setVisibility(View.VISIBLE);
            textViewsCombinaison[15] = (TextView) rowView.findViewById(R.id.tv_combinaison16);
            if (selectedChevaux.length > 16)
                textViewsCombinaison[16] = (TextView) rowView.findViewById(R.id.tv_combinaison17);
            if (selectedChevaux.length > 17)
                textViewsCombinaison[17] = (TextView) rowView.findViewById(R.id.tv_combinaison18);
            if (selectedChevaux.length > 18)
                textViewsCombinaison[18] = (TextView) rowView.findViewById(R.id.tv_combinaison19);
            if (selectedChevaux.length > 19)
                textViewsCombinaison[19] = (TextView) rowView.findViewById(R.id.tv_combinaison20);
        }

        if (selectedChevaux.length > 20) {
            llCombinaison5.setVisibility(View.VISIBLE);
            textViewsCombinaison[20] = (TextView) rowView.findViewById(R.id.tv_combinaison21);
            if (selectedChevaux.length > 21)
                textViewsCombinaison[21] = (TextView) rowView.findViewById(R.id.tv_combinaison22);
            if (selectedChevaux.length > 22)
                textViewsCombinaison[22] = (TextView) rowView.findViewById(R.id.tv_combinaison23);
            if (selectedChevaux.length > 23)
                textViewsCombinaison[23] = (TextView) rowView.findViewById(R.id.tv_combinaison24);
            if (selectedChevaux.length > 24)
                textViewsCombinaison[24] = (TextView) rowView.findViewById(R.id.tv_combinaison25);
        }


        // Copies each horse string into its slot, keeping the order of the source string.
        for (int i = 0; i < selectedChevaux.length; i++) {
            textViewsCombinaison[i].setText(selectedChevaux[i]);
        }


        // The match is case-sensitive on "REDUIT" within the combination code, unlike
        // MesParisAdapter, which checks two spellings of "Réduit" in the combination name.
        if (jeu.get(position).getCombinationCode().lastIndexOf("REDUIT") != -1) {

            // The associated horses use the same semicolon format; their count decides how many of
            // the five-slot groups are shown.
            final String selectedChevauxX[] = jeu.get(position).getSelectedXHorse().split(";");
            // The header, the container and the first group are made visible together before any
            // slot is filled.
            tvAssocies.setVisibility(View.VISIBLE);
            llAssocies.setVisibility(View.VISIBLE);
            llAssocies1.setVisibility(View.VISIBLE);
            TextView textViewsCombinaisonX[] = new TextView[selectedChevauxX.length];


            textViewsCombinaisonX[0] = (TextView) rowView.findViewById(R.id.tv_associes1);
            if (selectedChevauxX.length > 1)
                textViewsCombinaisonX[1] = (TextView) rowView.findViewById(R.id.tv_associes2);
            if (selectedChevauxX.length > 2)
                textViewsCombinaisonX[2] = (TextView) rowView.findViewById(R.id.tv_associes3);
            if (selectedChevauxX.length > 3)
                textViewsCombinaisonX[3] = (TextView) rowView.findViewById(R.id.tv_associes4);
            if (selectedChevauxX.length > 4)
                textViewsCombinaisonX[4] = (TextView) rowView.findViewById(R.id.tv_associes5);

            // Same thresholds as the selected horses; for example, 6 associated horses reveal
            // llAssocies2 and fill slot 5 only.
            if (selectedChevauxX.length > 5) {
                llAssocies2.setVisibility(View.VISIBLE);
                textViewsCombinaisonX[5] = (TextView) rowView.findViewById(R.id.tv_associes6);
                if (selectedChevauxX.length > 6)
                    textViewsCombinaisonX[6] = (TextView) rowView.findViewById(R.id.tv_associes7);
                if (selectedChevauxX.length > 7)
                    textViewsCombinaisonX[7] = (TextView) rowView.findViewById(R.id.tv_associes8);
                if (selectedChevauxX.length > 8)
                    textViewsCombinaisonX[8] = (TextView) rowView.findViewById(R.id.tv_associes9);
                if (selectedChevauxX.length > 9)
                    textViewsCombinaisonX[9] = (TextView) rowView.findViewById(R.id.tv_associes10);
            }
            if (selectedChevauxX.length > 10) {
                llAssocies3.setVisibility(View.VISIBLE);
                textViewsCombinaisonX[10] = (TextView) rowView.findViewById(R.id.tv_associes11);
                if (selectedChevauxX.length > 11)
                    textViewsCombinaisonX[11] = (TextView) rowView.findViewById(R.id.tv_associes12);
                if (selectedChevauxX.length > 12)
                    textViewsCombinaisonX[12] = (TextView) rowView.findViewById(R.id.tv_associes13);
                if (selectedChevauxX.length > 13)
                    textViewsCombinaisonX[13] = (TextView) rowView.findViewById(R.id.tv_associes14);
                if (selectedChevauxX.length > 14)
                    textViewsCombinaisonX[14] = (TextView) rowView.findViewById(R.id.tv_associes15);
            }
            if (selectedChevauxX.length > 15) {
                llAssocies4.setVisibility(View.VISIBLE);
                textViewsCombinaisonX[15] = (TextView) rowView.findViewById(R.id.tv_associes16);
                if (selectedChevauxX.length > 16)
                    textViewsCombinaisonX[16] = (TextView) rowView.findViewById(R.id.tv_associes17);
                if (selectedChevauxX.length > 17)
                    textViewsCombinaisonX[17] = (TextView) rowView.findViewById(R.id.tv_associes18);
                if (selectedChevauxX.length > 18)
                    textViewsCombinaisonX[18] = (TextView) rowView.findViewById(R.id.tv_associes19);
                if (selectedChevauxX.length > 19)
                    textViewsCombinaisonX[19] = (TextView) rowView.findViewById(R.id.tv_associes20);
            }

            if (selectedChevauxX.length > 20) {
                llAssocies5.setVisibility(View.VISIBLE);
                textViewsCombinaisonX[20] = (TextView) rowView.findViewById(R.id.tv_associes21);
                if (selectedChevauxX.length > 21)
                    textViewsCombinaisonX[21] = (TextView) rowView.findViewById(R.id.tv_associes22);
                if (selectedChevauxX.length > 22)
                    textViewsCombinaisonX[22] = (TextView) rowView.findViewById(R.id.tv_associes23);
                if (selectedChevauxX.length > 23)
                    textViewsCombinaisonX[23] = (TextView) rowView.findViewById(R.id.tv_associes24);
                if (selectedChevauxX.length > 24)
                    textViewsCombinaisonX[24] = (TextView) rowView.findViewById(R.id.tv_associes25);
            }


            // Writes each associated horse into its slot, in string order.
            for (int i = 0; i < selectedChevauxX.length; i++) {
                textViewsCombinaisonX[i].setText(selectedChevauxX[i]);
            }

        }

        // This label is constant for every row.
        tvPaiement.setText("Paiement effectué");
        // Shows the game count as returned by the data object, after the "Nbr jeu : " prefix.
        tvNbreJeu.setText("Nbr jeu : " + jeu.get(position).getGameCount());
        // The amount text is parsed as a double and truncated toward zero, so "2500.9" shows as
        // 2500 followed by the currency string. A non-numeric amount throws NumberFormatException.
        tvValCoutTotal.setText("Coût Total : " + (new Double(Double.parseDouble(jeu.get(position).getAmount()))).intValue() + " " + context.getString(R.string.promt_devise));


        return rowView;
    }
}
