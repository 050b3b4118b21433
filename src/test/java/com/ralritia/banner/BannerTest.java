/*
 * Tests a Banner carousel in a plain activity, fed by an adapter over a list of three titles or an
 * empty list. show builds the adapter, makes the banner the activity's content, and runs the main
 * looper so layout and posted work finish. The tests reach the banner's pager, title and adapter
 * fields directly, and they read ViewPager's private scroller by reflection.
 */
package com.ralritia.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Scroller;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad carousel as a screen places it: a Banner with an adapter of titled ads. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private static Banner show(Activity activity, List<String> data) {
        Banner banner = new Banner(activity);
        banner.setAdapter(new BannerAdapter<String>() {
            {
                // The instance initializer shares the given list as the adapter's items, so later
                // changes to that list reach the adapter.
                items = data;
            }

            @Override
            public String getTitle(int index) {
                return items.get(index);
            }

            @Override
            public View createView(Context context) {
                return new TextView(context);
            }

            @Override
            public void bindView(String item, View view, int index) {
                ((TextView) view).setText(item);
            }
        });
        activity.setContentView(banner);
        shadowOf(Looper.getMainLooper()).idle();
        return banner;
    }

    @Test
    public void titleFollowsThePageAndSetDurationTimesTheScroll() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = show(activity, Arrays.asList("早间新闻", "体育频道", "电影推荐"));

        // Page positions wrap over the data: with three items, page 4 is 4 % 3 = 1, which is the
        // second title.
        banner.pager.setCurrentItem(4, false);
        assertEquals("体育频道", banner.title.getText().toString());

        banner.setDuration(300);
        // The move is animated so that the scroller set by setDuration does the scroll. Page 5
        // maps to 5 % 3 = 2.
        banner.pager.setCurrentItem(5, true);
        // mScroller is private in ViewPager, so reflection reads it to check its type and
        // duration.
        Field field = ViewPager.class.getDeclaredField("mScroller");
        field.setAccessible(true);
        Scroller scroller = (Scroller) field.get(banner.pager);
        assertTrue(scroller instanceof FlingScroller);
        assertEquals(300, scroller.getDuration());
        assertEquals("电影推荐", banner.title.getText().toString());

        // Changed data keeps the title of the page shown, taken modulo the data size.
        banner.adapter.notifyDataSetChanged();
        assertEquals("电影推荐", banner.title.getText().toString());
    }

    @Test
    public void anEmptyListShowsNoPageUntilDataArrives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> items = new ArrayList<>();
        Banner banner = show(activity, items);
        // With no data, the pager holds no page views.
        assertEquals(0, banner.pager.getChildCount());

        items.add("早间新闻");
        banner.adapter.notifyDataSetChanged();
        // Idling lets the pager lay out the new page before its first child is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("早间新闻", ((TextView) banner.pager.getChildAt(0)).getText().toString());
        assertEquals("早间新闻", banner.title.getText().toString());
    }
}
