/*
 * Wraps each NetworkService endpoint in a method that takes the screen's arguments and a typed
 * callback, then hands the endpoint's Observable to one private subscribe helper. That helper is
 * the only place where threading and error wrapping happen, so every call follows the same
 * pattern. The nested callback interfaces fix the answer type of each endpoint, and through the
 * generics that is the type Retrofit converts the body into. Each method returns the live
 * Subscription, and unsubscribing it stops delivery to the callback.
 */
package com.cylenex.pmusenegal.networking;

import android.content.Context;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.ChargementData;
import com.cylenex.pmusenegal.models.Data.ChargementPlrData;
import com.cylenex.pmusenegal.models.Data.HistoriqueCompteData;
import com.cylenex.pmusenegal.models.Data.InfosCombinaisonData;
import com.cylenex.pmusenegal.models.Data.InfosUserData;
import com.cylenex.pmusenegal.models.Data.JeuData;
import com.cylenex.pmusenegal.models.Data.JeuPlrData;
import com.cylenex.pmusenegal.models.Data.MontantGagneData;
import com.cylenex.pmusenegal.models.Data.NonPartantData;
import com.cylenex.pmusenegal.models.Data.OffreData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementData;
import com.cylenex.pmusenegal.models.Data.PlateformePaiementJoueurData;
import com.cylenex.pmusenegal.models.Data.PlrResultReportData;
import com.cylenex.pmusenegal.models.Data.RapportJeuData;
import com.cylenex.pmusenegal.models.Data.RapportJeuPlrData;
import com.cylenex.pmusenegal.models.Data.RapportsData;
import com.cylenex.pmusenegal.models.Data.Register2Data;
import com.cylenex.pmusenegal.models.Data.ResponseAuthenticateData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.ResponseRechargementData;
import com.cylenex.pmusenegal.models.Data.RestrictionData;
import com.cylenex.pmusenegal.models.Data.ResultatData;
import com.cylenex.pmusenegal.models.Data.ResultatRapportPlrData;
import com.cylenex.pmusenegal.models.Data.ResultatsRapportsData;
import com.cylenex.pmusenegal.models.Data.VideoUrlsData;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The calls of the app: each one subscribes to its endpoint on the io scheduler and hands the
 * answer, or the failure as a NetworkError, to its callback on the main thread. Tokens are passed
 * on as the callers give them ("Bearer ...").
 */
public class Service {
    /**
     * The endpoint interface built by Retrofit. It is set once, and each public method below
     * issues exactly one call through it.
     */
    private final NetworkService networkService;

    /**
     * No network setup happens here. Whatever Retrofit configuration produced networkService (base
     * URL, converters, call adapter) decides how the calls behave.
     */
    public Service(NetworkService networkService) {
        this.networkService = networkService;
    }

    /**
     * What every callback below receives.
     */
    public interface Callback<T> {
        /**
         * Called on the main thread with the converted answer. With Retrofit's RxJava adapter a
         * call emits its body at most once, so this runs once per successful request.
         */
        void onSuccess(T t);

        /**
         * Receives failures of the request or of converting its body. For an HTTP error status,
         * NetworkError.getAppErrorMessage gives only the code, e.g. "500".
         */
        void onError(NetworkError networkError);
    }

