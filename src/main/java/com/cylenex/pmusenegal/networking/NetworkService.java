/*
 * Declares the Retrofit contract the app uses to reach its betting and wallet backend. Each
 * abstract method maps to one HTTP call, and its annotation holds the full absolute address, so
 * Retrofit ignores any base URL it was built with for these calls. Callers pass the Authorization
 * header value themselves on every call except register, register2, login and recupMdp. Request
 * data travels as a hand-built Gson JsonObject body, as form fields or as path segments. Every
 * reply comes back as an RxJava 1 Observable that sends nothing until it is subscribed.
 */
package com.cylenex.pmusenegal.networking;

import com.google.gson.JsonObject;
import com.cylenex.pmusenegal.models.Data.ChargementData;
import com.cylenex.pmusenegal.models.Data.ChargementPlrData;
import com.cylenex.pmusenegal.models.Data.CombinaisonData;
import com.cylenex.pmusenegal.models.Data.HistoriqueCompteData;
import com.cylenex.pmusenegal.models.Data.InfosCombinaisonData;
import com.cylenex.pmusenegal.models.Data.InfosUserData;
import com.cylenex.pmusenegal.models.Data.JeuData;
import com.cylenex.pmusenegal.models.Data.JeuPlrData;
import com.cylenex.pmusenegal.models.Data.LinkVideoData;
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
import com.cylenex.pmusenegal.models.Data.RegisterData;
import com.cylenex.pmusenegal.models.Data.ResponseAuthenticateData;
import com.cylenex.pmusenegal.models.Data.ResponseData;
import com.cylenex.pmusenegal.models.Data.ResponseRechargementData;
import com.cylenex.pmusenegal.models.Data.RestrictionData;
import com.cylenex.pmusenegal.models.Data.ResultatData;
import com.cylenex.pmusenegal.models.Data.ResultatRapportPlrData;
import com.cylenex.pmusenegal.models.Data.ResultatsRapportsData;
import com.cylenex.pmusenegal.models.Data.SessionData;
import com.cylenex.pmusenegal.models.Data.VideoUrlsData;
import com.cylenex.pmusenegal.models.Response.ModelResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime from these annotations. Each subscription to a
 * returned Observable fires a fresh request, and HTTP error statuses reach subscribers through
 * onError.
 */
public interface NetworkService {
    /**
     * Interface fields are implicitly public static final. The annotations below spell out the
     * host as literals instead of referring to this constant, so changing it alone moves no
     * request.
     */
    String ressource = "https://api.turf-portal.example/";

    /**
     * Sends no body, only the token header, and parses the reply into the generic ModelResponse
     * with a String payload.
     */
    @POST("https://api.turf-portal.example/logout")
    Observable<ModelResponse<String>> logout(@Header("Authorization") String token);

    /**
     * Form-encoded, so the push token goes as a URL-encoded tokenGcm field rather than as JSON.
     */
    @FormUrlEncoded
    @POST("https://api.turf-portal.example/token_gcm")
    Observable<ModelResponse<String>> tokenGcm(@Header("Authorization") String token, @Field("tokenGcm") String tokenGcm);

    /**
     * Three form fields carry the new password, its confirmation and the old password, all sent as
     * given. No check that the first two match happens on this side.
     */
    @FormUrlEncoded
    @POST("https://api.turf-portal.example/profile/change-password")
    Observable<ModelResponse<String>> changeMDP(@Header("Authorization") String token, @Field("password") String pwd,
             @Field("password_confirmation") String pwdRep, @Field("old_password") String pwdOld);

    /**
     * Takes no token header. Gson serializes the caller's JsonObject unchanged as the body.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/api/inscription")
    Observable<RegisterData> register(@Body JsonObject jsonObject);

    /**
     * Uses the same JSON-body pattern as register, but against the pmubackend path, and parses
     * into the separate Register2Data type.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/services/pmubackend/api/inscription")
    Observable<Register2Data> register2(@Body JsonObject jsonObject);

    /**
     * Login takes only a JSON body and no Authorization header, unlike the account and betting
     * calls.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/api/authenticate/mobile-app")
    Observable<ResponseAuthenticateData> login(@Body JsonObject jsonObject);

    /**
     * Not interchangeable with changeMDP: this posts JSON to a different path and parses a
     * ResponseData.
     */
    @Headers({"Content-Type: application/json"})
    @POST("https://api.turf-portal.example/api/account/change-user-password")
    Observable<ResponseData> changerMdp(@Header("Authorization") String token, @Body JsonObject jsonObject);

