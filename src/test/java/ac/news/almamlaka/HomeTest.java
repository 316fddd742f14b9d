/*
 * Tests the launch and the home screen, and holds the helpers the other tests reuse: start builds
 * MainActivity up to resume, waitForHome blocks until the top-stories pager has an adapter and the
 * search icon shows, top flushes pending fragment transactions and returns the container's
 * fragment, and texts collects visible text in layout order. The tests cover the top stories, the
 * side menu and its saved copy, the weather badge, a failed top-stories request, the first-run
 * intro, and how a header title and the logo change the back stack.
 */
package ac.news.almamlaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ac.news.almamlaka.ui.Activites.MainActivity;
import ac.news.almamlaka.ui.Fragments.NewsTabsFragment;
import ac.news.almamlaka.ui.Fragments.UpSideMenuFragment;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import app.news.paging.IntroFragment;
import app.news.util.AppUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start and the home screen (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        // Only the server is started here and introKey is left unset, so the intro fragment is
        // added at start unless a test stores the key first.
        NewsServer.start();
    }

    static MainActivity start() {
        // setup runs create, start, postCreate, resume and visible, so the activity that comes
        // back is already laid out.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits until ShowMenuTask has run (cards in the pager, search button shown). */
    static void waitForHome(MainActivity activity) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Polls through NewsServer.waitFor, so the test fails after 15 s if either condition never
        // holds.
        NewsServer.waitFor(() -> pager.getAdapter() != null
                && activity.findViewById(R.id.imageSearch).getVisibility() == View.VISIBLE);
    }

    /** The screen opened in the home's fragment container. */
    static Fragment top(MainActivity activity) {
        // Without this, a replace committed by a click would not be visible yet, and
        // findFragmentById would return the previous screen or null.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view gives an empty list, so nothing under a hidden group is read even when its
        // children are visible themselves.
        if (view.getVisibility() != View.VISIBLE) return out; // texts shown, not hidden ones
        // Any TextView subclass, a Button for instance, counts as well.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Children are walked depth first in index order, which is the order the callers
            // compare against lists.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void startShowsTopStoriesSideMenuTitlesAndWeather() throws Exception {
        // Emptied before start so the count of exactly two checked below covers only this start.
        f.k.c.g.a.topics.clear();
        MainActivity activity = start();
        // By the time setup returns, the side menu fragment is attached to this activity.
        assertEquals(activity, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer).getActivity());
        waitForHome(activity);

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The top stories fill the pager with five cards.
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains("Local story 1"));
        assertTrue(activity.findViewById(R.id.liveSteam).getVisibility() == View.VISIBLE);
        assertTrue(f.k.c.g.a.topics.containsAll(Arrays.asList("breaking_news_android", "live_stream_android")));
        assertEquals(2, f.k.c.g.a.topics.size());
        f.k.c.g.a.topics.clear();

        UpSideMenuFragment menu = (UpSideMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        RecyclerView rows = menu.sideMenuRecyclerView;
        // Six rows, whose visible names must match the list below in this exact order.
        assertEquals(6, rows.getAdapter().getItemCount());
        List<String> names = texts(rows);
        assertEquals(Arrays.asList("Local", "World", "Economy", "Sport", "البرامج", "الفيديوهات الرقمية"), names);
        // The first two category names also fill the two header titles.
        assertEquals("Local", ((TextView) activity.findViewById(R.id.titleTxtone)).getText().toString());
        assertEquals("World", ((TextView) activity.findViewById(R.id.titleTxttwo)).getText().toString());
        // The menu is also saved under TopMenuArray in default preferences; finding the quoted
        // name shows that Sport was written.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getString("TopMenuArray", "").contains("\"Sport\""));

        // the weather badge: the widget host's temperature for Amman
        TextView temp = activity.findViewById(R.id.temp);
        // The badge shows only once the weather answer has arrived, so its visibility is awaited
        // before the text is read.
        NewsServer.waitFor(() -> temp.getVisibility() == View.VISIBLE);
        assertEquals("30°", temp.getText().toString());
        ImageView icon = activity.findViewById(R.id.tempStatus);
        // The icon loads on its own, so a drawable is awaited separately.
        NewsServer.waitFor(() -> icon.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.weatherReltive).getVisibility());
    }

    @Test
    public void failedTopStoriesLeaveTheHomeScreenStanding() throws Exception {
        // With the news API pointed where nothing listens, the top-stories request fails; after a
        // second of idling the pager still has no adapter and start has not thrown.
        NewsServer.unreachable(() -> {
            MainActivity activity = start();
            NewsServer.idle(1000);
            assertNull(((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter());
        });
    }

    @Test
    public void introShowsOnFirstRunClosesByItsButtonAndNotAgain() throws Exception {
        MainActivity activity = start();
        Fragment intro = activity.getSupportFragmentManager().findFragmentById(R.id.containerIntro);
        // On a first run the intro sits in containerIntro with six slides and a page indicator.
        assertTrue(intro instanceof IntroFragment);
        ViewPager slides = intro.getView().findViewById(R.id.viewPager);
        assertEquals(6, slides.getAdapter().getCount());
        assertNotNull(intro.getView().findViewById(R.id.imagesPageIndicator));

        // The close button removes the intro and stores introKey as "true", so the second activity
        // started below does not add it.
        intro.getView().findViewById(R.id.close).performClick();
        NewsServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.containerIntro) == null);
        assertEquals("true", AppUtils.getStringPref(activity, "introKey", ""));

        MainActivity again = start();
        assertNull(again.getSupportFragmentManager().findFragmentById(R.id.containerIntro));
    }

    @Test
    public void titleOpensCategoryAndLogoReloadsTopStoriesAndEmptiesBackStack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Stored before start so the intro does not cover the titles clicked below.
        AppUtils.putStringPref(app, "introKey", "true");
        MainActivity activity = start();
        waitForHome(activity);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Kept so the test can prove the logo installs a new adapter instead of keeping this one.
        PagerAdapter first = pager.getAdapter();

        activity.findViewById(R.id.titleTxttwo).performClick();
        NewsServer.waitFor(() -> top(activity) instanceof NewsTabsFragment);
        NewsTabsFragment tabs = (NewsTabsFragment) top(activity);
        // The second title opens news tabs for category id "2" and adds exactly one back stack
        // entry.
        assertEquals("2", tabs.getArguments().getString("id"));
        NewsServer.waitFor(() -> tabs.getViewPager().getAdapter() != null);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.findViewById(R.id.logo).performClick();
        // The logo clears the back stack at once, before any reload answers; the pager then gets a
        // fresh five-card adapter and the container is left empty.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        NewsServer.waitFor(() -> pager.getAdapter() != first);
        assertNotSame(first, pager.getAdapter());
        assertEquals(5, pager.getAdapter().getCount());
        assertNull(top(activity));
    }
}
