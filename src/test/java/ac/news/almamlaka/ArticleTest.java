/*
 * Robolectric tests that drive MainActivity against the local NewsServer started before each test,
 * then read the article screens' views and the intents they start. openHome, card and openCard
 * form a chain the tests reuse. It marks the intro as seen, starts the activity and waits for the
 * home pager and header. It then finds a card by its title text, taps it and waits until the
 * details fragment shows its buttons, its writer and its image pager. Each wait polls a view
 * condition through NewsServer.waitFor. BookmarkTest reuses these helpers too.
 */
package ac.news.almamlaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ac.news.almamlaka.ui.Activites.FullImageActivity;
import ac.news.almamlaka.ui.Activites.MainActivity;
import ac.news.almamlaka.ui.Activites.PlayerActivity;
import ac.news.almamlaka.ui.Fragments.NewsDetailsAPIFragment;
import ac.news.almamlaka.ui.Fragments.NewsDetailsFragment;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.news.util.NewsFavorites;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Articles from a home card and by id, the search popup and the full image (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends AppTest {
    /**
     * Root address returned by NewsServer.start, used to build and match the image URLs the local
     * server serves.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = NewsServer.start();
    }

    /** Starts the app as a returning user (no intro) and waits until the home screen has its cards and header. */
    static MainActivity openHome() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the flag is stored before HomeTest.start launches the
        // activity that reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("introKey", "true").commit();
        MainActivity activity = HomeTest.start();
        HomeTest.waitForHome(activity);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        View header = activity.findViewById(R.id.deltaRelative);
        View screen = activity.findViewById(R.id.countainer);
        // Waits until the pager has attached cards and the header takes less than half the
        // screen's height.
        NewsServer.waitFor(() -> pager.getChildCount() > 0 && header.getHeight() < screen.getHeight() / 2);
        return activity;
    }

    /** The home card showing this title. */
    static View card(MainActivity activity, String title) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Only cards the pager has currently attached are searched, so a card it has not created
        // yet ends in the AssertionError.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            if (title.equals(((TextView) card.findViewById(R.id.titleTxtAdapter)).getText().toString())) return card;
        }
        throw new AssertionError("no card " + title);
    }

    static NewsDetailsFragment openCard(MainActivity activity, String title) throws InterruptedException {
        // HomeTest.top returns the fragment now on top, and the cast fails if anything other than
        // NewsDetailsFragment opened.
        card(activity, title).findViewById(R.id.moreLayout).performClick();
        NewsDetailsFragment details = (NewsDetailsFragment) HomeTest.top(activity);
        NewsServer.waitFor(() -> details.getBtns().getVisibility() == View.VISIBLE
                && details.getWriter().getText().length() > 0 && details.getViewPager().getChildCount() > 0);
        return details;
    }

    @Test
    public void articleFromCardShowsFieldsAndBookmarksSharesPlays() throws Exception {
        MainActivity activity = openHome();
        NewsDetailsFragment details = openCard(activity, "Local story 1");
        // openCard does not wait for images, so the ad and background drawables are awaited here
        // before those views are clicked.
        NewsServer.waitFor(() -> details.getAdNews().getDrawable() != null && details.getImageBackground().getDrawable() != null);

        assertEquals("Local story 1", details.getTitleTxt().getText().toString());
        assertEquals("Local", details.getArticleTitle().getText().toString());
        // endsWith allows any label in front of the timestamp; only the timestamp at the end is
        // checked.
        assertTrue(details.getCreatedAtText().getText().toString().endsWith("2024-05-28 09:30:00"));
        assertTrue(details.getUpdatedAtText().getText().toString().endsWith("2024-05-28 11:00:00"));
        assertEquals("Sara Haddad", details.getWriter().getText().toString());
        // The body is read from the HTML the fragment passed to loadDataWithBaseURL; the check
        // covers both the inline font style and the report text.
        String html = shadowOf(details.getWebview()).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("font-size:44px;color: #5D5D5D;") && html.contains("the full report"));

        details.getAdNews().performClick();
        // Clicking the ad removes it from layout (GONE, not INVISIBLE).
        assertEquals(View.GONE, details.getAdNews().getVisibility());

        // The bookmark toggles: the first click stores the article with id 101 under "newsFav",
        // and the second removes it, leaving the list empty.
        details.getBookmark().performClick();
        assertEquals("101", NewsFavorites.loadFavorites(activity, "newsFav").get(0).getId());
        details.getBookmark().performClick();
        assertTrue(NewsFavorites.loadFavorites(activity, "newsFav").isEmpty());

        details.getShareIcon().performClick();
        // getNextStartedActivity takes the next started intent off the queue, so each later call
        // sees the next intent in order: share, then play, then full image.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.newsportal.example/news/101", share.getStringExtra(Intent.EXTRA_TEXT));

        // The play overlay is visible on this article, and clicking the background image starts
        // PlayerActivity with the video id under "videoAPI".
        assertEquals(View.VISIBLE, details.getPlayClick().getVisibility());
        details.getImageBackground().performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Zx8cV5bN2mQ", play.getStringExtra("videoAPI"));

        // This article has two images. The regex accepts either image number, 1 or 2, and
        // Pattern.quote keeps the dots in base from acting as wildcards.
        assertEquals(2, details.getViewPager().getAdapter().getCount());
        details.getViewPager().getChildAt(0).findViewById(R.id.img).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImageActivity.class.getName(), full.getComponent().getClassName());
        assertTrue(full.getStringExtra("url").matches(Pattern.quote(base) + "/img/news-101-[12]\\.png"));
    }

    @Test
    public void articleByIdFromALinkInTheBody() throws Exception {
        MainActivity activity = openHome();
        NewsDetailsFragment card = openCard(activity, "Local story 1");
        WebView body = card.getWebview();
        // The first href in the body HTML is taken as the link; passing it to
        // shouldOverrideUrlLoading acts like a tap, which here opens NewsDetailsAPIFragment by id.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(shadowOf(body).getLastLoadDataWithBaseURL().data);
        assertTrue(link.find());
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link.group(1));

        NewsDetailsAPIFragment details = (NewsDetailsAPIFragment) HomeTest.top(activity);
        NewsServer.waitFor(() -> details.getButtons().getVisibility() == View.VISIBLE
                && details.getAdNews().getDrawable() != null && details.getImageBackground().getDrawable() != null);
        assertEquals("Local story 2", details.getTitleTxt().getText().toString());
        assertEquals("Local", details.getArticleTitle().getText().toString());
        assertTrue(details.getCreatedAt().getText().toString().endsWith("2024-05-27 09:30:00"));
        assertTrue(details.getUpdatedAt().getText().toString().endsWith("2024-05-27 11:00:00"));
        assertTrue(shadowOf(details.getWebview()).getLastLoadDataWithBaseURL().data.contains("<b>Local story 2</b>"));

        details.getBookmark().performClick();
        assertEquals("Local story 2", NewsFavorites.loadFavorites(activity, "newsFav").get(0).getTitle());
        details.getBookmark().performClick();
        assertTrue(NewsFavorites.loadFavorites(activity, "newsFav").isEmpty());

        details.getShareIcon().performClick();
        assertEquals("https://www.newsportal.example/news/102",
                shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        WebView page = details.getWebview();
        // An outside address leaves the app through an ACTION_VIEW intent carrying the same URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/elsewhere");
        Intent away = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, away.getAction());
        assertEquals("https://example.org/elsewhere", away.getDataString());
        // a link that no installed app opens is left alone, in either article screen
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "unknown-app://open/1"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "unknown-app://open/1"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An article address ending in a news id stays in the app and opens another API details
        // screen instead of an outside viewer.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.news-channel.example/news/103");
        NewsDetailsAPIFragment linked = (NewsDetailsAPIFragment) HomeTest.top(activity);
        NewsServer.waitFor(() -> "Local story 3".equals(linked.getTitleTxt().getText().toString()));
    }

    @Test
    public void searchListsResultsAndOpensOne() throws Exception {
        MainActivity activity = openHome();
        activity.findViewById(R.id.imageSearch).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        EditText key = popup.getContentView().findViewById(R.id.searchKey);
        RecyclerView results = popup.getContentView().findViewById(R.id.searchRecyclerView);

        // With an empty key the search runs but fills nothing: after the 1500 ms pause below, the
        // results list still has no adapter.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        long end = System.currentTimeMillis() + 1500;
        // Used only as a pause: the condition turns true once the clock passes start + 1500 ms.
        NewsServer.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(results.getAdapter());

        key.setText("Sport story 7");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A single matching title gives exactly one adapter item.
        NewsServer.waitFor(() -> results.getChildCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        View row = results.getChildAt(0);
        assertEquals("Sport story 7", ((TextView) row.findViewById(R.id.titleSearch)).getText().toString());

        row.performClick();
        // Tapping a result dismisses the popup before opening the article by id.
        assertFalse(popup.isShowing());
        NewsDetailsAPIFragment details = (NewsDetailsAPIFragment) HomeTest.top(activity);
        NewsServer.waitFor(() -> "Sport story 7".equals(details.getTitleTxt().getText().toString()));
    }

    @Test
    public void fullImageLoadsTheUrlWithTheThemeByPreference() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The preference is stored before the activity is built; isLightTheme resolving to 0
        // (false) confirms that a dark theme was applied.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("darkTheme", "true").commit();
        Intent intent = new Intent(app, FullImageActivity.class).putExtra("url", base + "/img/news-101-1.png");
        FullImageActivity activity = Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.photo_view);
        // A drawable appears only once the image at the "url" extra has loaded from the local
        // server.
        NewsServer.waitFor(() -> image.getDrawable() != null);
        TypedValue light = new TypedValue();
        assertTrue(activity.getTheme().resolveAttribute(R.attr.isLightTheme, light, true));
        assertEquals(0, light.data);
    }
}