    /**
     * retrait, validationMdpRetrait and verifCompteRetrait all post to this same path with the
     * same types. Only the JSON body each caller builds tells the requests apart.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/api/user-wallet-movements/withdraw")
    Observable<ResponseData> retrait(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/api/user-wallets/balance")
    Observable<ResponseData> solde(@Header("Authorization") String token, @Body JsonObject jsonObject);

    /**
     * Posts to user-account-movements, not to user-wallet-movements like the neighbouring
     * withdrawal calls.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/api/user-account-movements/withdraw/validate")
    Observable<ResponseData> validationRetrait(@Header("Authorization") String token, @Body JsonObject jsonObject);

    /**
     * Has the same path, body and result types as retrait.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/api/user-wallet-movements/withdraw")
    Observable<ResponseData> validationMdpRetrait(@Header("Authorization") String token, @Body JsonObject jsonObject);

    /**
     * Also shares retrait's path; on the client side only the method name differs.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/api/user-wallet-movements/withdraw")
    Observable<ResponseData> verifCompteRetrait(@Header("Authorization") String token, @Body JsonObject jsonObject);

    /**
     * The phone is URL-encoded into a path segment, so spaces are percent-escaped. A null phone
     * throws before any request is made.
     */
    @GET("https://api.turf-portal.example/api/user-wallet-movements/phone/{phone}")
    @Headers("Content-Type: application/json")
    Observable<List<HistoriqueCompteData>> historiqueCompte(@Header("Authorization") String token, @Path("phone") String phone);

    /**
     * Takes the body first and the token second, unlike most calls here. Because the types differ,
     * swapping the arguments fails to compile.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/services/pmubackend/api/bets")
    Observable<JeuData> jeu(@Body JsonObject jsonObject, @Header("Authorization") String token);

    /**
     * Posts to bet-plrs/create and gets back only a generic ResponseData, whereas jeu returns a
     * full JeuData.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/services/pmubackend/api/bet-plrs/create")
    Observable<ResponseData> jeuPlr(@Body JsonObject jsonObject, @Header("Authorization") String token);

    /**
     * Sends no Authorization header, like register and login.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/api/account/player/reset-password")
    Observable<ResponseData> recupMdp(@Body JsonObject jsonObject);

    /**
     * The only PUT in the contract. The path carries no id, so whatever identifies the bet must be
     * inside the JSON body.
     */
    @Headers("Content-Type: application/json")
    @PUT("https://api.turf-portal.example/services/pmubackend/api/bets/update")
    Observable<ResponseData> modifCombinaison(@Header("Authorization") String token, @Body JsonObject jsonObject);

    /**
     * Top-up request whose reply parses into the dedicated ResponseRechargementData rather than
     * ResponseData.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/api/user-wallet-movements/recharging")
    Observable<ResponseRechargementData> recharge(@Header("Authorization") String token, @Body JsonObject jsonObject);

    /**
     * Token-only GET. The Content-Type header is still attached even though the request has no
     * body.
     */
    @GET("https://api.turf-portal.example/api/params/video/link")
    @Headers("Content-Type: application/json")
    Observable<LinkVideoData> getLinkVideo(@Header("Authorization") String token);

    /**
     * Puts the phone in the path, as historiqueCompte does, with the same null rule.
     */
    @GET("https://api.turf-portal.example/api/winners/total-amount/{phone}")
    @Headers("Content-Type: application/json")
    Observable<MontantGagneData> getMontantGagne(@Header("Authorization") String token, @Path("phone") String phone);

    /**
     * Takes no parameter besides the token and parses into RestrictionData.
     */
    @GET("https://api.turf-portal.example/api/push-notifications/authentication")
    @Headers("Content-Type: application/json")
    Observable<RestrictionData> restriction(@Header("Authorization") String token);

    /**
     * The reference is URL-encoded into the last path segment. Each status check needs a new
     * subscription, because every subscription issues another GET.
     */
    @GET("https://api.turf-portal.example/api/user-wallet-movements/verify-order/{reference}")
    @Headers("Content-Type: application/json")
    Observable<ResponseData> getStatusRecharge(@Header("Authorization") String token, @Path("reference") String reference);

    /**
     * The JSON array maps to a List; Gson yields an empty list for an empty array.
     */
    @GET("https://api.turf-portal.example/api/offers")
    @Headers("Content-Type: application/json")
    Observable<List<OffreData>> offres(@Header("Authorization") String token);

