/*
 * Collects a new player's sign-up details, checks them locally, asks the user to retype the phone
 * number in a modal dialog, and then passes the fields to a RegisterPresenter created for that
 * submission. The presenter reports back through the RegisterView callbacks. registerSuccess
 * stores the user through Configuration and opens LoginActivity, onFailure shows an error, and
 * removeWait restores the button and the progress bar. The birth date lives in three spinners
 * whose positions index the parallel listeJour, listeMois and listeAnnee lists, and selectDate can
 * fill those spinners from a date picker. The injected Service must be set by getDeps().inject
 * before any submission builds a presenter.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.cylenex.pmusenegal.BaseApp;
import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementData;
import com.cylenex.pmusenegal.models.Data.Register2Data;
import com.cylenex.pmusenegal.models.Data.UserData;
import com.cylenex.pmusenegal.mvp.adapter.PlateformePaiementAdapter;
import com.cylenex.pmusenegal.mvp.presenter.RegisterPresenter;
import com.cylenex.pmusenegal.mvp.view.RegisterView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class RegisterActivity extends BaseApp implements RegisterView {

    private ImageView menuImageView;
    private ProgressBar registerProgressBar;
    private EditText editTextNom, editTextPrenom, editTextDateNaissance, editTextAdresse, editTextEmail, editTextMDP, editTextComfirmMDP, editTextTelephone, editTextPiece;
    private Spinner plateformePaiementSpinner;
    private Button enregistrerButton;
    private Dialog dialog;
    private TimerTask tache;
    private PlateformePaiementAdapter plateformePaiementAdapter;
    private PlateformePaiementData ppd;
    private List<PlateformePaiementData> ppds;
    private Timer timer;
    private Spinner anneeSpinner, moisSpinner, jourSpinner;
    private ArrayAdapter<String> adapterJour, adapterMois, adapterAnnee;
    private Spinner typePieceSpinner;
    private ArrayAdapter<CharSequence> adapterTypePiece;
    /**
     * These hold the same entries as the lists given to the spinner adapters, and position 0 is an
     * empty placeholder. A spinner's selected item id, which ArrayAdapter reports as the position,
     * is parsed and used directly as an index into these lists.
     */
    private ArrayList<String> listeJour = new ArrayList<>();
    private ArrayList<String> listeMois = new ArrayList<>();
    private ArrayList<String> listeAnnee = new ArrayList<>();

    @Inject
    public Service services;
    private boolean telechargement = false;
    private boolean etat = true;

    /**
     * Loads the drawable for the resource, wraps it with DrawableCompat so a tint can be applied
     * through the compat API, and sets a fixed green tint. The wrapped drawable is neither kept
     * nor returned.
     */
    private void changerCouleurTintDrawable(int drawable) {
        Drawable unwrappedDrawable = AppCompatResources.getDrawable(this, drawable);
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#1B7E09"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Injection runs after the layout is set and before any click handler can build a
        // presenter with services.
        getDeps().inject(this);

        menuImageView = findViewById(R.id.img_menu);
        // The menu icon is hidden and shrunk to 1x1 so it neither shows nor takes noticeable room
        // on this screen.
        menuImageView.setVisibility(View.INVISIBLE);
        menuImageView.getLayoutParams().height = 1;
        menuImageView.getLayoutParams().width = 1;

        registerProgressBar = findViewById(R.id.progress);

        editTextNom = findViewById(R.id.edt_register_nom);
        editTextPrenom = findViewById(R.id.edt_register_prenom);
        editTextAdresse = findViewById(R.id.edt_register_adresse);
        editTextEmail = findViewById(R.id.edt_register_email);
        editTextMDP = findViewById(R.id.edt_register_mdp);
        editTextComfirmMDP = findViewById(R.id.edt_register_confirm_mdp);
        editTextTelephone = findViewById(R.id.edt_register_telephone);
        typePieceSpinner = findViewById(R.id.sp_type_piece);
        editTextPiece = findViewById(R.id.edt_register_piece);
        jourSpinner = findViewById(R.id.sp_jour);
        moisSpinner = findViewById(R.id.sp_mois);
        anneeSpinner = findViewById(R.id.sp_annee);
        enregistrerButton = findViewById(R.id.btn_enregistrer);
        editTextDateNaissance = findViewById(R.id.edt_register_date_naissance);

        changerCouleurTintDrawable(R.drawable.ic_person_orange);
        changerCouleurTintDrawable(R.drawable.ic_calendar);
        changerCouleurTintDrawable(R.drawable.ic_cni_orange);
        changerCouleurTintDrawable(R.drawable.ic_phone_orange);
        changerCouleurTintDrawable(R.drawable.ic_email_orange);
        changerCouleurTintDrawable(R.drawable.ic_lock_orange);

        // The empty first entry makes position 0 mean "nothing chosen", which validation detects
        // by checking for a selected item id of 0.
        List<String> list = new ArrayList<>();
        listeJour.add("");
        list.add("");

        //on rempli la liste jour
        for (int i = 1; i <= 31; i++) {
            // Days are padded to two digits, for example i=7 gives "07" at position 7. This
            // matches the padding selectDate uses, so adapterJour.getPosition finds the picked
            // day.
            if (i < 10) {
                listeJour.add("0" + i);
                list.add("0" + i);
            } else {
                listeJour.add(i + "");
                list.add(i + "");
            }
        }

        adapterJour = new ArrayAdapter<>(RegisterActivity.this, android.R.layout.simple_list_item_1, list);
        jourSpinner.setAdapter(adapterJour);

        List<String> list2 = new ArrayList<>();
        listeMois.add("");
        list2.add("");

        //on rempli la liste mois
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                listeMois.add("0" + i);
                list2.add("0" + i);
            } else {
                listeMois.add(i + "");
                list2.add(i + "");
            }
        }

        adapterMois = new ArrayAdapter<>(RegisterActivity.this, android.R.layout.simple_list_item_1, list2);
        moisSpinner.setAdapter(adapterMois);

        List<String> list3 = new ArrayList<>();
        list3.add("");
        listeAnnee.add("");

        // The last selectable year is the current year minus 18. If the current year is Y, the
        // list runs from 1900 to Y-18, so position p holds year 1899+p. Someone born late in year
        // Y-18 can still be under 18, so validation checks the exact age as well.
        Calendar calendrier = Calendar.getInstance();
        calendrier.add(Calendar.YEAR, -18);
        int dixHuitAns = calendrier.get(Calendar.YEAR);

        //on rempli la liste annee
        for (int i = 1900; i <= dixHuitAns; i++) {
            listeAnnee.add(i + "");
            list3.add(i + "");
        }

        adapterAnnee = new ArrayAdapter<>(RegisterActivity.this, android.R.layout.simple_list_item_1, list3);
        anneeSpinner.setAdapter(adapterAnnee);

        enregistrerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog opens only after every local check passes. It is stored
                // in a field so that onFailure and registerSuccess can dismiss it later.
                if(validation()) {
                    dialog = new Dialog(RegisterActivity.this, R.style.Dialog);
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
                    // The dialog cannot be cancelled by back or by an outside touch, so only its
                    // two buttons close it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_validation_register);
                    dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_confirmer_jeu) + "</font>"));
                    final EditText numTelephoneConfirmation = dialog.findViewById(R.id.edt_register_confirmation_telephone);
                    numTelephoneConfirmation.requestFocus();
                    final Button confirmDButton = dialog.findViewById(R.id.btn_dialog_confirm);
                    final Button cancelDButton = dialog.findViewById(R.id.btn_dialog_annuler);
                    confirmDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty confirmation and a mismatched one get different messages.
                            // The retyped number must equal the phone field exactly as text.
                            if(!numTelephoneConfirmation.getText().toString().equals("")){
                                if(numTelephoneConfirmation.getText().toString().equals(editTextTelephone.getText().toString())) {
                                    // Both dialog buttons and the main button are disabled before
                                    // the request, so one confirmation cannot send several
                                    // registrations. removeWait re-enables only enregistrerButton.
                                    confirmDButton.setEnabled(false);
                                    cancelDButton.setEnabled(false);
                                    registerProgressBar.setVisibility(View.VISIBLE);
                                    enregistrerButton.setEnabled(false);
                                    // The date is built here as yyyy-MM-dd, unlike the dd-MM-yyyy
                                    // used by validation and by the stored user. For example, day
                                    // position 5, month position 3 and year 1990 give
                                    // "1990-03-05".
                                    String date = listeAnnee.get(Integer.parseInt(anneeSpinner.getSelectedItemId() + "")) + "-" + listeMois.get(Integer.parseInt(moisSpinner.getSelectedItemId() + "")) + "-" + listeJour.get(Integer.parseInt(jourSpinner.getSelectedItemId() + ""));
                                    // A new presenter is built for each confirmation. The identity
                                    // document type is the adapterTypePiece item at the spinner's
                                    // selected position.
                                    new RegisterPresenter(RegisterActivity.this, services, RegisterActivity.this).register(editTextNom.getText().toString(), editTextPrenom.getText().toString(), editTextAdresse.getText().toString(), date, adapterTypePiece.getItem(Integer.parseInt(typePieceSpinner.getSelectedItemId() + "")).toString(), editTextPiece.getText().toString(), editTextEmail.getText().toString(), editTextTelephone.getText().toString(), editTextMDP.getText().toString(), ppds, "1");
                                } else
                                    Toast.makeText(RegisterActivity.this, "Les numéros Orange Money doivent être identiques.", Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(RegisterActivity.this, "Merci de confirmer votre numéro Orange Money", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Cancelling only closes the dialog, so the form keeps its values and can be
                    // submitted again.
                    cancelDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        // Both the birth-date row and its text field open the same date picker.
        LinearLayout date_naissance = findViewById(R.id.ll_date_naissance);
        date_naissance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate();
            }
        });
        editTextDateNaissance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate();
            }
        });

        // adapterTypePiece is assigned after the click listener is registered. The listener reads
        // it only when clicked, which can happen only after onCreate returns.
        adapterTypePiece = ArrayAdapter.createFromResource(this, R.array.type_piece, android.R.layout.simple_spinner_item);
        typePieceSpinner.setAdapter(adapterTypePiece);

    }

    @Override
    public void onFailure(String message) {
        // The dialog is dismissed and a fixed error text is shown; the message argument is not
        // displayed.
        dialog.dismiss();
        Configuration.afficheMesssageDialog(RegisterActivity.this, "Création compte", "Echec création compte, vérifiez les informations saisies !");
    }

    @Override
    public void registerSuccess(Register2Data response) {
        dialog.dismiss();
        // Success is judged only by a non-null, non-empty player id. Otherwise the server's
        // message is shown and the user stays on the form.
        if(response.getPlayerId() != null && !response.getPlayerId().equals("")) {
            UserData user = new UserData();
            user.setId(response.getPlayerId());
            user.setNom(editTextNom.getText().toString());
            user.setPrenom(editTextPrenom.getText().toString());
            user.setTelephone(editTextTelephone.getText().toString());
            user.setEmail(editTextEmail.getText().toString());
            user.setCin(editTextPiece.getText().toString());
            // The stored birth date uses dd-MM-yyyy, built from the same spinner positions as the
            // submitted date.
            user.setDate_naissance(listeJour.get(Integer.parseInt(jourSpinner.getSelectedItemId() + "")) + "-" + listeMois.get(Integer.parseInt(moisSpinner.getSelectedItemId() + "")) + "-" + listeAnnee.get(Integer.parseInt(anneeSpinner.getSelectedItemId() + "")));
            Configuration.setAcces(this, user);

            Configuration.afficheMesssageDialog(RegisterActivity.this, "Création compte", "Votre compte est crée avec succés !");

            // The phone number is passed to LoginActivity under the "Telephone" extra. finish()
            // removes this screen from the back stack.
            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
            intent.putExtra("Telephone", editTextTelephone.getText().toString());
            startActivity(intent);
            finish();
        } else {
            Configuration.afficheMesssageDialog(RegisterActivity.this, "Création compte", response.getMessage());
        }
    }

    @Override
    public void removeWait() {
        // This brings back the main button that the confirm handler disabled and hides the
        // progress bar.
        registerProgressBar.setVisibility(View.GONE);
        enregistrerButton.setEnabled(true);
    }

    public void selectDate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.date_dialog, null);
        final DatePicker dt = dialogView.findViewById(R.id.datepicker);
        TextView msg = dialogView.findViewById(R.id.msg);
        msg.setText(getString(R.string.selectionner_date_naissance));
        Calendar calendrier = Calendar.getInstance();
        // The picker opens on the date exactly 18 years ago, and dates after today cannot be
        // picked.
        calendrier.add(Calendar.YEAR, -18);
        dt.updateDate(calendrier.get(Calendar.YEAR), calendrier.get(Calendar.MONTH), calendrier.get(Calendar.DAY_OF_MONTH));
        dt.setMaxDate(System.currentTimeMillis());
        builder.setView(dialogView);
        final AlertDialog alertDialoga = builder.create();
        alertDialoga.show();

        Button passer = dialogView.findViewById(R.id.btn_valider);
        passer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DatePicker months are 0-based, hence the +1. For example, March 7 gives
                // getMonth()=2, which becomes "03", and day "07".
                String mois = String.valueOf(dt.getMonth() + 1);
                if (mois.length() == 1)
                    mois = "0" + mois;

                String jour = String.valueOf(dt.getDayOfMonth());
                if (jour.length() == 1)
                    jour = "0" + jour;

                // The age is checked on the dd-MM-yyyy string. An under-18 pick leaves the dialog
                // open and changes nothing.
                if (Configuration.getAge(jour + "-" + mois + "-" + dt.getYear()) < 18) {
                    Toast.makeText(RegisterActivity.this, getString(R.string.app_name) + " est interdit au moins de 18 ans.", Toast.LENGTH_SHORT).show();
                    return;
                }
                editTextDateNaissance.setText(jour + "-" + mois + "-" + dt.getYear());
                // The padded day and month strings match the spinner entries, so getPosition
                // returns their positions. The year is looked up in adapterAnnee the same way.
                jourSpinner.setSelection(adapterJour.getPosition(jour));
                moisSpinner.setSelection(adapterMois.getPosition(mois));
                anneeSpinner.setSelection(adapterAnnee.getPosition(String.valueOf(dt.getYear())));
                jourSpinner.setVisibility(View.VISIBLE);
                moisSpinner.setVisibility(View.VISIBLE);
                anneeSpinner.setVisibility(View.VISIBLE);
                alertDialoga.dismiss();
            }
        });
    }

    /**
     * The rules are checked in a fixed order, and only the first failing one sets the message and
     * moves focus. True is returned only when every rule passes.
     */
    public boolean validation () {
        String message = "";
        // The date string is built before the spinners are checked. With any placeholder chosen it
        // contains empty parts, but it is only used once all three selections are non-zero.
        String date = listeJour.get(Integer.parseInt(jourSpinner.getSelectedItemId() + ""))+"-"+listeMois.get(Integer.parseInt(moisSpinner.getSelectedItemId() + ""))+"-"+listeAnnee.get(Integer.parseInt(anneeSpinner.getSelectedItemId() + ""));
        if (editTextNom.getText().toString().equals("")) {
            message = getString(R.string.erreur_nom);
            editTextNom.requestFocus();
        } else if (editTextPrenom.getText().toString().equals("")) {
            message = getString(R.string.erreur_prenom);
            editTextPrenom.requestFocus();
        } else if (jourSpinner.getSelectedItemId() == 0) {
            message = getString(R.string.erreur_date_naissance);
            jourSpinner.requestFocus();
        }  else if (moisSpinner.getSelectedItemId() == 0) {
            message = getString(R.string.erreur_date_naissance);
            moisSpinner.requestFocus();
        }  else if (anneeSpinner.getSelectedItemId() == 0) {
            message = getString(R.string.erreur_date_naissance);
            anneeSpinner.requestFocus();
        } else if (!Configuration.verifDate(date, "dd-MM-yyyy")) {
            jourSpinner.requestFocus();
            message = getString(R.string.erreur_date_naissance_invalide);
        } else if (Configuration.getAge(date) < 18) {
            anneeSpinner.requestFocus();
            message = getString(R.string.erreur_date_naissance_majeur);
        } else if (editTextPiece.getText().toString().equals("")) {
            message = getString(R.string.erreur_cin);
            editTextPiece.requestFocus();
        } else if (editTextEmail.getText().toString().equals("")) {
            message = getString(R.string.erreur_email);
            editTextEmail.requestFocus();
        } else if (!editTextEmail.getText().toString().equals("") && !verifMail(editTextEmail.getText().toString())) {
            message = getString(R.string.erreur_email_invalide);
            editTextEmail.requestFocus();
        } else if (editTextTelephone.getText().toString().equals("")) {
            message = getString(R.string.erreur_telephone);
            editTextTelephone.requestFocus();
        } else if (editTextMDP.getText().toString().equals("")) {
            message = getString(R.string.erreur_mdp);
            editTextMDP.requestFocus();
        } else if (editTextMDP.getText().toString().length() < 6) {
            message = getString(R.string.erreur_mdp_invalide);
            editTextMDP.requestFocus();
        } else if (editTextComfirmMDP.getText().toString().equals("")) {
            message = getString(R.string.erreur_confirm_mdp);
            editTextComfirmMDP.requestFocus();
        } else if (!editTextComfirmMDP.getText().toString().equals(editTextMDP.getText().toString())) {
            message = getString(R.string.erreur_confirm_mdp_invalide);
            editTextComfirmMDP.requestFocus();
        } else
            return true;

        if (!message.equals(""))
            Configuration.afficheMesssageDialog(RegisterActivity.this, "Erreur création compte", message);

        return false;
    }

    /**
     * An empty address counts as valid here, and any other value is judged by
     * Configuration.verifMail.
     */
    public boolean verifMail(String email) {
        boolean bver = true;
        if (!email.equals(""))
            bver = Configuration.verifMail(email);
        return bver;
    }

    @Override
    public void onFailurePlateformePaiement(String message) {
        // A platform-list failure only clears the telechargement flag and shows nothing.
        telechargement = false;
    }

    @Override
    public void plateformePaiementSuccess(List<PlateformePaiementData> plateformePaiementData) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // pour le partage
    public void partagerLe(View v){
        Configuration.partagerLe(RegisterActivity.this, this, v);
    }

    // pour ouvrir le menu
    public void ouvrirMenu(View v){
        Configuration.ouvrirMenu(RegisterActivity.this, this, v);
    }

    @Override
    public void showWait() {

    }
}
