/*
 * Holds one static call with no state of its own; callers run it on a player view before adding
 * their listeners.
 */
package ac.news.almamlaka.ui.Activites;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Readies a player view for the listeners added to it next: the view initialises its player by
 * itself, so those listeners hear onReady once the player has loaded.
 */
class PlayerViewHelper {

    static void prepare(YouTubePlayerView view) {
        view.setEnableAutomaticInitialization(true);
    }
}
