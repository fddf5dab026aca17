/*
 * Drives the account screen's money operations: listing payment platforms, verifying and
 * validating withdrawals, starting and confirming a withdrawal, recharging, and reading history,
 * balance and recharge status. Each request method builds its input, either a Gson JsonObject body
 * or plain string arguments, and calls one Service method with the token and an anonymous
 * callback. That callback clears the wait indicator before reporting. A null payload goes to the
 * same failure method as a network error but with an empty message, while any non-null payload, an
 * empty list included, reaches the success method. Most operations have their own pair of view
 * methods, but verifCompteRetrait and validationRetrait share onFailure.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.HistoriqueCompteData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementJoueurData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.ResponseRechargementData;
import com.cylenex.pmusenegal.mvp.view.ComptePmuSenegalView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ComptePmuSenegalPresenter implements ProgressRequestBody.UploadCallbacks{

    private CompositeSubscription subscriptions;
    private final ComptePmuSenegalView view;
    private final Service service;
    Context context;

    public ComptePmuSenegalPresenter(Context context,Service service, ComptePmuSenegalView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * Empty UploadCallbacks implementations: nothing in this presenter reacts to upload progress,
     * error or finish events.
     */
    @Override
    public void onProgressUpdate(int percentage) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Releases the CompositeSubscription. Once it is unsubscribed, it unsubscribes any
     * subscription added later, so a stopped presenter should not be reused.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

    /**
     * Requests the list of payment platforms for the token. Only null is tested, so an empty list
     * still goes to plateformePaiementSuccess and the view must handle zero entries.
     */
    public void plateformePaiement(String token){


        service.plateformePaiement(context,token, new Service.PlateformePaiementCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailurePlateformePaiement(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(List<PlateformePaiementData> plateformePaiementDatas) {
                view.removeWait();
                if (plateformePaiementDatas != null) {
                    view.plateformePaiementSuccess(plateformePaiementDatas);
                } else {
                    view.onFailurePlateformePaiement("");
                }
            }
        });
    }

    /**
     * Lists the platforms linked to a player's phone through Service.getBanquesJoueur. Results and
     * failures go to the getPlateformes pair of view methods, which are separate from the
     * plateformePaiement pair. As above, an empty list counts as success.
     */
    public void getPlateformes(String token,String phone){
        view.showWait();
        service.getBanquesJoueur(context,token,phone,new Service.GetBanquesJoueurCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailurePlateformes(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(List<PlateformePaiementJoueurData> plateformePaiementJoueurData) {
                view.removeWait();
                if (plateformePaiementJoueurData != null) {
                    view.getPlateformesSuccess(plateformePaiementJoueurData);
                } else {
                    view.onFailurePlateformes("");
                }
            }
        });
    }

    /**
     * Checks an account before a withdrawal. All arguments travel as JSON strings, so a montant of
     * "5000" is sent as "amount":"5000", not as a number. Gson's addProperty turns a null argument
     * into a JSON null member.
     */
    public void verifCompteRetrait(String token,String username,String phone,String password,String montant,String codePlateforme){

        JsonObject jsonObject = new JsonObject();
        // Unlike validationRetrait, this method does not take the id from the caller, and it sends
        // phone, which validationRetrait leaves out.
        jsonObject.addProperty("id","");
        jsonObject.addProperty("userAccountId",username);
        jsonObject.addProperty("phone",phone);
        jsonObject.addProperty("password",password);
        jsonObject.addProperty("amount",montant);
        // validationCode takes codePlateforme here, as it does in validationRetrait.
        jsonObject.addProperty("validationCode",codePlateforme);

        view.showWait();
        service.verifCompteRetrait(context,token, jsonObject, new Service.VerifCompteCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                if (responseData != null) {
                    view.verifCompteRetraitSuccess(responseData);
                } else {
                    view.onFailure("");
                }
            }
        });
    }

    /**
     * Validates a withdrawal for a known id. The body matches verifCompteRetrait's except that the
     * id comes from the caller and no phone is sent.
     */
    public void validationRetrait(String token,String id,String username,String mdpPmu,String montant,String codePlateforme){

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id",id);
        jsonObject.addProperty("userAccountId",username);
        jsonObject.addProperty("password",mdpPmu);
        jsonObject.addProperty("amount",montant);
        jsonObject.addProperty("validationCode",codePlateforme);

        view.showWait();
        service.validationRetrait(context,token, jsonObject, new Service.ValidationRetraitCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailure(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                if (responseData != null) {
                    view.validationRetraitSuccess(responseData);
                } else {
                    view.onFailure("");
                }
            }
        });
    }


    /**
     * Performs a withdrawal with the full set of fields: account login, phone, amount, platform
     * id, the player's names and an idempotencyId passed through unchanged.
     */
    public void retrait(String token,String userAccountId,String ordoPhone,String montant,String mdpPmu,String codePlateforme,String prenom,String nom,String idempotencyId){

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("login",userAccountId);
        jsonObject.addProperty("phone",ordoPhone);
        jsonObject.addProperty("amount",montant);
        // Here mdpPmu fills both validationCode and password, and codePlateforme goes to
        // paymentPlatformId instead of validationCode.
        jsonObject.addProperty("validationCode",mdpPmu);
        jsonObject.addProperty("paymentPlatformId",codePlateforme);
        jsonObject.addProperty("password",mdpPmu);
        jsonObject.addProperty("firstName",prenom);
        jsonObject.addProperty("lastName",nom);
        jsonObject.addProperty("idempotencyId",idempotencyId);

        view.showWait();
        service.retrait(context,token, jsonObject, new Service.RetraitCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailureRetrait(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                if (responseData != null) {
                    // Success goes through verifCompteRetraitSuccess, which the verification flow
                    // also uses, while failures go to onFailureRetrait.
                    view.verifCompteRetraitSuccess(responseData);
                } else {
                    view.onFailureRetrait("");
                }
            }
        });
    }

    /**
     * Builds the same body as retrait but sends it to Service.initRetrait and reports through
     * initRetraitSuccess and onFailureInitRetrait.
     */
    public void initRetrait(String token,String userAccountId,String ordoPhone,String montant,String mdpPmu,String codePlateforme,String prenom,String nom,String idempotencyId){

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("login",userAccountId);
        jsonObject.addProperty("phone",ordoPhone);
        jsonObject.addProperty("amount",montant);
        jsonObject.addProperty("validationCode",mdpPmu);
        jsonObject.addProperty("paymentPlatformId",codePlateforme);
        jsonObject.addProperty("password",mdpPmu);
        jsonObject.addProperty("firstName",prenom);
        jsonObject.addProperty("lastName",nom);
        jsonObject.addProperty("idempotencyId",idempotencyId);

        view.showWait();
        service.initRetrait(context,token, jsonObject, new Service.InitRetraitCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailureInitRetrait(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                if (responseData != null) {
                    view.initRetraitSuccess(responseData);
                } else {
                    view.onFailureInitRetrait("");
                }
            }
        });
    }

    /**
     * Sends the initRetrait fields plus an id and reports through validationMdpRetraitSuccess or
     * onFailureValidationRetrait.
     */
    public void validationMdpRetrait(String token,String id,String userAccountId,String ordoPhone,String montant,String mdpPmu,String codePlateforme,String prenom,String nom,String idempotencyId){

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id",id);
        jsonObject.addProperty("login",userAccountId);
        jsonObject.addProperty("phone",ordoPhone);
        jsonObject.addProperty("amount",montant);
        jsonObject.addProperty("validationCode",mdpPmu);
        jsonObject.addProperty("paymentPlatformId",codePlateforme);
        jsonObject.addProperty("password",mdpPmu);
        jsonObject.addProperty("firstName",prenom);
        jsonObject.addProperty("lastName",nom);
        jsonObject.addProperty("idempotencyId",idempotencyId);

        view.showWait();
        service.validationMdpRetrait(context,token, jsonObject, new Service.ValidationCodeCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailureValidationRetrait(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                if (responseData != null) {
                    view.validationMdpRetraitSuccess(responseData);
                } else {
                    view.onFailureValidationRetrait("");
                }
            }
        });
    }



    /**
     * Recharges the account. The body has the retrait fields except the names, plus an otp, and
     * mdpPmu again fills both validationCode and password.
     */
    public void recharge(String token,String userAccountId,String ordoPhone,String montant,String mdpPmu,String codePlateforme,String otp,String idempotencyId){

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("login",userAccountId);
        jsonObject.addProperty("phone",ordoPhone);
        jsonObject.addProperty("amount",montant);
        jsonObject.addProperty("validationCode",mdpPmu);
        jsonObject.addProperty("paymentPlatformId",codePlateforme);
        jsonObject.addProperty("password",mdpPmu);
        jsonObject.addProperty("otp",otp);
       // The presenter neither generates nor checks idempotencyId, so the caller decides whether a
       // repeated recharge reuses the same value.
       jsonObject.addProperty("idempotencyId",idempotencyId);

        view.showWait();
        service.recharge(context,token, jsonObject, new Service.RechargeCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailureRecharge(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(ResponseRechargementData responseRechargementData) {
                view.removeWait();
                // Success carries a ResponseRechargementData rather than the ResponseData that the
                // other body-sending methods receive.
                if (responseRechargementData != null) {
                    view.rechargeSuccess(responseRechargementData);
                } else {
                    view.onFailureRecharge("");
                }
            }
        });
    }

    /**
     * Fetches the account history by passing userAccountId straight to the service with no JSON
     * body. An empty list is reported as success.
     */
    public void historiqueCompte(String token,String userAccountId){
        view.showWait();
        service.historiqueCompte(context,token, userAccountId, new Service.HistoriqueCompteCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailureHistoriqueCompte(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(List<HistoriqueCompteData> historiqueCompteData) {
                view.removeWait();
                if (historiqueCompteData != null) {
                    view.historiqueCompteSuccess(historiqueCompteData);
                } else {
                    view.onFailureHistoriqueCompte("");
                }
            }
        });
    }

    /**
     * Reads the balance with a three-field body of phone, password and paymentPlatformId. No login
     * or amount is sent.
     */
    public void getSolde(String token,String ordoPhone,String mdpPmu,String codePlateforme){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone",ordoPhone);
        jsonObject.addProperty("password",mdpPmu);
        jsonObject.addProperty("paymentPlatformId",codePlateforme);

        view.showWait();
        service.solde(context,token, jsonObject, new Service.SoldeCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailureSolde(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                if (responseData != null) {
                    view.soldeSuccess(responseData);
                } else {
                    view.onFailureSolde("");
                }
            }
        });
    }

    /**
     * Queries the status of a recharge by passing the id as is, with no JSON body. Results go to
     * the statusRecharge pair of view methods.
     */
    public void getStatusRecharge(String token,String id){
        view.showWait();
        service.getStatusRecharge(context,token, id, new Service.StatusRechargeCallback() {
            @Override
            public void onError(NetworkError error) {
                view.removeWait();
                view.onFailureStatusRecharge(error.getAppErrorMessage());
            }

            @Override
            public void onSuccess(ResponseData responseData) {
                view.removeWait();
                // Any non-null payload counts as success, and the presenter does not inspect the
                // status it carries.
                if (responseData != null) {
                    view.statusRechargeSuccess(responseData);
                } else {
                    view.onFailureStatusRecharge("");
                }
            }
        });
    }

}
