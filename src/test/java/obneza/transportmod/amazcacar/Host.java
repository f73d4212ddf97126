/*
 * Drives the app's activities under Robolectric as a device would stack them, for SubscriptionTest
 * and for its own show test. The deque holds one controller per open activity, with the newest at
 * its head; launch pushes the launcher activity, and run idles the main looper, pushes each
 * activity the app starts and drops those that finish.
 */
package obneza.transportmod.amazcacar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Android's part, on Robolectric. Run alone, it is the README's start command: it prints each screen shown. */
@RunWith(RobolectricTestRunner.class)
public class Host {
    private final Application application = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    Activity launch() throws ClassNotFoundException {
        start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
        return stack.peek().get();
    }

    /** Runs the app for the given time, or until another activity comes on top, and returns the top one. */
    Activity run(long millis) throws Exception {
        ActivityController<? extends Activity> top = stack.peek();
        for (long end = System.currentTimeMillis() + millis; stack.peek() == top && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the intent out of the queue means it is handled only once; intents without a
            // component, such as ACTION_VIEW links, are dropped here.
            Intent started = shadowOf(application).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                start(started);
            } else if (stack.removeIf(controller -> controller.get().isFinishing()) && stack.peek() != top) {
                stack.peek().resume();
            }
            Thread.sleep(10);
        }
        return stack.peek().get();
    }

    private void start(Intent intent) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            // The old top is paused before the new one is created, matching Android's order.
            stack.peek().pause();
        }
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(activity, intent).setup());
    }

    @Test
    public void show() throws Exception {
        Activity top = launch();
        String shown = "";
        // Checks the screen at least every 200 ms, sooner when the top activity changes, and
        // prints it only when its description differs from the last one printed.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; top = run(200)) {
            String screen = top.getClass().getSimpleName() + " shows:" + describe(top.getWindow().getDecorView());
            if (!screen.equals(shown)) {
                System.out.println(shown = screen);
            }
        }
    }

    /** The views that a person sees: not those hidden or slid out of their place. */
    private static String describe(View view) {
        // A view slid down by at least its height counts as hidden; the height check keeps a view
        // that is not yet laid out, with height 0 and no translation, from counting as hidden too.
        if (view.getVisibility() != View.VISIBLE || view.getHeight() > 0 && view.getTranslationY() >= view.getHeight()) {
            return "";
        }
        // Views without a positive id print a blank name, since they have no resource entry name.
        String line = "\n  " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "") + ": ";
        // An empty TextView falls through and yields nothing, because it is not a ViewGroup.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            return line + ((TextView) view).getText();
        } else if (view instanceof ProgressBar) {
            return line + "progress " + ((ProgressBar) view).getProgress() + " of " + ((ProgressBar) view).getMax();
        } else if (view instanceof ImageView || view instanceof VideoView) {
            return line + view.getClass().getSimpleName();
        }
        StringBuilder children = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            children.append(describe(((ViewGroup) view).getChildAt(i)));
        }
        return children.toString();
    }
}
