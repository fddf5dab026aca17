/*
 * Checks the app's video screens under Robolectric. The live players have their VLC library object
 * read by reflection to check the URL they were handed and whether they play. The YouTube tab
 * screens have their WebView player pages receive the bridge's ready callbacks by hand, and the
 * test reads the last javascript: call each page loaded. The menus are checked only by the intent
 * each button starts. The helpers walk the decor view tree to find WebViews and player views,
 * compare tab alphas to see which tab is selected, and initialize a provider again to ask its
 * player which video it holds.
 */
package com.cylenex.pmusenegal.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.app.AppDriver;
import com.cylenex.pmusenegal.mvp.activities.CagnottesActivity;
import com.cylenex.pmusenegal.mvp.activities.CommentJouerActivity;
import com.cylenex.pmusenegal.mvp.activities.CoursesPlrRefreshActivity;
import com.cylenex.pmusenegal.mvp.activities.ImageCourseActivity;
import com.cylenex.pmusenegal.mvp.activities.JournalActivity;
import com.cylenex.pmusenegal.mvp.activities.LecteurRtmlActivity;
import com.cylenex.pmusenegal.mvp.activities.LecteurRtspActivity;
import com.cylenex.pmusenegal.mvp.activities.MenuActivity;
import com.cylenex.pmusenegal.mvp.activities.MenuJournalActivity;
import com.cylenex.pmusenegal.mvp.activities.MenuSessionActivity;
import com.cylenex.pmusenegal.mvp.activities.MenuSoireesPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.MesParisActivity;
import com.cylenex.pmusenegal.mvp.activities.MesParisPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.ProgramPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.ProgrammeActivity;
import com.cylenex.pmusenegal.mvp.activities.RapportResultatPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.ResultatsRapportsActivity;
import com.cylenex.pmusenegal.mvp.activities.VideoActivity;
import com.cylenex.pmusenegal.mvp.activities.VideoCmtJouerActivity;
import com.cylenex.pmusenegal.mvp.activities.VideoCommentJouerActivity;
import com.cylenex.pmusenegal.mvp.activities.VideoJournalActivity;
import com.cylenex.pmusenegal.mvp.activities.VideoPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.YoutubePlayerActivity;
import com.cylenex.pmusenegal.mvp.adapter.ViewPagerAdapter;
import com.cylenex.pmusenegal.mvp.fragment.VideoALR2Fragment;
import com.cylenex.pmusenegal.mvp.fragment.VideoCmtJouer1Fragment;
import com.cylenex.pmusenegal.mvp.fragment.VideoCmtJouer2Fragment;
import com.cylenex.pmusenegal.utils.Configuration;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pedro.vlc.VlcVideoLibrary;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Live race streams (VLC stand-in), the YouTube screens (YouTube API stand-in and the served
 * androidyoutubeplayer view, whose page the test plays) and the older menus nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /**
     * The live stream URL the backend serves. Each RTSP player is expected to be handed exactly
     * this.
     */
    private static final String SERVED_STREAM = "rtsp://stream.turf-portal.example/plr/live";
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void liveRaceStreamsPlayTheServedUrl() {
        driver.start();
        // The login screen is kept so it can be made current again after the live player is built
        // outside the driver.
        Activity login = driver.next(2000);
        // Without a session the URL fetch is refused: the refresh button asks again once logged in.
        ActivityController<LecteurRtspActivity> live = Robolectric.buildActivity(LecteurRtspActivity.class,
                new Intent(AppDriver.app(), LecteurRtspActivity.class).putExtra("indice", "2")).setup();
        driver.run(1000);
        View refresh = live.get().findViewById(R.id.btn_refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // The refused fetch leaves the player without any URL.
        assertNull(vlc(live.get()).getUrl());
        // The live screen was not opened through the driver, so the login screen is made current
        // again by hand.
        driver.current = login;
        driver.login("771234567", "123456");
        // The screen after login is the loading screen whose btn_jouer opens the game menu later
        // in this test.
        Activity loading = driver.next(5000);
        refresh.performClick();
        driver.run(1000);
        assertEquals(View.GONE, refresh.getVisibility());
        assertEquals(SERVED_STREAM, vlc(live.get()).getUrl());
        assertTrue(vlc(live.get()).isPlaying());
        // Takes the screen through pause and stop in lifecycle order. Playback must end with it.
        live.pause().stop();
        assertFalse("the stream stops with the screen", vlc(live.get()).isPlaying());

        loading.findViewById(R.id.btn_jouer).performClick();
        Activity menu = driver.next(20000);
        // Both game-menu buttons open the RTSP player on the served URL.
        for (int button : new int[]{R.id.btn_img_course, R.id.btn_img_course_plr}) {
            menu.findViewById(button).performClick();
            assertStreams(LecteurRtspActivity.class, SERVED_STREAM);
        }
        // The menu opened here starts the RTML player, which plays a fixed address rather than the
        // served one.
        driver.open(new Intent(AppDriver.app(), MenuActivity.class)).findViewById(R.id.btn_img_course).performClick();
        assertStreams(LecteurRtmlActivity.class, "rtsp://203.0.113.10:1935/srv-plr/srv-plr");
        driver.open(new Intent(AppDriver.app(), MenuSoireesPlrActivity.class)).findViewById(R.id.btn_img_course).performClick();
        assertStreams(LecteurRtspActivity.class, SERVED_STREAM);
    }

    private void assertStreams(Class<?> player, String url) {
        // next waits for the started player screen, and run then lets the URL fetch and playback
        // start.
        Activity screen = driver.next(2000);
        driver.run(1000);
        assertEquals(player, screen.getClass());
        assertEquals(url, vlc(screen).getUrl());
        assertTrue(vlc(screen).isPlaying());
    }

    private static VlcVideoLibrary vlc(Activity player) {
        // Reads the private field by its name, so renaming vlcVideoLibrary in the player
        // activities breaks this helper.
        return ReflectionHelpers.getField(player, "vlcVideoLibrary");
    }

    @Test
    public void youtubeTabScreensHandTheirIdsToThePlayers() {
        driver.toGameMenu();
        // Replays: ALR1 in the served player view, ALR2 in the stand-in player fragment.
        Activity screen = openTabs(VideoActivity.class);
        // This screen has a single WebView page, for the first tab. It cues its video on ready
        // without playing it.
        assertEquals(Arrays.asList("cueVideo('a3BlsFX0hzQ'"), pageCalls(screen));
        ViewPagerAdapter pages = (ViewPagerAdapter) pager(screen).getAdapter();
        VideoALR2Fragment alr2 = (VideoALR2Fragment) pages.getItem(1);
        // The second tab's player already holds its id but does not play while the tab is hidden.
        assertEquals("Hj7CVkdhmWs playing=false", played(alr2.youTubePlayerFragment));
        switchTab(screen, 1);
        // Selecting tab 1 pauses the first tab's page and starts the second tab's player.
        assertEquals(Arrays.asList("pauseVideo()"), pageCalls(screen));
        assertEquals("Hj7CVkdhmWs playing=true", played(alr2.youTubePlayerFragment));
        switchTab(screen, 0);
        // Going back to tab 0 loads, and so plays, the first video again.
        assertEquals(Arrays.asList("loadVideo('a3BlsFX0hzQ'"), pageCalls(screen));

        screen = openTabs(ImageCourseActivity.class);
        // Both tabs here are WebView pages, so both cue their video on open, in the order the tree
        // walk finds them.
        assertEquals(Arrays.asList("cueVideo('a3BlsFX0hzQ'", "cueVideo('Hj7CVkdhmWs'"), pageCalls(screen));
        switchTab(screen, 1);
        assertEquals(Arrays.asList("pauseVideo()", "loadVideo('Hj7CVkdhmWs'"), pageCalls(screen));

        screen = openTabs(CommentJouerActivity.class);
        assertEquals(Arrays.asList("cueVideo('FCdJNkI2j5g'", "cueVideo('lP2FjJchr1A'"), pageCalls(screen));
        switchTab(screen, 1);
        assertEquals(Arrays.asList("pauseVideo()", "loadVideo('lP2FjJchr1A'"), pageCalls(screen));
        switchTab(screen, 0);
        // Returning to tab 0 loads the first page's video and pauses the second one. The list
        // follows tree order, not call order.
        assertEquals(Arrays.asList("loadVideo('FCdJNkI2j5g'", "pauseVideo()"), pageCalls(screen));

        screen = openTabs(VideoCommentJouerActivity.class);
        assertEquals(Arrays.asList("cueVideo('o23P8zw2p2A'", "cueVideo('QqZ-_cwvSQI'"), pageCalls(screen));
        // For this screen only the tab alphas are checked after the switch.
        switchTab(screen, 1);

        screen = openTabs(VideoCmtJouerActivity.class);
        pages = (ViewPagerAdapter) pager(screen).getAdapter();
        VideoCmtJouer2Fragment wolof = (VideoCmtJouer2Fragment) pages.getItem(1);
        // The first tab's player holds its id without playing. The second starts only once its tab
        // is selected.
        assertEquals("o23P8zw2p2A playing=false", played(((VideoCmtJouer1Fragment) pages.getItem(0)).youTubePlayerFragment));
        switchTab(screen, 1);
        assertEquals("QqZ-_cwvSQI playing=true", played(wolof.youTubePlayerFragment));
    }

    /** Opens a tab screen as the host can, then lets the network notice and the player pages arrive. */
    private Activity openTabs(Class<? extends Activity> type) {
        Activity screen = driver.open(new Intent(AppDriver.app(), type));
        // Every tab screen under test has exactly two pages.
        assertEquals(2, pager(screen).getAdapter().getCount());
        // On open, tab 0 is selected (alpha 1) and tab 1 is dimmed to 0.2.
        assertTabs(screen, 1f, 0.2f);
        // The connectivity broadcast is the network notice the served player views wait for. The
        // 100 ms run lets them act on it.
        AppDriver.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        driver.run(100);
        for (WebView page : find(screen.getWindow().getDecorView(), WebView.class, new ArrayList<>())) {
            YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
            // Fires the two callbacks a loaded page would send, API ready first and then player
            // ready, on every page found on the screen.
            bridge.sendYouTubeIFrameAPIReady();
            bridge.sendReady();
        }
        // Gives the ready listeners time to issue their cue calls before the caller reads them.
        driver.run(200);
        return screen;
    }

    private void switchTab(Activity screen, int tab) {
        pager(screen).setCurrentItem(tab);
        // 300 ms lets the page-change listeners pause and play before the alphas are checked.
        driver.run(300);
        // For example, tab 1 expects alphas 0.2 for the first tab and 1 for the second.
        assertTabs(screen, tab == 0 ? 1f : 0.2f, tab == 1 ? 1f : 0.2f);
    }

    private static void assertTabs(Activity screen, float first, float second) {
        SmartTabLayout tabs = screen.findViewById(R.id.tabs_alr);
        // The 0.01 delta absorbs float rounding in the alpha values.
        assertEquals(first, tabs.getTabAt(0).getAlpha(), 0.01f);
        assertEquals(second, tabs.getTabAt(1).getAlpha(), 0.01f);
    }

    private static ViewPager pager(Activity screen) {
        return screen.findViewById(R.id.viewPagerBody);
    }

    /** The last call each served player page was asked to run (start time left out). */
    private static List<String> pageCalls(Activity screen) {
        List<String> calls = new ArrayList<>();
        for (WebView page : find(screen.getWindow().getDecorView(), WebView.class, new ArrayList<>())) {
            // Cuts "javascript:cueVideo('id', 0.0)" down to "cueVideo('id'", with one entry per
            // WebView in tree order. Calls with no start time, such as "pauseVideo()", keep their
            // form.
            calls.add(shadowOf(page).getLastLoadedUrl().replace("javascript:", "").replace(", 0.0)", ""));
        }
        return calls;
    }

    /** The id the stand-in player was handed and whether it plays (asked of the player the provider already holds). */
    private static String played(YouTubePlayer.Provider provider) {
        // A one-element array lets the anonymous listener write the result. If the callback does
        // not run before initialize returns, the value stays "not initialized".
        String[] played = {"not initialized"};
        provider.initialize("key", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider p, YouTubePlayer player, boolean restored) {
                // Initializing a provider that already holds a player reports it as restored,
                // which gives that player's id and state. Any other success reads "released".
                played[0] = restored ? player.getVideoId() + " playing=" + player.isPlaying() : "released";
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider p, YouTubeInitializationResult result) {
                played[0] = result.name();
            }
        });
        return played[0];
    }

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        // Walks the tree depth-first with each parent before its children, adds every match to
        // found and returns that same list.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void singleYoutubeScreensPlayTheirVideo() {
        Activity screen = driver.open(new Intent(AppDriver.app(), VideoPlrActivity.class));
        // This screen's YouTubePlayerView starts its video on open.
        assertEquals("Rq-V_Q1flZQ playing=true", played(find(screen.getWindow().getDecorView(), YouTubePlayerView.class, new ArrayList<>()).get(0)));

        screen = driver.open(new Intent(AppDriver.app(), YoutubePlayerActivity.class));
        AppDriver.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        driver.run(100);
        // This screen plays through a served WebView page instead, so it needs the same
        // connectivity notice and bridge callbacks as openTabs.
        WebView page = find(screen.getWindow().getDecorView(), WebView.class, new ArrayList<>()).get(0);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        driver.run(200);
        // It loads the video rather than cueing it, so it plays at once from start time 0.0.
        assertEquals("javascript:loadVideo('Rq-V_Q1flZQ', 0.0)", shadowOf(page).getLastLoadedUrl());

        // A video announcement, as the day's load stores it, opens the journal's video player.
        Configuration.setAnnonce(AppDriver.app(), "https://www.youtube.com/watch?v=k3JdX9f0QaE&t=12", "VIDEO");
        driver.open(new Intent(AppDriver.app(), MenuJournalActivity.class)).findViewById(R.id.btn_annonces).performClick();
        // The announcement goes through the journal screen first, which then starts the video
        // journal player.
        assertEquals(JournalActivity.class, driver.next(1000).getClass());
        screen = driver.next(1000);
        assertEquals(VideoJournalActivity.class, screen.getClass());
        // The player gets the video id from the stored link's v parameter, not the rest of the
        // link.
        assertEquals("k3JdX9f0QaE playing=true", played(find(screen.getWindow().getDecorView(), YouTubePlayerView.class, new ArrayList<>()).get(0)));
    }

    @Test
    public void olderMenusOpenTheirScreens() {
        driver.toGameMenu();
        Activity menu = driver.open(new Intent(AppDriver.app(), MenuActivity.class));
        // Each button is checked by the intent it starts and that intent's "indice" extra: null
        // where none is set, "" for jackpots and programme.
        assertOpens(menu, R.id.btn_mes_paris, MenuSessionActivity.class, null);
        assertOpens(menu, R.id.btn_cagnotes, CagnottesActivity.class, "");
        assertOpens(menu, R.id.btn_programme, ProgrammeActivity.class, "");
        assertOpens(menu, R.id.btn_resultats, ResultatsRapportsActivity.class, null);
        assertOpens(menu, R.id.btn_journal, MenuJournalActivity.class, null);
        assertOpens(menu, R.id.btn_mes_combinaison, MesParisActivity.class, null);

        menu = driver.open(new Intent(AppDriver.app(), MenuSoireesPlrActivity.class));
        assertOpens(menu, R.id.btn_resultats, RapportResultatPlrActivity.class, null);
        // The PLR menu passes "1" to the course list and "4" to the bets screen.
        assertOpens(menu, R.id.btn_mes_paris, CoursesPlrRefreshActivity.class, "1");
        assertOpens(menu, R.id.btn_mes_combinaison, MesParisPlrActivity.class, "4");
        // The PLR programme link comes from the stored configuration. Both the journal and
        // programme buttons hand it to the PDF screen as the "programme" extra.
        String programme = Configuration.getProgrammePlr(menu).getProgram();
        assertTrue(programme.endsWith("programme-plr.pdf"));
        for (int button : new int[]{R.id.btn_journal, R.id.btn_programme}) {
            assertEquals(programme, assertOpens(menu, button, ProgramPlrActivity.class, null).getStringExtra("programme"));
        }
    }

    private static Intent assertOpens(Activity menu, int button, Class<?> target, String indice) {
        menu.findViewById(button).performClick();
        // getNextStartedActivity takes the oldest started intent not yet taken, so each check sees
        // only its own click. The screen itself is never opened.
        Intent started = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(target.getName(), started.getComponent().getClassName());
        assertEquals(indice, started.getStringExtra("indice"));
        return started;
    }
}
