/*
 * lists the player's payment platforms in a spinner by name only, with no logo: getView fills the
 * collapsed row and getDropDownView each open-list row from the values list stored by the
 * constructor. The two lookup methods map an id or platform name back to a list position.
 */
package com.cylenex.pmusenegal.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementJoueurData;

import java.util.List;

public class PlateformePaiementJoueurAdapter extends ArrayAdapter<PlateformePaiementJoueurData> {
    private Context context;
    private List<PlateformePaiementJoueurData> values;

    public PlateformePaiementJoueurAdapter(Context context, int textViewResourceId, List<PlateformePaiementJoueurData> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // a fresh item_plateforme_paiement row is inflated on each call, and only the name text is
        // set.
        View view = View.inflate(context, R.layout.item_plateforme_paiement, null);
        TextView txt_name = view.findViewById(R.id.tv_nom_plateforme_paiement);
        txt_name.setText(values.get(position).getPaymentPlatformName());

        return view;
    }

    /**
     * returns the index of the first entry whose id equals idPlP, or 0 when none does, which is
     * the same answer as a match at index 0.
     */
    public int getPositionIdPlateformePaiement(String idPlP){
        int pos = 0;

        for (int i=0;i<values.size();i++){
            if (values.get(i).getId().equals(idPlP)){
                pos = i;
                break;
            }
        }

        return pos;
    }

    /**
     * matches on getPaymentPlatformName; e.g. names [A, B] searched for "B" gives 1, and searched
     * for "C" gives 0.
     */
    public int getPositionLibellePlateformePaiement(String name){
        int pos = 0;

        for (int i=0;i<values.size();i++){
            if (values.get(i).getPaymentPlatformName().equals(name)){
                pos = i;
                break;
            }
        }

        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // the selected row uses the item_select layout and, unlike the drop-down row, is only
        // given the name.
        View view = View.inflate(context, R.layout.item_select_plateforme_paiement, null);
        TextView txt_name = view.findViewById(R.id.tv_nom_plateforme_paiement);
        txt_name.setText(values.get(position).getPaymentPlatformName());
        return view;
    }

    @Override
    public PlateformePaiementJoueurData getItem(int i)  {
        return values.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return values.size();
    }

}
