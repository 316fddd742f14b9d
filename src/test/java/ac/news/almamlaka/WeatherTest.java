/*
 * Checks the weather list and details screens on Robolectric against NewsServer. setUp opens the
 * list through the weather badge and fills the activity and list fields that every test uses; row
 * scrolls to a position and returns its bound view, and the tests compare rows and the details
 * screen with CITIES and the temperature rule.
 */
package ac.news.almamlaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ac.news.almamlaka.ui.Activites.MainActivity;
import ac.news.almamlaka.ui.Activites.WeatherDetails;
import ac.news.almamlaka.ui.Fragments.WeatherFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Weather list from the badge, and the details screen of a tapped city (stand-in: day high 30 - i % 8, night 10 less, 1 less each following day). */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest extends AppTest {
    /**
     * Order follows the adapter: index i is both the row position and the i in the temperature
     * rule, so reordering the array breaks both tests.
     */
    static final String[] CITIES = {"Amman", "Irbid", "Zarqa", "Aqaba", "Madaba", "Karak", "Tafilah", "Maan", "Jerash",
            "Ajloun", "Mafraq", "Salt", "Ramtha", "Petra", "Azraq", "Ruwaished", "Dead Sea", "Wadi Rum", "Fuheis", "Sahab"};

    MainActivity activity;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        NewsServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View badge = activity.findViewById(R.id.weatherReltive);
        NewsServer.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        badge.performClick();
        NewsServer.waitFor(() -> HomeTest.top(activity) instanceof WeatherFragment);
        list = activity.findViewById(R.id.recycler_weather);
        NewsServer.waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * scrollToPosition only asks for a layout; idling the main looper runs it so a holder is bound
     * at that position, otherwise the lookup returns null and itemView throws.
     */
    View row(int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void badgeListsTwentyCitiesWithTodaysTemperatures() {
        assertEquals(20, list.getAdapter().getItemCount());
        for (int i = 0; i < 20; i++) {
            View row = row(i);
            assertEquals(CITIES[i], text(row, R.id.tvCountryWeather));
            // For row 9, 9 % 8 = 1 gives high 29 and low 19; the values repeat every eight rows,
            // so row 17 shows the same.
            assertEquals(String.valueOf(30 - i % 8), text(row, R.id.hight));
            assertEquals(String.valueOf(20 - i % 8), text(row, R.id.low));
        }
    }

    @Test
    public void tappedRowOpensItsCityWithTheFollowingDays() {
        row(10).performClick();
        // Robolectric records the started intent instead of launching the activity, so the test
        // builds WeatherDetails from that intent itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeatherDetails.class.getName(), intent.getComponent().getClassName());
        WeatherDetails details = Robolectric.buildActivity(WeatherDetails.class, intent).setup().get();

        assertEquals("Mafraq", text(details.getWindow().getDecorView(), R.id.weatherCity));
        // Row 10 is Mafraq; 10 % 8 = 2 gives high 30 - 2 = 28 and low 18, and the first following
        // day one less, 27 and 17.
        assertEquals("28", text(details.getWindow().getDecorView(), R.id.highTemp));
        assertEquals("18", text(details.getWindow().getDecorView(), R.id.lowTemp));
        RecyclerView days = details.findViewById(R.id.otherWeather);
        assertEquals(4, days.getAdapter().getItemCount());
        View tuesday = days.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tuesday", text(tuesday, R.id.tvCity));
        assertEquals("27", text(tuesday, R.id.heightTempDetails));
        assertEquals("17", text(tuesday, R.id.lowTempDetails));

        // isFinishing being true shows the back icon called finish on the details screen.
        details.findViewById(R.id.backIconLive).performClick();
        assertTrue(details.isFinishing());
    }
}
