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
import com.cylenex.pmusenegal.mvp.view.JeuPlrView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.pedro.vlc.VlcListener;
import com.pedro.vlc.VlcVideoLibrary;
import java.util.Arrays;

public class JeuPlrActivity extends BaseApp implements JeuPlrView, VlcListener, View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener {

    private TextView titreJeuTextView, cheval3TextView, cheval4TextView, cheval5TextView, cheval6TextView, cheval7TextView, cheval8TextView, cheval9TextView,
            cheval10TextView, cheval11TextView, cheval12TextView, cheval13TextView, cheval14TextView, cheval15TextView, cheval16TextView, cheval17TextView, cheval18TextView, cheval19TextView,
            cheval20TextView, cheval21TextView, cheval22TextView, cheval23TextView, cheval24TextView, choix1TextView, choix2TextView, choix3TextView, choix4TextView, choix5TextView;
    private SessionPlrData course;
    private VlcVideoLibrary vlcVideoLibrary;
    private SurfaceView surfaceView;
    private CombinaisonData combinaison;

    private View includeChoiceHorses1, includeChoiceHorses2;
    private Dialog dialog;
    private int positionCombinaison = 1;
    private Dialog dialogConfirmation;
    private String[] options = {":fullscreen"};
    private boolean etat = true;
    private String mFilePath = "http://streaming.lescourseshippiques.com/videos/OUT_2019/Course_172890_hq.mp4";

    private String offreJumele = "";
    private int initialisation = 0;

