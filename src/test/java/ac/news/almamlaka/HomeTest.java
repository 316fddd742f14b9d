package ac.news.almamlaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import ac.news.almamlaka.ui.Activites.MainActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() throws Exception {
        NewsServer.start();
    }

    @Test
    public void startInflatesHomeScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertNotNull(drawer);
        assertNotNull(activity.findViewById(R.id.view_pager));
        assertEquals(activity, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer).getActivity());
    }
}
