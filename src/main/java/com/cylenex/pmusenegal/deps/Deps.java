/*
 * Dagger component that fills the @Inject members of the listed activity classes and of
 * ServiceReceiver and Services from the bindings in NetworkModule. Dagger generates an
 * implementation named DaggerDeps at build time. An object is injected only when the inject
 * overload for its type is called on it. Until then its injected fields stay null, so that call
 * must come before any of them is read.
 */
package com.cylenex.pmusenegal.deps;

import com.cylenex.pmusenegal.mvp.activities.ChangeMdpActivity;
import com.cylenex.pmusenegal.mvp.activities.ChargementActivity;
import com.cylenex.pmusenegal.mvp.activities.CoursesPlrRefreshActivity;
import com.cylenex.pmusenegal.mvp.activities.DemarrageActivity;
import com.cylenex.pmusenegal.mvp.activities.JeuPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.JeuPlrSoirActivity;
import com.cylenex.pmusenegal.mvp.activities.LecteurRtmlActivity;
import com.cylenex.pmusenegal.mvp.activities.LecteurRtspActivity;
import com.cylenex.pmusenegal.mvp.activities.LoginActivity;
import com.cylenex.pmusenegal.mvp.activities.MenuJeuActivity;
import com.cylenex.pmusenegal.mvp.activities.MenuParisActivity;
import com.cylenex.pmusenegal.mvp.activities.MesParisActivity;
import com.cylenex.pmusenegal.mvp.activities.MesParisPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.ModifMultiChampReduitActivity;
import com.cylenex.pmusenegal.mvp.activities.ModifMultiChampTotalActivity;
import com.cylenex.pmusenegal.mvp.activities.ModifMultiElargiActivity;
import com.cylenex.pmusenegal.mvp.activities.ModifQuinteChampReduitActivity;
import com.cylenex.pmusenegal.mvp.activities.ModifQuinteChampTotalActivity;
import com.cylenex.pmusenegal.mvp.activities.ModifQuinteElargiActivity;
import com.cylenex.pmusenegal.mvp.activities.MultiChampReduitActivity;
import com.cylenex.pmusenegal.mvp.activities.MultiChampTotalActivity;
import com.cylenex.pmusenegal.mvp.activities.MultiElargiActivity;
import com.cylenex.pmusenegal.mvp.activities.ProfileActivity;
import com.cylenex.pmusenegal.mvp.activities.ProgrammeActivity;
import com.cylenex.pmusenegal.mvp.activities.QuinteChampReduitActivity;
import com.cylenex.pmusenegal.mvp.activities.QuinteChampTotalActivity;
import com.cylenex.pmusenegal.mvp.activities.QuinteElargiActivity;
import com.cylenex.pmusenegal.mvp.activities.RapportResultatPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.RechargeActivity;
import com.cylenex.pmusenegal.mvp.activities.RegisterActivity;
import com.cylenex.pmusenegal.mvp.activities.RestrictionActivity;
import com.cylenex.pmusenegal.mvp.activities.ResultatRapportActivity;
import com.cylenex.pmusenegal.mvp.activities.ResultatsRapportsActivity;
import com.cylenex.pmusenegal.mvp.activities.RetraitActivity;
import com.cylenex.pmusenegal.mvp.activities.SoldeActivity;
import com.cylenex.pmusenegal.networking.NetworkModule;
import com.cylenex.pmusenegal.utils.service.ServiceReceiver;
import com.cylenex.pmusenegal.utils.service.Services;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { NetworkModule.class})
public interface Deps {
    // Each overload is a members-injection method, and Dagger picks it by the argument's static
    // type. A subclass passed through a parent-typed reference gets only the parent's members
    // injected. A new class needs its own overload here before it can be injected this way.
    void inject(DemarrageActivity demarrageActivity);
    void inject(LoginActivity loginActivity);
    void inject(RegisterActivity registerActivity);
    void inject(ChargementActivity chargementActivity);
    void inject(ChangeMdpActivity changeMdpActivity);
    void inject(MenuJeuActivity menuJeuActivity);
    void inject(ProfileActivity profileActivity);
    void inject(SoldeActivity soldeActivity);
    void inject(RechargeActivity rechargeActivity);
    void inject(RetraitActivity retraitActivity);
    void inject(ResultatsRapportsActivity resultatsRapportsActivity);
    void inject(ProgrammeActivity programmeActivity);
    void inject(RestrictionActivity restrictionActivity);
    void inject(ResultatRapportActivity resultatRapportActivity);
    void inject(MesParisActivity mesParisActivity);
    void inject(MesParisPlrActivity mesParisPlrActivity);
    void inject(MenuParisActivity menuParisActivity);
    // Creation and modification classes are separate types, so each needs its own overload even
    // where their injected members match.
    void inject(MultiChampReduitActivity multiChampReduitActivity);
    void inject(MultiChampTotalActivity multiChampTotalActivity);
    void inject(MultiElargiActivity multiElargiActivity);
    // Only the parameter type matters to Dagger. The short parameter names have no effect on the
    // generated code.
    void inject(ModifMultiChampReduitActivity mmcrActivity);
    void inject(ModifMultiChampTotalActivity mmctActivity);
    void inject(ModifMultiElargiActivity meActivity);
    void inject(ModifQuinteChampReduitActivity qmcrActivity);
    void inject(ModifQuinteChampTotalActivity qmctActivity);
    void inject(ModifQuinteElargiActivity qeActivity);
    void inject(JeuPlrActivity jeuPlrActivity);
    void inject(JeuPlrSoirActivity jeuPlrSoirActivity);
    void inject(QuinteChampReduitActivity quinteChampReduitActivity);
    void inject(QuinteChampTotalActivity quinteChampTotalActivity);
    void inject(QuinteElargiActivity quinteElargiActivity);
    void inject(LecteurRtspActivity lecteurRtspActivity);
    void inject(LecteurRtmlActivity lecteurRtmlActivity);
    void inject(CoursesPlrRefreshActivity coursesPlrRefreshActivity);
    void inject(RapportResultatPlrActivity rapportResultatPlrActivity);
    // Non-activity targets use the same mechanism. Their @Inject fields are filled only when this
    // is called on the instance, not by whatever constructs them.
    void inject(ServiceReceiver serviceReceiver);
    void inject(Services services);
}
