/*
 * Tests the programs screen reached from the start drawer's fifth row, the YouTube player and the
 * two players that take a video link. tapProgramsRow clicks that row and returns the opened tabs,
 * openPrograms waits for three tabs and at least two pager children, and firstProgram gets the
 * first page and waits for its first list row; the tests chain them in that order. Other tests
 * cover leaving before the categories answer and category answers of the wrong shape, and find
 * searches a view tree for the first view of a given type.
 */
package ac.news.almamlaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ac.news.almamlaka.ui.Activites.BookmarkVedioPlayerActivity;
import ac.news.almamlaka.ui.Activites.LiveStreamActivity;
import ac.news.almamlaka.ui.Activites.MainActivity;
import ac.news.almamlaka.ui.Activites.PlayerActivity;
import ac.news.almamlaka.ui.Activites.VedioPlayerActivity;
import ac.news.almamlaka.ui.Fragments.ProgramPagingFragment;
import ac.news.almamlaka.ui.Fragments.ProgramsTabsFragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import app.home.adapters.ProgramAdapter;
import app.model.VideoModel;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Program tabs and pages, the YouTube player and the two CDN video players. */
@RunWith(RobolectricTestRunner.class)
public class ProgramsTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        NewsServer.start();
    }

    private static ProgramsTabsFragment tapProgramsRow(MainActivity home) throws InterruptedException {
        // The menu is found by id on the activity, so the drawer does not need to be open; waiting
        // for the fifth view holder also waits for the categories to fill the menu.
        RecyclerView menu = home.findViewById(R.id.sideMenuReyclerView);
        NewsServer.waitFor(() -> menu.findViewHolderForAdapterPosition(4) != null);
        menu.findViewHolderForAdapterPosition(4).itemView.performClick(); // "-1": the programs
        // top flushes the pending replace, so the cast receives the programs fragment.
        return (ProgramsTabsFragment) HomeTest.top(home);
    }

    private static ProgramsTabsFragment openPrograms(MainActivity home) throws InterruptedException {
        ProgramsTabsFragment tabs = tapProgramsRow(home);
        // Three tabs for the program categories; two pager children means the first page and its
        // neighbour are attached.
        NewsServer.waitFor(() -> tabs.getTabLayout().getTabCount() == 3 && tabs.getViewPager().getChildCount() >= 2);
        return tabs;
    }

    private static RecyclerView firstProgram(ProgramsTabsFragment tabs) throws InterruptedException {
        // The parent check proves the page returned for position 0 is the one attached to this
        // pager.
        ProgramPagingFragment page = (ProgramPagingFragment) tabs.getViewPager().getAdapter().instantiateItem(tabs.getViewPager(), 0);
        assertEquals(tabs.getViewPager(), page.getView().getParent()); // the page is shown in this pager
        NewsServer.waitFor(() -> page.recyclerNews.findViewHolderForAdapterPosition(0) != null);
        return page.recyclerNews;
    }

    @Test
    public void programsRowOpensTabsAndProgramPage() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsServer.waitFor(() -> home.getUpSideMenuFragment() != null); // the categories have arrived
        NewsServer.waitFor(() -> home.findViewById(R.id.container).getHeight() > 200); // the header has shrunk
        ProgramsTabsFragment tabs = openPrograms(home);
        // Tab titles are read from each tab's custom view, in this order.
        String[] names = {"Morning Show", "Evening News", "Weekly Talk"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabLayout().getTabAt(i).getCustomView()
                    .findViewById(R.id.titleTexttab)).getText().toString());
        }

        RecyclerView list = firstProgram(tabs);
        ProgramAdapter adapter = (ProgramAdapter) list.getAdapter();
        // Five episodes, all in category 31, the id the categories answer gives Morning Show.
        assertEquals(5, adapter.getItemCount());
        for (VideoModel v : adapter.getItems()) {
            assertEquals(Integer.valueOf(31), v.getCategoryId());
        }
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        String first = adapter.getItems().get(0).getTitle(); // "Morning Show episode <n>"
        // The header row shows the first episode's title followed by ", in full.".
        assertEquals(first + ", in full.", ((TextView) header.findViewById(R.id.titleNewsProgram)).getText().toString().trim());
        // the program's ad shows in the header whether it came before or after the episodes
        NewsServer.waitFor(() -> ((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adNews)).getDrawable() != null);
        // Clicking the header starts an activity carrying that episode's link as its url extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(adapter.getItems().get(0).getLink(), shadowOf(home).getNextStartedActivity().getStringExtra("url"));

        // Scrolling binds row 1 so that its promo button can be clicked.
        list.scrollToPosition(1);
        NewsServer.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.promo).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // The promo button starts LiveStreamActivity with the second episode's link.
        assertEquals(LiveStreamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(adapter.getItems().get(1).getLink(), started.getStringExtra("url"));

        // opened again after back, the programs show their pages again
        home.onBackPressed();
        // Both waits passing again show the pages load on a second visit too.
        firstProgram(openPrograms(home));
    }

    @Test
    public void programsLeftBeforeTheirCategoriesArriveEndNothing() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapProgramsRow(home); // v2/videos/categories asked, not yet answered
        home.onBackPressed();
        NewsServer.idle(1000); // the answer arrives after the tabs are gone
        // A later visit still loads the tabs and the first program's rows.
        firstProgram(openPrograms(home));
    }

    @Test
    public void programCategoriesThatDoNotFitLeaveTheTabsStanding() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsServer.waitFor(() -> home.getUpSideMenuFragment() != null); // the categories have arrived
        NewsServer.answering("/api/v2/videos/categories", "{}", () -> { // an object, not a list
            ProgramsTabsFragment tabs = tapProgramsRow(home);
            NewsServer.idle(1000);
            // A body that is not a list leaves no tabs, and the screen stays in place.
            assertEquals(0, tabs.getTabLayout().getTabCount());
        });
        // Going back between the two answers, so the next tap opens fresh tabs.
        home.onBackPressed();
        // Two entries give two tabs even though the first has an empty Category list; the second
        // entry's category gives tab 1 its name.
        NewsServer.answering("/api/v2/videos/categories", "[{\"Category\":[]},{\"Category\":[{\"Id\":31,\"Name\":\"Morning Show\"}]}]", () -> {
            ProgramsTabsFragment tabs = tapProgramsRow(home);
            NewsServer.waitFor(() -> tabs.getTabLayout().getTabCount() == 2);
            assertEquals("Morning Show", ((TextView) tabs.getTabLayout().getTabAt(1).getCustomView()
                    .findViewById(R.id.titleTexttab)).getText().toString());
        });
    }

    @Test
    public void youTubePlayerLoadsTheVideoIdWhenReady() {
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class,
                new Intent().putExtra("videoAPI", "Zx8cV5bN2mQ")).setup();
        controller.pause().stop().restart().resume(); // left for a moment and back: the player is still there
        PlayerActivity player = controller.get();
        // the player view loads its page once it hears that the network is up
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView is nested inside playerView, so it is found by type.
        WebViewYouTubePlayer web = find(player.playerView, WebViewYouTubePlayer.class);
        ShadowWebView shadow = shadowOf(web);
        // what the player page does once the IFrame API and the player are ready
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadow.getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        // Once both ready calls have arrived, the id from the intent is loaded starting at second
        // 0.
        assertEquals("javascript:loadVideo('Zx8cV5bN2mQ', 0.0)", shadow.getLastLoadedUrl());
    }

    @Test
    public void bookmarkedVideoPlaysSecondCdnLinkFullscreen() throws Exception {
        // The server is already up from setUp, so this call only returns the base URL.
        String base = NewsServer.start();
        BookmarkVedioPlayerActivity activity = Robolectric.buildActivity(BookmarkVedioPlayerActivity.class,
                new Intent().putExtra("id", "3205")).setup().get();
        // The fullscreen copy of the player exists only after the video link arrives; it and the
        // inline player then hold the same CDN link for id 3205.
        NewsServer.waitFor(() -> activity.findViewById(JCVideoPlayer.FULLSCREEN_ID) != null);
        JCVideoPlayer video = activity.findViewById(R.id.videoplayer);
        assertEquals(base + "/media/video-3205-cdn.mp4", video.url);
        assertEquals(base + "/media/video-3205-cdn.mp4", ((JCVideoPlayer) activity.findViewById(JCVideoPlayer.FULLSCREEN_ID)).url);
        activity.findViewById(R.id.backIcon).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoPlayerPlaysUrlOverHttpsFullscreen() {
        VedioPlayerActivity activity = Robolectric.buildActivity(VedioPlayerActivity.class,
                new Intent().putExtra("url", "http://video.example/clip.mp4")).setup().get();
        // The http url is rewritten to https in both the inline and the fullscreen player.
        assertEquals("https://video.example/clip.mp4", ((JCVideoPlayer) activity.findViewById(R.id.videoplayer)).url);
        assertEquals("https://video.example/clip.mp4", ((JCVideoPlayer) activity.findViewById(JCVideoPlayer.FULLSCREEN_ID)).url);
    }

    /**
     * Searches depth first, root included, and returns the first match, or null when none is
     * found.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
