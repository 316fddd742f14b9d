// Stand-in for the styled toast library (not served by any reachable registry), under the shrunk name this
// app calls it by: only the members this app calls.
package j.a.a;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Makes a platform toast and restyles its message text with b and c when set; a toast without a
 * view comes back unstyled.
 */
public class a {
    /** Typeface for the toast text; null keeps the platform's. */
    public static Typeface b;
    /** Text size in sp; 0 keeps the platform's. */
    public static int c;
    /** Whether the icon is tinted (these toasts have no icon). */
    public static boolean d;
    /** Set by the app with its settings; nothing here depends on it. */
    public static boolean e;

    public static Toast a(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        View view = toast.getView();
        TextView message = view != null ? (TextView) view.findViewById(android.R.id.message) : null;
        if (message != null) {
            if (b != null) {
                message.setTypeface(b);
            }
            if (c > 0) {
                message.setTextSize(c);
            }
        }
        return toast;
    }
}
