/*
 * Checks several specific behaviours of the app. Category and video lists must request pages in
 * order while scrolling, the video player must keep an https URL, each intro slide must play its
 * own raw clip, and sharing must capture only its own card. setUp builds MainActivity and waits
 * until the fragment container has a height, because lists need room to lay out rows before
 * scrolling can reach the end. openTabs and findVideoList reach child fragments through the
 * NewsTabsFragment on top, and scrollThroughPages drives either kind of list through its
 * LoadMoreScrollListener.
 */
package ac.news.almamlaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ac.news.almamlaka.ui.Activites.MainActivity;
import ac.news.almamlaka.ui.Activites.VedioPlayerActivity;
import ac.news.almamlaka.ui.Fragments.NewsTabsFragment;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import app.home.adapters.VideoAdapter;
import app.model.NewsModel;
import app.model.VideoModel;
import app.news.paging.NewsListFragment;
import app.news.paging.NewsPagingFragment;
import app.news.util.LoadMoreScrollListener;
import com.google.android.material.tabs.TabLayout;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** One test per plain slip (GAPS F): paging, the https video URL, the intro clips, the shared card. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest extends AppTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        NewsServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the home header shrinks (LogoAnimator) and leaves the screen to the opened fragments
        View screens = activity.findViewById(R.id.container);
        NewsServer.waitFor(() -> screens.getHeight() > 0);
    }

    /** Opens the category tabs from the home titles and returns the fragments of its pager. */
    List<Fragment> openTabs() throws Exception {
        // The tabs screen builds its pager only after the categories arrive, hence the two waits.
        activity.findViewById(R.id.titlesLinear).performClick();
        NewsServer.waitFor(() -> HomeTest.top(activity) instanceof NewsTabsFragment);
        NewsTabsFragment tabs = (NewsTabsFragment) HomeTest.top(activity);
        NewsServer.waitFor(() -> tabs.getViewPager().getAdapter() != null);
        // The pager's pages are child fragments of the tabs fragment, not of the activity, so they
        // are read from its child manager.
        return tabs.getChildFragmentManager().getFragments();
    }

    /**
     * Scrolls a list as a user would: page 1 (5 rows) is within 5 rows of the end, so a scroll
     * loads page 2; a short scroll that stays far from the end loads nothing; a scroll to the end
     * loads page 3.
     */
    static void scrollThroughPages(RecyclerView list, Supplier<LoadMoreScrollListener> listener) throws Exception {
        // Exactly five rows means only page 1 is shown.
        NewsServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // All five rows lie within five of the end, so even a 40-pixel scroll triggers page 2;
        // loading is asynchronous, so the wait below lets it finish.
        list.scrollBy(0, 40);
        NewsServer.waitFor(() -> !listener.get().isLoading());
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 40);
        // Idling the main looper runs anything the second short scroll posted. If it had requested
        // a page, loading would be set or the count would have grown.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(listener.get().isLoading());
        assertEquals(10, list.getAdapter().getItemCount());
        // 5000 pixels goes past the end of ten rows, so page 3 is requested; callers check its
        // rows.
        list.scrollBy(0, 5000);
        NewsServer.waitFor(() -> !listener.get().isLoading());
    }

    @Test
    public void categoryListRequestsPagesOneTwoThreeInOrder() throws Exception {
        NewsPagingFragment local = null;
        // Picks the child fragment whose catID argument is "1". It stays null if none matches, and
        // then the wait below throws.
        for (Fragment f : openTabs()) if (f instanceof NewsPagingFragment && "1".equals(f.getArguments().getString("catID"))) local = (NewsPagingFragment) f;
        // Copied into an effectively final variable so the lambdas below can capture it.
        NewsPagingFragment fragment = local;
        NewsServer.waitFor(() -> fragment.getView() != null);
        scrollThroughPages(fragment.getRecyclerNews(), fragment::getScrollListener);

        List<String> titles = new ArrayList<>();
        for (NewsModel m : fragment.getAdapterLinear().getItemsCells()) titles.add(m.getTitle());
        List<String> expected = new ArrayList<>();
        // Twelve titles means five from page 1, five from page 2 and two from page 3, in that
        // order, so a repeated or skipped page changes the list.
        for (int n = 1; n <= 12; n++) expected.add("Local story " + n);
        assertEquals(expected, titles);
    }

    @Test
    public void digitalVideoListRequestsPagesOneTwoThreeInOrder() throws Exception {
        openTabs();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Selecting tab index 2 opens the videos tab, which sits after the first two categories;
        // its fragment appears only once the pager creates it.
        NewsServer.waitFor(() -> findVideoList() != null && findVideoList().getView() != null);
        NewsListFragment fragment = findVideoList();
        scrollThroughPages(fragment.getRecyclerView(), fragment::getScrollListener);

        List<String> titles = new ArrayList<>();
        for (VideoModel m : ((VideoAdapter) fragment.getRecyclerView().getAdapter()).getItems()) titles.add(m.getTitle());
        List<String> expected = new ArrayList<>();
        // Episode-major order: episode 1 of each of the three programs, then episode 2, up to
        // episode 4. That gives twelve titles spread over pages of five, five and two.
        for (int n = 1; n <= 4; n++) for (String p : new String[] {"Morning Show", "Evening News", "Weekly Talk"}) expected.add(p + " episode " + n);
        assertEquals(expected, titles);
    }

    NewsListFragment findVideoList() {
        NewsTabsFragment tabs = (NewsTabsFragment) HomeTest.top(activity);
        // Returns the first NewsListFragment among the tabs' children, or null while the pager has
        // not created one yet.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) if (f instanceof NewsListFragment) return (NewsListFragment) f;
        return null;
    }

    /** Nothing in the app starts VedioPlayerActivity; it is opened here with the "url" extra it reads. */
    @Test
    public void httpsVideoKeepsItsUrl() { // the http upgrade: ProgramsTest
        // Only the url extra is supplied; the player view must hold the https address unchanged.
        VedioPlayerActivity https = Robolectric.buildActivity(VedioPlayerActivity.class,
                new Intent().putExtra("url", "https://media.example/clip.mp4")).setup().get();
        assertEquals("https://media.example/clip.mp4", ((JCVideoPlayerStandard) https.findViewById(R.id.videoplayer)).url);
    }

    @Test
    public void eachIntroSlidePlaysItsOwnClip() {
        ViewPager intro = activity.findViewById(R.id.containerIntro).findViewById(R.id.viewPager);
        PagerAdapter slides = intro.getAdapter();
        int[] clips = {R.raw.scene_1, R.raw.scene_2, R.raw.scene_3, R.raw.scene_4, R.raw.scene_5, R.raw.scene_6};
        // The slide count must equal the clip count, so an extra or missing slide fails before the
        // loop.
        assertEquals(clips.length, slides.getCount());
        for (int i = 0; i < clips.length; i++) {
            // instantiateItem builds each page directly, without swiping, so every slide's
            // VideoView can be checked.
            View page = (View) slides.instantiateItem(intro, i);
            VideoView video = page.findViewById(R.id.viewView);
            assertEquals("android.resource://ac.news.almamlaka/" + clips[i], shadowOf(video).getVideoURIString());
        }
    }

    /** The texts drawn on the canvas the card's window keeps for drawing caches (View.AttachInfo.mCanvas): what share captured. */
    static List<String> capturedTexts(View card) {
        Canvas canvas = ReflectionHelpers.getField(ReflectionHelpers.getField(card, "mAttachInfo"), "mCanvas");
        List<String> texts = new ArrayList<>();
        // The shadow canvas records each drawText call in order, and the loop collects the text of
        // every recorded call.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        return texts;
    }

    @Test
    public void shareCapturesTheCardItBelongsTo() throws Exception {
        // Sending the MyReceiver broadcast is what this test relies on to make the urgent button
        // appear.
        activity.sendBroadcast(new Intent("MyReceiver"));
        View urgent = activity.findViewById(R.id.urgentNewsBtn);
        NewsServer.waitFor(() -> urgent.getVisibility() == View.VISIBLE);
        urgent.performClick();
        // Two pager children means the first card and its neighbour both exist, so a capture of
        // the wrong one can be told apart.
        NewsServer.waitFor(() -> activity.findViewById(R.id.view_pagerVir) != null && ((ViewPager) activity.findViewById(R.id.view_pagerVir)).getChildCount() == 2);
        // the pager has built the first page and then its neighbour
        ViewPager pager = activity.findViewById(R.id.view_pagerVir);
        View first = pager.getChildAt(0);
        assertEquals("Breaking: parliament meets today", ((TextView) first.findViewById(R.id.title)).getText().toString());

        first.findViewById(R.id.shareIcon).performClick();
        // The capture is read from viewLinear's attach-info canvas after the click. The
        // neighbouring card's title must be absent, so drawing the wrong card or the whole pager
        // fails.
        List<String> captured = capturedTexts(first.findViewById(R.id.viewLinear));
        assertTrue(captured.contains("Breaking: parliament meets today"));
        assertFalse(captured.contains("Breaking: storm warning issued"));
    }
}
