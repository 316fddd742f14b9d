/*
 * Each instance is bound to one position in a shared category array, and a tap checks connectivity
 * before navigating. When a network is connected, it builds a NewsTabsFragment from the decimal
 * string of items[index].getId() and adds it to R.id.container with an empty tag. The array is
 * kept by reference and read at click time, so changes to its elements after construction are
 * seen.
 */
package unnamed;

import ac.news.almamlaka.R;
import ac.news.almamlaka.ui.Activites.MainActivity;
import ac.news.almamlaka.ui.Fragments.NewsTabsFragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import app.main.SideMenuSetup;
import app.model.ExpandableItem;

/**
 * Opens the category tabs for items[index] when one of the two titles of MainActivity is tapped;
 * offline it shows a toast instead.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final int index;
    public final SideMenuSetup owner;
    public final ExpandableItem[] items;

    public TitleClickListener(int index, SideMenuSetup owner, ExpandableItem[] items) {
        this.index = index;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.owner.getActivity();
        // getActiveNetworkInfo returns null when no network is active, and the check below treats
        // that like being disconnected.
        ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            activity.addFragmentWithBackStack(NewsTabsFragment.Companion.newInstance(String.valueOf(this.items[this.index].getId())), R.id.container, "");
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }
}
