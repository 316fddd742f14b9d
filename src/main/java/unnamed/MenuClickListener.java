package unnamed;

import ac.news.almamlaka.R;
import ac.news.almamlaka.ui.Activites.MainActivity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Handles the two menu buttons of MainActivity; owner must be that activity or the casts fail.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int menuType;
    public final Object owner;

    public MenuClickListener(int menuType, Object owner) {
        this.menuType = menuType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int type = this.menuType;
        // Type 0 uses 8388611, which is Gravity.START, and then hides menuUpClick with 8, which is
        // View.GONE.
        if (type == 0) {
            ((DrawerLayout) ((MainActivity) this.owner).findViewById(R.id.drawer_layout)).openDrawer(8388611);
            RelativeLayout relativeLayout = (RelativeLayout) ((MainActivity) this.owner).findViewById(R.id.menuUpClick);
            relativeLayout.setVisibility(8);
        } else if (type != 1) {
            throw null;
        } else {
            ((DrawerLayout) ((MainActivity) this.owner).findViewById(R.id.drawer_layout)).openDrawer(8388613);
            RelativeLayout relativeLayout2 = (RelativeLayout) ((MainActivity) this.owner).findViewById(R.id.bottomMenu);
            relativeLayout2.setVisibility(8);
        }
    }
}
