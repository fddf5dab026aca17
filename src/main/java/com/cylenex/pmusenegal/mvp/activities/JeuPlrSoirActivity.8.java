package com.cylenex.pmusenegal.mvp.activities;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.models.Data.SessionPlrData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrSoirView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.pedro.vlc.VlcListener;
import com.pedro.vlc.VlcVideoLibrary;
import java.util.Arrays;

/**
 * Screen for a PLR evening bet: it shows the video stream and lets the user pick horses and one of
 * five combination slots. It reacts to touch, focus and click events.
 */
public class JeuPlrSoirActivity extends BaseApp implements JeuPlrSoirView, VlcListener, View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener,View.OnTouchListener {
    private TextView cheval10TextView;
    private TextView cheval11TextView;
    private TextView cheval12TextView;
    private TextView cheval13TextView;
    private TextView cheval14TextView;
    private TextView cheval15TextView;
    private TextView cheval16TextView;
    private TextView cheval17TextView;
    private TextView cheval18TextView;
    private TextView cheval19TextView;
    private TextView cheval20TextView;
    private TextView cheval21TextView;
    private TextView cheval22TextView;
    private TextView cheval23TextView;
    private TextView cheval24TextView;
    private TextView cheval3TextView;
    private TextView cheval4TextView;
    private TextView cheval5TextView;
    private TextView cheval6TextView;
    private TextView cheval7TextView;
    private TextView cheval8TextView;
    private TextView cheval9TextView;
    private TextView choix1TextView;
    private TextView choix2TextView;
    private TextView choix3TextView;
    private TextView choix4TextView;
    private TextView choix5TextView;
    private CombinaisonData combinaison;
    private SessionPlrData course;
    private Dialog dialog;
    private Dialog dialogConfirmation;
    private View includeChoiceHorses1;
    private View includeChoiceHorses2;
    private SurfaceView surfaceView;
    private TextView titreJeuTextView;

