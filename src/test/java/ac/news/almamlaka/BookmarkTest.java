/*
 * Robolectric tests of the bookmarks list, seeded through the home cards' bookmark buttons and
 * through NewsFavorites.addArticleFav. openBookmarks taps the bookmarkList entry, takes
 * BookmarkFragment from the top of the stack and waits until exactly the expected number of rows
 * is attached; title then reads a row by position. Both tests expect the most recently saved entry
 * at row 0.
 */
package ac.news.almamlaka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ac.news.almamlaka.Model.TopFiveModel;
import ac.news.almamlaka.ui.Activites.BookmarkVedioPlayerActivity;
import ac.news.almamlaka.ui.Activites.MainActivity;
import ac.news.almamlaka.ui.Fragments.NewsDetailsFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.news.paging.BookmarkFragment;
import app.news.util.NewsFavorites;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bookmarks list opened from the end drawer (issue 14). */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        NewsServer.start();
    }

    private static RecyclerView openBookmarks(MainActivity activity, int rows) throws InterruptedException {
        activity.findViewById(R.id.bookmarkList).performClick();
        RecyclerView list = ((BookmarkFragment) HomeTest.top(activity)).getRecyclerView();
        // Waiting for an exact count, not just any rows, makes a missing or extra row fail the
        // wait.
        NewsServer.waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.titleBookmark)).getText().toString();
    }

    @Test
    public void listsNewestFirstAndDeletesARow() throws Exception {
        MainActivity activity = ArticleTest.openHome();
        // Local is saved before World, so World at row 0 shows the list is newest first.
        ArticleTest.card(activity, "Local story 1").findViewById(R.id.bookmark).performClick();
        ArticleTest.card(activity, "World story 1").findViewById(R.id.bookmark).performClick();

        RecyclerView list = openBookmarks(activity, 2);
        assertEquals("World story 1", title(list, 0));
        assertEquals("Local story 1", title(list, 1));

        // deleteIcon removes both the row and its saved entry, and afterwards the stored list
        // holds only id 101.
        list.getChildAt(0).findViewById(R.id.deleteIcon).performClick();
        NewsServer.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Local story 1", title(list, 0));
        List<TopFiveModel> saved = NewsFavorites.loadFavorites(activity, "newsFav");
        assertEquals(1, saved.size());
        assertEquals("101", saved.get(0).getId());
    }

    @Test
    public void opensTheArticleOrTheSavedVideo() throws Exception {
        MainActivity activity = ArticleTest.openHome();
        ArticleTest.card(activity, "Local story 1").findViewById(R.id.bookmark).performClick();
        // This entry is saved directly after the bookmarked card, so it comes first. It is
        // expected to show as a video row: its title is hidden, and a tap starts
        // BookmarkVedioPlayerActivity with id 3101 instead of an article screen.
        TopFiveModel video = new TopFiveModel();
        video.setId("3101");
        video.setTitle("VIDEO");
        NewsFavorites.addArticleFav(video, activity);

        RecyclerView list = openBookmarks(activity, 2);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.titleBookmark).getVisibility());
        list.getChildAt(0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarkVedioPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("3101", player.getStringExtra("id"));

        // Row 1 is the bookmarked card. It opens NewsDetailsFragment, and its fields count as
        // loaded once the writer text is non-empty.
        list.getChildAt(1).performClick();
        NewsDetailsFragment details = (NewsDetailsFragment) HomeTest.top(activity);
        NewsServer.waitFor(() -> details.getWriter().getText().length() > 0);
        assertEquals("Local story 1", details.getTitleTxt().getText().toString());
        assertEquals("Sara Haddad", details.getWriter().getText().toString());
    }
}
