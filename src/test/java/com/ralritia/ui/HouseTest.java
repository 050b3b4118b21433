/*
 * Checks that the house tab asks for main3.html on the ralritia.boxhost host, passing the
 * accessToken pref. The shadow web view loads nothing, so the test fetches that page from the stub
 * itself, takes its first http link and hands it to the app's WebViewClient, expecting
 * HouseWebFragment to load the same URL. fetch is static and is also used by ConductTest.
 */
package com.ralritia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ralritia.ScreenTest;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The house tab; a web view loads nothing here, so the page's part is played through the app's WebViewClient. */
public class HouseTest extends ScreenTest {

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter reads the whole stream as one token; an empty body makes next()
            // throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void houseTabAsksForItsPageWithTheAccessTokenAndALinkOpensInHouseWebFragment() throws Exception {
        start();
        openTab(1);
        await(() -> fragment("TvHouseFragment") != null && shadowOf(HouseFragment.webView).getLastLoadedUrl() != null);
        String url = shadowOf(HouseFragment.webView).getLastLoadedUrl();
        assertEquals(System.getProperty("ralritia.boxhost") + "/houseTV/houseWeb/main3.html?accessToken="
                + pref("accessToken"), url);
        // Only absolute links that start with http are matched.
        Matcher link = Pattern.compile("href=\"(http[^\"]+)\"").matcher(fetch(url));
        assertTrue(link.find());
        WebView web = HouseFragment.webView;
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        await(() -> fragment("HouseFragment") != null && fragment("HouseFragment").isVisible());
        // The link must reach HouseWebFragment's web view unchanged.
        assertEquals(link.group(1), shadowOf(HouseWebFragment.webView).getLastLoadedUrl());
        assertTrue(fetch(link.group(1)).contains("楼盘详情"));
    }
}
