/*
 * Walks the app's screens from the launcher activity onward with Robolectric, printing each
 * screen's visible texts and asking the application's shadow which activity it started next. A
 * Bluetooth device named OBDII is paired first, so screens that list bonded devices find one. The
 * walk ends when a screen starts nothing within five seconds.
 */
package com.rendatia.blueobd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rendatia.blueobd.configurations.LanguageSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import elm327.Elm327StandIn;

/**
 * Starts the app from the manifest's launcher activity, follows the screens it opens and prints
 * each screen's visible texts. Picks "Español" on the language list, as a user would.
 * Run: mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Elm327StandIn.pair("OBDII", "00:11:22:33:44:55");
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            // Loading the class named by the intent's component and passing the intent along lets
            // the screen read its extras, as when the app starts it; setup runs it through create,
            // start and resume.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper();
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            if (screen instanceof LanguageSelector) {
                ListView list = (ListView) screen.findViewById(R.id.listViewLanguages);
                for (int i = 0; i < list.getCount(); i++) {
                    // The loop does not stop at a match, so every row equal to the name is
                    // clicked; the activity the click starts is picked up by nextScreen.
                    if ("Español".equals(list.getItemAtPosition(i))) {
                        System.out.println("-> tap Español");
                        shadowOf(list).performItemClick(i);
                    }
                }
            }
            next = nextScreen(app);
        }
    }

    // The next screen the app starts; the splash's timer thread takes two seconds.
    private static Intent nextScreen(Application app) throws InterruptedException {
        // Polls every 50 ms for up to 5000 ms, so a two-second wait takes about 40 rounds; each
        // round idles the main looper so a start posted from another thread runs.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity removes the intent it returns, so each start is seen once.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Depth-first over the view tree, skipping a hidden view with all its children; buttons and
     * edit texts are TextViews, so their label, or their hint when the label is empty, is printed
     * and they are not descended into.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
