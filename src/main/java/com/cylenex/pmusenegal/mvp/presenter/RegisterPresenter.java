/*
 * Registers an account and loads the list of payment platforms, with RegisterView receiving the
 * results. register builds the body with org.json, turns it into text and parses that back into a
 * Gson JsonObject, because Service.register takes the Gson type. plateformePaiement fetches the
 * platforms with a token, and their ids can then be passed back into register. Every callback
 * clears the wait state before calling the view, and null data counts as a failure with an empty
 * message.
 */
package com.cylenex.pmusenegal.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementData;
import com.cylenex.pmusenegal.models.Data.Register2Data;
import com.cylenex.pmusenegal.mvp.view.RegisterView;
import com.cylenex.pmusenegal.networking.NetworkError;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.ProgressRequestBody;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

/**
 * Besides Service and the view, holds only the Context passed to Service and a
 * CompositeSubscription released in onStop.
 */
public class RegisterPresenter implements ProgressRequestBody.UploadCallbacks {

    private final Service service;
    private final RegisterView view;
    private CompositeSubscription subscriptions;
    Context context;

    public RegisterPresenter(Context context, Service service, RegisterView view) {
        this.service = service;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        this.context = context;
    }

    /**
     * The login argument is sent as phone, and the payment platforms go in as a JSON array of
     * their numeric ids. codeParrainage is not written into the body.
     */
    public void register(String firstnameCompte, String lastnameCompte, String livingPlaceCompte,String dateBirthCompte, String idCardTypeCompte,String idCardNumberCompte,  String emailCompte, String login, String password,List<PlateformePaiementData> plateformePaiementData, String codeParrainage){
        JSONObject paramObject = new JSONObject();
        // All puts share one try block, so an exception stops the remaining fields from being
        // added, and the request is still sent with whatever was added before it.
        try {
            paramObject.put("firstName",firstnameCompte);
            paramObject.put("lastName",lastnameCompte);
            paramObject.put("address", livingPlaceCompte);
            paramObject.put("phone",login);
            paramObject.put("password",password);
            paramObject.put("birthDate",dateBirthCompte);
            paramObject.put("email", emailCompte);
            paramObject.put("identityCardNumber",idCardNumberCompte);
            paramObject.put("identityCardType", idCardTypeCompte);
            JSONArray paymentPlatforms = new JSONArray();
            // For example, platforms with ids "3" and "7" produce "paymentPlatforms":[3,7]; an
            // empty list produces [].
            for (int i=0;i<plateformePaiementData.size();i++){
                // Long.parseLong throws NumberFormatException on a non-numeric id, and a null list
                // throws NullPointerException; either goes to the catch below, so paymentPlatforms
                // is left out of the body.
                paymentPlatforms.put(Long.parseLong(plateformePaiementData.get(i).getId()));
            }
            paramObject.put("paymentPlatforms", paymentPlatforms);

        } catch (Exception e) { }
        String body = paramObject.toString();
        // The text of a JSON object parses to a JsonElement that is a JsonObject, which makes this
        // cast hold.
        JsonObject registration = (JsonObject) new JsonParser().parse(body);
        service.register(context,registration, new Service.RegisterCallback() {
            @Override
            public void onSuccess(Register2Data register2Data) {
                view.removeWait();
                // A null Register2Data goes to onFailure with an empty message.
                if(register2Data != null)
                view.registerSuccess(register2Data);
                else view.onFailure("");
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailure(networkError.getAppErrorMessage());
            }
        });
    }

    /**
     * Looks up the available payment platforms with the given token and passes the list to the
     * view.
     */
    public void plateformePaiement(String token) {
        service.plateformePaiement(context,token, new Service.PlateformePaiementCallback() {
            @Override
            public void onSuccess(List<PlateformePaiementData> plateforme) {
                view.removeWait();
                // A null list is a failure; an empty but non-null list still goes to
                // plateformePaiementSuccess.
                if(plateforme != null){
                    view.plateformePaiementSuccess(plateforme);
                } else view.onFailurePlateformePaiement("");
            }

            @Override
            public void onError(NetworkError networkError) {
                view.removeWait();
                view.onFailurePlateformePaiement(networkError.getAppErrorMessage());
            }
        });
    }

    /**
     * Releases the subscription set created in the constructor.
     */
    public void onStop() {
        subscriptions.unsubscribe();
    }

    /**
     * Upload callbacks are not used by this presenter.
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
}
