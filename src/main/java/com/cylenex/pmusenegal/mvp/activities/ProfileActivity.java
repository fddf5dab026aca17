/*
 * Shows the signed-in player's profile form only after the password is asked for again, then fills
 * the form from the server. onCreate builds the fields and date spinners, opens a password dialog
 * that cannot be dismissed by back or an outside tap, and prepares a timer task without starting
 * it. A login through LoginPresenter that returns a non-empty token starts the task every second.
 * Each tick asks ProfilePresenter for the account details unless the telechargement flag shows a
 * request is pending or has succeeded; onFailureProfil clears the flag so the next tick retries.
 * The save button runs validation and a phone-number confirmation dialog before requesting the
 * details again, and onStop cancels the timer.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.app.Dialog;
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
import com.cylenex.pmusenegal.models.Data.InfosUserData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementJoueurData;
import com.cylenex.pmusenegal.models.Data.ResponseAuthenticateData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.RestrictionData;
import com.cylenex.pmusenegal.mvp.adapter.PlateformePaiementAdapter;
import com.cylenex.pmusenegal.mvp.presenter.LoginPresenter;
import com.cylenex.pmusenegal.mvp.presenter.ProfilePresenter;
import com.cylenex.pmusenegal.mvp.view.LoginView;
import com.cylenex.pmusenegal.mvp.view.ProfileView;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Acts as the view for both presenters, so login and profile callbacks all arrive here and share
 * the same fields, buttons and single dialog reference.
 */
public class ProfileActivity extends BaseApp implements ProfileView, LoginView {
    private EditText editTextNom, editTextPrenom, editTextAdresse, editTextEmail, editTextMDP, editTextComfirmMDP, editTextTelephone, editTextPiece,
            editTextDateNaissance, editTextTypeCarte;
    private Spinner jourSpinner,moisSpinner,anneeSpinner,typePieceSpinner, plateformePaiementSpinner;
    private Button enregistrerButton, confirmDButton, cancelDButton;
    private ProgressBar registerProgressBar, jeuProgressBar;
    private ArrayAdapter<String> adapterJour,adapterMois,adapterAnnee;
    private ArrayAdapter<CharSequence> adapterTypePiece;
    private PlateformePaiementAdapter plateformePaiementAdapter;
    private Dialog dialog;
    @Inject
    public Service services;
    private List<PlateformePaiementData> ppds;
    /**
     * Kept parallel to the spinner adapters: index 0 holds an empty entry and index n the nth
     * value, so a spinner's selected item id can be used directly as an index, e.g. day position 7
     * gives "07".
     */
    private ArrayList<String> listeJour = new ArrayList<>(),listeMois = new ArrayList<>(),listeAnnee = new ArrayList<>();
    private PlateformePaiementData ppd;
    /**
     * The timer polls for the profile and is created but not started in onCreate; loginSuccess
     * schedules the task.
     */
    private Timer timer;
    private TimerTask tache;
    /**
     * telechargement is true while a profile request is pending or after one succeeded, which
     * stops the timer from sending more; etat is set to false once login succeeds.
     */
    private boolean telechargement=false,etat=true;
    private ImageView menuImageView;