    /**
     * Posts the code check under the same push-notifications path as restriction.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/api/push-notifications/verify-access")
    Observable<ResponseData> verifCodeAcces(@Header("Authorization") String token, @Body JsonObject jsonObject);

    @GET("https://api.turf-portal.example/api/payment-platforms/list")
    @Headers("Content-Type: application/json")
    Observable<List<PlateformePaiementData>> getPlateformePaiement (@Header("Authorization") String token);

    /**
     * Returns the player's own accounts keyed by phone, using a different type from the global
     * list above.
     */
    @GET("https://api.turf-portal.example/api/user-accounts/phone/{phone}")
    @Headers("Content-Type: application/json")
    Observable<List<PlateformePaiementJoueurData>> banquesJoueur(@Header("Authorization") String token, @Path("phone") String phone);

    /**
     * Final withdrawal step; posts to final-withdraw, a separate path from the one retrait shares.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/api/user-wallet-movements/final-withdraw")
    Observable<ResponseData> initRetrait(@Header("Authorization") String token, @Body JsonObject jsonObject);

    /**
     * The reply is a raw String, so the response converter must be able to produce a plain String.
     */
    @GET("https://api.turf-portal.example/api/authenticate")
    @Headers("Content-Type: application/json")
    Observable<String> refreshToken(@Header("Authorization") String token);

    /**
     * Also returns a raw String, here requested with a JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/services/pmubackend/api/programmes/file")
    Observable<String> getProgramme(@Header("Authorization") String token, @Body JsonObject jsonObject);

    /**
     * Reads game-sessions/last on the main api, while chargement queries pmubackend; both parse
     * into SessionData.
     */
    @GET("https://api.turf-portal.example/api/game-sessions/last")
    @Headers("Content-Type: application/json")
    Observable<SessionData> testSession(@Header("Authorization") String token);

    /**
     * The status is a free-form path segment and is sent exactly as given.
     */
    @GET("https://api.turf-portal.example/services/pmubackend/api/game-sessions/current/{status}")
    @Headers("Content-Type: application/json")
    Observable<SessionData> chargement(@Header("Authorization") String token, @Path("status") String status);

    /**
     * Keyed by login, whereas getChargementPlr is keyed by phone.
     */
    @GET("https://api.turf-portal.example/services/pmubackend/api/game-sessions/load/{login}")
    @Headers("Content-Type: application/json")
    Observable<ChargementData> getChargement(@Header("Authorization") String token, @Path("login") String login);

    @GET("https://api.turf-portal.example/services/pmubackend/api/game-session-plrs/load/{phone}")
    @Headers("Content-Type: application/json")
    Observable<ChargementPlrData> getChargementPlr(@Header("Authorization") String token, @Path("phone") String phone);

    /**
     * The session id travels as a String path segment.
     */
    @GET("https://api.turf-portal.example/services/pmubackend/api/game-sessions/non-runners/{gameSessionId}")
    @Headers("Content-Type: application/json")
    Observable<NonPartantData> getNonPartant(@Header("Authorization") String token, @Path("gameSessionId") String gameSessionId);

    /**
     * Queries runner results by POST with the filter in the JSON body and returns a list.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/services/pmubackend/api/game-sessions/runner-result")
    Observable<List<ResultatData>> getResultat(@Header("Authorization") String token, @Body JsonObject jsonObject);

    /**
     * Takes the body first and the token second, the same order as jeu, jeuPlr and
     * getListeJeuxPlr.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/services/pmubackend/api/game-session-plrs/result-report")
    Observable<List<PlrResultReportData>> getResultatRapportPlr2(@Body JsonObject jsonObject, @Header("Authorization") String token);

    /**
     * Retrofit fills the two path placeholders by name, not by argument position, and neither may
     * be null.
     */
    @GET("https://api.turf-portal.example/services/pmubackend/api/game-session-plrs/result-report/{gameSessionPlrId}/{phone}")
    @Headers("Content-Type: application/json")
    Observable<ResultatRapportPlrData> getResultatRapportPlr(@Header("Authorization") String token, @Path("gameSessionPlrId") String gameSessionPlrId, @Path("phone") String phone);

    /**
     * Parses a bare JSON boolean rather than an object.
     */
    @GET("https://api.turf-portal.example/api/numbers-user/mode ")
    @Headers("Content-Type: application/json")
    Observable<Boolean> getMode(@Header("Authorization") String token);

    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/services/pmubackend/api/gains/result-report")
    Observable<List<ResultatsRapportsData>> rapportsResultats(@Header("Authorization") String token, @Body JsonObject jsonObject);

