/*
 * shows payment platforms in a spinner-style list: getView builds the collapsed selected row and
 * getDropDownView each open-list row, both reading the values list stored by the constructor.
 * Logos are fetched by Picasso, which falls back to a default drawable when loading fails. The two
 * lookup methods turn a stored id or name back into a list position.
 */
package com.cylenex.pmusenegal.mvp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PlateformePaiementAdapter extends ArrayAdapter<PlateformePaiementData> {
    private Context context;
    private List<PlateformePaiementData> values;

    public PlateformePaiementAdapter(Context context, int textViewResourceId, List<PlateformePaiementData> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // a new row is inflated on every call, so convertView is never reused; the name is set
        // before the logo is requested.
        View view = View.inflate(context, R.layout.item_plateforme_paiement, null);
        TextView txt_name = view.findViewById(R.id.tv_nom_plateforme_paiement);
        txt_name.setText(values.get(position).getName());

        ImageView img_plP = view.findViewById(R.id.img_plateforme_paiement);
        // Picasso loads the logo asynchronously and shows ic_default_logo if the load fails.
        Picasso.with(context).load(values.get(position).getLogo()).error(R.drawable.ic_default_logo).into(img_plP);

        // an entry without a name also loses its logo slot, even though the load above has already
        // been started.
        if (values.get(position).getName()==null){
            img_plP.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * linear scan for the first entry whose id equals idPlP; returns 0 both for a match at index 0
     * and when nothing matches, so callers cannot tell the two apart.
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
     * same scan on the name; a null argument never matches and yields 0.
     */
    public int getPositionLibellePlateformePaiement(String name){
        int pos = 0;

        for (int i=0;i<values.size();i++){
            if (values.get(i).getName().equals(name)){
                pos = i;
                break;
            }
        }

        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_select_plateforme_paiement, null);
        TextView txt_name = view.findViewById(R.id.tv_nom_plateforme_paiement);
        txt_name.setText(values.get(position).getName());
        ImageView img_plP = view.findViewById(R.id.img_plateforme_paiement);

        // the first entry shows no logo
        if (position>0) {
            Picasso.with(context).load(values.get(position).getLogo()).error(R.drawable.ic_default_logo).into(img_plP);
        }

        if (values.get(position).getName()==null){
            img_plP.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return view;
    }

    @Override
    public PlateformePaiementData getItem(int i)  {
        return values.get(i);
    }

    /**
     * the id is simply the position.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return values.size();
    }

}
