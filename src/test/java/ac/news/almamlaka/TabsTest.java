/*
 * Drives the category tabs, the paged lists, the videos tab and the per-category top stories from
 * a running MainActivity. setUp waits until the second home title reads World and the fragment
 * container is taller than 200 pixels, so lists have room to lay out rows. tapMenuRow clicks a
 * side menu row once its view holder exists. tabs() waits for a filled tabs screen.
 * pageThatFailsGoesAndIsAskedForAgain checks that a failed page load removes its loading row and
 * leaves the next scroll free to request again.
 */
package ac.news.almamlaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ac.news.almamlaka.ui.Activites.LiveStreamActivity;
import ac.news.almamlaka.ui.Activites.MainActivity;
import ac.news.almamlaka.ui.Fragments.NewsDetailsAPIFragment;
import ac.news.almamlaka.ui.Fragments.NewsTabsFragment;
import ac.news.almamlaka.ui.Fragments.TopFiveMenuFragment;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import java.util.function.IntSupplier;
import app.home.adapters.NewsAdapter;
import app.home.adapters.VideoAdapter;
import app.news.paging.NewsListFragment;
import app.news.paging.NewsPagingFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Category tabs, a category list and the videos tab loading more, a category's top stories. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends AppTest {
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        NewsServer.start();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the categories have arrived and the header has shrunk, so the container has room for rows
        NewsServer.waitFor(() -> "World".contentEquals(((TextView) home.findViewById(R.id.titleTxttwo)).getText()));
        NewsServer.waitFor(() -> home.findViewById(R.id.container).getHeight() > 200);
    }

    private void tapMenuRow(int position) throws InterruptedException {
        RecyclerView menu = home.findViewById(R.id.sideMenuReyclerView);
        // Rows are bound only after layout, so the holder for the position may be absent at first.
        NewsServer.waitFor(() -> menu.findViewHolderForAdapterPosition(position) != null);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private NewsTabsFragment tabs() throws InterruptedException {
        NewsTabsFragment tabs = (NewsTabsFragment) HomeTest.top(home);
        // Five tabs are the four categories plus the inserted videos tab; two or more pager
        // children mean the current page and a neighbour exist.
        NewsServer.waitFor(() -> tabs.getTabLayout().getTabCount() == 5 && tabs.getViewPager().getChildCount() >= 2);
        return tabs;
    }

    /** Scrolls to the end while the API cannot be reached: the loading row comes and goes, and the next scroll may ask again. */
    private static void pageThatFailsGoesAndIsAskedForAgain(RecyclerView list, IntSupplier count) throws Exception {
        NewsServer.unreachable(() -> {
            list.scrollBy(0, 300);
            NewsServer.waitFor(() -> count.getAsInt() == 6); // the loading row
            // Dropping back to five means the failed request removed its loading row without
            // adding any items.
            NewsServer.waitFor(() -> count.getAsInt() == 5);
        });
        // Returning to the top moves the list away from its end, so a later scroll to the end can
        // trigger a fresh request.
        list.scrollToPosition(0);
        NewsServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
    }

    @Test
    public void titleOpensTabsWithVideosTabInsertedAndCategoryPreselected() throws Exception {
        home.findViewById(R.id.titleTxttwo).performClick();
        NewsTabsFragment tabs = tabs();
        // The videos tab, with the app's Arabic label, sits third, after the first two categories.
        String[] titles = {"Local", "World", "فيديوهات رقمية", "Economy", "Sport"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabLayout().getTabAt(i).getCustomView()
                    .findViewById(R.id.titleTexttab)).getText().toString());
        }
        // Clicking the second home title preselects page 1, World, whose catID argument is "2".
        assertEquals(1, tabs.getViewPager().getCurrentItem());
        NewsServer.waitFor(() -> tabs.getTabLayout().getSelectedTabPosition() == 1);
        Fragment page = (Fragment) tabs.getViewPager().getAdapter().instantiateItem(tabs.getViewPager(), 1);
        assertEquals("2", page.getArguments().getString("catID"));
        // Page 2 must be the video list rather than a category page.
        assertTrue(tabs.getViewPager().getAdapter().instantiateItem(tabs.getViewPager(), 2) instanceof NewsListFragment);
    }

    @Test
    public void categoryListLoadsNextPageOnScroll() throws Exception {
        home.findViewById(R.id.titleTxtone).performClick();
        NewsTabsFragment tabs = tabs();
        NewsPagingFragment page = (NewsPagingFragment) tabs.getViewPager().getAdapter().instantiateItem(tabs.getViewPager(), 0);
        RecyclerView list = page.recyclerNews;
        NewsServer.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        assertEquals(5, adapter.getItemCount());
        assertEquals("Local story 1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.titleBookmark)).getText().toString());

        pageThatFailsGoesAndIsAskedForAgain(list, adapter::getItemCount);
        list.scrollBy(0, 300);
        // After the failed attempt this scroll requests again: the count reaches six with the
        // loading row, then ten when page 2 replaces it.
        NewsServer.waitFor(() -> adapter.getItemCount() == 6);
        assertNull(adapter.getItemsCells().get(5)); // the loading row
        NewsServer.waitFor(() -> adapter.getItemCount() == 10);
        for (int i = 0; i < 10; i++) {
            assertEquals("Local story " + (i + 1), adapter.getItemsCells().get(i).getTitle());
        }
        list.scrollToPosition(0);
        NewsServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // online: the article by id
        assertTrue(HomeTest.top(home) instanceof NewsDetailsAPIFragment);
        // Row 0 is Local story 1, and tapping it must open the article detail with newId 101.
        assertEquals("101", HomeTest.top(home).getArguments().getString("newId"));
    }

    @Test
    public void videosTabLoadsMorePlaysAndBookmarks() throws Exception {
        tapMenuRow(5); // "-2": the digital videos
        NewsTabsFragment tabs = tabs();
        // The videos menu row preselects pager page 2, the inserted tab.
        assertEquals(2, tabs.getViewPager().getCurrentItem());
        NewsListFragment videos = (NewsListFragment) tabs.getViewPager().getAdapter().instantiateItem(tabs.getViewPager(), 2);
        RecyclerView list = videos.recyclerView;
        NewsServer.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        assertEquals(5, adapter.getItemCount());

        pageThatFailsGoesAndIsAskedForAgain(list, adapter::getItemCount);
        list.scrollBy(0, 300);
        // Ten rows and no null entry mean page 2 has arrived and the loading row is gone.
        NewsServer.waitFor(() -> adapter.getItemCount() == 10 && !adapter.getItems().contains(null));
        // featured: the first four episodes of each program, ordered by episode then program
        assertEquals("3302", adapter.getItems().get(5).getVID());
        assertEquals("3102", adapter.getItems().get(3).getVID());

        list.scrollToPosition(0);
        NewsServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        // Tapping a video row starts LiveStreamActivity with that row's link as the url extra.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveStreamActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(adapter.getItems().get(0).getLink(), started.getStringExtra("url"));

        // Bookmarking writes JSON to the default preferences under newsFav. The entry must carry
        // id 3101 and the title VIDEO, and the stored string is the failure message if it does
        // not.
        row.itemView.findViewById(R.id.bookmark).performClick();
        String fav = PreferenceManager.getDefaultSharedPreferences(home).getString("newsFav", "");
        assertTrue(fav, fav.contains("\"id\":\"3101\"") && fav.contains("\"title\":\"VIDEO\""));
    }

    @Test
    public void oneCategoryTakesTheVideosTabAfterIt() throws Exception {
        // The categories request is answered with a single category, so the tabs screen should
        // show Local followed by the videos tab.
        NewsServer.answering("/api/v2/listcategories", "[{\"id\":1,\"name\":\"Local\"}]", () -> {
            home.findViewById(R.id.titleTxtone).performClick();
            NewsTabsFragment tabs = (NewsTabsFragment) HomeTest.top(home);
            NewsServer.waitFor(() -> tabs.getTabLayout().getTabCount() == 2);
            assertEquals("فيديوهات رقمية", ((TextView) tabs.getTabLayout().getTabAt(1).getCustomView()
                    .findViewById(R.id.titleTexttab)).getText().toString());
        });
    }

    @Test
    public void tabsLeftBeforeTheirCategoriesArriveEndNothing() throws Exception {
        home.findViewById(R.id.titleTxttwo).performClick();
        // The tabs fragment is on top at once, before any categories answer has arrived.
        assertTrue(HomeTest.top(home) instanceof NewsTabsFragment); // v2/listcategories asked, not yet answered
        home.onBackPressed();
        // The answer arrives after back was pressed. The test passes only if that late answer
        // leaves the app working and a second click still yields a full tabs screen.
        NewsServer.idle(1000); // the answer arrives after the tabs are gone
        home.findViewById(R.id.titleTxttwo).performClick();
        tabs(); // filled
    }

    @Test
    public void failedTopStoriesLeaveTheCategoryScreenAsItIs() throws Exception {
        NewsServer.unreachable(() -> {
            // Row 2 opens Economy. With the API unreachable its title is set, but the pager never
            // gets an adapter.
            tapMenuRow(2);
            TopFiveMenuFragment topFive = (TopFiveMenuFragment) HomeTest.top(home);
            NewsServer.idle(1000);
            assertEquals("Economy", topFive.titleTxt.getText().toString());
            assertNull(topFive.viewPager.getAdapter());
        });
    }

    @Test
    public void menuRowOpensCategoryTopStoriesWithNeighbours() throws Exception {
        tapMenuRow(2); // Economy
        TopFiveMenuFragment topFive = (TopFiveMenuFragment) HomeTest.top(home);
        assertEquals("Economy", topFive.titleTxt.getText().toString());
        assertEquals("Sport", topFive.titleTxtone.getText().toString());
        assertEquals("Local", topFive.titleTxttwo.getText().toString()); // wraps to the first category
        NewsServer.waitFor(() -> topFive.viewPager.getAdapter() != null);
        assertEquals(5, topFive.viewPager.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            // All five stories opened from the Economy row carry catId 3.
            assertEquals("3", topFive.pagerAdapter.getItems()[i].getCatId());
        }

        // Clicking the next-category title opens the tabs at that category.
        topFive.titleTxtone.performClick();
        NewsTabsFragment tabs = tabs();
        assertEquals(4, tabs.getViewPager().getCurrentItem()); // Sport, after the inserted tab
    }
}