    /**
     * Every public method funnels through here, so a change to the schedulers or to the error
     * handling applies to all calls at once.
     */
    private <T> Subscription subscribe(Observable<T> observable, final Callback<T> callback) {
        // subscribeOn puts the blocking HTTP work on the io pool. observeOn moves delivery to the
        // main thread so callbacks may touch views; without it the callbacks would run on an io
        // thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    // Callback has no completion method and success is reported by onNext alone,
                    // so nothing is done when the call completes.
                    @Override
                    public void onCompleted() {
                    }

                    // Each Throwable is wrapped in a new NetworkError, so the callback never sees
                    // the raw exception, only what NetworkError exposes.
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new NetworkError(e));
                    }

                    @Override
                    public void onNext(T t) {
                        callback.onSuccess(t);
                    }
                });
    }

    /**
     * Method names here and on NetworkService usually match. Where they differ
     * (plateformePaiement, getBanquesJoueur, annulationJeuPlr, modificationCombinaison, register,
     * verifAcces), the call inside the method shows which endpoint is used.
     */
    public Subscription changerMdp(Context context, String token, JsonObject body, final ChangerMdpCallback callback) {
        return subscribe(networkService.changerMdp(token, body), callback);
    }

    public Subscription getChargement(Context context, String token, String login, final GetChargementCallback callback) {
        return subscribe(networkService.getChargement(token, login), callback);
    }

    public Subscription getChargementPlr(Context context, String token, String phone, final GetChargementPlrCallback callback) {
        return subscribe(networkService.getChargementPlr(token, phone), callback);
    }

    /**
     * Only a token is sent. When the backend answers with an empty JSON array, Gson yields an
     * empty list, which reaches onSuccess rather than onError.
     */
    public Subscription plateformePaiement(Context context, String token, final PlateformePaiementCallback callback) {
        return subscribe(networkService.getPlateformePaiement(token), callback);
    }

    public Subscription getBanquesJoueur(Context context, String token, String phone, final GetBanquesJoueurCallback callback) {
        return subscribe(networkService.banquesJoueur(token, phone), callback);
    }

    public Subscription verifCompteRetrait(Context context, String token, JsonObject body, final VerifCompteCallback callback) {
        return subscribe(networkService.verifCompteRetrait(token, body), callback);
    }

    public Subscription validationRetrait(Context context, String token, JsonObject body, final ValidationRetraitCallback callback) {
        return subscribe(networkService.validationRetrait(token, body), callback);
    }

    public Subscription retrait(Context context, String token, JsonObject body, final RetraitCallback callback) {
        return subscribe(networkService.retrait(token, body), callback);
    }

    public Subscription initRetrait(Context context, String token, JsonObject body, final InitRetraitCallback callback) {
        return subscribe(networkService.initRetrait(token, body), callback);
    }

    public Subscription validationMdpRetrait(Context context, String token, JsonObject body, final ValidationCodeCallback callback) {
        return subscribe(networkService.validationMdpRetrait(token, body), callback);
    }

    public Subscription recharge(Context context, String token, JsonObject body, final RechargeCallback callback) {
        return subscribe(networkService.recharge(token, body), callback);
    }

    public Subscription historiqueCompte(Context context, String token, String phone, final HistoriqueCompteCallback callback) {
        return subscribe(networkService.historiqueCompte(token, phone), callback);
    }

    public Subscription solde(Context context, String token, JsonObject body, final SoldeCallback callback) {
        return subscribe(networkService.solde(token, body), callback);
    }

    public Subscription getStatusRecharge(Context context, String token, String reference, final StatusRechargeCallback callback) {
        return subscribe(networkService.getStatusRecharge(token, reference), callback);
    }

    /**
     * The refreshed token comes back as a bare String. RefreshTokenCallback's String type relies
     * on NetworkModule registering the scalars converter ahead of Gson.
     */
    public Subscription refreshToken(Context context, String token, final RefreshTokenCallback callback) {
        return subscribe(networkService.refreshToken(token), callback);
    }

    public Subscription restriction(Context context, String token, final GetRestrictionCallback callback) {
        return subscribe(networkService.restriction(token), callback);
    }

    /**
     * Here body comes before token, both in this method and in NetworkService.jeuPlr. Because the
     * two types differ, swapping them at a call site will not compile.
     */
    public Subscription jeuPlr(Context context, JsonObject body, String token, final JeuPlrCallback callback) {
        return subscribe(networkService.jeuPlr(body, token), callback);
    }

    public Subscription getUrlVideos(Context context, String token, final GetUrlVideosCallback callback) {
        return subscribe(networkService.getUrlVideos(token), callback);
    }

    /**
     * login, recupMdp and register send only a body with no token argument, so they can run before
     * any token is held.
     */
    public Subscription login(Context context, JsonObject body, final LoginCallback callback) {
        return subscribe(networkService.login(body), callback);
    }

    public Subscription recupMdp(Context context, JsonObject body, final RecupMDPCallback callback) {
        return subscribe(networkService.recupMdp(body), callback);
    }

    public Subscription offres(Context context, String token, final OffreCallback callback) {
        return subscribe(networkService.offres(token), callback);
    }

    public Subscription annulationJeuPlr(Context context, String token, String id, final AnnulationPlrCallback callback) {
        return subscribe(networkService.annulationPlr(token, id), callback);
    }

    public Subscription getRapportsJeuPlr(Context context, String token, String betPlrId, final GetRapportsJeuPlrCallback callback) {
        return subscribe(networkService.getRapportJeuPlr(token, betPlrId), callback);
    }

    /**
     * gameSessionPlrId and phone are both Strings, so passing them in the wrong order still
     * compiles. Keep the order that the NetworkService method declares.
     */
    public Subscription getListeJeuPlr(Context context, String token, String gameSessionPlrId, String phone, final GetListeJeuPlrCallback callback) {
        return subscribe(networkService.getListeJeuPlr(token, gameSessionPlrId, phone), callback);
    }

    /**
     * The wrapper takes token then body, but NetworkService.getListeJeuxPlr takes body then token,
     * so the order flips here. getResultatRapportPlr2 flips the same way.
     */
    public Subscription getListeJeuxPlr(Context context, String token, JsonObject body, final GetListeJeuxPlrCallback callback) {
        return subscribe(networkService.getListeJeuxPlr(body, token), callback);
    }

    public Subscription annulation(Context context, String token, String betId, final AnnulationCallback callback) {
        return subscribe(networkService.annulation(token, betId), callback);
    }

    public Subscription getRapportsJeu(Context context, String token, String betId, final GetRapportsJeuCallback callback) {
        return subscribe(networkService.getRapportJeu(token, betId), callback);
    }

    public Subscription getHistoriqueJeu(Context context, String token, JsonObject body, final GetHistoriqueJeuCallback callback) {
        return subscribe(networkService.getHistoriqueJeu(token, body), callback);
    }

    public Subscription getListeJeu(Context context, String token, String phone, final GetListeJeuCallback callback) {
        return subscribe(networkService.getListeJeu(token, phone), callback);
    }

    public Subscription infosCombinaison(Context context, String token, String id, final GetInfosCombinaisonCallback callback) {
        return subscribe(networkService.infosCombinaison(token, id), callback);
    }

    public Subscription infosUser(Context context, String token, String phone, final InfosUserCallback callback) {
        return subscribe(networkService.infosUser(token, phone), callback);
    }

    public Subscription getProgramme(Context context, String token, JsonObject body, final GetProgrammeCallback callback) {
        return subscribe(networkService.getProgramme(token, body), callback);
    }

    public Subscription jeu(Context context, JsonObject body, String token, final JeuCallback callback) {
        return subscribe(networkService.jeu(body, token), callback);
    }

    /**
     * The arguments flip again: this wrapper takes body then token, while modifCombinaison takes
     * token then body.
     */
    public Subscription modificationCombinaison(Context context, JsonObject body, String token, final ModificationCombinaisonCallback callback) {
        return subscribe(networkService.modifCombinaison(token, body), callback);
    }

    public Subscription register(Context context, JsonObject body, final RegisterCallback callback) {
        return subscribe(networkService.register2(body), callback);
    }

    public Subscription verifAcces(Context context, String token, JsonObject body, final VerifAccesCallback callback) {
        return subscribe(networkService.verifCodeAcces(token, body), callback);
    }

    /**
     * Same String pair as getListeJeuPlr, gameSessionPlrId before phone, and the compiler cannot
     * catch a swap.
     */
    public Subscription getResultatRapportPlr(Context context, String token, String gameSessionPlrId, String phone, final GetResultatRapportPlrCallback callback) {
        return subscribe(networkService.getResultatRapportPlr(token, gameSessionPlrId, phone), callback);
    }

    public Subscription getResultatRapportPlr2(Context context, String token, JsonObject body, final GetResultatRapportPlr2Callback callback) {
        return subscribe(networkService.getResultatRapportPlr2(body, token), callback);
    }

    public Subscription rapportsResultats(Context context, String token, JsonObject body, final RapportsResultatsCallback callback) {
        return subscribe(networkService.rapportsResultats(token, body), callback);
    }

    public Subscription getNonPartant(Context context, String token, String gameSessionId, final GetNonPartantCallback callback) {
        return subscribe(networkService.getNonPartant(token, gameSessionId), callback);
    }

    public Subscription getRapports(Context context, String token, String gameSessionId, final GetRapportsCallback callback) {
        return subscribe(networkService.getRapports(token, gameSessionId), callback);
    }

    public Subscription getMontantGagne(Context context, String token, String phone, final GetMontantGagneCallback callback) {
        return subscribe(networkService.getMontantGagne(token, phone), callback);
    }

    public Subscription getResultat(Context context, String token, JsonObject body, final GetResultatCallback callback) {
        return subscribe(networkService.getResultat(token, body), callback);
    }

    /**
     * Each named interface only fixes T. Implementing one means writing onSuccess for that answer
     * type and onError for NetworkError.
     */
    public interface AnnulationCallback extends Callback<ResponseData> {
    }

    public interface AnnulationPlrCallback extends Callback<ResponseData> {
    }

    public interface ChangerMdpCallback extends Callback<ResponseData> {
    }

    /**
     * All of these extend the same generic Callback. One class can implement several that share a
     * type argument, but not two with different ones, because Java forbids inheriting Callback
     * with two type arguments.
     */
    public interface GetBanquesJoueurCallback extends Callback<List<PlateformePaiementJoueurData>> {
    }

    public interface GetChargementCallback extends Callback<ChargementData> {
    }

    public interface GetChargementPlrCallback extends Callback<ChargementPlrData> {
    }

    public interface GetHistoriqueJeuCallback extends Callback<List<JeuData>> {
    }

    public interface GetInfosCombinaisonCallback extends Callback<InfosCombinaisonData> {
    }

    public interface GetListeJeuCallback extends Callback<List<JeuData>> {
    }

    public interface GetListeJeuPlrCallback extends Callback<List<JeuPlrData>> {
    }

    public interface GetListeJeuxPlrCallback extends Callback<List<JeuPlrData>> {
    }

    public interface GetMontantGagneCallback extends Callback<MontantGagneData> {
    }

    public interface GetNonPartantCallback extends Callback<NonPartantData> {
    }

    /**
     * A String answer: like RefreshTokenCallback, it depends on the scalars converter reading the
     * raw body before Gson is tried.
     */
    public interface GetProgrammeCallback extends Callback<String> {
    }

    public interface GetRapportsCallback extends Callback<RapportsData> {
    }

    public interface GetRapportsJeuCallback extends Callback<List<RapportJeuData>> {
    }

    public interface GetRapportsJeuPlrCallback extends Callback<List<RapportJeuPlrData>> {
    }

    public interface GetRestrictionCallback extends Callback<RestrictionData> {
    }

    /**
     * getResultat and rapportsResultats both send a body but answer different element types; the
     * callback's type argument is what decides the class Gson builds.
     */
    public interface GetResultatCallback extends Callback<List<ResultatData>> {
    }

    public interface GetResultatRapportPlr2Callback extends Callback<List<PlrResultReportData>> {
    }

    public interface GetResultatRapportPlrCallback extends Callback<ResultatRapportPlrData> {
    }

    public interface GetUrlVideosCallback extends Callback<VideoUrlsData> {
    }

    public interface HistoriqueCompteCallback extends Callback<List<HistoriqueCompteData>> {
    }

    public interface InfosUserCallback extends Callback<InfosUserData> {
    }

    public interface InitRetraitCallback extends Callback<ResponseData> {
    }

    public interface JeuCallback extends Callback<JeuData> {
    }

    public interface JeuPlrCallback extends Callback<ResponseData> {
    }

    public interface LoginCallback extends Callback<ResponseAuthenticateData> {
    }

    public interface ModificationCombinaisonCallback extends Callback<ResponseData> {
    }

    public interface OffreCallback extends Callback<List<OffreData>> {
    }

    public interface PlateformePaiementCallback extends Callback<List<PlateformePaiementData>> {
    }

    public interface RapportsResultatsCallback extends Callback<List<ResultatsRapportsData>> {
    }

    /**
     * recharge is the only call answering ResponseRechargementData. The withdrawal steps
     * (initRetrait, validationRetrait, retrait) answer ResponseData.
     */
    public interface RechargeCallback extends Callback<ResponseRechargementData> {
    }

    public interface RecupMDPCallback extends Callback<ResponseData> {
    }

    public interface RefreshTokenCallback extends Callback<String> {
    }

    /**
     * register goes to NetworkService.register2 and answers Register2Data; keep the endpoint and
     * this type in step.
     */
    public interface RegisterCallback extends Callback<Register2Data> {
    }

    public interface RetraitCallback extends Callback<ResponseData> {
    }

    public interface SoldeCallback extends Callback<ResponseData> {
    }

    public interface StatusRechargeCallback extends Callback<ResponseData> {
    }

    /**
     * validationMdpRetrait takes this interface, whose name does not follow the method's name.
     */
    public interface ValidationCodeCallback extends Callback<ResponseData> {
    }

    public interface ValidationRetraitCallback extends Callback<ResponseData> {
    }

    public interface VerifAccesCallback extends Callback<ResponseData> {
    }

    /**
     * VerifCompteCallback serves verifCompteRetrait, while VerifAccesCallback serves verifAcces;
     * both answer ResponseData.
     */
    public interface VerifCompteCallback extends Callback<ResponseData> {
    }
}
