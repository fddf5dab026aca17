package com.cylenex.pmusenegal.mvp.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrSoirView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;
import com.pedro.vlc.VlcListener;
import com.pedro.vlc.VlcVideoLibrary;
import java.util.ArrayList;

public class JeuPlrSoirActivity extends BaseApp implements JeuPlrSoirView, VlcListener, View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener {
    private TextView choix1TextView;
    private TextView choix2TextView;
    private TextView choix3TextView;
    private TextView choix4TextView;
    private TextView choix5TextView;

    private RelativeLayout mKLayout;
    private Button effacerButton;
    private Button fermerButton;
    private RelativeLayout mLayout;

    private TextView ccTextView;
    private TextView prixBaseTextView;
    private ImageView ccImageView;
    private EditText nbreJeuEditText;
    private int positionCombinaison = 1;

    private String listeChevauxChoisi = "";
    private int nbreChevauxChoisi = 0;
    private String[] chevauxPartants;
    private CombinaisonData combinaison;

    private TextView[] tvcs = new TextView[24];
    private ArrayList<String> associes = new ArrayList<>();
    private Button[] mB = new Button[24];
    private String mFilePath = "";

    private VlcVideoLibrary vlcVideoLibrary;

    /**
     * Toggles playback: starts mFilePath when stopped, stops it when playing.
     */
    private void demarrage(){
        if (!vlcVideoLibrary.isPlaying()) {
            vlcVideoLibrary.play(mFilePath);
        } else {
            vlcVideoLibrary.stop();
        }
    }

