/*
 * Builds one list row per JeuData bet for an Activity that must be a MesParisActivity, because the
 * constructor casts the context to that type and row clicks call back into it. Each getView call
 * inflates a fresh item_mes_paris layout and fills it with the date, the offer name, the selected
 * horses, the associated horses for reduced bets, the CC flag, the game count and the total cost.
 * It also wires the menu icon and, for winning bets, the whole row to the activity. The adapter
 * and its ArrayAdapter superclass share one list, so delete removes from that list and then asks
 * the list view to redraw.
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
import com.cylenex.pmusenegal.models.Data.JeuData;
import com.cylenex.pmusenegal.mvp.activities.MesParisActivity;

import java.util.ArrayList;

public class MesParisAdapter extends ArrayAdapter<JeuData> {


    /**
     * Activity that supplies the layout inflater for each row and the currency string shown after
     * the total cost.
     */
    private final Activity context;
    private final ArrayList<JeuData> jeu;
    /**
     * Same object as context, cast at construction time; passing any other Activity type throws
     * ClassCastException in the constructor.
     */
    private MesParisActivity mListener;

    public MesParisAdapter(Activity context, ArrayList<JeuData> jeu) {
        super(context, R.layout.item_mes_paris, jeu);
        this.context = context;
        mListener = (MesParisActivity) context;
        // Keeps the same list reference that was handed to super, so removals through jeu change
        // the superclass's count and items too.
        this.jeu = jeu;
    }

    /**
     * Removes the first element equal to jeuData from the shared list, then notifies observers so
     * the ListView rebuilds its rows. If nothing matches, the list stays as it was, but the redraw
     * is still requested.
     */
    public void delete(JeuData jeuData) {
        jeu.remove(jeuData);
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated for every position, so the visibility changes made below always
        // start from the layout's defaults.
        final View rowView = context.getLayoutInflater().inflate(R.layout.item_mes_paris, null, true);

        rowView.findViewById(R.id.img_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures position and reads the bet's id when the icon is tapped.
                // It passes the tapped view along with that id to the activity.
                mListener.ouvrirMenuParis(v, jeu.get(position).getId());
            }
        });


        ImageView imgWon = (ImageView) rowView.findViewById(R.id.img_won);

        //Champs données de la tranche jeu
        TextView tvOffre = (TextView) rowView.findViewById(R.id.tv_offre);
        TextView tvDate = (TextView) rowView.findViewById(R.id.tv_date);
        TextView tvPaiement = (TextView) rowView.findViewById(R.id.tv_paiement);
        TextView tvCc = (TextView) rowView.findViewById(R.id.tv_cc);
        TextView tvNbreJeu = (TextView) rowView.findViewById(R.id.tv_nbre_jeu);
        TextView tvValCoutTotal = (TextView) rowView.findViewById(R.id.tv_val_cout_total);


        // Turns a timestamp of the form "YYYY-MM-DDThh:mm:ss" into "YYYY-MM-DD hh:mm" by replacing
        // the T with a space and keeping the first 16 characters. A string shorter than 16
        // characters throws StringIndexOutOfBoundsException.
        tvDate.setText(jeu.get(position).getCreationDate().replace("T"," ").substring(0,16));
        // Collapses doubled bet-type words, so "Quinté Quinté Réduit" is shown as "Quinté Réduit".
        // Each replace rewrites every occurrence of its pair.
        tvOffre.setText((jeu.get(position).getCombinationName().replace("Quinté Quinté","Quinté")
                .replace("Quarté Quarté","Quarté")
                .replace("Tiercé Tiercé","Tiercé")
                .replace("Couplé Couplé", "Couplé")));


        final LinearLayout llCombinaison2=(LinearLayout) rowView.findViewById(R.id.ll_combinaison2);
        final LinearLayout llCombinaison3=(LinearLayout) rowView.findViewById(R.id.ll_combinaison3);
        final LinearLayout llCombinaison4=(LinearLayout) rowView.findViewById(R.id.ll_combinaison4);
        final LinearLayout llCombinaison5=(LinearLayout) rowView.findViewById(R.id.ll_combinaison5);
        final TextView tvAssocies = (TextView) rowView.findViewById(R.id.tv_associes);
        final LinearLayout llAssocies=(LinearLayout) rowView.findViewById(R.id.ll_associes);
        final LinearLayout llAssocies1=(LinearLayout) rowView.findViewById(R.id.ll_associes1);
        final LinearLayout llAssocies2=(LinearLayout) rowView.findViewById(R.id.ll_associes2);
        final LinearLayout llAssocies3=(LinearLayout) rowView.findViewById(R.id.ll_associes3);
        final LinearLayout llAssocies4=(LinearLayout) rowView.findViewById(R.id.ll_associes4);
        final LinearLayout llAssocies5=(LinearLayout) rowView.findViewById(R.id.ll_associes5);


        // Horses arrive as one semicolon-separated string, so "3;7;12" gives three entries.
        // String.split drops trailing empty strings, so "3;7;" also gives two entries, while an
        // empty string gives a single empty entry.
        final String selectedChevaux[] = jeu.get(position).getSelectedHorse().split(";");

        // Sized to the number of entries; each slot is filled below before the loop writes text
        // into it.
        TextView textViewsCombinaison[]= new TextView[selectedChevaux.length];



        // The status is compared case-sensitively with "WIN". For any other status the won image
        // keeps its layout visibility and the row gets no click listener.
        if(jeu.get(position).getStatus().equals("WIN")){
            imgWon.setVisibility(View.VISIBLE);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the activity for the payouts of this winning bet, using the id read at
                    // click time.
                    mListener.getRapportsJeu(jeu.get(position).getId());
                }
            });
        }
        // Slot 0 is filled unconditionally because split always returns at least one element.
        textViewsCombinaison[0] = (TextView) rowView.findViewById(R.id.tv_combinaison1);
        if(selectedChevaux.length>1) textViewsCombinaison[1] = (TextView) rowView.findViewById(R.id.tv_combinaison2);
        if(selectedChevaux.length>2) textViewsCombinaison[2] = (TextView) rowView.findViewById(R.id.tv_combinaison3);
        if(selectedChevaux.length>3) textViewsCombinaison[3] = (TextView) rowView.findViewById(R.id.tv_combinaison4);
        if(selectedChevaux.length>4) textViewsCombinaison[4] = (TextView) rowView.findViewById(R.id.tv_combinaison5);

        // Horses are shown five per LinearLayout, and each further group becomes visible only once
        // there are more entries than the groups before it hold. For example, with 7 horses the
        // length>5 test reveals llCombinaison2 and fills slots 5 and 6, while the length>10 test
        // fails. The layout offers text views for up to 25 horses.
        if(selectedChevaux.length>5) {
            llCombinaison2.setVisibility(View.VISIBLE);
            textViewsCombinaison[5] = (TextView) rowView.findViewById(R.id.tv_combinaison6);
            if(selectedChevaux.length>6) textViewsCombinaison[6] = (TextView) rowView.findViewById(R.id.tv_combinaison7);
            if(selectedChevaux.length>7) textViewsCombinaison[7] = (TextView) rowView.findViewById(R.id.tv_combinaison8);
            if(selectedChevaux.length>8) textViewsCombinaison[8] = (TextView) rowView.findViewById(R.id.tv_combinaison9);
            if(selectedChevaux.length>9) textViewsCombinaison[9] = (TextView) rowView.findViewById(R.id.tv_combinaison10);
        }
        if(selectedChevaux.length>10) {
            llCombinaison3.setVisibility(View.VISIBLE);
            textViewsCombinaison[10] = (TextView) rowView.findViewById(R.id.tv_combinaison11);
            if(selectedChevaux.length>11) textViewsCombinaison[11] = (TextView) rowView.findViewById(R.id.tv_combinaison12);
            if(selectedChevaux.length>12) textViewsCombinaison[12] = (TextView) rowView.findViewById(R.id.tv_combinaison13);
            if(selectedChevaux.length>13) textViewsCombinaison[13] = (TextView) rowView.findViewById(R.id.tv_combinaison14);
            if(selectedChevaux.length>14) textViewsCombinaison[14] = (TextView) rowView.findViewById(R.id.tv_combinaison15);
        }
        if(selectedChevaux.length>15) {
            llCombinaison4.setVisibility(View.VISIBLE);
            textViewsCombinaison[15] = (TextView) rowView.findViewById(R.id.tv_combinaison16);
            if(selectedChevaux.length>16) textViewsCombinaison[16] = (TextView) rowView.findViewById(R.id.tv_combinaison17);
            if(selectedChevaux.length>17) textViewsCombinaison[17] = (TextView) rowView.findViewById(R.id.tv_combinaison18);
            if(selectedChevaux.length>18) textViewsCombinaison[18] = (TextView) rowView.findViewById(R.id.tv_combinaison19);
            if(selectedChevaux.length>19) textViewsCombinaison[19] = (TextView) rowView.findViewById(R.id.tv_combinaison20);
        }

        if(selectedChevaux.length>20) {
            llCombinaison5.setVisibility(View.VISIBLE);
            textViewsCombinaison[20] = (TextView) rowView.findViewById(R.id.tv_combinaison21);
            if(selectedChevaux.length>21) textViewsCombinaison[21] = (TextView) rowView.findViewById(R.id.tv_combinaison22);
            if(selectedChevaux.length>22) textViewsCombinaison[22] = (TextView) rowView.findViewById(R.id.tv_combinaison23);
            if(selectedChevaux.length>23) textViewsCombinaison[23] = (TextView) rowView.findViewById(R.id.tv_combinaison24);
            if(selectedChevaux.length>24) textViewsCombinaison[24] = (TextView) rowView.findViewById(R.id.tv_combinaison25);
        }


        // Writes each entry into its matching slot, in the order the horses appeared in the
        // string.
        for (int i = 0; i < selectedChevaux.length; i++) {
            textViewsCombinaison[i].setText(selectedChevaux[i]);
        }



        // A combination name containing "Réduit" or "réduit" marks a reduced bet, which also shows
        // associated horses; lastIndexOf != -1 is used here as a substring test.
        if(jeu.get(position).getCombinationName().lastIndexOf("Réduit") != -1
                || jeu.get(position).getCombinationName().lastIndexOf("réduit") != -1){

            // Associated horses use the same semicolon format and the same splitting rules as the
            // selected horses.
            final String selectedChevauxX[] = jeu.get(position).getSelectedXHorse().split(";");
            // The header, the container and the first group of five are shown together; the later
            // groups open below under the same more-than-5, 10, 15, 20 thresholds.
            tvAssocies.setVisibility(View.VISIBLE);
            llAssocies.setVisibility(View.VISIBLE);
            llAssocies1.setVisibility(View.VISIBLE);
            TextView textViewsCombinaisonX[]= new TextView[selectedChevauxX.length];


            textViewsCombinaisonX[0] = (TextView) rowView.findViewById(R.id.tv_associes1);
            if(selectedChevauxX.length>1) textViewsCombinaisonX[1] = (TextView) rowView.findViewById(R.id.tv_associes2);
            if(selectedChevauxX.length>2) textViewsCombinaisonX[2] = (TextView) rowView.findViewById(R.id.tv_associes3);
            if(selectedChevauxX.length>3) textViewsCombinaisonX[3] = (TextView) rowView.findViewById(R.id.tv_associes4);
            if(selectedChevauxX.length>4) textViewsCombinaisonX[4] = (TextView) rowView.findViewById(R.id.tv_associes5);

            if(selectedChevauxX.length>5) {
                llAssocies2.setVisibility(View.VISIBLE);
                textViewsCombinaisonX[5] = (TextView) rowView.findViewById(R.id.tv_associes6);
                if(selectedChevauxX.length>6) textViewsCombinaisonX[6] = (TextView) rowView.findViewById(R.id.tv_associes7);
                if(selectedChevauxX.length>7) textViewsCombinaisonX[7] = (TextView) rowView.findViewById(R.id.tv_associes8);
                if(selectedChevauxX.length>8) textViewsCombinaisonX[8] = (TextView) rowView.findViewById(R.id.tv_associes9);
                if(selectedChevauxX.length>9) textViewsCombinaisonX[9] = (TextView) rowView.findViewById(R.id.tv_associes10);
            }
            if(selectedChevauxX.length>10) {
                llAssocies3.setVisibility(View.VISIBLE);
                textViewsCombinaisonX[10] = (TextView) rowView.findViewById(R.id.tv_associes11);
                if(selectedChevauxX.length>11) textViewsCombinaisonX[11] = (TextView) rowView.findViewById(R.id.tv_associes12);
                if(selectedChevauxX.length>12) textViewsCombinaisonX[12] = (TextView) rowView.findViewById(R.id.tv_associes13);
                if(selectedChevauxX.length>13) textViewsCombinaisonX[13] = (TextView) rowView.findViewById(R.id.tv_associes14);
                if(selectedChevauxX.length>14) textViewsCombinaisonX[14] = (TextView) rowView.findViewById(R.id.tv_associes15);
            }
            if(selectedChevauxX.length>15) {
                llAssocies4.setVisibility(View.VISIBLE);
                textViewsCombinaisonX[15] = (TextView) rowView.findViewById(R.id.tv_associes16);
                if(selectedChevauxX.length>16) textViewsCombinaisonX[16] = (TextView) rowView.findViewById(R.id.tv_associes17);
                if(selectedChevauxX.length>17) textViewsCombinaisonX[17] = (TextView) rowView.findViewById(R.id.tv_associes18);
                if(selectedChevauxX.length>18) textViewsCombinaisonX[18] = (TextView) rowView.findViewById(R.id.tv_associes19);
                if(selectedChevauxX.length>19) textViewsCombinaisonX[19] = (TextView) rowView.findViewById(R.id.tv_associes20);
            }

            if(selectedChevauxX.length>20) {
                llAssocies5.setVisibility(View.VISIBLE);
                textViewsCombinaisonX[20] = (TextView) rowView.findViewById(R.id.tv_associes21);
                if(selectedChevauxX.length>21) textViewsCombinaisonX[21] = (TextView) rowView.findViewById(R.id.tv_associes22);
                if(selectedChevauxX.length>22) textViewsCombinaisonX[22] = (TextView) rowView.findViewById(R.id.tv_associes23);
                if(selectedChevauxX.length>23) textViewsCombinaisonX[23] = (TextView) rowView.findViewById(R.id.tv_associes24);
                if(selectedChevauxX.length>24) textViewsCombinaisonX[24] = (TextView) rowView.findViewById(R.id.tv_associes25);
            }


            // Fills the associated-horse slots in string order, the same way the selected horses
            // are filled.
            for (int i = 0; i < selectedChevauxX.length; i++) {
                textViewsCombinaisonX[i].setText(selectedChevauxX[i]);
            }

        }


        // The CC flag is stored as text, and only the exact string "true" shows "CC OUI"; any
        // other value, including "TRUE", shows "CC NON".
        if(jeu.get(position).getCc().equals("true")) {
            tvCc.setText("CC OUI");
        }
        else{tvCc.setText("CC NON");
        }
        // This label is fixed and does not depend on the bet's data.
        tvPaiement.setText("Paiement effectué");
        tvNbreJeu.setText("Nbr jeu : " + jeu.get(position).getGameCount());
        // The amount string is parsed as a double and truncated toward zero by intValue, so
        // "1500.75" shows "Coût Total : 1500" followed by the currency string. A non-numeric
        // amount throws NumberFormatException.
        tvValCoutTotal.setText("Coût Total : " + (new Double(Double.parseDouble(jeu.get(position).getAmount()))).intValue() + " " + context.getString(R.string.promt_devise));


        return rowView;
    };
}
