/*
 * Checks the live popup on the home screen and the two live screens it can start. choose clicks
 * the live button, picks one popup entry, checks that the popup closed and returns the intent the
 * home activity started, or null. The first test points live.links.url at YouTube links and back
 * again, then puts an empty model in liveModel to show that nothing starts without URLs; the other
 * two tests build the video and audio screens directly.
 */
package ac.news.almamlaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ac.news.almamlaka.Model.LiveStreamModel;
import ac.news.almamlaka.ui.Activites.LiveStreamActivity;
import ac.news.almamlaka.ui.Activites.LiveStreamAudioActivity;
import ac.news.almamlaka.ui.Activites.MainActivity;
import ac.news.almamlaka.ui.Activites.PlayerActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.universalvideoview.UniversalVideoView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The live popup, the live video screen and the live audio screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends AppTest {
    /**
     * Base URL of the local server, used to build the media URLs the tests expect.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = NewsServer.start();
    }

    /**
     * The popup is reopened on every call and fetched as the latest one, so choose can run
     * repeatedly; getNextStartedActivity consumes the intent, so each call sees only what its own
     * choice started.
     */
    private Intent choose(MainActivity home, int choice) {
        home.findViewById(R.id.liveSteam).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(choice).performClick();
        assertFalse(popup.isShowing());
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void livePopupStartsVideoOrAudioWithTheLinksUrl() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsServer.waitFor(() -> home.findViewById(R.id.liveSteam).getVisibility() == View.VISIBLE); // 5 s after top stories
        NewsServer.waitFor(() -> home.liveModel != null); // then the live links

        Intent video = choose(home, R.id.videoLive);
        assertEquals(LiveStreamActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(base + "/media/live.mp4", video.getStringExtra("url"));
        Intent audio = choose(home, R.id.audioLive);
        assertEquals(LiveStreamAudioActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals(base + "/media/live-audio.mp3", audio.getStringExtra("url"));

        System.setProperty("live.links.url", base + "/Links/YouTube"); // the stand-in's links for a YouTube stream
        // Fetches the links again from the property's current URL; the property is put back only
        // after the new model reports is_youtube as "true".
        home.observeLiveStream();
        NewsServer.waitFor(() -> "true".equals(home.liveModel.is_youtube()));
        System.setProperty("live.links.url", base + "/Links/Api");
        // With a YouTube model the video choice starts PlayerActivity, passing the video id as
        // videoAPI, in place of LiveStreamActivity.
        Intent youTube = choose(home, R.id.videoLive);
        assertEquals(PlayerActivity.class.getName(), youTube.getComponent().getClassName());
        assertEquals("Zx8cV5bN2mQ", youTube.getStringExtra("videoAPI"));

        home.liveModel = new LiveStreamModel(); // links without URLs: nothing starts
        // Both choices give null because no activity was started.
        assertNull(choose(home, R.id.videoLive));
        assertNull(choose(home, R.id.audioLive));
    }

    @Test
    public void liveStreamWithoutUrlAsksTheLinksHost() throws Exception {
        // An empty url extra makes the screen ask the links host, whose video link then becomes
        // the view's URI.
        ActivityController<LiveStreamActivity> controller = Robolectric.buildActivity(LiveStreamActivity.class,
                new Intent().putExtra("url", "")).setup();
        LiveStreamActivity live = controller.get();
        UniversalVideoView videoView = live.findViewById(R.id.videoView);
        NewsServer.waitFor(() -> videoView.getVideoUri() != null);
        assertEquals(Uri.parse(base + "/media/live.mp4"), videoView.getVideoUri());
        assertEquals(1, ((ViewGroup) live.findViewById(R.id.media_controller)).getChildCount()); // loading view

        RuntimeEnvironment.setQualifiers("+land"); // handled by the screen itself (manifest configChanges)
        controller.configurationChange();
        // In landscape the toolbar is hidden.
        assertEquals(View.GONE, live.findViewById(R.id.toolbar).getVisibility());
        videoView.setFullscreen(true);
        live.onBackPressed(); // leaves fullscreen only
        assertFalse(live.isFinishing());
        // The back icon finishes the screen even though the back key only left fullscreen.
        live.findViewById(R.id.backIconLive).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void liveAudioPlaysItsUrl() {
        String url = base + "/media/live-audio.mp3";
        // Registers a 60000 ms duration and zero preparation delay for this URL so the shadow
        // player can prepare it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        LiveStreamAudioActivity audio = Robolectric.buildActivity(LiveStreamAudioActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        // Idling runs the prepare callback, after which the player starts playing.
        shadowOf(Looper.getMainLooper()).idle();
        BetterVideoPlayer player = audio.findViewById(R.id.player);
        assertEquals(Uri.parse(url), player.getSource());
        assertTrue(player.isPlaying()); // auto-play once prepared
    }
}
