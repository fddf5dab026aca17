/*
 * Implements the Deps injection component. A caller gets a Builder, supplies a NetworkModule, and
 * build() makes initialize wire three chained providers: Retrofit, then a NetworkService built
 * from it, then a Service built from that. Each public inject overload delegates to a private
 * inject method, which reads the Service provider and passes the result to the target class's
 * MembersInjector. The MenuParisActivity and ProgrammeActivity overloads do nothing. Every target
 * injected from one DaggerDeps gets the same Service, while each separately built DaggerDeps holds
 * its own, for example one per BaseApp onCreate.
 */
package com.cylenex.pmusenegal.deps;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.cylenex.pmusenegal.mvp.activities.ChangeMdpActivity;
import com.cylenex.pmusenegal.mvp.activities.ChangeMdpActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.ChargementActivity;
import com.cylenex.pmusenegal.mvp.activities.ChargementActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.CoursesPlrRefreshActivity;
import com.cylenex.pmusenegal.mvp.activities.CoursesPlrRefreshActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.DemarrageActivity;
import com.cylenex.pmusenegal.mvp.activities.DemarrageActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.JeuPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.JeuPlrActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.JeuPlrSoirActivity;
import com.cylenex.pmusenegal.mvp.activities.JeuPlrSoirActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.LecteurRtmlActivity;
import com.cylenex.pmusenegal.mvp.activities.LecteurRtmlActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.LecteurRtspActivity;
import com.cylenex.pmusenegal.mvp.activities.LecteurRtspActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.LoginActivity;
import com.cylenex.pmusenegal.mvp.activities.LoginActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.MenuJeuActivity;
import com.cylenex.pmusenegal.mvp.activities.MenuJeuActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.MenuParisActivity;
import com.cylenex.pmusenegal.mvp.activities.MesParisActivity;
import com.cylenex.pmusenegal.mvp.activities.MesParisActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.MesParisPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.MesParisPlrActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.ModifMultiChampReduitActivity;
import com.cylenex.pmusenegal.mvp.activities.ModifMultiChampReduitActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.ModifMultiChampTotalActivity;
import com.cylenex.pmusenegal.mvp.activities.ModifMultiChampTotalActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.ModifMultiElargiActivity;
import com.cylenex.pmusenegal.mvp.activities.ModifMultiElargiActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.ModifQuinteChampReduitActivity;
import com.cylenex.pmusenegal.mvp.activities.ModifQuinteChampReduitActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.ModifQuinteChampTotalActivity;
import com.cylenex.pmusenegal.mvp.activities.ModifQuinteChampTotalActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.ModifQuinteElargiActivity;
import com.cylenex.pmusenegal.mvp.activities.ModifQuinteElargiActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.MultiChampReduitActivity;
import com.cylenex.pmusenegal.mvp.activities.MultiChampReduitActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.MultiChampTotalActivity;
import com.cylenex.pmusenegal.mvp.activities.MultiChampTotalActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.MultiElargiActivity;
import com.cylenex.pmusenegal.mvp.activities.MultiElargiActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.ProfileActivity;
import com.cylenex.pmusenegal.mvp.activities.ProfileActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.ProgrammeActivity;
import com.cylenex.pmusenegal.mvp.activities.QuinteChampReduitActivity;
import com.cylenex.pmusenegal.mvp.activities.QuinteChampReduitActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.QuinteChampTotalActivity;
import com.cylenex.pmusenegal.mvp.activities.QuinteChampTotalActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.QuinteElargiActivity;
import com.cylenex.pmusenegal.mvp.activities.QuinteElargiActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.RapportResultatPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.RapportResultatPlrActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.RechargeActivity;
import com.cylenex.pmusenegal.mvp.activities.RechargeActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.RegisterActivity;
import com.cylenex.pmusenegal.mvp.activities.RegisterActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.RestrictionActivity;
import com.cylenex.pmusenegal.mvp.activities.RestrictionActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.ResultatRapportActivity;
import com.cylenex.pmusenegal.mvp.activities.ResultatRapportActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.ResultatsRapportsActivity;
import com.cylenex.pmusenegal.mvp.activities.ResultatsRapportsActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.RetraitActivity;
import com.cylenex.pmusenegal.mvp.activities.RetraitActivity_MembersInjector;
import com.cylenex.pmusenegal.mvp.activities.SoldeActivity;
import com.cylenex.pmusenegal.mvp.activities.SoldeActivity_MembersInjector;
import com.cylenex.pmusenegal.networking.NetworkModule;
import com.cylenex.pmusenegal.networking.NetworkModule_ProvideCallFactory;
import com.cylenex.pmusenegal.networking.NetworkModule_ProvidesNetworkServiceFactory;
import com.cylenex.pmusenegal.networking.NetworkModule_ProvidesServiceFactory;
import com.cylenex.pmusenegal.networking.NetworkService;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.service.ServiceReceiver;
import com.cylenex.pmusenegal.utils.service.ServiceReceiver_MembersInjector;
import com.cylenex.pmusenegal.utils.service.Services;
import com.cylenex.pmusenegal.utils.service.Services_MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Final, and reachable only through Builder because the constructor is private; callers normally
 * hold it through the Deps interface that build() returns.
 */
