/*
 * Renders rows of account movement history. Each HistoriqueCompteData becomes one row showing the
 * date, French labels for the movement type and status, the amount in FCFA, and the balances
 * before and after with the currency string from resources.
 */
package com.cylenex.pmusenegal.mvp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.HistoriqueCompteData;

import java.util.ArrayList;

public class HistoriqueCompteAdapter extends ArrayAdapter<HistoriqueCompteData>{
    private final Activity context;
    private final ArrayList<HistoriqueCompteData> historique;

    public HistoriqueCompteAdapter(Activity context, ArrayList<HistoriqueCompteData> historique) {
        super(context, R.layout.item_historique_compte, historique);
        this.context = context;
        this.historique = historique;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on each call, and the recycled view is ignored.
        View rowView = inflater.inflate(R.layout.item_historique_compte, null, true);

        TextView tvType = rowView.findViewById(R.id.tv_type);
        TextView tvDate = rowView.findViewById(R.id.tv_date);
        TextView tvMontant = rowView.findViewById(R.id.tv_montant);
        TextView tvEtat = rowView.findViewById(R.id.tv_etat);
        TextView tvSoldeAvant = rowView.findViewById(R.id.tv_solde_avant);
        TextView tvSoldeApres = rowView.findViewById(R.id.tv_solde_apres);

        // Turns a value shaped like yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd HH:mm by replacing the T
        // with a space and keeping the first 16 characters, so the value must be at least that
        // long.
        tvDate.setText(historique.get(position).getCreationDate().replace("T", " ").substring(0, 16));
        // Only WITHDRAWAL and DEPOSIT are mapped; any other type leaves whatever text the layout
        // gives the view.
        if(historique.get(position).getMovementType().equals("WITHDRAWAL")){
            tvType.setText("Retrait");
        }else if(historique.get(position).getMovementType().equals("DEPOSIT")){
            tvType.setText("Dépôt");
        }
        tvMontant.setText( historique.get(position).getAmount()+" FCFA");

        // CREATED, SUCCESS and FAILED get French labels, and any other status leaves the layout
        // text.
        if(historique.get(position).getMovementStatus().equals("CREATED")){
            tvEtat.setText("Etat : Création");
        }else if(historique.get(position).getMovementStatus().equals("SUCCESS")){
            tvEtat.setText("Etat : Succés");
        }else if(historique.get(position).getMovementStatus().equals("FAILED")){
            tvEtat.setText("Etat : Echec");
        }

        // Balances take their currency from the promt_devise string resource, while the amount
        // uses a literal " FCFA".
        tvSoldeAvant.setText("Solde avant : "+ historique.get(position).getPreviousBalance() +" "+ context.getString(R.string.promt_devise));
        tvSoldeApres.setText("Solde après : "+ historique.get(position).getFinalBalance() +" "+ context.getString(R.string.promt_devise));


        return rowView;
    }
}
