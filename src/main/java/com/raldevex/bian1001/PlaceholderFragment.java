/*
 * Shows one page of news rows in a RecyclerView, with a banner ad added only when the device is
 * online. onCreate reads the page number and total row count from the fragment arguments and
 * creates the NewsDAO. onCreateView inflates the layout and starts LoadDataTask, which queries
 * that page in the background. It then shows or hides the empty-state label and installs an
 * adapter whose tap handler opens DetailActivity with the tapped item's id. getArguments() is
 * dereferenced directly, so the fragment must be created with an arguments bundle.
 */
package com.raldevex.bian1001;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.raldevex.bian1001.adapter.NewsRecyclerViewAdapter;
import com.raldevex.bian1001.model.ItemNews;
import com.raldevex.bian1001.model.NewsDAO;
import com.raldevex.bian1001.utility.BiAnConst;
import com.raldevex.bian1001.utility.InternetUtils;
import com.raldevex.bian1001.utility.LogUtils;
import com.raldevex.bian1001.views.CircularProgress;

import java.util.ArrayList;

public class PlaceholderFragment extends Fragment {
    private TextView tvStatus;
    private NewsRecyclerViewAdapter mNewsAdapter;
    private ArrayList<ItemNews> mListNews = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private Context mContext;
    private CircularProgress pgLoading;
    private int pageNumber = 0;
    private int sizeDb = 0;

    private NewsDAO mNewsDAO;
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pages are 1-based: NewsDAO computes the row offset as ITEM_PER_PAGE * (pageNumber - 1),
        // so page 1 starts at row 0. An absent key reads as 0.
        pageNumber = getArguments().getInt(BiAnConst.PAGE_NUMBER);
        // Passed to getNewsPerPage so a page starting past the last row returns null without a
        // query.
        sizeDb = getArguments().getInt(BiAnConst.TOTAL_NEWS);
        LogUtils.e("Debug pagenumber", String.valueOf(pageNumber) + " " + String.valueOf(sizeDb));
        mContext = getActivity();
        mNewsDAO = new NewsDAO(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        tvStatus = rootView.findViewById(R.id.section_label);
        mRecyclerView = rootView.findViewById(R.id.list);
        pgLoading = rootView.findViewById(R.id.pg_loading_main);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // When offline no AdView is created and the fm_ll_ad container stays empty.
        if (InternetUtils.isConnectingToInternet(getActivity())) {
            // Create an ad.
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            LinearLayout layout = rootView.findViewById(R.id.fm_ll_ad);
            layout.addView(adView);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }
        // Started only after the views are looked up, because onPreExecute and onPostExecute use
        // pgLoading, tvStatus and mRecyclerView.
        new LoadDataTask().execute();
        return rootView;
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pgLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Replaces mListNews; the result is null when the page lies beyond sizeDb. Both the
            // status check and the adapter's getItemCount accept null.
            mListNews = mNewsDAO.getNewsPerPage(pageNumber, sizeDb);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pgLoading.setVisibility(View.GONE);
            // A null or empty page shows the section_label text; any rows hide it.
            if (mListNews == null || mListNews.size() < 1) tvStatus.setVisibility(View.VISIBLE);
            else tvStatus.setVisibility(View.GONE);
            // The adapter shares this same list reference, so a position reported by a tap indexes
            // the same item in mListNews.
            mNewsAdapter = new NewsRecyclerViewAdapter(mListNews, mContext);
            mNewsAdapter.setOnTapListener(new NewsRecyclerViewAdapter.OnTapListener() {
                @Override
                public void onTapView(int pos) {
                    Intent intent = new Intent(mContext, DetailActivity.class);
                    // Only the id is passed; DetailActivity reloads the full row, content
                    // included, from the database.
                    intent.putExtra(BiAnConst.NEWS_ID, mListNews.get(pos).getId());
                    mContext.startActivity(intent);
                }
            });
            mRecyclerView.setAdapter(mNewsAdapter);
        }
    }
}
