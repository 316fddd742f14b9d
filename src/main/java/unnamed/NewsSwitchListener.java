/*
 * Keeps six push-notification topic subscriptions in step with toggle switches on a settings
 * screen, and records each choice in a string preference whose key is the topic name. One listener
 * is built per switch, and switchType picks the topic. The checked state picks subscribe or
 * unsubscribe, and then the preference is written through the owning fragment's context. The
 * string stored for "on" differs between topics, as the cases below show.
 */
package unnamed;

import android.content.Context;

import app.news.paging.SettingsFragment;
import app.news.util.AppUtils;
import app.news.util.TopicSubscriber;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.firebase.messaging.FirebaseMessaging;
import com.suke.widget.SwitchButton;

public final class NewsSwitchListener implements SwitchButton.OnCheckedChangeListener {
    /**
     * 0 is breaking news, 1 live stream, 2 sport, 3 economic, 4 international and 5 local. Any
     * other value throws when the switch is toggled.
     */
    public final int switchType;
    /**
     * Supplies the context for both the Play services check and the preference write. getContext()
     * returns null if the fragment is detached, while requireContext() throws
     * IllegalStateException, so the preference write is where a detached fragment fails.
     */
    public final SettingsFragment owner;

    public NewsSwitchListener(int switchType, SettingsFragment owner) {
        this.switchType = switchType;
        this.owner = owner;
    }

    // Topics go through Firebase when Google Play services is available, otherwise through TopicSubscriber.
    @Override
    public final void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Every case has the same shape: subscribe or unsubscribe, write the preference, then
        // return. Only the topic string and the value stored differ between cases.
        switch (this.switchType) {
            case 0:
                if (isChecked) {
                    Context context = this.owner.getContext();
                    // A result of 0 is ConnectionResult.SUCCESS. Any other code, such as services
                    // missing or out of date, sends the call to TopicSubscriber instead of
                    // FirebaseMessaging. The check runs again on each toggle, so the path can
                    // differ from one toggle to the next.
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                        FirebaseMessaging.getInstance().subscribeToTopic("breaking_news_android");
                    } else {
                        new TopicSubscriber().subscribe("breaking_news_android", this.owner.getContext());
                    }
                    // For breaking news the stored value is inverted: turning the switch on writes
                    // an empty string, and turning it off writes "true". So "true" here marks the
                    // topic as turned off.
                    AppUtils.putStringPref(this.owner.requireContext(), "breaking_news_android", "");
                    return;
                }
                // Unchecked path: the same availability check, mirrored with unsubscribe calls.
                Context breakingContext = this.owner.getContext();
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(breakingContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("breaking_news_android");
                } else {
                    new TopicSubscriber().unsubscribe("breaking_news_android", this.owner.getContext());
                }
                // Unchecking breaking news writes "true", the opposite of the sport, economic,
                // international and local cases.
                AppUtils.putStringPref(this.owner.requireContext(), "breaking_news_android", "true");
                return;
            case 1:
                // Live stream follows the same inverted scheme as case 0: on stores "", off stores
                // "true".
                if (isChecked) {
                    Context context = this.owner.getContext();
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                        FirebaseMessaging.getInstance().subscribeToTopic("live_stream_android");
                    } else {
                        new TopicSubscriber().subscribe("live_stream_android", this.owner.getContext());
                    }
                    AppUtils.putStringPref(this.owner.requireContext(), "live_stream_android", "");
                    return;
                }
                Context liveStreamContext = this.owner.getContext();
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(liveStreamContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("live_stream_android");
                } else {
                    new TopicSubscriber().unsubscribe("live_stream_android", this.owner.getContext());
                }
                // Unchecking live stream writes "true", which matches case 0.
                AppUtils.putStringPref(this.owner.requireContext(), "live_stream_android", "true");
                return;
            // From this case on the scheme flips, so "true" means subscribed and an empty string
            // means not subscribed.
            case 2:
                if (isChecked) {
                    Context context = this.owner.getContext();
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                        FirebaseMessaging.getInstance().subscribeToTopic("sport_news_android");
                    } else {
                        new TopicSubscriber().subscribe("sport_news_android", this.owner.getContext());
                    }
                    // Checking sport writes "true". For example, toggling sport on then off leaves
                    // the key set to "".
                    AppUtils.putStringPref(this.owner.requireContext(), "sport_news_android", "true");
                    return;
                }
                Context sportContext = this.owner.getContext();
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(sportContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("sport_news_android");
                } else {
                    new TopicSubscriber().unsubscribe("sport_news_android", this.owner.getContext());
                }
                // Unchecking clears the flag to an empty string instead of removing the key.
                AppUtils.putStringPref(this.owner.requireContext(), "sport_news_android", "");
                return;
            // Economic news uses the same on-is-"true" scheme as sport.
            case 3:
                if (isChecked) {
                    Context context = this.owner.getContext();
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                        FirebaseMessaging.getInstance().subscribeToTopic("economic_news_android");
                    } else {
                        new TopicSubscriber().subscribe("economic_news_android", this.owner.getContext());
                    }
                    // Written after the subscribe call is issued. This write runs whether
                    // FirebaseMessaging or TopicSubscriber handled the call.
                    AppUtils.putStringPref(this.owner.requireContext(), "economic_news_android", "true");
                    return;
                }
                Context economicContext = this.owner.getContext();
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(economicContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("economic_news_android");
                } else {
                    new TopicSubscriber().unsubscribe("economic_news_android", this.owner.getContext());
                }
                AppUtils.putStringPref(this.owner.requireContext(), "economic_news_android", "");
                return;
            // International news, with "true" stored when checked and "" when unchecked.
            case 4:
                if (isChecked) {
                    Context context = this.owner.getContext();
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                        FirebaseMessaging.getInstance().subscribeToTopic("international_news_android");
                    } else {
                        new TopicSubscriber().subscribe("international_news_android", this.owner.getContext());
                    }
                    AppUtils.putStringPref(this.owner.requireContext(), "international_news_android", "true");
                    return;
                }
                Context internationalContext = this.owner.getContext();
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(internationalContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("international_news_android");
                } else {
                    new TopicSubscriber().unsubscribe("international_news_android", this.owner.getContext());
                }
                AppUtils.putStringPref(this.owner.requireContext(), "international_news_android", "");
                return;
            // Local news, the last topic. It uses the same scheme as cases 2 to 4.
            case 5:
                if (isChecked) {
                    Context context = this.owner.getContext();
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                        FirebaseMessaging.getInstance().subscribeToTopic("local_news_android");
                    } else {
                        new TopicSubscriber().subscribe("local_news_android", this.owner.getContext());
                    }
                    AppUtils.putStringPref(this.owner.requireContext(), "local_news_android", "true");
                    return;
                }
                Context localContext = this.owner.getContext();
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(localContext, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("local_news_android");
                } else {
                    new TopicSubscriber().unsubscribe("local_news_android", this.owner.getContext());
                }
                // Like every unchecked branch, the preference is written after the unsubscribe
                // call, through requireContext().
                AppUtils.putStringPref(this.owner.requireContext(), "local_news_android", "");
                return;
            // A switchType outside 0 to 5 throws NullPointerException. No subscription call is
            // made and no preference is written.
            default:
                throw null;
        }
    }
}
