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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;
import com.pedro.vlc.VlcListener;
import com.pedro.vlc.VlcVideoLibrary;
import java.util.ArrayList;

public class JeuPlrActivity extends BaseApp implements JeuPlrView, VlcListener, View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener{
    private RelativeLayout mLayout, mKLayout;
    private VlcVideoLibrary vlcVideoLibrary;
    private Button effacerButton, fermerButton;
    private EditText nbreJeuEditText;
    private TextView choix1TextView, choix2TextView, choix3TextView, choix4TextView, choix5TextView, prixBaseTextView, ccTextView;

    private int positionCombinaison=1;
    private CombinaisonData combinaison;
    private String[] chevauxPartants;
    private String listeChevauxChoisi="";
    private int nbreChevauxChoisi=0;
    private TextView[] tvcs=new TextView[24];
    private ArrayList<String> associes=new ArrayList<>();
    private Button[] mB=new Button[24];
    private ImageView ccImageView;
    private String mFilePath = "http://streaming.lescourseshippiques.com/videos/OUT_2019/Course_172890_hq.mp4";

    /**
     * Toggles playback: a second call stops the stream rather than restarting it.
     */
    private void demarrage() {
        if (!vlcVideoLibrary.isPlaying()) {
            vlcVideoLibrary.play(mFilePath);
        } else {
            vlcVideoLibrary.stop();
        }
    }

    /**
     * The null check lets this run before setKeys has looked up the keypad layouts; enableKeyboard
     * has no such check and needs setKeys to have run first.
     */
    private void disableKeyboard() {
        if (mLayout!=null) {
            mLayout.setVisibility(View.INVISIBLE);
            mKLayout.setVisibility(View.INVISIBLE);
            ccImageView.setVisibility(View.VISIBLE);
            ccTextView.setVisibility(View.VISIBLE);
            prixBaseTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears only the slot matching positionCombinaison; values outside 1 to 5 clear nothing.
     */
    private void effacer() {
        if (positionCombinaison==1){
            choix1TextView.setText("");
        }else if (positionCombinaison==2){
            choix2TextView.setText("");
        }else if (positionCombinaison==3){
            choix3TextView.setText("");
        }else if (positionCombinaison==4){
            choix4TextView.setText("");
        }else if (positionCombinaison==5){
            choix5TextView.setText("");
        }
    }

    private void enableKeyboard() {
        mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);
        ccImageView.setVisibility(View.INVISIBLE);
        ccTextView.setVisibility(View.INVISIBLE);
        prixBaseTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Joins the non-empty texts of the five choice slots with ";" in slot order, so gaps are
     * skipped, for example slots "5", "", "X" give "5;X". All empty gives "".
     */
    private String getChevauxChoisis() {
        String chevaux="";
        if (!choix1TextView.getText().toString().equals("")) {
            chevaux=choix1TextView.getText().toString();
        }
        if (!choix2TextView.getText().toString().equals("")) {
            if (chevaux.equals("")) {
                chevaux=choix2TextView.getText().toString();
            } else {
                chevaux=chevaux+";"+choix2TextView.getText().toString();
            }
        }
        if (!choix3TextView.getText().toString().equals("")) {
            if (chevaux.equals("")) {
                chevaux=choix3TextView.getText().toString();
            } else {
                chevaux=chevaux+";"+choix3TextView.getText().toString();
            }
        }
        if (!choix4TextView.getText().toString().equals("")) {
            if (chevaux.equals("")) {
                chevaux=choix4TextView.getText().toString();
            } else {
                chevaux=chevaux+";"+choix4TextView.getText().toString();
            }
        }
        if (!choix5TextView.getText().toString().equals("")) {
            if (chevaux.equals("")) {
                chevaux=choix5TextView.getText().toString();
            } else {
                chevaux=chevaux+";"+choix5TextView.getText().toString();
            }
        }
        return chevaux;
    }

    /**
     * Rebuilds the count and the semicolon-joined list from the 24 choice views, skipping empty
     * ones, for example "3", "", "7" gives count 2 and "3;7". Every tvcs entry must be assigned
     * before this runs.
     */
    private void getChoix() {
        nbreChevauxChoisi =0;
        listeChevauxChoisi ="";
        for(int i=0;i<24;i++){
            if (!tvcs[i].getText().toString().equals("")) {
                nbreChevauxChoisi += 1;
                if (listeChevauxChoisi.equals("")) {
                    listeChevauxChoisi = tvcs[i].getText().toString();
                } else {
                    listeChevauxChoisi = listeChevauxChoisi + ";" + tvcs[i].getText().toString();
                }
            }
        }
    }

    private int getFactoriel(int n) {
        if (combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI") || combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")){
            // Counts ordered arrangements of three among n selected horses, for example n=5 gives
            // 4*5*3 = 60. For n below 3 the product is zero or positive garbage (n=2 gives 0, n=1
            // gives 0, n=0 gives 0).
            return (n-1)*n*(n-2);
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE") || combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE")){
            // Ordered pairs among n horses, for example n=4 gives 12. Codes outside the trio and
            // jumelé lists, including the champ total and champ réduit jumelé variants, fall
            // through and return 0.
            return n*(n-1);
        } else {
            return 0;
        }
    }