    /**
     * Loads the drawable resource, wraps it through DrawableCompat and tints the wrapper with a
     * fixed green.
     */
    private void changerCouleurTintDrawable(int idDrawable){
        Drawable unwrappedDrawable = AppCompatResources.getDrawable(ProfileActivity.this, idDrawable);
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable,Color.parseColor("#1B7E09"));
    }

    //recuperation des informations du compte connecte
    @Override
    public void infosUserSuccess(InfosUserData infosUserData) {
        // A null result keeps the flag false so the next timer tick asks again; a non-null one
        // leaves it true, which stops further requests.
        if (infosUserData!=null){
            telechargement=true;
            editTextNom.setText(infosUserData.getFirstName());
            editTextPrenom.setText(infosUserData.getLastName());
            editTextAdresse.setText(infosUserData.getAddress());
            editTextEmail.setText(infosUserData.getEmail());
            editTextTypeCarte.setText(infosUserData.getIdentityCardType());
            editTextPiece.setText(infosUserData.getIdentityCardNumber());
            editTextTelephone.setText(infosUserData.getPhone());
            editTextDateNaissance.setText(infosUserData.getBirthDate());
            // Dismisses whichever dialog the dialog field currently refers to, the password dialog
            // or the save confirmation, revealing the filled form.
            dialog.dismiss();
        }else telechargement=false;
    }

    @Override
    public void recupMdpSuccess(ResponseData responseData) {

    }

    //connexion
    @Override
    public void loginSuccess(ResponseAuthenticateData responseAuthenticateData) {
        // An empty token means login did not authenticate, so the dialog stays open and polling
        // does not start; otherwise the task fires at once and then every 1000 ms.
        if (!responseAuthenticateData.getIdToken().equals("")){
            timer.scheduleAtFixedRate(tache,0,1000);
            etat=false;
        }
    }

    @Override
    public void getPlateformesSuccess(List<PlateformePaiementJoueurData> plateformePaiementJoueurData) {

    }

    @Override
    public void getRestrictionSuccess(RestrictionData restrictionData) {

    }



    @Override
    public void onFailurePlateformePaiement(String errorMessage) {

    }

    @Override
    public void onFailureProfil(String errorMessage) {
        // Clearing the flag lets the next timer tick send a new profile request.
        telechargement=false;
    }

    @Override
    public void onFailureRecupMdp(String errorMessage){

    }

    @Override
    public void onFailureRestriction(String errorMessage) {

    }

    @Override
    public void onFailure(String errorMessage) {
        // A message that parses as an integer is treated as an error code and replaced by the
        // wrong-password text; any other message is shown as received.
        if (estUnEntier(errorMessage))Configuration.afficheMesssageDialog(ProfileActivity.this, "Erreur Profil", getString(R.string.error_mdp));
        else Configuration.afficheMesssageDialog(ProfileActivity.this, "Oups", errorMessage);

        // Re-enables the buttons of whichever dialog is current so the user can retry or cancel.
        confirmDButton.setEnabled(true);
        cancelDButton.setEnabled(true);
        jeuProgressBar.setVisibility(View.GONE);
    }


    @Override
    public void showWait() {
    }

    @Override
    public void removeWait() {
        // Undoes the busy state that the confirmation dialog's confirm button sets.
        registerProgressBar.setVisibility(View.GONE);
        enregistrerButton.setEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);
        // Injection runs before any click can build a presenter, since every presenter here is
        // given services.
        getDeps().inject(this);
        // The menu icon is hidden and shrunk to 1x1 so it takes no visible space on this screen.
        menuImageView = findViewById(R.id.img_menu);menuImageView.setVisibility(View.INVISIBLE);
        menuImageView.getLayoutParams().height=1;menuImageView.getLayoutParams().width=1;
        registerProgressBar = findViewById(R.id.progress);
        editTextTypeCarte = findViewById(R.id.edt_register_type_piece);
        editTextNom = findViewById(R.id.edt_register_nom);
        editTextPrenom = findViewById(R.id.edt_register_prenom);
        editTextAdresse=findViewById(R.id.edt_register_adresse);
        editTextEmail=findViewById(R.id.edt_register_email);
        editTextMDP=findViewById(R.id.edt_register_mdp);
        editTextComfirmMDP=findViewById(R.id.edt_register_confirm_mdp);
        editTextTelephone=findViewById(R.id.edt_register_telephone);
        typePieceSpinner=findViewById(R.id.sp_type_piece);
        editTextPiece=findViewById(R.id.edt_register_piece);
        jourSpinner = findViewById(R.id.sp_jour);
        moisSpinner = findViewById(R.id.sp_mois);
        anneeSpinner = findViewById(R.id.sp_annee);
        enregistrerButton = findViewById(R.id.btn_enregistrer);
        editTextDateNaissance = findViewById(R.id.edt_register_date_naissance);
        changerCouleurTintDrawable(R.drawable.ic_person_orange);
        changerCouleurTintDrawable(R.drawable.ic_calendar);
        changerCouleurTintDrawable(R.drawable.ic_cni_orange);
        changerCouleurTintDrawable(R.drawable.ic_email_orange);
        changerCouleurTintDrawable(R.drawable.ic_lock_orange);


        List<String> jourList=new ArrayList<>();
        // Position 0 is an empty entry meaning no choice, which validation rejects as id 0. Days
        // below 10 get a leading zero, so positions 1 to 31 hold "01" to "31", the same padded
        // strings selectDate looks up.
        listeJour.add("");jourList.add("");
        for (int i=1;i<=31;i++){
            if (i<10){
                listeJour.add("0"+i);
                jourList.add("0"+i);
            }else {
                listeJour.add(""+i);
                jourList.add(""+i);
            }
        }
        adapterJour = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, jourList);
        jourSpinner.setAdapter(adapterJour);
        List<String> moisList=new ArrayList<>();
        listeMois.add("");moisList.add("");
        for (int i=1;i<=12;i++){
            if (i<10){
                listeMois.add("0"+i);
                moisList.add("0"+i);
            }else {
                listeMois.add(""+i);
                moisList.add(""+i);
            }
        }
        adapterMois = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, moisList);
        moisSpinner.setAdapter(adapterMois);
        List<String> anneeList=new ArrayList<>();
        anneeList.add("");listeAnnee.add("");
        // Years 1950 to 2000 occupy positions 1 to 51.
        for (int i=1950;i<=2000;i++){
            listeAnnee.add(""+i);
            anneeList.add(""+i);
        }
        adapterAnnee = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, anneeList);
        anneeSpinner.setAdapter(adapterAnnee);


        enregistrerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is built only when every check passes; validation itself
                // shows the error otherwise.
                if (validation()){
                    dialog = new Dialog(ProfileActivity.this,R.style.Dialog);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_validation_register);
                    final EditText numTelephoneConfirmation = dialog.findViewById(R.id.edt_register_confirmation_telephone);
                    numTelephoneConfirmation.requestFocus();

                    confirmDButton=dialog.findViewById(R.id.btn_dialog_confirm);
                    cancelDButton=dialog.findViewById(R.id.btn_dialog_annuler);

                    confirmDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The typed number must be non-empty and equal to the phone field as
                            // plain text, so "771234567" against "77 123 45 67" fails.
                            if (!numTelephoneConfirmation.getText().toString().equals("")){
                                if (numTelephoneConfirmation.getText().toString().equals(editTextTelephone.getText().toString())){
                                    // These controls stay disabled until onFailure or removeWait
                                    // re-enables them.
                                    confirmDButton.setEnabled(false);
                                    cancelDButton.setEnabled(false);
                                    registerProgressBar.setVisibility(View.VISIBLE);
                                    enregistrerButton.setEnabled(false);
                                    // Selected item ids equal positions and serve as indexes into
                                    // the parallel lists.
                                    String choix_annee=listeAnnee.get(Integer.parseInt(""+anneeSpinner.getSelectedItemId()));
                                    String choix_mois=listeMois.get(Integer.parseInt(""+moisSpinner.getSelectedItemId()));
                                    String choix_jour=listeJour.get(Integer.parseInt(""+jourSpinner.getSelectedItemId()));


                                    // Fetches the account details with the stored token sent as a
                                    // Bearer value and the stored phone; the answer comes back
                                    // through infosUserSuccess or onFailureProfil.
                                    new ProfilePresenter(ProfileActivity.this, services, ProfileActivity.this).getInfosUser("Bearer "+Configuration.getToken(ProfileActivity.this).getId_token(), Configuration.getAcces(ProfileActivity.this).getTelephone());


                                }else Toast.makeText(ProfileActivity.this, "Les numéros Orange Money doivent être identiques.", Toast.LENGTH_SHORT).show();
                            }else Toast.makeText(ProfileActivity.this, "Merci de confirmer votre numéro Orange Money", Toast.LENGTH_SHORT).show();
                        }
                    });
                    cancelDButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }return;
            }
        });

        LinearLayout linearDate=findViewById(R.id.ll_date_naissance);
        linearDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
        editTextDateNaissance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });

        // The password dialog is shown as soon as the screen opens; the only ways out are a
        // successful login followed by a fetched profile, or the cancel button, which also closes
        // the activity.
        dialog = new Dialog(this,R.style.Dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_acces_profile);
        dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+getString(R.string.action_confirmer_jeu)+"</font>"));
        confirmDButton=dialog.findViewById(R.id.btn_dialog_confirm);
        cancelDButton=dialog.findViewById(R.id.btn_dialog_annuler);

        final EditText mdpEditText = dialog.findViewById(R.id.edt_profil_mdp);

        confirmDButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //validation
                if (mdpEditText.getText().toString().equals("")){
                    // An empty password is rejected locally without contacting the server.
                    mdpEditText.requestFocus();
                    mdpEditText.setError(getString(R.string.erreur_login_mdp));
                }else {
                    confirmDButton.setEnabled(false);
                    cancelDButton.setEnabled(false);
                    // The progress bar is looked up only here, on the first confirm click, and
                    // onFailure later hides it.
                    jeuProgressBar = dialog.findViewById(R.id.jeu_progress);
                    jeuProgressBar.setVisibility(View.VISIBLE);
                    // Logs in with the stored phone and the typed password; the result arrives in
                    // loginSuccess or onFailure.
                    new LoginPresenter(ProfileActivity.this, services, ProfileActivity.this).login(Configuration.getAcces(ProfileActivity.this).getTelephone(), mdpEditText.getText().toString());
                }
            }
        });
        cancelDButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();

        timer =new Timer();
        tache = new TimerTask() {
            @Override
            public void run() {
                // Timer runs on its own thread, so the flag check and the presenter call are moved
                // to the UI thread where views and the flag are used.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception raised during a tick is swallowed and the tick simply
                        // ends.
                        try {
                            if (!telechargement){
                                // Setting the flag before the request stops later ticks from
                                // sending duplicates while this one is pending.
                                telechargement=true;
                                new ProfilePresenter(ProfileActivity.this, services, ProfileActivity.this).getInfosUser("Bearer "+Configuration.getToken(ProfileActivity.this).getId_token(), Configuration.getAcces(ProfileActivity.this).getTelephone());
                            }
                        }catch (Exception ignored){}
                    }
                });
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling stops the polling once the screen is no longer visible.
        timer.cancel();
    }

    /**
     * Opens a date picker preset to today minus 18 years, with today as the latest selectable
     * date; a valid choice updates both the text field and the three spinners.
     */
    public void selectDate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
        View customLayout = LayoutInflater.from(ProfileActivity.this).inflate(
                R.layout.date_dialog, null);
        builder.setView(customLayout);
        final DatePicker dt = customLayout.findViewById(R.id.datepicker);
        TextView msg=customLayout.findViewById(R.id.msg);msg.setText(getString(R.string.selectionner_date_naissance));

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        int annee_actuelle = calendar.get(Calendar.YEAR);
        int mois_actuel = calendar.get(Calendar.MONTH);
        int jour_actuel = calendar.get(Calendar.DAY_OF_MONTH);
        dt.updateDate(annee_actuelle,mois_actuel, jour_actuel);
        dt.setMaxDate(System.currentTimeMillis());

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Button boutton_valider=customLayout.findViewById(R.id.btn_valider);
        boutton_valider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are zero-based, hence +1; month and day are padded to two
                // digits, e.g. 5 March 1990 gives "05-03-1990", the same dd-MM-yyyy shape
                // validation builds.
                String mois=String.valueOf(dt.getMonth()+1);
                if (mois.length()==1)mois="0"+mois;
                String jour=String.valueOf(dt.getDayOfMonth());
                if (jour.length()==1)jour="0"+jour;
                int age=Configuration.getAge(jour+"-"+mois+"-"+dt.getYear());
                // Under 18 keeps the picker open with a toast; otherwise the date is applied and
                // the picker closed.
                if (age<18){
                    Toast.makeText(ProfileActivity.this,getString(R.string.app_name)+" est interdit au moins de 18 ans.",Toast.LENGTH_SHORT).show();
                }else {
                    editTextDateNaissance.setText(jour+"-"+mois+"-"+dt.getYear());
                    // getPosition finds the padded strings in the spinner adapters, keeping the
                    // spinners consistent with the text field.
                    jourSpinner.setSelection(adapterJour.getPosition(jour));
                    moisSpinner.setSelection(adapterMois.getPosition(mois));
                    anneeSpinner.setSelection(adapterAnnee.getPosition(String.valueOf(dt.getYear())));
                    jourSpinner.setVisibility(View.VISIBLE);
                    moisSpinner.setVisibility(View.VISIBLE);
                    anneeSpinner.setVisibility(View.VISIBLE);

                    alertDialog.dismiss();
                }
            }
        });
    }



    //validation du formulaire
    public boolean validation(){
        // Checks run in a fixed order and only the first failure counts: it sets the message,
        // marks the result false and focuses that field; a single dialog shows the message at the
        // end.
        String message="";
        boolean verif=true;
        String choix_annee=listeAnnee.get(Integer.parseInt(""+anneeSpinner.getSelectedItemId()));
        String choix_mois=listeMois.get(Integer.parseInt(""+moisSpinner.getSelectedItemId()));
        String choix_jour=listeJour.get(Integer.parseInt(""+jourSpinner.getSelectedItemId()));
        // Built from the parallel lists as dd-MM-yyyy, e.g. day 5, month 3 and year position 41
        // give "05-03-1990".
        String dateNaissance=choix_jour+"-"+choix_mois+"-"+choix_annee;

        if (editTextNom.getText().toString().equals("")){
            message=getString(R.string.erreur_nom);verif=false;editTextNom.requestFocus();
        }else if (editTextPrenom.getText().toString().equals("")){
            message=getString(R.string.erreur_prenom);verif=false;editTextPrenom.requestFocus();
        }else if (jourSpinner.getSelectedItemId()==0){
            message=getString(R.string.erreur_date_naissance);verif=false;jourSpinner.requestFocus();
        }else if (moisSpinner.getSelectedItemId()==0){
            message=getString(R.string.erreur_date_naissance);verif=false;moisSpinner.requestFocus();
        }else if (anneeSpinner.getSelectedItemId()==0){
            message=getString(R.string.erreur_date_naissance);verif=false;anneeSpinner.requestFocus();
        }else if (!Configuration.verifDate(dateNaissance,"dd-MM-yyyy")){
            message=getString(R.string.erreur_date_naissance_invalide);verif=false;jourSpinner.requestFocus();
        }else if (Configuration.getAge(dateNaissance) < 18){
            message=getString(R.string.erreur_date_naissance_majeur);verif=false;anneeSpinner.requestFocus();
        }else if (editTextPiece.getText().toString().equals("")){
            message=getString(R.string.erreur_cin);verif=false;editTextPiece.requestFocus();
        }else if (editTextEmail.getText().toString().equals("")){
            message=getString(R.string.erreur_email);verif=false;editTextEmail.requestFocus();
        }else if (!editTextEmail.getText().toString().equals("") && !verifMail(editTextEmail.getText().toString())){
            message=getString(R.string.erreur_email_invalide);verif=false;editTextEmail.requestFocus();
        }else if (editTextTelephone.getText().toString().equals("")){
            message=getString(R.string.erreur_telephone);verif=false;editTextTelephone.requestFocus();
        }else if (editTextMDP.getText().toString().equals("")){
            message=getString(R.string.erreur_mdp);verif=false;editTextMDP.requestFocus();
        }else if (editTextMDP.getText().toString().length()<6){
            message=getString(R.string.erreur_mdp_invalide);verif=false;editTextMDP.requestFocus();
        }else if (editTextComfirmMDP.getText().toString().equals("")){
            message=getString(R.string.erreur_confirm_mdp);verif=false;editTextComfirmMDP.requestFocus();
        }else if (!editTextComfirmMDP.getText().toString().equals(editTextMDP.getText().toString())){
            message=getString(R.string.erreur_confirm_mdp_invalide);verif=false;editTextComfirmMDP.requestFocus();
        } else if (ppds == null || ppds.size()==0)
        {message=getString(R.string.erreur_plateforme_paiement);verif=false;}

        // An empty message means every check passed, so no dialog is shown.
        if (!message.equals("")) Configuration.afficheMesssageDialog(ProfileActivity.this, "Erreur création compte", message);
        return verif;
    }


    /************ procedure de verification d'une adresse mail ******************************************/
    public boolean verifMail(String email) {
        // An empty address counts as valid here; only a non-empty one is passed to
        // Configuration.verifMail.
        boolean success = true;
        if (!email.equals("")) {
            success = Configuration.verifMail(email);
        }
        return success;
    }

    /**
     * True when the whole string parses as a decimal int, e.g. "401" or "-2"; "Bad", null or a
     * value beyond int range throws NumberFormatException and gives false.
     */
    public boolean estUnEntier(String chaine) {

        try {
            @SuppressWarnings("unused")
            int i=Integer.parseInt(chaine);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /******************************************* MENU  ****************************************************/
    public void ouvrirMenu(View v){
        // Both menu handlers take the clicked view and delegate to Configuration, passing this
        // activity as both context arguments.
        Configuration.ouvrirMenu(ProfileActivity.this,ProfileActivity.this, v);
    }

    public void partagerLe(View v){
        Configuration.partagerLe(ProfileActivity.this,ProfileActivity.this, v);
    }
}