    /**
     * Bet history reuses JeuData, the same type jeu returns for a single bet.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/services/pmubackend/api/bets/player/combinations")
    Observable<List<JeuData>> getHistoriqueJeu(@Header("Authorization") String token, @Body JsonObject jsonObject);

    /**
     * Fetches one bet's details by id from the bet-to-update path.
     */
    @GET("https://api.turf-portal.example/services/pmubackend/api/bets/bet-to-update/{id}")
    @Headers("Content-Type: application/json")
    Observable<InfosCombinaisonData> infosCombinaison(@Header("Authorization") String token, @Path("id") String id);

    /**
     * Looks up user details with the phone under the login path segment.
     */
    @GET("https://api.turf-portal.example/api/numbers-user/login/{phone}")
    @Headers("Content-Type: application/json")
    Observable<InfosUserData> infosUser(@Header("Authorization") String token, @Path("phone") String phone);

    @GET("https://api.turf-portal.example/api/combinations")
    @Headers("Content-Type: application/json")
    Observable<List<CombinaisonData>> combinaisons(@Header("Authorization") String token);

    /**
     * Takes the body first, as in jeu.
     */
    @Headers("Content-Type: application/json")
    @POST("https://api.turf-portal.example/services/pmubackend/api/bet-plrs/player/combinations")
    Observable<List<JeuPlrData>> getListeJeuxPlr(@Body JsonObject jsonObject, @Header("Authorization") String token);

    /**
     * Lists winning bets by phone, again as JeuData.
     */
    @GET("https://api.turf-portal.example/services/pmubackend/api/bets/winner/{phone}")
    @Headers("Content-Type: application/json")
    Observable<List<JeuData>> getListeJeu(@Header("Authorization") String token, @Path("phone") String phone);

    /**
     * Returns winner report entries for one bet as a list.
     */
    @GET("https://api.turf-portal.example/services/pmubackend/api/winners/bet/{betId}")
    @Headers("Content-Type: application/json")
    Observable<List<RapportJeuData>> getRapportJeu(@Header("Authorization") String token, @Path("betId") String betId);

    /**
     * Returns one RapportsData object per session id, not a list.
     */
    @GET("https://api.turf-portal.example/services/pmubackend/api/gains/form/{gameSessionId}")
    @Headers("Content-Type: application/json")
    Observable<RapportsData> getRapports(@Header("Authorization") String token, @Path("gameSessionId") String gameSessionId);

    /**
     * Cancels a PLR bet with a GET carrying the id in the path. Resubscribing sends the
     * cancellation again.
     */
    @GET("https://api.turf-portal.example/services/pmubackend/api/bet-plrs/cancel/{id}")
    @Headers("Content-Type: application/json")
    Observable<ResponseData> annulationPlr(@Header("Authorization") String token, @Path("id") String id);

    /**
     * Cancels an ordinary bet the same GET-based way, keyed by betId.
     */
    @GET("https://api.turf-portal.example/services/pmubackend/api/bets/cancel/{betId}")
    @Headers("Content-Type: application/json")
    Observable<ResponseData> annulation(@Header("Authorization") String token, @Path("betId") String betId);

    /**
     * Returns winner report entries for one PLR bet.
     */
    @GET("https://api.turf-portal.example/services/pmubackend/api/winners-plrs/bet/{betPlrId}")
    @Headers("Content-Type: application/json")
    Observable<List<RapportJeuPlrData>> getRapportJeuPlr(@Header("Authorization") String token, @Path("betPlrId") String betPlrId);

    /**
     * Takes two path parameters, session id and phone, both URL-encoded.
     */
    @GET("https://api.turf-portal.example/services/pmubackend/api/bet-plrs/game-session-plr/{gameSessionPlrId}/phone/{phone}")
    @Headers("Content-Type: application/json")
    Observable<List<JeuPlrData>> getListeJeuPlr(@Header("Authorization") String token, @Path("gameSessionPlrId") String gameSessionPlrId, @Path("phone") String phone);

    /**
     * Token-only GET whose VideoUrlsData is separate from getLinkVideo, which reads a different
     * path and type.
     */
    @GET("https://api.turf-portal.example/services/pmubackend/api/course-urls/pmu")
    @Headers("Content-Type: application/json")
    Observable<VideoUrlsData> getUrlVideos(@Header("Authorization") String token);
}
