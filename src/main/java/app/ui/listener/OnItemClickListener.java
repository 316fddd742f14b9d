package app.ui.listener;

import android.view.View;

/**
 * Interface for receiving click events from cells
 */
public interface OnItemClickListener {
    /**
     * Callback method to be invoked when an item in this view has been clicked
     *
     * @param view The view that was clicked.
     * @param position The position of the view in the adapter.
     */
    public abstract void onItemClick(View view, int position);

}
