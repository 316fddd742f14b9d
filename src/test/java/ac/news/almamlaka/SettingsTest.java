/*
 * Exercises the settings screen and the end drawer's social link on a running MainActivity. Each
 * test opens the home through ArticleTest.openHome and reaches SettingsFragment by clicking
 * settingLinear and reading the top fragment. It then changes a control and checks both the stored
 * preference and its visible effect. The tests check topic names in f.k.c.g.a.topics, which is
 * cleared before and after every test, so one test's subscriptions cannot satisfy another's
 * assertions.
 */
package ac.news.almamlaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ac.news.almamlaka.ui.Activites.MainActivity;
import ac.news.almamlaka.ui.Fragments.NewsDetailsFragment;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import app.news.paging.SettingsFragment;
import app.news.util.AppUtils;
import com.suke.widget.SwitchButton;
import io.github.stack07142.discreteseekbar.DiscreteSeekBar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings and the end drawer's links (issue 15). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {
    @Before
    public void setUp() throws Exception {
        NewsServer.start();
        f.k.c.g.a.topics.clear();
    }

    @After
    public void tearDown() {
        f.k.c.g.a.topics.clear();
    }

    private static SettingsFragment openSettings(MainActivity activity) {
        // The click must leave SettingsFragment on top right away, since the cast follows without
        // waiting; any other top fragment throws ClassCastException.
        activity.findViewById(R.id.settingLinear).performClick();
        return (SettingsFragment) HomeTest.top(activity);
    }

    @Test
    public void fontSizeIsStoredAndUsedByTheArticle() throws Exception {
        MainActivity activity = ArticleTest.openHome();
        SettingsFragment settings = openSettings(activity);
        DiscreteSeekBar slider = settings.getSliderFont();
        // The touch position is computed from the laid-out width, so the test waits until layout
        // has given the slider a width.
        NewsServer.waitFor(() -> slider.getWidth() > 0);
        // a finger put down and lifted three quarters along the slider: it rests on the nearest step
        float x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * 0.75f;
        // A DOWN followed by an UP at the same point is a plain tap at x, halfway down the slider.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, slider.getHeight() / 2f, 0));
        }
        // The step nearest three quarters along is 60, and the same value must be stored under
        // fontSize; 30 is only the fallback when nothing was written.
        assertEquals(60, slider.getProgress());
        assertEquals(60, AppUtils.getIntPref(activity, "fontSize", 30));

        activity.onBackPressed();
        NewsDetailsFragment details = ArticleTest.openCard(activity, "Local story 1");
        // The stored 60 is not used as a pixel size: the article HTML must contain font-size:48px,
        // so changing how the setting maps to pixels breaks this check.
        assertTrue(shadowOf(details.getWebview()).getLastLoadDataWithBaseURL().data.contains("font-size:48px;"));
    }

    @Test
    public void darkThemeIsStoredAndApplied() throws Exception {
        MainActivity activity = ArticleTest.openHome();
        SettingsFragment settings = openSettings(activity);
        // With a fresh preference store the theme starts light.
        assertFalse(settings.getThemeSwitch().isChecked());
        settings.getThemeSwitch().toggle();
        // The preference is written asynchronously and as the string "true", so the test polls for
        // that string.
        NewsServer.waitFor(() -> "true".equals(AppUtils.getStringPref(activity, "darkTheme", "")));

        // Toggling the theme rebuilds the settings screen, so the top fragment must be a new
        // SettingsFragment whose switch reads the stored value.
        SettingsFragment reopened = (SettingsFragment) HomeTest.top(activity);
        assertNotSame(settings, reopened);
        assertTrue(reopened.getThemeSwitch().isChecked());
        int background = ((ColorDrawable) activity.findViewById(R.id.countainer).getBackground()).getColor();
        assertEquals(activity.getResources().getColor(R.color.dark_color), background);
        ViewGroup cards = activity.findViewById(R.id.view_pager); // every card the home pager holds
        // More than one child ensures the loop checks neighbouring cards as well as the visible
        // one.
        assertTrue(cards.getChildCount() > 1);
        for (int i = 0; i < cards.getChildCount(); i++) {
            int frame = ((ColorDrawable) cards.getChildAt(i).findViewById(R.id.frameID).getBackground()).getColor();
            assertEquals(activity.getResources().getColor(R.color.dark_color), frame);
        }
    }

    @Test
    public void topicSwitchesFollowTheirPolarity() throws Exception {
        MainActivity activity = ArticleTest.openHome();
        // The breaking-news topic is already subscribed at launch, before settings are touched.
        assertTrue(f.k.c.g.a.topics.contains("breaking_news_android"));
        SettingsFragment settings = openSettings(activity);

        SwitchButton breaking = settings.getBreakingNews();
        assertTrue(breaking.isChecked());
        // Both toggles end with "true" stored. For breaking news that follows unchecking and drops
        // the topic; for sport it follows checking and adds the topic. The stored value therefore
        // means opposite things for the two switches.
        breaking.toggle();
        NewsServer.waitFor(() -> "true".equals(AppUtils.getStringPref(activity, "breaking_news_android", "")));
        assertFalse(f.k.c.g.a.topics.contains("breaking_news_android"));

        SwitchButton sport = settings.getSport();
        assertFalse(sport.isChecked());
        sport.toggle();
        NewsServer.waitFor(() -> "true".equals(AppUtils.getStringPref(activity, "sport_news_android", "")));
        assertTrue(f.k.c.g.a.topics.contains("sport_news_android"));
    }

    @Test
    public void socialLinkOpensTheAppLinkElseTheWebLink() throws Exception {
        MainActivity activity = ArticleTest.openHome();
        activity.findViewById(R.id.facebookLinear).performClick();
        // Without activity checking, the first click records the app-scheme intent even though
        // nothing can handle it.
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("fb://page/000000000000000", app.getDataString());

        Application application = activity.getApplication();
        // checkActivities(true) makes startActivity throw for intents no activity resolves, so the
        // app-scheme intent now fails. The click then falls back to the web URL. Registering a
        // browser for that exact intent lets the fallback start and be recorded.
        shadowOf(application).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleChannel/"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.findViewById(R.id.facebookLinear).performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
