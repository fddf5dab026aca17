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
import com.cylenex.pmusenegal.models.Data.VideoUrlsData;
import com.cylenex.pmusenegal.mvp.view.JeuPlrView;
import com.cylenex.pmusenegal.mvp.view.LecteurRtmlView;
import com.cylenex.pmusenegal.utils.Configuration;
import com.pedro.vlc.VlcListener;

import org.videolan.libvlc.MediaPlayer;

/**
 * Activity where horses are picked for a PLR combination. It tracks the chosen count against a
 * minimum of 6 and a cap held in nbreChevauxAutorises, and it flags a video-URL fetch as
 * successful or failed.
 */
public class JeuPlrActivity extends BaseApp implements JeuPlrView, VlcListener, View.OnClickListener, LecteurRtmlView,
        View.OnFocusChangeListener, View.OnTouchListener {

    private CombinaisonData combinaison;
    private TextView coutTotalTextView;
    private TextView[] tvcs = new TextView[24];
    private int minChevauxChoisi = 6, nbreChevauxChoisi = 0;
    private int cc = 0;
    private int nbreChevauxAutorises = 12;
    private String[] chevauxPartantsNonPartants;
    private String[] chevauxPartantsNonPartantsDeclares;
    private Dialog dialog;
    private boolean telechargement = false;
    private int blocageCC = 0;
    private int positionCombinaison = 1;


    View.OnClickListener choixChevaux(final TextView cheval){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection stays open while either cc or blocageCC is 0. Only when both are
                // non-zero is the combination treated as complete and the dialog shown instead.
                if (cc == 0 || blocageCC == 0) {
                    // An empty slot and a full combination both skip selection. A full combination
                    // only triggers the toast when the count equals the cap exactly, so a count
                    // above the cap passes silently.
                    if (!String.valueOf(cheval.getText()).equals("") && nbreChevauxChoisi < nbreChevauxAutorises) {
                        boolean test = false, test_ = false;
                        // Both non-runner arrays must be non-null before a horse is clicked, or
                        // these loops throw. Declared non-runners are checked first and win, so a
                        // horse in both lists gets the declared-non-runner message.
                        for (int i = 0; i < chevauxPartantsNonPartantsDeclares.length; i++) {
                            if (chevauxPartantsNonPartantsDeclares[i].equals(String.valueOf(cheval.getText()))) {
                                test_ = true;
                                break;
                            }
                        }
                        for (int i = 0; i < chevauxPartantsNonPartants.length; i++) {
                            if (chevauxPartantsNonPartants[i].equals(String.valueOf(cheval.getText()))) {
                                test = true;
                                break;
                            }
                        }
                        // Only a horse found in neither list reaches choixCombinaison.
                        if (!test && !test_) {
                            choixCombinaison(cheval);
                        }
                        else if (test_){
                            // Each dialog is stored in the shared field so the OK listener
                            // dismisses the most recently shown one.
                            dialog = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                            TextView textView = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button ok = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                            textView.setText("Le cheval numéro " + String.valueOf(cheval.getText()) + " est un non partant déclaré vous ne pouvez pas le jouer.");
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                        else if (test){
                            dialog = new Dialog(JeuPlrActivity.this, R.style.Dialog);
                            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(R.layout.dialog_message);
                            dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                            TextView textView = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
                            Button ok = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);
                            textView.setText("Le cheval numéro " + String.valueOf(cheval.getText()) + " est un non partant vous ne pouvez pas le jouer.");
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else if (nbreChevauxChoisi == nbreChevauxAutorises) {
                        Toast.makeText(JeuPlrActivity.this, "Votre combinaison ne doit pas dépasser " + nbreChevauxAutorises + " chevaux.", Toast.LENGTH_SHORT).show();
                    }
                    // The cost is recomputed on every accepted click, including rejected picks and
                    // the over-cap toast. Codes not listed here fall back to calculCoutTotal. A
                    // null combination or null combination code throws here.
                    if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_TOTAL"))
                        calculCoutTotalTrioChampTotal();
                    else if (combinaison.getCombinationCode().equals("PLR_TRIO_CHAMP_REDUIT"))
                        calculCoutTotalTrioChampReduit();
                    else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_TOTAL") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_TOTAL"))
                        calculCoutTotalJumeleChampTotal();
                    else if (combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_PLACE_CHAMP_REDUIT") || combinaison.getCombinationCode().equals("PLR_JUMELE_GAGNANT_PLACE_CHAMP_REDUIT"))
                        calculCoutTotalJumeleChampReduit();
                    else calculCoutTotal();
                }
                else Configuration.afficheMesssageDialog(JeuPlrActivity.this, "Combinaison complète", "Votre combinaison ne peut plus être modifiée.");
            }
        };
    }

    /**
     * Selects combination slot position and redraws the highlight row. The loop assumes tvcs has
     * 24 entries filled and position is in 0..23.
     */
    View.OnClickListener ecouteurCombinaison(final TextView tvc, final int position){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionCombinaison = position;
                getChoix();
                // Below the minimum of 6 horses, no cost is shown, only the label.
                if (nbreChevauxChoisi < minChevauxChoisi)
                {
                    coutTotalTextView.setText("Coût Total : ");
                }
                // The highlighted slot uses the tvc passed in, not tvcs[position]. The two must be
                // the same view for the previous highlight to be cleared correctly.
                for (int i=0;i<24;i++){
                    if (i == position)
                        tvc.setBackground(ContextCompat.getDrawable(JeuPlrActivity.this, R.drawable.forme_choix_combinaison__vert));
                    else tvcs[i].setBackgroundColor(Color.parseColor("#ececec"));
                }
            }
        };
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }


    /**
     * Drop target that swaps texts between the dragged view and the target view. The drawables are
     * loaded once per listener instance and are not used in onDrag.
     */
    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__vert);
        Drawable normalShape = getResources().getDrawable(R.drawable.forme_choix_combinaison__blanc);
        @Override
        public boolean onDrag(View v, DragEvent event) {
            TextView view = null;
            TextView dragView = null;
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // do nothing
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                // The local state must be the source TextView, as MyTouchListener passes it to
                // startDrag. Dropping a view on itself leaves its text unchanged.
                case DragEvent.ACTION_DROP:
                    // Dropped: swap the texts of the dragged view and the target view
                    dragView = (TextView) event.getLocalState();
                    view = (TextView) v;
                    String tv = view.getText().toString();
                    view.setText(dragView.getText().toString());
                    dragView.setText(tv);
                    // The source is made visible again after the swap so it shows the text it
                    // received.
                    dragView.setVisibility(View.VISIBLE);
                    modifChoix(v);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                // Any other action restores the source's visibility. This assumes the local state
                // is a View.
                default:
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                    break;
            }
            // Returning true for every event keeps this view receiving the rest of the drag,
            // including the drop.
            return true;
        }
    }

    /**
     * A drag starts on finger down, with an empty ClipData, since the view itself travels as the
     * local state.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("","");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
                // modifChoix runs on touch down and again on drop, with the source view here and
                // the target view there.
                modifChoix(view);
                return true;
            } else {
                return false;
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showWait() {

    }

    @Override
    public void onBuffering(MediaPlayer.Event event) {

    }

    @Override
    public void removeWaitUrlVideos() {

    }

    /**
     * Every link is loaded inside the same WebView instead of being handed to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }

    @Override
    public void getUrlVideosSuccess(VideoUrlsData videoUrlsData) {
        // A null result leaves telechargement unchanged, so an earlier success is not cleared.
        if (videoUrlsData != null){
            telechargement = true;
        }
    }

    @Override
    public void onFailureUrlVideos(String failureMessage) {
        telechargement = false;
    }

    public void partagerLe(View view){
        Configuration.partagerLe(this, this, view);
    }

    public void ouvrirMenu(View view){
        Configuration.ouvrirMenu(this, this, view);
    }

}
