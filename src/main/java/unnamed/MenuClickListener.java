/*
 * Opens MainActivity's drawer from one edge and hides one menu view when a menu button is clicked,
 * with menuType choosing the edge and the view.
 */
package unnamed;

import ac.news.almamlaka.R;
import ac.news.almamlaka.ui.Activites.MainActivity;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Handles the two menu buttons of MainActivity.
 */
public final class MenuClickListener implements View.OnClickListener {
    /**
     * 0 opens the drawer at the start edge and hides menuUpClick. 1 opens it at the end edge and
     * hides bottomMenu.
     */
    public final int menuType;
    public final MainActivity owner;

    public MenuClickListener(int menuType, MainActivity owner) {
        this.menuType = menuType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int type = this.menuType;
        if (type == 0) {
            ((DrawerLayout) this.owner.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
            this.owner.findViewById(R.id.menuUpClick).setVisibility(View.GONE);
        } else if (type != 1) {
            // Any other menuType throws NullPointerException on click, before any view changes.
            throw null;
        } else {
            ((DrawerLayout) this.owner.findViewById(R.id.drawer_layout)).openDrawer(Gravity.END);
            this.owner.findViewById(R.id.bottomMenu).setVisibility(View.GONE);
        }
    }
}
