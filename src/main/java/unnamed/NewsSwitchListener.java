package unnamed;

import android.content.Context;

import app.news.paging.SettingsFragment;
import app.news.util.AppUtils;
import app.news.util.TopicSubscriber;

import com.google.firebase.messaging.FirebaseMessaging;
import com.suke.widget.SwitchButton;

import f.i.b.u.i_2;
import f.i.b.u.j_2;

import o.q.b.o_2;

/**
 * Maps each settings switch to one push topic. Turning the switch on subscribes to the topic,
 * turning it off unsubscribes, and then the choice is saved in preferences under the topic name.
 */
public final class NewsSwitchListener implements SwitchButton.OnCheckedChangeListener {
    /**
     * Selects the topic: 0 breaking, 1 live stream, 2 sport, 3 economic, 4 international, 5 local.
     * Any other value reaches the default branch and throws.
     */
    public final int switchType;
    /**
     * Must be a SettingsFragment, since every branch casts it; any other type fails with
     * ClassCastException on the first toggle.
     */
    public final Object owner;

    public NewsSwitchListener(int switchType, Object owner) {
        this.switchType = switchType;
        this.owner = owner;
    }

    // Topics go through Firebase when Google Play services is available, otherwise through TopicSubscriber.
    @Override
    public final void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Starts at 1 and is cleared only in case 5. Every branch returns after a single use, so
        // nothing carries over between calls.
        int servicesAvailable = 1;
        switch (this.switchType) {
            case 0:
                if (isChecked) {
                    Context context = ((SettingsFragment) this.owner).k();
                    Object lock = f.i.a.c.c.d.b;
                    // Only a result of exactly 0 from the availability check takes the Firebase
                    // path; any non-zero code falls back to TopicSubscriber.
                    if ((f.i.a.c.c.d.c.b(context, f.i.a.c.c.e.a_4) != 0 ? 0 : servicesAvailable) != 0) {
                        // The topic string is also the preference key written below, so change
                        // both together.
                        o_2.b(FirebaseMessaging.getInstance().f_4.n(new i_2("breaking_news_android")), "FirebaseMessaging.getIns\u2026AppConstant.breakingNews)");
                    } else {
                        // Both delivery paths must use the identical topic string, or a device
                        // without the Firebase path ends up on a different topic.
                        new TopicSubscriber().subscribe("breaking_news_android", ((SettingsFragment) this.owner).k());
                    }
                    // For topics 0 and 1 the stored value is "" when the switch is on and "true"
                    // when it is off. This is the reverse of topics 2 to 5, and code reading these
                    // keys must use the per-topic meaning.
                    AppUtils.savePreference(((SettingsFragment) this.owner).i0(), "breaking_news_android", "");
                    return;
                }
                Context breakingContext = ((SettingsFragment) this.owner).k();
                Object breakingLock = f.i.a.c.c.d.b;
                if ((f.i.a.c.c.d.c.b(breakingContext, f.i.a.c.c.e.a_4) != 0 ? 0 : servicesAvailable) != 0) {
                    o_2.b(FirebaseMessaging.getInstance().f_4.n(new j_2("breaking_news_android")), "FirebaseMessaging.getIns\u2026AppConstant.breakingNews)");
                } else {
                    new TopicSubscriber().unsubscribe("breaking_news_android", ((SettingsFragment) this.owner).k());
                }
                AppUtils.savePreference(((SettingsFragment) this.owner).i0(), "breaking_news_android", "true");
                return;
            case 1:
                if (isChecked) {
                    Context context = ((SettingsFragment) this.owner).k();
                    Object lock = f.i.a.c.c.d.b;
                    if ((f.i.a.c.c.d.c.b(context, f.i.a.c.c.e.a_4) != 0 ? 0 : servicesAvailable) != 0) {
                        o_2.b(FirebaseMessaging.getInstance().f_4.n(new i_2("live_stream_android")), "FirebaseMessaging.getIns\u2026c(AppConstant.liveStream)");
                    } else {
                        new TopicSubscriber().subscribe("live_stream_android", ((SettingsFragment) this.owner).k());
                    }
                    AppUtils.savePreference(((SettingsFragment) this.owner).i0(), "live_stream_android", "");
                    return;
                }
                Context liveStreamContext = ((SettingsFragment) this.owner).k();
                Object liveStreamLock = f.i.a.c.c.d.b;
                if ((f.i.a.c.c.d.c.b(liveStreamContext, f.i.a.c.c.e.a_4) != 0 ? 0 : servicesAvailable) != 0) {
                    o_2.b(FirebaseMessaging.getInstance().f_4.n(new j_2("live_stream_android")), "FirebaseMessaging.getIns\u2026c(AppConstant.liveStream)");
                } else {
                    new TopicSubscriber().unsubscribe("live_stream_android", ((SettingsFragment) this.owner).k());
                }
                AppUtils.savePreference(((SettingsFragment) this.owner).i0(), "live_stream_android", "true");
                return;
            case 2:
                if (isChecked) {
                    Context context = ((SettingsFragment) this.owner).k();
                    Object lock = f.i.a.c.c.d.b;
                    if ((f.i.a.c.c.d.c.b(context, f.i.a.c.c.e.a_4) != 0 ? 0 : servicesAvailable) != 0) {
                        o_2.b(FirebaseMessaging.getInstance().f_4.n(new i_2("sport_news_android")), "FirebaseMessaging.getIns\u2026ic(AppConstant.sportNews)");
                    } else {
                        new TopicSubscriber().subscribe("sport_news_android", ((SettingsFragment) this.owner).k());
                    }
                    // Topics 2 to 5 store "true" when the switch is on and "" when it is off.
                    AppUtils.savePreference(((SettingsFragment) this.owner).i0(), "sport_news_android", "true");
                    return;
                }
                Context sportContext = ((SettingsFragment) this.owner).k();
                Object sportLock = f.i.a.c.c.d.b;
                if ((f.i.a.c.c.d.c.b(sportContext, f.i.a.c.c.e.a_4) != 0 ? 0 : servicesAvailable) != 0) {
                    o_2.b(FirebaseMessaging.getInstance().f_4.n(new j_2("sport_news_android")), "FirebaseMessaging.getIns\u2026ic(AppConstant.sportNews)");
                } else {
                    new TopicSubscriber().unsubscribe("sport_news_android", ((SettingsFragment) this.owner).k());
                }
                AppUtils.savePreference(((SettingsFragment) this.owner).i0(), "sport_news_android", "");
                return;
            case 3:
                if (isChecked) {
                    Context context = ((SettingsFragment) this.owner).k();
                    Object lock = f.i.a.c.c.d.b;
                    if ((f.i.a.c.c.d.c.b(context, f.i.a.c.c.e.a_4) != 0 ? 0 : servicesAvailable) != 0) {
                        o_2.b(FirebaseMessaging.getInstance().f_4.n(new i_2("economic_news_android")), "FirebaseMessaging.getIns\u2026AppConstant.economicNews)");
                    } else {
                        new TopicSubscriber().subscribe("economic_news_android", ((SettingsFragment) this.owner).k());
                    }
                    AppUtils.savePreference(((SettingsFragment) this.owner).i0(), "economic_news_android", "true");
                    return;
                }
                Context economicContext = ((SettingsFragment) this.owner).k();
                Object economicLock = f.i.a.c.c.d.b;
                if ((f.i.a.c.c.d.c.b(economicContext, f.i.a.c.c.e.a_4) != 0 ? 0 : servicesAvailable) != 0) {
                    o_2.b(FirebaseMessaging.getInstance().f_4.n(new j_2("economic_news_android")), "FirebaseMessaging.getIns\u2026AppConstant.economicNews)");
                } else {
                    new TopicSubscriber().unsubscribe("economic_news_android", ((SettingsFragment) this.owner).k());
                }
                AppUtils.savePreference(((SettingsFragment) this.owner).i0(), "economic_news_android", "");
                return;
            case 4:
                if (isChecked) {
                    Context context = ((SettingsFragment) this.owner).k();
                    Object lock = f.i.a.c.c.d.b;
                    if ((f.i.a.c.c.d.c.b(context, f.i.a.c.c.e.a_4) != 0 ? 0 : servicesAvailable) != 0) {
                        o_2.b(FirebaseMessaging.getInstance().f_4.n(new i_2("international_news_android")), "FirebaseMessaging.getIns\u2026nstant.internationalNews)");
                    } else {
                        new TopicSubscriber().subscribe("international_news_android", ((SettingsFragment) this.owner).k());
                    }
                    AppUtils.savePreference(((SettingsFragment) this.owner).i0(), "international_news_android", "true");
                    return;
                }
                Context internationalContext = ((SettingsFragment) this.owner).k();
                Object internationalLock = f.i.a.c.c.d.b;
                if ((f.i.a.c.c.d.c.b(internationalContext, f.i.a.c.c.e.a_4) != 0 ? 0 : servicesAvailable) != 0) {
                    o_2.b(FirebaseMessaging.getInstance().f_4.n(new j_2("international_news_android")), "FirebaseMessaging.getIns\u2026nstant.internationalNews)");
                } else {
                    new TopicSubscriber().unsubscribe("international_news_android", ((SettingsFragment) this.owner).k());
                }
                AppUtils.savePreference(((SettingsFragment) this.owner).i0(), "international_news_android", "");
                return;
            case 5:
                if (isChecked) {
                    Context context = ((SettingsFragment) this.owner).k();
                    Object lock = f.i.a.c.c.d.b;
                    if ((f.i.a.c.c.d.c.b(context, f.i.a.c.c.e.a_4) != 0 ? 0 : servicesAvailable) != 0) {
                        o_2.b(FirebaseMessaging.getInstance().f_4.n(new i_2("local_news_android")), "FirebaseMessaging.getIns\u2026ic(AppConstant.localNews)");
                    } else {
                        new TopicSubscriber().subscribe("local_news_android", ((SettingsFragment) this.owner).k());
                    }
                    AppUtils.savePreference(((SettingsFragment) this.owner).i0(), "local_news_android", "true");
                    return;
                }
                Context localContext = ((SettingsFragment) this.owner).k();
                Object localLock = f.i.a.c.c.d.b;
                // Same availability test as the other branches, written as an explicit reset of
                // the flag before it is read.
                if (f.i.a.c.c.d.c.b(localContext, f.i.a.c.c.e.a_4) != 0) {
                    servicesAvailable = 0;
                }
                if (servicesAvailable != 0) {
                    o_2.b(FirebaseMessaging.getInstance().f_4.n(new j_2("local_news_android")), "FirebaseMessaging.getIns\u2026ic(AppConstant.localNews)");
                } else {
                    new TopicSubscriber().unsubscribe("local_news_android", ((SettingsFragment) this.owner).k());
                }
                AppUtils.savePreference(((SettingsFragment) this.owner).i0(), "local_news_android", "");
                return;
            // throw null raises a NullPointerException, so an unmapped switchType fails at once
            // instead of being ignored.
            default:
                throw null;
        }
    }
}
