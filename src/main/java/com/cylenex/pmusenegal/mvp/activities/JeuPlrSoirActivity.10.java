package com.cylenex.pmusenegal.mvp.activities;

import android.app.Dialog;
import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrSoirView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.utils.Configuration;
import com.pedro.vlc.VlcListener;
import com.pedro.vlc.VlcVideoLibrary;

import org.videolan.libvlc.MediaPlayer;

public class JeuPlrSoirActivity extends BaseApp implements JeuPlrSoirView, VlcListener, View.OnClickListener, LecteurRtmlView, View.OnFocusChangeListener, View.OnTouchListener {
    private TextView                        coutTotalTextView;
    private int                             positionCombinaison = 1,  cc = 0, nbreChevauxChoisi = 0;
    private Dialog                          dialog;
    private CombinaisonData                 combinaison;
    private TextView[]                      tvcs = new TextView[24];
    private int                             minChevauxChoisi = 6, blocageCC = 0;
    private boolean                         telechargement = false;
    private VlcVideoLibrary vlcVideoLibrary;
    private int nbreChevauxAutorises =12;

    private String[] chevauxPartantsNonPartants, chevauxPartantsNonPartantsDeclares;

    View.OnClickListener choixChevaux(TextView v){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once both cc and blocageCC are non-zero the combination is frozen, and no
                // further taps change the choice; the cost below is still recomputed.
                if (cc!= 0 &&  blocageCC != 0 ){

                    Configuration.afficheMesssageDialog(JeuPlrSoirActivity.this, "Combinaison complète", "Votre combinaison ne peut plus être modifiée.");
                }else {
                    // Blank slots are ignored, and picking stops at nbreChevauxAutorises (12 by
                    // default); both name arrays must be filled before any tap, or the loops below
                    // throw on null.
                    if (!v.getText().toString().equals("") && nbreChevauxChoisi< nbreChevauxAutorises) {
                        boolean estNonPartantDeclare = false, estNonPartant = false;
                        for (int i = 0; i < chevauxPartantsNonPartantsDeclares.length; i++) {
                            if (chevauxPartantsNonPartantsDeclares[i].equals(v.getText().toString())) {
                                estNonPartantDeclare = true;
                                break;
                            }
                        }
                        for (int i = 0; i < chevauxPartantsNonPartants.length; i++) {
                            if (chevauxPartantsNonPartants[i].equals(v.getText().toString())) {
                                estNonPartant = true;
                                break;
                            }
                        }

                        // A horse is added only when it is in neither list; a declared non-runner
                        // takes priority in the message when it appears in both.
                        if (!estNonPartant && !estNonPartantDeclare) {
                            choixCombinaison(v);
                        } else if (estNonPartantDeclare) {
                            dialog = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>"
                                    + getString(R.string.action_confirmer_jeu) + "</font>"));
                            TextView edt_confirmation = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button btn_dialog_confirm = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                            edt_confirmation.setText("Le cheval numéro " + v.getText().toString() + " est un non partant déclaré vous ne pouvez pas le jouer.");
                            btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else if (estNonPartant) {
                            dialog = new Dialog(JeuPlrSoirActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='" + "#FFFFFF" + "'>"
                                    + getString(R.string.action_confirmer_jeu) + "</font>"));
                            TextView edt_confirmation = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button btn_dialog_confirm = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                            edt_confirmation.setText("Le cheval numéro " + v.getText().toString() + " est un non partant vous ne pouvez pas le jouer.");
                            btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }else if (nbreChevauxChoisi == nbreChevauxAutorises) {
                        Toast.makeText(JeuPlrSoirActivity.this, "Votre combinaison ne doit pas dépasser "+nbreChevauxAutorises+" chevaux.", Toast.LENGTH_SHORT).show();
                    }
                    // The cost is recalculated after every tap, blocked or not, with the formula
                    // chosen by the bet's combination code; any code not listed here falls back to
                    // calculCoutTotal.
                    if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL")) {
                        calculCoutTotalTrioChampTotal();
                    } else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT")) {
                        calculCoutTotalTrioChampReduit();
                    } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") ||
                            combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") ||
                            combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL")) {
                        calculCoutTotalJumeleChampTotal();
                    } else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") ||
                            combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") ||
                            combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT")) {
                        calculCoutTotalJumeleChampReduit();
                    } else {
                        calculCoutTotal();
                    }
                }
            }
        };
    }

    @Override
    public void removeWaitUrlVideos() {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void onFailureUrlVideos(String message) {
        // Clears the loading flag on failure so a later load can be tried.
        telechargement = false;
    }
    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onComplete() {
        Toast.makeText(JeuPlrSoirActivity.this, "Lecture en cours...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {
        // Playback is stopped on any player error; vlcVideoLibrary must already exist when the
        // listener fires.
        vlcVideoLibrary.stop();
    }

    @Override
    public void onBuffering(MediaPlayer.Event event) {

    }
    public void ouvrirMenu(View v){
        Configuration.ouvrirMenu(JeuPlrSoirActivity.this, this, v);
    }
    public void partagerLe(View v){
        Configuration.partagerLe(JeuPlrSoirActivity.this, this, v);
    }
    View.OnClickListener ecouteurCombinaison(TextView tvc, int i){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the selected combination slot before getChoix runs, so getChoix reads the
                // new position.
                positionCombinaison = i;
                getChoix();
                // Below minChevauxChoisi (6 by default) no cost can be shown yet, so only the
                // label is reset.
                if( nbreChevauxChoisi< minChevauxChoisi) {
                    coutTotalTextView.setText("Coût Total : ");
                }
                // Assumes every entry of tvcs (24 slots) is set; an unset entry throws when it is
                // repainted grey. The slot at index i is marked with the tvc argument, which is
                // expected to be tvcs[i].
                for (int j = 0; j < tvcs.length; j++) {
                    if( j == i) {
                        tvc.setBackground(ContextCompat.getDrawable(JeuPlrSoirActivity.this, R.drawable.forme_choix_combinaison__vert));
                    }else {
                        tvcs[j].setBackgroundColor(Color.parseColor("#ececec"));
                    }
                }
            }
        };
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlHealth) {
            view.loadUrl(urlHealth);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String urlHealth, Bitmap favicon) {
        }
    }

    @Override
    public void onFocusChange(View v, boolean b) {

    }

    private final class MyTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                        view);

                view.startDrag(data, //data to be dragged
                        shadowBuilder, //drag shadow builder
                        view, //local data about the drag and drop operation
                        0   //flags (not currently used, set to 0)
                );
                // modifChoix runs on the touch itself, before any drop, so the touched slot is
                // acted on even when the drag ends without a drop.
                modifChoix(view);     return true;
            }
                // Only ACTION_DOWN is consumed; other motion events fall through to the view's
                // normal handling.
                return false;

        }
    }


    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(
                R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = getResources().getDrawable(
                R.drawable.forme_choix_combinaison__blanc);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            // Switches on a second read of the action; the local action variable above is never
            // used.
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // do nothing
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // The local state is the touched TextView that MyTouchListener passed to
                    // startDrag, so the cast holds for drags started there; a drag from any other
                    // source with a different local state fails here.
                    TextView view = (TextView) event.getLocalState();
                    TextView dropTarget = (TextView) v;
                    String text = dropTarget.getText().toString();
                    // Swaps the two labels rather than copying, so no horse number is lost or
                    // duplicated when a choice is dropped on another slot.
                    dropTarget.setText(view.getText().toString());
                    view.setText(text);


                    view.setVisibility(View.VISIBLE);
                    // Recomputes the choice from the drop target after both labels have been
                    // swapped, so it sees the final state of the pair.
                    modifChoix(v);

                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                default:
                    // other drag actions keep the dragged view visible
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            // Returns true for every event, including ACTION_DRAG_STARTED, which keeps this view
            // registered for the rest of the drag.
            return true;

        }
    }

}