    /**
     * Elargi codes with exactly the base number of horses map to the matching simple code, whose
     * id is then read from the database; every other case keeps the current combinaison id.
     */
    private String getIdCombinaison() {
        String combi="";
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            if (nbreChevauxChoisi ==5){
                combi="ALR_QUINTE_SIMPLE";
            }
        }else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
            if (nbreChevauxChoisi ==4){
                combi="ALR_QUARTE_SIMPLE";
            }
        }else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
            if (nbreChevauxChoisi ==3){
                combi="ALR_TIERCE_SIMPLE";
            }
        }
        if (!combi.equals("")){
            BaseDeDonnees bd=new BaseDeDonnees(this);
            bd.ouvrir();
            Cursor c=bd.getInfosCombinaison(new String[]{combi});
            c.moveToFirst();
            // An empty result leaves combi blank, so callers receive an empty id rather than the
            // id of the elargi combinaison. The cursor and database are only closed when a row is
            // found.
            if (!c.isAfterLast()){
                // The id is read from the second column of the getInfosCombinaison result.
                combi=c.getString(1);
                c.close();
                bd.fermer();
            }else{
                combi="";
            }
        }else{
            combi=combinaison.getId();
        }
        return combi;
    }

    /**
     * Returns an empty label when too few horses are chosen, and for quarté and tiercé at exactly
     * the base count, since only the quinté branch names the simple case.
     */
    private String getLibelleCombinaison() {
        String libelle="";
        if (combinaison.getCombinationCode().equals("ALR_QUINTE_ELARGI")){
            if (nbreChevauxChoisi ==5){
                libelle="Quinté Simple";
            }else if (nbreChevauxChoisi >5) {
                libelle="Quinté Elargi";
            }
        }else if (combinaison.getCombinationCode().equals("ALR_QUARTE_ELARGI")){
            if (nbreChevauxChoisi >4) {
                libelle="Quarté Elargi";
            }
        }else if (combinaison.getCombinationCode().equals("ALR_TIERCE_ELARGI")){
            if (nbreChevauxChoisi >3) {
                libelle="Tiercé Elargi";
            }
        }
        return libelle;
    }

    /**
     * Joins the associes entries with ";" in list order; an empty list gives "".
     */
    private String getListeVariable() {
        String col="";
        for (int i=0;i<associes.size();i++){
            if (col.equals("")){
                col=associes.get(i);
            }else{
                col=col+";"+associes.get(i);
            }
        }
        return col;
    }

    /**
     * Counts slots holding the "X" marker from the keypad; getNbreChoisi counts the other
     * non-empty slots, so the two together give the number of filled slots.
     */
    private int getNbreChampX() {
        int nbre=0;
        if (choix1TextView.getText().toString().equals("X")){
            nbre+=1;
        }
        if (choix2TextView.getText().toString().equals("X")){
            nbre+=1;
        }
        if (choix3TextView.getText().toString().equals("X")){
            nbre+=1;
        }
        if (choix4TextView.getText().toString().equals("X")){
            nbre+=1;
        }
        if (choix5TextView.getText().toString().equals("X")){
            nbre+=1;
        }
        return nbre;
    }

    private int getNbreChoisi() {
        int nbre=0;
        if (!choix1TextView.getText().toString().equals("X") && !choix1TextView.getText().toString().equals("")){
            nbre+=1;
        }
        if (!choix2TextView.getText().toString().equals("X") && !choix2TextView.getText().toString().equals("")){
            nbre+=1;
        }
        if (!choix3TextView.getText().toString().equals("X") && !choix3TextView.getText().toString().equals("")){
            nbre+=1;
        }
        if (!choix4TextView.getText().toString().equals("X") && !choix4TextView.getText().toString().equals("")){
            nbre+=1;
        }
        if (!choix5TextView.getText().toString().equals("X") && !choix5TextView.getText().toString().equals("")){
            nbre+=1;
        }
        return nbre;
    }

    private void setKeys() {
        mLayout = (RelativeLayout) findViewById(R.id.rl_clavier);
        mKLayout = (RelativeLayout) findViewById(R.id.layout_clavier);
        mB[0] = (Button)findViewById(R.id.cheval1);
        mB[1] = (Button)findViewById(R.id.cheval2);
        mB[2] = (Button)findViewById(R.id.cheval3);
        mB[3] = (Button)findViewById(R.id.cheval4);
        mB[4] = (Button)findViewById(R.id.cheval5);
        mB[5] = (Button)findViewById(R.id.cheval6);
        mB[6] = (Button)findViewById(R.id.cheval7);
        mB[7] = (Button)findViewById(R.id.cheval8);
        mB[8] = (Button)findViewById(R.id.cheval9);
        mB[9] = (Button)findViewById(R.id.cheval10);
        mB[10] = (Button)findViewById(R.id.cheval11);
        mB[11] = (Button)findViewById(R.id.cheval12);
        mB[12] = (Button)findViewById(R.id.cheval13);
        mB[13] = (Button)findViewById(R.id.cheval14);
        mB[14] = (Button)findViewById(R.id.cheval15);
        mB[15] = (Button)findViewById(R.id.cheval16);
        mB[16] = (Button)findViewById(R.id.cheval17);
        mB[17] = (Button)findViewById(R.id.cheval18);
        mB[18] = (Button)findViewById(R.id.cheval19);
        mB[19] = (Button)findViewById(R.id.cheval20);
        mB[20] = (Button)findViewById(R.id.cheval21);
        mB[21] = (Button)findViewById(R.id.cheval22);
        mB[22] = (Button)findViewById(R.id.cheval23);
        mB[23] = (Button)findViewById(R.id.cheval24);
        effacerButton = (Button)findViewById(R.id.btn_effacer);
        fermerButton = (Button)findViewById(R.id.btn_fermer);

        // Only the first chevauxPartants.length buttons get a runner label and listener; buttons
        // past the "X" slot keep their layout text and receive no clicks from this activity.
        for(int i=0;i<chevauxPartants.length;i++){
            mB[i].setOnClickListener(this);
            mB[i].setText(chevauxPartants[i]);
            mB[i].setTag(chevauxPartants[i]);
        }
        // The slot right after the last runner becomes the "X" key, so chevauxPartants must hold
        // at most 23 entries; with 24 this index is 24 and overflows the 24-button array.
        mB[chevauxPartants.length].setOnClickListener(this);
        mB[chevauxPartants.length].setText("X");
        mB[chevauxPartants.length].setTag("X");
        effacerButton.setOnClickListener(this);
        fermerButton.setOnClickListener(this);
        choix1TextView.setOnTouchListener(this);
        choix2TextView.setOnTouchListener(this);
        choix3TextView.setOnTouchListener(this);
        choix4TextView.setOnTouchListener(this);
        choix5TextView.setOnTouchListener(this);
    }

    private void showDialogChoixTypeJumele() {
        String[] items=new String[]{
                getString(R.string.prompt_simple_elargi),
                getString(R.string.prompt_champ_total),
                getString(R.string.promt_reduit)
        };

        // The ViewHolder caches the title view on each recycled row so findViewById runs only when
        // a row is first inflated. The icon field is never filled.
        ArrayAdapter arrayAdapter= new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_dialtg_plr, items){

            ViewHolder holder;
            class ViewHolder{
                ImageView icon;
                TextView title;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (convertView==null){
                    convertView = mInflater.inflate(R.layout.list_item_dialtg_plr, null);
                    holder=new ViewHolder();
                    holder.title= (TextView) convertView.findViewById(R.id.title);
                    convertView.setTag(holder);
                }else{
                    holder= (ViewHolder) convertView.getTag();
                }

                holder.title.setText(items[position]);

                return convertView;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Chosir votre formule jumelé.");
        builder.setAdapter(arrayAdapter, actionListenerJumele);
        builder.setNegativeButton("Annuler", null);
        // The dialog built here is discarded; show() builds and displays its own.
        builder.create();
        // Showing a dialog on a finishing activity can throw a window leak or bad token error, so
        // the dialog is skipped in that state.
        if(!isFinishing()){
            builder.show();
        }
    }

    private boolean verifNbreJeu() {
        // An empty field counts as one game. Non-numeric or out-of-range text makes parseInt throw
        // NumberFormatException, which is not caught here.
        int nbreJeu=!nbreJeuEditText.getText().toString().equals("") ? Integer.parseInt(nbreJeuEditText.getText().toString()) : 1;
        // Each code has its own limit: 100 for simple and jumelé bets, 20 for trio bets. Any code
        // not listed passes with no limit.
        if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_PLACE") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour pari simple placé est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour pari simple gagnant est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_PARI_SIMPLE_GAGNANT_PLACE") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour pari simple gagnant placé est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé placé est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé gagnant est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé gagnant placé est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé placé champ total est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé gagnant champ total est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé gagnant placé champ total est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé placé champ réduit est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé gagnant champ réduit est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé gagnant placé champ réduit est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_ORDRE") && nbreJeu>100){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour jumelé ordre est : 100", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_TRIO_SIMPLE_ELARGI") && nbreJeu>20){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour trio simple élargi est : 20", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL") && nbreJeu>20){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour trio champ total est : 20", Toast.LENGTH_SHORT).show();
            return false;
        } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT") && nbreJeu>20){
            Toast.makeText(this, "Le nbre de jeux max autorisé pour trio champ réduit est : 20", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
}
