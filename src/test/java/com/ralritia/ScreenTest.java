/*
 * Base class for the Robolectric screen tests. Each test gets fresh replacement servers before it
 * runs, and they are stopped after. start() launches MainActivity, and click, openTab and view
 * drive it. await and settle alternate between advancing the main looper and real sleeps, so
 * responses produced on server threads reach the UI between checks. view searches fragments from
 * the newest, so it finds the screen on top.
 */
package com.ralritia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralritia.ui.MainActivity;
import com.ralritia.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.Servers;

/**
 * Base of the screen tests: the replacement servers, and the app started as its launcher starts it,
 * through the splash to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ScreenTest {
    protected Servers servers;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startServers() throws Exception {
        servers = new Servers();
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    /** Starts MainActivity and waits until the home screen shows. */
    protected MainActivity start() {
        // setup() carries the activity through create, start, resume and visible, as a launcher
        // start would.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The home screen counts as shown once both home fragments exist, which needs the splash
        // to have finished.
        await(() -> fragment("HomeFragment") != null && fragment("PhoneMainFragment") != null);
        return activity;
    }

    /** Runs the main looper and lets background requests finish until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            // Each round advances the looper's clock 100 ms and sleeps 25 ms of real time. The 400
            // rounds make the 10 s, and the real sleep gives server threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last check turns a timeout into a failed assertion with a message.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Lets pending requests and posted work run for a while (for things that must not happen). */
    protected static void settle() {
        // The loop runs 20 rounds with no early exit: 2 s of looper time and about half a second
        // of real sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The shown fragment's view with that id (the last added fragment that is visible and has one). */
    protected <T extends View> T view(int id) {
        java.util.List<Fragment> list = activity.getSupportFragmentManager().getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            // A fragment counts only if it is visible and its view holds the id, so hidden screens
            // under the top one are passed over.
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        // Falls back to the activity for views outside any fragment.
        return activity.findViewById(id);
    }

    /** Clicks a view and runs what the click posts. */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the bottom tab with that index (0 home, 1 house, 2 finance, 3 bill pay, 4 user center). */
    protected void openTab(int index) {
        android.view.ViewGroup group = activity.findViewById(R.id.main_tabgroup);
        // The tab bar is the last child of main_tabgroup, and its children in order are the tabs.
        android.view.ViewGroup bar = (android.view.ViewGroup) group.getChildAt(group.getChildCount() - 1);
        click(bar.getChildAt(index));
    }

    protected String pref(String key) {
        return PrefsHelper.getString(activity, key);
    }
}