    /**
     * Both dialogs are dismissed unconditionally, so both must already be created before any
     * failure can be reported.
     */
    @Override
    public void onFailure(String message) {
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }
    @Override
    protected void onResume() {
        super.onResume();
        vlcVideoLibrary = new VlcVideoLibrary(this, this, surfaceView,surfaceView.getWidth(),surfaceView.getHeight(), 0);
        vlcVideoLibrary.setOptions(Arrays.asList(options));
        if (!vlcVideoLibrary.isPlaying() && !mFilePath.equals("")) {
            vlcVideoLibrary.play(mFilePath);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(etat)
        {
            etat = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(vlcVideoLibrary.isPlaying()) {
            vlcVideoLibrary.stop();
        }
    }

    /**
     * The chosen combination slot, from 1 to 5, set by touching tv_choix1 to tv_choix5. It
     * defaults to the first slot.
     */
    private int positionCombinaison = 1;
    private String offreJumele = "";
    private VlcVideoLibrary vlcVideoLibrary;
    /**
     * Passed to the video library each time the player is rebuilt in onResume.
     */
    private String[] options = new String[] {
            ":fullscreen",
    };

    private  boolean etat = true;

    private String mFilePath = "";

    /**
     * Always returns true, so every touch on a registered view is consumed and default handling,
     * such as focus or click, is not triggered by it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touched slot gets the green background and the other four get the white one, so
        // exactly one slot is highlighted after a slot touch.
        switch (v.getId()){
            case R.id.tv_choix1:
                positionCombinaison = 1;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix2:
                positionCombinaison = 2;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix3:
                positionCombinaison = 3;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix4:
                positionCombinaison = 4;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                break;
            case R.id.tv_choix5:
                positionCombinaison = 5;
                choix1TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this,R.drawable.forme_choix_combinaison__vert));
                break;
            default:
                break;
        }

        // The keyboard switch applies only to the five slot views and only for the four
        // reduced-field (CHAMP_REDUIT) codes. The system keyboard is hidden before the custom one
        // is enabled. combinaison must be set before any slot is touched.
        if(v==choix1TextView || v == choix2TextView || v==choix3TextView || v == choix4TextView || v==choix5TextView)
        {
            if(combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT"))
            {
                hideDefaultKeyboard();
                enableKeyboard();
            }
        }

        return true;
    }

    /**
     * Opens the Jumelé menu anchored on v. The menu layout depends on whether this race offers the
     * ordered variant.
     */
    public void ouvrirMenuJumele(View v)
    {
        PopupMenu popup = new PopupMenu(this, v);
        // getJumeleOrdre is compared as the text "true", not as a boolean, so any other value,
        // including "True", selects the plain menu.
        if(course.getJumeleOrdre().equals("true"))
        {
            popup.getMenuInflater().inflate(R.menu.menu_jumele_gagant_ordre, popup.getMenu());
        }else
        {
            popup.getMenuInflater().inflate(R.menu.menu_jumele, popup.getMenu());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // A menu choice always shows the second horse-choice panel and hides the first,
                // whichever item is picked.
                includeChoiceHorses2.setVisibility(View.VISIBLE);
                includeChoiceHorses1.setVisibility(View.GONE);
                // Only the first horse field from 3 up to 24 that holds "X" is cleared. Any later
                // "X" fields stay as they are. Fields 1 and 2 are never checked here.
                if(cheval3TextView.getText().equals("X"))
                {
                    cheval3TextView.setText("");
                }else if(cheval4TextView.getText().equals("X"))
                {
                    cheval4TextView.setText("");
                }else if(cheval5TextView.getText().equals("X"))
                {
                    cheval5TextView.setText("");
                }else if(cheval6TextView.getText().equals("X"))
                {
                    cheval6TextView.setText("");
                }else if(cheval7TextView.getText().equals("X"))
                {
                    cheval7TextView.setText("");
                }else if(cheval8TextView.getText().equals("X"))
                {
                    cheval8TextView.setText("");
                }else if(cheval9TextView.getText().equals("X"))
                {
                    cheval9TextView.setText("");
                }else if(cheval10TextView.getText().equals("X"))
                {
                    cheval10TextView.setText("");
                }else if(cheval11TextView.getText().equals("X"))
                {
                    cheval11TextView.setText("");
                }else if(cheval12TextView.getText().equals("X"))
                {
                    cheval12TextView.setText("");
                }else if(cheval13TextView.getText().equals("X"))
                {
                    cheval13TextView.setText("");
                }else if(cheval14TextView.getText().equals("X"))
                {
                    cheval14TextView.setText("");
                }else if(cheval15TextView.getText().equals("X"))
                {
                    cheval15TextView.setText("");
                }else if(cheval16TextView.getText().equals("X"))
                {
                    cheval16TextView.setText("");
                }else if(cheval17TextView.getText().equals("X"))
                {
                    cheval17TextView.setText("");
                }else if(cheval18TextView.getText().equals("X"))
                {
                    cheval18TextView.setText("");
                }else if(cheval19TextView.getText().equals("X"))
                {
                    cheval19TextView.setText("");
                }else if(cheval20TextView.getText().equals("X"))
                {
                    cheval20TextView.setText("");
                }else if(cheval21TextView.getText().equals("X"))
                {
                    cheval21TextView.setText("");
                } else if(cheval22TextView.getText().equals("X"))
                {
                    cheval22TextView.setText("");
                }else if(cheval23TextView.getText().equals("X"))
                {
                    cheval23TextView.setText("");
                } else if(cheval24TextView.getText().equals("X"))
                {
                    cheval24TextView.setText("");
                }
                // Titles are matched against the exact menu strings, accents included. A title
                // that matches none of them changes no title or offer, but still reaches
                // initialisation().
                if(item.getTitle().equals("Plac\u00e9")){
                    titreJeuTextView.setText("Jumel\u00e9 Plac\u00e9");
                    choixOffreCombinaison("JUMELE","PLR_JUMELE_PLACE");

                }
                if(item.getTitle().equals("Gagnant")){
                    titreJeuTextView.setText("Jumel\u00e9 Gagnant");
                    choixOffreCombinaison("JUMELE","PLR_JUMELE_GAGNANT");
                }
                if(item.getTitle().equals("Gagnant Plac\u00e9")){
                    titreJeuTextView.setText("Jumel\u00e9 Plac\u00e9 Gagnant");
                    choixOffreCombinaison("JUMELE","PLR_JUMELE_GAGNANT_PLACE");
                }
                if(item.getTitle().equals("Jumel\u00e9 Ordre")){
                    titreJeuTextView.setText("Jumel\u00e9 Ordre");
                    choixOffreCombinaison("JUMELE","PLR_JUMELE_ORDRE");
                }

                // This runs after the offer is chosen, so initialisation() sees the new
                // combination code.
                initialisation();
                return true;
            }
        });
        popup.show();
    }
    /**
     * Same menu as ouvrirMenuJumele, but the choice is only stored in offreJumele and passed on
     * through the type dialog. No title change, offer switch or initialisation() happens here.
     */
    public void ouvrirMenuJumele2(View v)
    {
        PopupMenu popup = new PopupMenu(this, v);
        if(course.getJumeleOrdre().equals("true"))
        {
            popup.getMenuInflater().inflate(R.menu.menu_jumele_gagant_ordre, popup.getMenu());
        }else
        {
            popup.getMenuInflater().inflate(R.menu.menu_jumele, popup.getMenu());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                includeChoiceHorses2.setVisibility(View.VISIBLE);
                includeChoiceHorses1.setVisibility(View.GONE);
                if(item.getTitle().equals("Plac\u00e9")){

                     offreJumele = "PLR_JUMELE_PLACE";
                     showDialogChoixTypeJumele();
                }
                if(item.getTitle().equals("Gagnant")){

                    offreJumele = "PLR_JUMELE_GAGNANT";
                    showDialogChoixTypeJumele();
                }
                if(item.getTitle().equals("Gagnant Plac\u00e9")){

                    offreJumele = "PLR_JUMELE_GAGNANT_PLACE";
                    showDialogChoixTypeJumele();
                }
                // This title must match the menu item text exactly, letter for letter, or this
                // branch never runs.
                if(item.getTitle().equals("Jumel\u00e9 Gagant Ordre")){

                    offreJumele = "PLR_JUMELE_GAGNANT";
                    showDialogChoixTypeJumele();
                }


                return true;
            }
        });
        popup.show();
    }

}