    /*
   disableKeyboard hides the horse keyboard and shows the combination and base price again
    */
    private void disableKeyboard(){
        // mLayout is assigned in setKeys, so this check lets the method be called before the
        // keyboard is bound; enableKeyboard has no such check.
        if(mLayout != null) {
            mLayout.setVisibility(View.INVISIBLE);
            mKLayout.setVisibility(View.INVISIBLE);
            ccImageView.setVisibility(View.VISIBLE);
            ccTextView.setVisibility(View.VISIBLE);
            prixBaseTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears only the position currently being edited; a value of positionCombinaison outside 1 to
     * 5 clears nothing.
     */
    private void effacer(){
        if(positionCombinaison == 1) {
            choix1TextView.setText("");
        }else if (positionCombinaison == 2){
            choix2TextView.setText("");
        }else if (positionCombinaison == 3){
            choix3TextView.setText("");
        }else if (positionCombinaison == 4){
            choix4TextView.setText("");
        }else if (positionCombinaison == 5){
            choix5TextView.setText("");
        }

    }

    private void enableKeyboard(){
        mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);
        ccImageView.setVisibility(View.INVISIBLE);
        ccTextView.setVisibility(View.INVISIBLE);
        prixBaseTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Joins the non-empty choices in order 1 to 5 with ";", with no leading or doubled separator;
     * all empty gives an empty string.
     */
    private String getChevauxChoisis(){
        String chevauxChoisis = "";

        if(!choix1TextView.getText().toString().equals("")){
            chevauxChoisis = choix1TextView.getText().toString();
        }

        if(!choix2TextView.getText().toString().equals("")){
            if(!chevauxChoisis.equals("")) {
                chevauxChoisis = chevauxChoisis + ";" + choix2TextView.getText().toString();
            }else{
                chevauxChoisis = choix2TextView.getText().toString();
            }
        }

        if(!choix3TextView.getText().toString().equals("")){
            if(!chevauxChoisis.equals("")) {
                chevauxChoisis = chevauxChoisis + ";" + choix3TextView.getText().toString();
            }else{
                chevauxChoisis = choix3TextView.getText().toString();
            }
        }

        if(!choix4TextView.getText().toString().equals("")){
            if(!chevauxChoisis.equals("")) {
                chevauxChoisis = chevauxChoisis + ";" + choix4TextView.getText().toString();
            }else{
                chevauxChoisis = choix4TextView.getText().toString();
            }
        }

        if(!choix5TextView.getText().toString().equals("")){
            if(!chevauxChoisis.equals("")) {
                chevauxChoisis = chevauxChoisis + ";" + choix5TextView.getText().toString();
            }else{
                chevauxChoisis = choix5TextView.getText().toString();
            }
        }

        return chevauxChoisis;
    }

    private void getChoix(){
        // Counters are reset first so repeated calls do not accumulate earlier picks.
        nbreChevauxChoisi = 0; listeChevauxChoisi = "";
        // Scans all 24 slots in order, so tvcs must be fully populated before this runs or it
        // throws NullPointerException.
        for(int i = 0; i < 24; i++){
            // Non-empty slots are joined with ";" in slot order, for example slots "3", "", "7"
            // give "3;7" and a count of 2.
            if(!tvcs[i].getText().toString().equals("")){
                nbreChevauxChoisi++;
                if(listeChevauxChoisi.equals("")) {
                    listeChevauxChoisi = tvcs[i].getText().toString();
                }else{
                    listeChevauxChoisi = listeChevauxChoisi + ";" +tvcs[i].getText().toString();
                }
            }
        }
    }

    private int getFactoriel(int quantite) {
        if (combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI") || combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
            // This counts ordered picks of three among quantite horses, for example 5 horses give
            // 5*4*3 = 60 combinations; fewer than three horses yields zero or a negative product.
            return quantite*(quantite-1)*(quantite-2);
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE") || combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE")) {
            // Ordered pairs among quantite horses, for example 4 horses give 4*3 = 12; any other
            // combination code yields 0.
            return quantite*(quantite-1);
        }else {
            return 0;
        }
    }

    private String getIdCombinaison(){
        String code="";
        String idCombinaison="";
        // An extended bet with exactly the base number of horses is resolved to its simple
        // counterpart, whose id is read from the local database; otherwise the id of the current
        // combination is kept.
        if(combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            if(nbreChevauxChoisi == 5){
                code="ALR_QUINTE_SIMPLE";
            }
        }else if(combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
            if(nbreChevauxChoisi == 4){
                code="ALR_QUARTE_SIMPLE";
            }
        }else if(combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
            if(nbreChevauxChoisi == 3){
                code="ALR_TIERCE_SIMPLE";
            }
        }

        if(!code.equals("")) {
            BaseDeDonnees db = new BaseDeDonnees(this);
            db.ouvrir();
            String[] cols = {code};
            Cursor cursor = db.getInfosCombinaison(cols);
            cursor.moveToFirst();
            // The cursor and the database are closed only when a row was found; when no row
            // matches, idCombinaison stays empty.
            if (!cursor.isAfterLast()) {
                // Column 1 of the returned row is taken as the id.
                idCombinaison = cursor.getString(1);
                cursor.close();
                db.fermer();
            }
        }else{
            idCombinaison = combinaison.getId();
        }
        return idCombinaison;
    }
    private String getLibelleCombinaison(){
        String libelleCombinaison="";
        if(combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            if(nbreChevauxChoisi == 5){
                libelleCombinaison="Quinté Simple";
            }else if(nbreChevauxChoisi > 5){
                libelleCombinaison="Quinté Elargi";
            }
        }else if(combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
            if(nbreChevauxChoisi > 4){
                libelleCombinaison="Quarté Elargi";
            }
        }else if(combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
            if(nbreChevauxChoisi > 3){
                libelleCombinaison="Tiercé Elargi";
            }
        }

        return libelleCombinaison;
    }

    /**
     * Joins the associated horses with ";" in list order; an empty list gives an empty string.
     */
    private String getListeVariable(){
        String listeVariable = "";
        for(int i=0; i<associes.size(); i++){
            if(listeVariable.equals("")){
                listeVariable = associes.get(i);
            }else listeVariable = listeVariable +";"+ associes.get(i);
        }

        return listeVariable;
    }

    /**
     * Counts positions holding the X key, which are kept apart from the numbered horses counted by
     * getNbreChoisi.
     */
    private int getNbreChampX(){
        int chmpX=0;
        if(choix1TextView.getText().toString().equals("X")){
            chmpX++;
        }
        if(choix2TextView.getText().toString().equals("X")){
            chmpX++;
        }
        if(choix3TextView.getText().toString().equals("X")){
            chmpX++;
        }
        if(choix4TextView.getText().toString().equals("X")){
            chmpX++;
        }
        if(choix5TextView.getText().toString().equals("X")){
            chmpX++;
        }
        return chmpX;
    }

    /**
     * Counts only real horse numbers, skipping both empty positions and X.
     */
    private int getNbreChoisi(){
        int cptr=0;
        if(!choix1TextView.getText().toString().equals("X") && !choix1TextView.getText().toString().equals("")){
            cptr++;
        }
        if(!choix2TextView.getText().toString().equals("X") && !choix2TextView.getText().toString().equals("")){
            cptr++;
        }
        if(!choix3TextView.getText().toString().equals("X") && !choix3TextView.getText().toString().equals("")){
            cptr++;
        }
        if(!choix4TextView.getText().toString().equals("X") && !choix4TextView.getText().toString().equals("")){
            cptr++;
        }
        if(!choix5TextView.getText().toString().equals("X") && !choix5TextView.getText().toString().equals("")){
            cptr++;
        }
        return cptr;
    }

    /*
        setKeys binds the keyboard buttons to the starting horses (plus an "X" key) and adds listeners to them
    */
    private void setKeys(){
        mLayout = (RelativeLayout) findViewById(R.id.rl_clavier);
        mKLayout = (RelativeLayout) findViewById(R.id.layout_clavier);

        mB[0] = (Button) findViewById(R.id.cheval1);
        mB[1] = (Button) findViewById(R.id.cheval2);
        mB[2] = (Button) findViewById(R.id.cheval3);
        mB[3] = (Button) findViewById(R.id.cheval4);
        mB[4] = (Button) findViewById(R.id.cheval5);
        mB[5] = (Button) findViewById(R.id.cheval6);
        mB[6] = (Button) findViewById(R.id.cheval7);
        mB[7] = (Button) findViewById(R.id.cheval8);
        mB[8] = (Button) findViewById(R.id.cheval9);
        mB[9] = (Button) findViewById(R.id.cheval10);
        mB[10] = (Button) findViewById(R.id.cheval11);
        mB[11] = (Button) findViewById(R.id.cheval12);
        mB[12] = (Button) findViewById(R.id.cheval13);
        mB[13] = (Button) findViewById(R.id.cheval14);
        mB[14] = (Button) findViewById(R.id.cheval15);
        mB[15] = (Button) findViewById(R.id.cheval16);
        mB[16] = (Button) findViewById(R.id.cheval17);
        mB[17] = (Button) findViewById(R.id.cheval18);
        mB[18] = (Button) findViewById(R.id.cheval19);
        mB[19] = (Button) findViewById(R.id.cheval20);
        mB[20] = (Button) findViewById(R.id.cheval21);
        mB[21] = (Button) findViewById(R.id.cheval22);
        mB[22] = (Button) findViewById(R.id.cheval23);
        mB[23] = (Button) findViewById(R.id.cheval24);

        effacerButton = (Button) findViewById(R.id.btn_effacer);
        fermerButton = (Button) findViewById(R.id.btn_fermer);

        // Each horse button carries its number as both label and tag, so click handling can read
        // the tag without depending on displayed text.
        for(int i = 0; i < chevauxPartants.length; i++){
            mB[i].setOnClickListener(this);
            mB[i].setText(chevauxPartants[i]);
            mB[i].setTag(chevauxPartants[i]);
        }

        // The X key takes the slot right after the last starter, so at most 23 starters fit; with
        // 24 this index would be out of bounds of mB.
        mB[chevauxPartants.length].setOnClickListener(this);
        mB[chevauxPartants.length].setText("X");
        mB[chevauxPartants.length].setTag("X");

        effacerButton.setOnClickListener(this);
        fermerButton.setOnClickListener(this);

        // Touch on the choice fields, not focus, is what drives keyboard interaction for them.
        choix1TextView.setOnTouchListener(this);
        choix2TextView.setOnTouchListener(this);
        choix3TextView.setOnTouchListener(this);
        choix4TextView.setOnTouchListener(this);
        choix5TextView.setOnTouchListener(this);
    }

    private void showDialogChoixTypeJumele(){

        String titre1 = getString(R.string.prompt_simple_elargi);
        String titre2 = getString(R.string.prompt_champ_total);
        String titre3 = getString(R.string.promt_reduit);

        final String[] items = new String[] {titre1,titre2,titre3};

        ListAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_dialtg_plr, items) {
            ViewHolder holder;

            class ViewHolder {
                ImageView icon;
                TextView title;
            }

            // Views are recycled through a holder stored in the tag, so title is looked up only
            // once per inflated row.
            public View getView(int position, View convertView, ViewGroup parent) {
                final LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_dialtg_plr, null);

                    holder = new ViewHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.title);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.title.setText(items[position]);

                return convertView;
            }

        };

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("Chosir votre formule jumelé.");
        alertDialog.setAdapter(adapter, actionListenerJumele);
        alertDialog.setNegativeButton("Annuler",null);
        alertDialog.create();

        // Showing a dialog while the activity is finishing would fail, so it is skipped then.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    private boolean verifNbreJeu(){
        int nbreJeux;
        // An empty field counts as one game. Non-numeric or oversized text makes parseInt throw
        // NumberFormatException.
        if(nbreJeuEditText.getText().toString().equals("")) {
            nbreJeux=1;
        }else {
            nbreJeux = Integer.parseInt(nbreJeuEditText.getText().toString());
        }

        // Simple and jumelé bets allow at most 100 games, trio bets at most 20; a code not listed
        // here is always accepted.
        if(combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE")){

            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour pari simple placé est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour pari simple gagnant est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour pari simple gagnant placé est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé placé est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé gagnant est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé gagnant placé est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if(combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé placé champ total est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé gagnant champ total est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé gagnant placé champ total est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé placé champ réduit est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé gagnant champ réduit est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé gagnant placé champ réduit est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE")){
            if(nbreJeux > 100){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour jumelé ordre est : 100",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI")){
            if(nbreJeux > 20){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour trio simple élargi est : 20",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")){
            if(nbreJeux > 20){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour trio champ total est : 20",Toast.LENGTH_SHORT).show();
                return false;
            }
        }else if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
            if(nbreJeux > 20){
                Toast.makeText(this,"Le nbre de jeux max autorisé pour trio champ réduit est : 20",Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }
}
