/*
 * Drives the home screen through Robolectric against the local news API server to check the two
 * side drawers, their open and close buttons, the start drawer's rows, the order in which the back
 * key does its duties, and how view links and push extras in the launch intent open an article, a
 * video player or the live stream. Every test first starts the server and stores introKey as
 * "true", then builds the activity through the HomeTest helpers or startWith. No frames are drawn,
 * so every wait polls through NewsServer.waitFor, and drawer waits go through settle, which also
 * steps the drawer's slide.
 */
package ac.news.almamlaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ac.news.almamlaka.ui.Activites.BookmarkVedioPlayerActivity;
import ac.news.almamlaka.ui.Activites.LiveStreamActivity;
import ac.news.almamlaka.ui.Activites.MainActivity;
import ac.news.almamlaka.ui.Fragments.BottomSideMenuFragment;
import ac.news.almamlaka.ui.Fragments.NewsDetailsFragment;
import ac.news.almamlaka.ui.Fragments.NewsTabsFragment;
import ac.news.almamlaka.ui.Fragments.ProgramsTabsFragment;
import ac.news.almamlaka.ui.Fragments.TopFiveMenuFragment;
import ac.news.almamlaka.ui.Fragments.UpSideMenuFragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import app.news.util.AppUtils;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drawers, menu buttons, drawer rows, back key, deep links and push extras (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class DrawersTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        // Only the first call in the JVM launches the server, because the base URL is kept in a
        // system property; later calls just hand it back.
        NewsServer.start();
        // With introKey stored as "true" the first-run intro is not added, as HomeTest's intro
        // test checks, so it cannot cover the buttons and drawers clicked below.
        AppUtils.putStringPref(RuntimeEnvironment.getApplication(), "introKey", "true");
    }

    /**
     * Returns only once the home pager has an adapter and the search icon is visible, so menu
     * buttons and drawer rows are filled before any click.
     */
    private static MainActivity home() throws InterruptedException {
        MainActivity activity = HomeTest.start();
        HomeTest.waitForHome(activity);
        return activity;
    }

    /** Robolectric draws no frames, so the drawer's slide (stepped from computeScroll during a draw) is stepped here. */
    private static void settle(DrawerLayout drawer, BooleanSupplier done) throws InterruptedException {
        NewsServer.waitFor(() -> {
            // Called on every poll so the drawer's settling scroll moves forward; without it
            // isDrawerOpen would never change and waitFor would fail after 15 s.
            drawer.computeScroll();
            return done.getAsBoolean();
        });
    }

    @Test
    public void menuButtonsOpenDrawersAndTheirCloseButtonsCloseThem() throws Exception {
        MainActivity activity = home();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        View menuButton = activity.findViewById(R.id.menuUpClick);
        View moreButton = activity.findViewById(R.id.bottomMenu);
        FragmentManager fm = activity.getSupportFragmentManager();

        menuButton.performClick();
        settle(drawer, () -> drawer.isDrawerOpen(Gravity.START));
        // The menu button hides while its drawer is open and comes back only after the drawer
        // closes, which the settle condition below checks along with the drawer state.
        assertEquals(View.GONE, menuButton.getVisibility());
        // The close button shares the menuUpClick id with the home button, so it is looked up
        // inside the drawer fragment's own view.
        fm.findFragmentById(R.id.fragment_navigation_drawer).getView().findViewById(R.id.menuUpClick).performClick();
        settle(drawer, () -> !drawer.isDrawerOpen(Gravity.START) && menuButton.getVisibility() == View.VISIBLE);

        // The end drawer works the same way: bottomMenu opens it and the fragment's
        // bottomMenuClick field closes it, with the bottomMenu button hidden in between.
        moreButton.performClick();
        settle(drawer, () -> drawer.isDrawerOpen(Gravity.END));
        assertEquals(View.GONE, moreButton.getVisibility());
        ((BottomSideMenuFragment) fm.findFragmentById(R.id.fragment_bottom_nav)).bottomMenuClick.performClick();
        settle(drawer, () -> !drawer.isDrawerOpen(Gravity.END) && moreButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void drawerRowsCloseTheDrawerAndOpenTheirScreen() throws Exception {
        MainActivity activity = home();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Row positions follow the six names HomeTest asserts in order, so row 0 is Local and row
        // 1 is World.
        ViewGroup rows = ((UpSideMenuFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer)).sideMenuRecyclerView;

        activity.findViewById(R.id.menuUpClick).performClick();
        settle(drawer, () -> drawer.isDrawerOpen(Gravity.START));
        // The World row closes the drawer and opens a TopFiveMenuFragment whose arguments carry
        // catid "2" and name "World".
        rows.getChildAt(1).performClick();
        settle(drawer, () -> !drawer.isDrawerOpen(Gravity.START) && HomeTest.top(activity) instanceof TopFiveMenuFragment);
        assertEquals("2", HomeTest.top(activity).getArguments().getString("catid"));
        assertEquals("World", HomeTest.top(activity).getArguments().getString("name"));

        activity.findViewById(R.id.menuUpClick).performClick();
        settle(drawer, () -> drawer.isDrawerOpen(Gravity.START));
        // Rows 4 and 5 are clicked without waiting for the drawer to close; row 5 replaces the
        // program tabs with news tabs whose id argument is "-10".
        rows.getChildAt(4).performClick();
        NewsServer.waitFor(() -> HomeTest.top(activity) instanceof ProgramsTabsFragment);
        rows.getChildAt(5).performClick();
        NewsServer.waitFor(() -> HomeTest.top(activity) instanceof NewsTabsFragment);
        assertEquals("-10", HomeTest.top(activity).getArguments().getString("id"));

        // offline: the no-internet toast, nothing opens
        shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network the click should only toast, so the back stack depth is recorded
        // here to prove afterwards that nothing was added.
        int stack = activity.getSupportFragmentManager().getBackStackEntryCount();
        rows.getChildAt(0).performClick();
        // Idling runs the toast's posted show before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(stack, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backClosesStartThenEndDrawerThenPopsThenExitsOnSecondPress() throws Exception {
        MainActivity activity = home();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Both drawers are opened before either has settled, then waited on together.
        activity.findViewById(R.id.menuUpClick).performClick();
        activity.findViewById(R.id.bottomMenu).performClick();
        settle(drawer, () -> drawer.isDrawerOpen(Gravity.START) && drawer.isDrawerOpen(Gravity.END));

        // The first press closes only the start drawer while the end one stays open, which fixes
        // the order start before end.
        activity.onBackPressed();
        settle(drawer, () -> !drawer.isDrawerOpen(Gravity.START));
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        activity.onBackPressed();
        settle(drawer, () -> !drawer.isDrawerOpen(Gravity.END));

        // With both drawers shut, the first header title opens news tabs; waiting for their pager
        // adapter makes sure the screen has loaded before back pops it.
        activity.findViewById(R.id.titleTxtone).performClick();
        NewsServer.waitFor(() -> HomeTest.top(activity) instanceof NewsTabsFragment
                && ((NewsTabsFragment) HomeTest.top(activity)).getViewPager().getAdapter() != null);
        activity.onBackPressed();
        // After the pop the container is empty and the back stack is at zero, so the next presses
        // reach the exit handling.
        NewsServer.waitFor(() -> HomeTest.top(activity) == null);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        // The first press on an empty stack does not finish the activity; it only shows this
        // toast.
        activity.onBackPressed();
        assertEquals("اضغط مرة اخرى للخروج", ShadowToast.getTextOfLatestToast());
        // After 2.1 s the window opened by the first press has lapsed, so this press again only
        // shows the toast, making two in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // This press comes 1 s after the one before, inside the window, so the activity finishes;
        // together the two checks put the window between 1 s and 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static MainActivity startWith(Intent intent) {
        // The component is set on the given intent, so its action, data and extras reach
        // MainActivity as its launch intent; setup runs the lifecycle up to resume.
        return Robolectric.buildActivity(MainActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    @Test
    public void newsLinkOpensItsArticle() throws Exception {
        // A link whose path is under news opens a NewsDetailsFragment whose newId is the last path
        // segment, 202.
        MainActivity activity = startWith(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsportal.example/news/202")));
        NewsServer.waitFor(() -> HomeTest.top(activity) instanceof NewsDetailsFragment);
        assertEquals("202", HomeTest.top(activity).getArguments().getString("newId"));
        assertEquals("World story 2", HomeTest.top(activity).getArguments().getString("title"));
    }

    @Test
    public void otherLinkOpensTheVideoPlayer() throws Exception {
        // Any other link starts the bookmark video player with the last path segment, 3302, as its
        // id extra.
        MainActivity activity = startWith(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newsportal.example/videos/weekly-talk/3302")));
        NewsServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarkVedioPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3302", started.getStringExtra("id"));
    }

    @Test
    public void pushExtrasOpenArticleLiveStreamAndShowUrgentButton() throws Exception {
        // All three push extras are given at once: news_id opens article 301, islivestrem starts
        // the live stream and Isbreaking shows the urgent button.
        MainActivity activity = startWith(new Intent()
                .putExtra("news_id", "301").putExtra("islivestrem", "true").putExtra("Isbreaking", "true"));
        NewsServer.waitFor(() -> HomeTest.top(activity) instanceof NewsDetailsFragment);
        assertEquals("Economy story 1", HomeTest.top(activity).getArguments().getString("title"));
        NewsServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveStreamActivity.class.getName(), started.getComponent().getClassName());
        // The live stream is started with an empty url, which LiveTest shows makes that screen
        // fetch the URL from the links host itself.
        assertEquals("", started.getStringExtra("url"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.urgentNewsBtn).getVisibility());
    }
}
