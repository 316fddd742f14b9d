/*
 * Drives the urgent-news flow on a Robolectric MainActivity against NewsServer: setUp starts the
 * server and writes the introKey preference before any test builds the activity, openUrgent
 * reveals and presses the urgent button and returns the fragment's pager, and page picks one card
 * from it by title. The test checks the card count and one card's tag and time, then presses the
 * same button again to close the screen.
 */
package ac.news.almamlaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ac.news.almamlaka.ui.Activites.MainActivity;
import ac.news.almamlaka.ui.Fragments.UragentFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import app.news.util.AppUtils;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Urgent news; its card share is covered in SlipsTest. */
@RunWith(RobolectricTestRunner.class)
public class UrgentTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        NewsServer.start();
        AppUtils.putStringPref(RuntimeEnvironment.getApplication(), "introKey", "true");
    }

    /** Starts the home screen, shows the urgent button by the "MyReceiver" broadcast and opens the breaking news. */
    private static ViewPager openUrgent(MainActivity activity) throws InterruptedException {
        HomeTest.waitForHome(activity);
        View button = activity.findViewById(R.id.urgentNewsBtn);
        assertEquals(View.GONE, button.getVisibility());
        activity.sendBroadcast(new Intent("MyReceiver"));
        // Robolectric queues the broadcast on the paused main looper; idling runs the receiver
        // now, otherwise the button would still read GONE on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The fragment being on top is not enough: waiting for more than one pager child also
        // waits for its pages to exist, so page() has something to search.
        NewsServer.waitFor(() -> HomeTest.top(activity) instanceof UragentFragment
                && ((UragentFragment) HomeTest.top(activity)).view_pagerVir.getChildCount() > 1);
        return ((UragentFragment) HomeTest.top(activity)).view_pagerVir;
    }

    /**
     * Searches only the pages the pager currently holds as child views, so a page that is not
     * attached fails with AssertionError even if the adapter counts it.
     */
    private static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (HomeTest.texts(pager.getChildAt(i)).contains(title)) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + title);
    }

    @Test
    public void urgentButtonShowsBreakingNewsCardsAndClosesThem() throws Exception {
        MainActivity activity = HomeTest.start();
        ViewPager pager = openUrgent(activity);
        assertEquals(3, pager.getAdapter().getCount());
        List<String> card = HomeTest.texts(page(pager, "Breaking: parliament meets today"));
        assertTrue(card.containsAll(List.of("#Local", "2024-05-20 08:00:00")));

        activity.findViewById(R.id.urgentNewsBtn).performClick();
        // A second press on the same button closes the screen; the wait ends once HomeTest.top
        // gives null, and only then is the button checked for GONE.
        NewsServer.waitFor(() -> HomeTest.top(activity) == null);
        assertEquals(View.GONE, activity.findViewById(R.id.urgentNewsBtn).getVisibility());
    }
}