public final class DaggerDeps implements Deps {
  /**
   * Root of the chain: its factory takes only the NetworkModule, so it does not depend on the
   * other two providers.
   */
  private Provider<Retrofit> provideCallProvider;

  /**
   * Depends on provideCallProvider, so the first get() here also forces the Retrofit instance to
   * be created.
   */
  private Provider<NetworkService> providesNetworkServiceProvider;

  /**
   * The only provider the private inject methods read; its first get() pulls the whole chain,
   * Service from NetworkService from Retrofit.
   */
  private Provider<Service> providesServiceProvider;

  /**
   * Called once, from the constructor. It only stores provider objects, so no Retrofit,
   * NetworkService or Service exists until the first injection asks for one.
   */
  private void initialize(final Builder builder) {
    // Wrapping in DoubleCheck makes each binding a per-graph singleton, so the Retrofit
    // instance is created once on first get and reused afterwards.
    this.provideCallProvider = DoubleCheck.provider(NetworkModule_ProvideCallFactory.create(builder.networkModule));
    // Order matters: provideCallProvider is read here as an argument, so it must already be
    // assigned, or this factory would receive null instead of the Retrofit provider.
    this.providesNetworkServiceProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkServiceFactory.create(builder.networkModule, provideCallProvider));
    // Likewise needs providesNetworkServiceProvider set on the line above. All three factories
    // receive the same builder.networkModule, so the whole chain comes from one module instance.
    this.providesServiceProvider = DoubleCheck.provider(NetworkModule_ProvidesServiceFactory.create(builder.networkModule, providesNetworkServiceProvider));
  }

  /**
   * The overload is chosen at compile time by the argument's static type, so the caller must pass
   * a reference typed as RegisterActivity to reach this one.
   */
  @Override
  public void inject(RegisterActivity registerActivity) {
    injectRegisterActivity(registerActivity);
  }

  /**
   * Like every non-empty overload here, it only forwards to the matching private method and
   * discards that method's return value.
   */
  @Override
  public void inject(ChargementActivity chargementActivity) {
    injectChargementActivity(chargementActivity);
  }

  @Override
  public void inject(MenuJeuActivity menuJeuActivity) {
    injectMenuJeuActivity(menuJeuActivity);
  }

  @Override
  public void inject(QuinteElargiActivity quinteElargiActivity) {
    injectQuinteElargiActivity(quinteElargiActivity);
  }

  @Override
  public void inject(ModifQuinteElargiActivity modifQuinteElargiActivity) {
    injectModifQuinteElargiActivity(modifQuinteElargiActivity);
  }

  @Override
  public void inject(ModifQuinteChampTotalActivity modifQuinteChampTotalActivity) {
    injectModifQuinteChampTotalActivity(modifQuinteChampTotalActivity);
  }

  @Override
  public void inject(QuinteChampTotalActivity quinteChampTotalActivity) {
    injectQuinteChampTotalActivity(quinteChampTotalActivity);
  }

  @Override
  public void inject(ModifQuinteChampReduitActivity modifQuinteChampReduitActivity) {
    injectModifQuinteChampReduitActivity(modifQuinteChampReduitActivity);
  }

  @Override
  public void inject(ModifMultiElargiActivity modifMultiElargiActivity) {
    injectModifMultiElargiActivity(modifMultiElargiActivity);
  }

  @Override
  public void inject(ModifMultiChampTotalActivity modifMultiChampTotalActivity) {
    injectModifMultiChampTotalActivity(modifMultiChampTotalActivity);
  }

  /**
   * Calling this leaves the activity unchanged, so a MenuParisActivity gets no Service from this
   * graph.
   */
  @Override
  public void inject(MenuParisActivity menuParisActivity) {
    /* This injector has no member */
  }

  @Override
  public void inject(ModifMultiChampReduitActivity modifMultiChampReduitActivity) {
    injectModifMultiChampReduitActivity(modifMultiChampReduitActivity);
  }

  @Override
  public void inject(DemarrageActivity demarrageActivity) {
    injectDemarrageActivity(demarrageActivity);
  }

  @Override
  public void inject(QuinteChampReduitActivity quinteChampReduitActivity) {
    injectQuinteChampReduitActivity(quinteChampReduitActivity);
  }

  /**
   * Targets are not only activities: this overload and the ServiceReceiver one inject classes from
   * the utils.service package through the same Service provider.
   */
  @Override
  public void inject(Services services) {
    injectServices(services);
  }

  @Override
  public void inject(ServiceReceiver serviceReceiver) {
    injectServiceReceiver(serviceReceiver);
  }

  /**
   * Gets the same Service instance as every other target injected from this DaggerDeps, so any
   * state that Service keeps is shared with them.
   */
  @Override
  public void inject(MesParisActivity mesParisActivity) {
    injectMesParisActivity(mesParisActivity);
  }

  @Override
  public void inject(SoldeActivity soldeActivity) {
    injectSoldeActivity(soldeActivity);
  }

  @Override
  public void inject(RechargeActivity rechargeActivity) {
    injectRechargeActivity(rechargeActivity);
  }

  @Override
  public void inject(RetraitActivity retraitActivity) {
    injectRetraitActivity(retraitActivity);
  }

  @Override
  public void inject(ChangeMdpActivity changeMdpActivity) {
    injectChangeMdpActivity(changeMdpActivity);
  }

  @Override
  public void inject(ProfileActivity profileActivity) {
    injectProfileActivity(profileActivity);
  }

  @Override
  public void inject(MultiChampReduitActivity multiChampReduitActivity) {
    injectMultiChampReduitActivity(multiChampReduitActivity);
  }

  @Override
  public void inject(MultiChampTotalActivity multiChampTotalActivity) {
    injectMultiChampTotalActivity(multiChampTotalActivity);
  }

  @Override
  public void inject(MultiElargiActivity multiElargiActivity) {
    injectMultiElargiActivity(multiElargiActivity);
  }

  /**
   * Forwards to injectJeuPlrActivity; JeuPlrSoirActivity has its own overload further down, so
   * each of the two types must be passed as its own static type.
   */
  @Override
  public void inject(JeuPlrActivity jeuPlrActivity) {
    injectJeuPlrActivity(jeuPlrActivity);
  }

  @Override
  public void inject(RapportResultatPlrActivity rapportResultatPlrActivity) {
    injectRapportResultatPlrActivity(rapportResultatPlrActivity);
  }

  /**
   * A second no-op overload. ProgrammeActivity ends up with no injected Service when passed here.
   */
  @Override
  public void inject(ProgrammeActivity programmeActivity) {
    /* This injector has no member */
  }

  @Override
  public void inject(MesParisPlrActivity mesParisPlrActivity) {
    injectMesParisPlrActivity(mesParisPlrActivity);
  }

  @Override
  public void inject(JeuPlrSoirActivity jeuPlrSoirActivity) {
    injectJeuPlrSoirActivity(jeuPlrSoirActivity);
  }

  /**
   * Both player activities, this one and LecteurRtspActivity, take the same Service from the
   * shared provider.
   */
  @Override
  public void inject(LecteurRtmlActivity lecteurRtmlActivity) {
    injectLecteurRtmlActivity(lecteurRtmlActivity);
  }

  @Override
  public void inject(LecteurRtspActivity lecteurRtspActivity) {
    injectLecteurRtspActivity(lecteurRtspActivity);
  }

  @Override
  public void inject(CoursesPlrRefreshActivity coursesPlrRefreshActivity) {
    injectCoursesPlrRefreshActivity(coursesPlrRefreshActivity);
  }

  @Override
  public void inject(ResultatsRapportsActivity resultatsRapportsActivity) {
    injectResultatsRapportsActivity(resultatsRapportsActivity);
  }

  @Override
  public void inject(ResultatRapportActivity resultatRapportActivity) {
    injectResultatRapportActivity(resultatRapportActivity);
  }

  @Override
  public void inject(RestrictionActivity restrictionActivity) {
    injectRestrictionActivity(restrictionActivity);
  }

  /**
   * Last of the public overloads. Adding a new target class means adding an overload here, a
   * method to the Deps interface and a private inject method below.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  /**
   * Private, so the only way in is Builder.build(), which has already checked that networkModule
   * is set before initialize reads it.
   */
  private DaggerDeps(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new Builder on every call, so each caller configures its own module without touching
   * another caller's builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Pattern repeated by every private inject method below: fetch the Service from the provider,
   * pass it with the target to that class's MembersInjector.injectServices, and return the same
   * instance it received.
   */
  private ChangeMdpActivity injectChangeMdpActivity(ChangeMdpActivity instance) {
    // get() may build the whole Retrofit, NetworkService and Service chain here on first use, so
    // any exception thrown by the NetworkModule factories surfaces at the first injection rather
    // than at build().
    ChangeMdpActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private ChargementActivity injectChargementActivity(ChargementActivity instance) {
    ChargementActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private CoursesPlrRefreshActivity injectCoursesPlrRefreshActivity(
      CoursesPlrRefreshActivity instance) {
    CoursesPlrRefreshActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private DemarrageActivity injectDemarrageActivity(DemarrageActivity instance) {
    DemarrageActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private JeuPlrActivity injectJeuPlrActivity(JeuPlrActivity instance) {
    JeuPlrActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private JeuPlrSoirActivity injectJeuPlrSoirActivity(JeuPlrSoirActivity instance) {
    JeuPlrSoirActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private LecteurRtmlActivity injectLecteurRtmlActivity(LecteurRtmlActivity instance) {
    LecteurRtmlActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private LecteurRtspActivity injectLecteurRtspActivity(LecteurRtspActivity instance) {
    LecteurRtspActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Same single step as the others: only the Service member is set, and no other member of
   * MenuJeuActivity is touched from this graph.
   */
  private MenuJeuActivity injectMenuJeuActivity(MenuJeuActivity instance) {
    MenuJeuActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private MesParisActivity injectMesParisActivity(MesParisActivity instance) {
    MesParisActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private MesParisPlrActivity injectMesParisPlrActivity(MesParisPlrActivity instance) {
    MesParisPlrActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private ModifMultiChampReduitActivity injectModifMultiChampReduitActivity(
      ModifMultiChampReduitActivity instance) {
    ModifMultiChampReduitActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private ModifMultiChampTotalActivity injectModifMultiChampTotalActivity(
      ModifMultiChampTotalActivity instance) {
    ModifMultiChampTotalActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private ModifMultiElargiActivity injectModifMultiElargiActivity(ModifMultiElargiActivity instance) {
    ModifMultiElargiActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    // Returns the instance it was given. The public inject caller ignores this, so the return
    // value exists only for chaining.
    return instance;
  }

  private ModifQuinteChampReduitActivity injectModifQuinteChampReduitActivity(
      ModifQuinteChampReduitActivity instance) {
    ModifQuinteChampReduitActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private ModifQuinteChampTotalActivity injectModifQuinteChampTotalActivity(
      ModifQuinteChampTotalActivity instance) {
    ModifQuinteChampTotalActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private ModifQuinteElargiActivity injectModifQuinteElargiActivity(
      ModifQuinteElargiActivity instance) {
    ModifQuinteElargiActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private MultiChampReduitActivity injectMultiChampReduitActivity(
      MultiChampReduitActivity instance) {
    MultiChampReduitActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private MultiChampTotalActivity injectMultiChampTotalActivity(MultiChampTotalActivity instance) {
    MultiChampTotalActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private MultiElargiActivity injectMultiElargiActivity(MultiElargiActivity instance) {
    MultiElargiActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private ProfileActivity injectProfileActivity(ProfileActivity instance) {
    // Reads the provider on every call instead of caching the Service in a field; DoubleCheck
    // already returns the stored instance after the first call.
    ProfileActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private QuinteChampReduitActivity injectQuinteChampReduitActivity(
      QuinteChampReduitActivity instance) {
    QuinteChampReduitActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private QuinteChampTotalActivity injectQuinteChampTotalActivity(QuinteChampTotalActivity instance) {
    QuinteChampTotalActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private QuinteElargiActivity injectQuinteElargiActivity(QuinteElargiActivity instance) {
    QuinteElargiActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private RapportResultatPlrActivity injectRapportResultatPlrActivity(
      RapportResultatPlrActivity instance) {
    RapportResultatPlrActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private RechargeActivity injectRechargeActivity(RechargeActivity instance) {
    RechargeActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    // Reached from the first public overload. It takes the Service from the same provider as the
    // rest, so a user registered here shares that Service with later screens.
    RegisterActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private RestrictionActivity injectRestrictionActivity(RestrictionActivity instance) {
    RestrictionActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private ResultatRapportActivity injectResultatRapportActivity(ResultatRapportActivity instance) {
    ResultatRapportActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private ResultatsRapportsActivity injectResultatsRapportsActivity(
      ResultatsRapportsActivity instance) {
    ResultatsRapportsActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  private RetraitActivity injectRetraitActivity(RetraitActivity instance) {
    RetraitActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * ServiceReceiver is set up through its own MembersInjector but with the same Service value the
   * activities receive.
   */
  private ServiceReceiver injectServiceReceiver(ServiceReceiver instance) {
    ServiceReceiver_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Named after the Services target, not the Service dependency: it injects a Services instance
   * with a Service value.
   */
  private Services injectServices(Services instance) {
    Services_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Last private inject method. Like the others, it assumes initialize has run, which the private
   * constructor guarantees.
   */
  private SoldeActivity injectSoldeActivity(SoldeActivity instance) {
    SoldeActivity_MembersInjector.injectServices(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Collects the one required module. The setter returns the builder for chaining, and build() can
   * be called more than once, each call giving a separate graph with its own singletons but the
   * same NetworkModule instance.
   */
  public static final class Builder {
    /**
     * Stays null until networkModule(...) is called; build() checks for that case.
     */
    private NetworkModule networkModule;

    /**
     * Private, so builders come only from DaggerDeps.builder().
     */
    private Builder() {
    }

    public Builder networkModule(NetworkModule networkModule) {
      // Dagger's Preconditions.checkNotNull throws a NullPointerException on null, so a null
      // module fails at this setter rather than at build(). Calling the setter twice keeps the
      // last module given.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Validates, then constructs. Since initialize only stores providers, build() itself does not
     * contact the network or create Retrofit.
     */
    public Deps build() {
      // Reached only when the setter was never called, since the setter never stores null. The
      // message starts with NetworkModule's canonical class name, e.g.
      // "com.cylenex.pmusenegal.networking.NetworkModule must be set".
      if (networkModule == null) {
        throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself. The constructor reads networkModule from it once, during
      // initialize, so later setter calls on this builder do not change the returned graph.
      return new DaggerDeps(this);
    }
  }
}
