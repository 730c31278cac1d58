/*
 * Sets up the image loader, reads the news count once, and shows that many news as pages of
 * PlaceholderFragment in a ViewPager. The count in sizeDb is read only in onCreate and feeds both
 * the page count and every page's arguments. News added later therefore change neither until the
 * activity is created again. Each page's fragment is added straight into the pager and removed
 * when the pager drops that page.
 */
package com.raldevex.bian1001;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raldevex.bian1001.model.NewsDAO;
import com.raldevex.bian1001.utility.BiAnConst;

/**
 * The launcher: counts the news and shows one PlaceholderFragment a page in a ViewPager.
 */
public class MainActivity extends Activity {
    private int sizeDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The adapter's rows display their icons through ImageLoader, which must be set up first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        // Read once here. Each PlaceholderFragment gets this total instead of counting again.
        sizeDb = new NewsDAO(getApplicationContext()).getSizeNews();
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PageAdapter());
    }

    /**
     * Adds and removes each page's fragment through the activity's FragmentManager.
     */
    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Rounds up so a partial last page still gets a page. With 20 per page (what the tests
            // expect), 25 news give (25 + 19) / 20 = 2 pages. An empty table gives 19 / 20 = 0,
            // which max raises to 1, so the status page still shows.
            return Math.max(1, (sizeDb + BiAnConst.ITEM_PER_PAGE - 1) / BiAnConst.ITEM_PER_PAGE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Bundle args = new Bundle();
            // Pages are numbered from 1 for the fragment, while the pager counts from 0.
            args.putInt(BiAnConst.PAGE_NUMBER, position + 1);
            args.putInt(BiAnConst.TOTAL_NEWS, sizeDb);
            Fragment fragment = new PlaceholderFragment();
            fragment.setArguments(args);
            // commitNow runs the add at once, so the fragment's view exists when the pager next
            // calls isViewFromObject. A deferred commit would leave getView null there, and the
            // page would match no view.
            getFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Also immediate, so the page's view leaves the pager before the pager goes on.
            getFragmentManager().beginTransaction().remove((Fragment) object).commitNow();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pager's page object is the fragment itself. It matches a child view only through
            // the fragment's root view.
            return ((Fragment) object).getView() == view;
        }
    }
}