    @Override
    public void onError() {
        // onError comes from VlcListener. It only stops the player and shows nothing to the user.
        if (vlcVideoLibrary.isPlaying()) {
            vlcVideoLibrary.stop();
        }
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(this, message,
                Toast.LENGTH_SHORT).show();
        // Both dialogs are dismissed without a null check. A failure reported before they have
        // been created would throw here.
        dialogConfirmation.dismiss();
        dialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops when the activity leaves the foreground, and onResume builds a new player
        // to start again. Without this, audio would keep playing behind other screens.
        if (vlcVideoLibrary.isPlaying()) {
            vlcVideoLibrary.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new player is built on every resume, and it takes the surface's current pixel size.
        // Before the first layout pass that size can be 0 x 0. The old instance is not released
        // here, only stopped in onPause.
        vlcVideoLibrary = new VlcVideoLibrary(this, this, surfaceView, surfaceView.getWidth(), surfaceView.getHeight(), 0);
        vlcVideoLibrary.setOptions(Arrays.asList(options));
        // A freshly built player is expected not to be playing yet. In practice this test only
        // stops playback when mFilePath is empty.
        if (!vlcVideoLibrary.isPlaying() && !mFilePath.equals("")) {
            vlcVideoLibrary.play(mFilePath);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // etat starts true and is only ever cleared, so after the first onStart this block does
        // nothing.
        if (etat) {
            etat = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Each case selects one of the five combination slots. positionCombinaison runs from 1 to
        // 5, matching tv_choix1 through tv_choix5. The chosen box turns green and the other four
        // go white, so exactly one slot is highlighted after a touch on any of them.
        switch (v.getId()) {
            case R.id.tv_choix1:
                positionCombinaison = 1;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;

            case R.id.tv_choix2:
                positionCombinaison = 2;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;

            case R.id.tv_choix3:
                positionCombinaison = 3;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;

            case R.id.tv_choix4:
                positionCombinaison = 4;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                break;

            case R.id.tv_choix5:
                positionCombinaison = 5;
                choix1TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix2TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix3TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix4TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__blanc));
                choix5TextView.setBackground(ContextCompat.getDrawable(this, R.drawable.forme_choix_combinaison__vert));
                break;
        }

        // Only touches on the five choice boxes reach this check. Touches on any other view still
        // return true, and for those the keyboard is never reopened. The "CHAMP_REDUIT" codes are
        // the only ones that bring the keyboard back. combinaison must be set and have a non-null
        // code before any choice box is touched, or the equals calls throw.
        if ((v == choix1TextView || v == choix2TextView || v == choix3TextView || v == choix4TextView || v == choix5TextView) &&

                (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT")
                        || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")
                )) {
            // The default keyboard is hidden first and then enableKeyboard() is called, so the
            // default keyboard does not stay open alongside whatever enableKeyboard() shows.
            hideDefaultKeyboard();
            enableKeyboard();
        }

        // Returning true consumes every touch event, down, move and up alike. The switch therefore
        // runs on each event, and no click listener on these views sees the gesture.
        return true;
    }

    /**
     * This popup lets the user switch the current game to a Jumelé variant. The menu shown depends
     * on the race's getJumeleOrdre(), which is compared to the string "true", not parsed as a
     * boolean. A null value throws.
     */
    public void ouvrirMenuJumele(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        if (course.getJumeleOrdre().equals("true")) {
            popupMenu.getMenuInflater().inflate(R.menu.menu_jumele_gagant_ordre, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.menu_jumele, popupMenu.getMenu());
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                // The second horse-choice layout is shown before the menu item is examined, so the
                // switch happens even when no title below matches.
                includeChoiceHorses2.setVisibility(View.VISIBLE);
                includeChoiceHorses1.setVisibility(View.GONE);

                // The else-if chain clears only the first horse box, in order from 3 to 24, whose
                // text is exactly "X". Later boxes that also hold "X" keep it. Boxes 1 and 2 are
                // never checked here.
                if (cheval3TextView.getText().equals("X")) {
                    cheval3TextView.setText("");
                } else if (cheval4TextView.getText().equals("X")) {
                    cheval4TextView.setText("");
                } else if (cheval5TextView.getText().equals("X")) {
                    cheval5TextView.setText("");
                } else if (cheval6TextView.getText().equals("X")) {
                    cheval6TextView.setText("");
                } else if (cheval7TextView.getText().equals("X")) {
                    cheval7TextView.setText("");
                } else if (cheval8TextView.getText().equals("X")) {
                    cheval8TextView.setText("");
                } else if (cheval9TextView.getText().equals("X")) {
                    cheval9TextView.setText("");
                } else if (cheval10TextView.getText().equals("X")) {
                    cheval10TextView.setText("");
                } else if (cheval11TextView.getText().equals("X")) {
                    cheval11TextView.setText("");
                } else if (cheval12TextView.getText().equals("X")) {
                    cheval12TextView.setText("");
                } else if (cheval13TextView.getText().equals("X")) {
                    cheval13TextView.setText("");
                } else if (cheval14TextView.getText().equals("X")) {
                    cheval14TextView.setText("");
                } else if (cheval15TextView.getText().equals("X")) {
                    cheval15TextView.setText("");
                } else if (cheval16TextView.getText().equals("X")) {
                    cheval16TextView.setText("");
                } else if (cheval17TextView.getText().equals("X")) {
                    cheval17TextView.setText("");
                } else if (cheval18TextView.getText().equals("X")) {
                    cheval18TextView.setText("");
                } else if (cheval19TextView.getText().equals("X")) {
                    cheval19TextView.setText("");
                } else if (cheval20TextView.getText().equals("X")) {
                    cheval20TextView.setText("");
                } else if (cheval21TextView.getText().equals("X")) {
                    cheval21TextView.setText("");
                } else if (cheval22TextView.getText().equals("X")) {
                    cheval22TextView.setText("");
                } else if (cheval23TextView.getText().equals("X")) {
                    cheval23TextView.setText("");
                } else if (cheval24TextView.getText().equals("X")) {
                    cheval24TextView.setText("");
                }

                // The four titles are matched literally against the menu resources. Renaming a
                // menu item's title makes its branch silently do nothing, though the view switch
                // above and initialisation() below still run.
                if (item.getTitle().equals("Placé")) {
                    titreJeuTextView.setText("Jumelé Placé");
                    choixOffreCombinaison("JUMELE", "PLR_JUMELE_PLACE");
                }
                if (item.getTitle().equals("Gagnant")) {
                    titreJeuTextView.setText("Jumelé Gagnant");
                    choixOffreCombinaison("JUMELE", "PLR_JUMELE_GAGNANT");
                }
                if (item.getTitle().equals("Gagnant Placé")) {
                    titreJeuTextView.setText("Jumelé Placé Gagnant");
                    choixOffreCombinaison("JUMELE", "PLR_JUMELE_GAGNANT_PLACE");
                }
                if (item.getTitle().equals("Jumelé Ordre")) {
                    titreJeuTextView.setText("Jumelé Ordre");
                    choixOffreCombinaison("JUMELE", "PLR_JUMELE_ORDRE");
                }
                // initialisation() runs after the offer is chosen, whichever item was picked.
                initialisation();
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Unlike ouvrirMenuJumele, this variant only records the chosen offer code in offreJumele and
     * opens the type dialog. It does not change the title or clear any horse boxes. The dialog is
     * expected to read offreJumele.
     */
    public void ouvrirMenuJumele2(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        if (course.getJumeleOrdre().equals("true")) {
            popupMenu.getMenuInflater().inflate(R.menu.menu_jumele_gagant_ordre, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.menu_jumele, popupMenu.getMenu());
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                includeChoiceHorses2.setVisibility(View.VISIBLE);
                includeChoiceHorses1.setVisibility(View.GONE);

                if (item.getTitle().equals("Placé")) {
                    offreJumele = "PLR_JUMELE_PLACE";
                    showDialogChoixTypeJumele();
                }
                if (item.getTitle().equals("Gagnant")) {
                    offreJumele = "PLR_JUMELE_GAGNANT";
                    showDialogChoixTypeJumele();
                }
                if (item.getTitle().equals("Gagnant Placé")) {
                    offreJumele = "PLR_JUMELE_GAGNANT_PLACE";
                    showDialogChoixTypeJumele();
                }
                // The title checked here is spelled "Jumelé Gagant Ordre", while ouvrirMenuJumele
                // matches "Jumelé Ordre". Both popups inflate the same two menus, so at most one
                // of these strings can match a given item. This branch sets the same offer code as
                // "Gagnant".
                if (item.getTitle().equals("Jumelé Gagant Ordre")) {
                    offreJumele = "PLR_JUMELE_GAGNANT";
                    showDialogChoixTypeJumele();
                }
                return true;
            }
        });
        popupMenu.show();
    }
}
