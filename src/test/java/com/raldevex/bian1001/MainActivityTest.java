/*
 * Starts the real MainActivity under Robolectric over the shipped database and checks page counts,
 * rows, the status label, the banner and the detail screen. Each test seeds or clears the table
 * before start(), because the activity counts news only in onCreate. Pages load asynchronously and
 * hide their spinner when done, so page() and waitUntilGone() poll before any view is read.
 * StartApp reuses both helpers.
 */
package com.raldevex.bian1001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.raldevex.bian1001.model.NewsDAO;
import com.raldevex.bian1001.model.NewsDAOTest;
import com.raldevex.bian1001.utility.BiAnConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list, its pages, the banner and the detail screen, from the launcher as the app joins its parts.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own context and DAO.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final NewsDAO dao = new NewsDAO(app);

    /** Adds news until the table holds 25 (the shipped database has 3). */
    private void seed25() {
        // Ids 4 to 25 avoid the shipped 1 to 3. A repeated id is kept only once, which would leave
        // fewer than 25 rows.
        for (int id = 4; id <= 25; id++) dao.addNews(NewsDAOTest.item(id));
    }

    private static MainActivity start() {
        // setup() runs the activity through resume and layout, so the pager has already created
        // its first pages.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the main looper run until the page or screen has hidden its spinner. */
    static void waitUntilGone(View progress) throws InterruptedException {
        // Allows at most 300 rounds of 10 ms, about 3 seconds. The sleep gives background loading
        // time to finish, and idle() runs the results it posted to the main thread.
        for (int i = 0; i < 300 && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs whatever was posted in the same turn that hid the spinner, so the rows are bound
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the page numbered from 1, once it has loaded. */
    static View page(MainActivity activity, int number) throws InterruptedException {
        // Only pages the pager has created are found: the current one and, by ViewPager's default,
        // its neighbours. That is why page 2 is present right after start.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt(BiAnConst.PAGE_NUMBER) == number) {
                waitUntilGone(fragment.getView().findViewById(R.id.pg_loading_main));
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + number);
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.list);
    }

    @Test
    public void startShowsTwoPagesForTwentyFiveNewsAndTwentyRowsOnTheFirst() throws Exception {
        seed25();
        MainActivity activity = start();
        // 25 news at 20 per page round up to 2 pages.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(20, list(page(activity, 1)).getAdapter().getItemCount());
    }

    @Test
    public void secondPageShowsTheRestWithTheEmptyIconForNoUrl() throws Exception {
        seed25();
        View page = page(start(), 2);
        // The second page holds what is left: 25 - 20 = 5 rows.
        assertEquals(5, list(page).getAdapter().getItemCount());
        // The status label hides once the page has rows.
        assertEquals(View.GONE, page.findViewById(R.id.section_label).getVisibility());
        ImageView icon = list(page).getChildAt(0).findViewById(R.id.linew_image);
        // Seeded items have an empty urlIcon, so the row falls back to ic_empty.
        assertEquals(R.drawable.ic_empty, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyTableShowsOnePageWithTheStatusLabelAndNoRows() throws Exception {
        // Clearing also removes the three shipped rows, so the count is 0, and getCount's floor of
        // 1 still gives one page.
        dao.delAllNews();
        MainActivity activity = start();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        View page = page(activity, 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.section_label).getVisibility());
        assertEquals(0, list(page).getAdapter().getItemCount());
    }

    @Test
    public void bannerIsAddedOnlyWhenConnected() throws Exception {
        // Robolectric reports a connected network by default, so the page adds exactly one AdView.
        ViewGroup ad = (ViewGroup) page(start(), 1).findViewById(R.id.fm_ll_ad);
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof AdView);

        // A null active network makes InternetUtils report offline. A new activity is started
        // because the earlier one has already added its banner.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, ((ViewGroup) page(start(), 1).findViewById(R.id.fm_ll_ad)).getChildCount());
    }

    @Test
    public void tapOpensTheRowInDetailAndAnUnknownIdStaysBlank() throws Exception {
        MainActivity activity = start();
        // Child 1 is the second row, which on the shipped data is the news with _id 2.
        list(page(activity, 1)).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra(BiAnConst.NEWS_ID, 0));
        // The detail screen loads that row's HTML content into its WebView.
        assertEquals(dao.getNewsById(2).getContent(), detailData(intent));

        // No row has _id 99, so the detail screen never calls loadData.
        assertNull(detailData(new Intent(app, DetailActivity.class).putExtra(BiAnConst.NEWS_ID, 99)));
    }

    /** Starts DetailActivity and returns what it loaded into wv_detail, or null. */
    private static String detailData(Intent intent) throws InterruptedException {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitUntilGone(detail.findViewById(R.id.pg_loading));
        WebView webView = detail.findViewById(R.id.wv_detail);
        // getLastLoadData is null when loadData was never called.
        return shadowOf(webView).getLastLoadData() == null ? null : shadowOf(webView).getLastLoadData().data;
    }
}
