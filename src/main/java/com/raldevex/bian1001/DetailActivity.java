/*
 * Shows one news item's HTML body in a WebView. onCreate reads the item id from the launching
 * intent, sets the WebView's encoding and font size, then starts LoadDataTask. The task shows the
 * spinner, waits half a second and fetches the row from NewsDAO on a worker thread, then hides the
 * spinner and loads the content. The itemNews field carries the row from the worker thread to
 * onPostExecute.
 */
package com.raldevex.bian1001;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.raldevex.bian1001.model.ItemNews;
import com.raldevex.bian1001.model.NewsDAO;
import com.raldevex.bian1001.utility.BiAnConst;
import com.raldevex.bian1001.views.CircularProgress;

public class DetailActivity extends Activity {
    private WebView wvDetail;
    private int mId;
    private NewsDAO newsDAO;
    private CircularProgress pgLoading;
    private ItemNews itemNews;
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        newsDAO = new NewsDAO(getApplicationContext());
        // A missing extra yields id 0, which is looked up like any other id; if no row matches,
        // itemNews stays null and the page stays blank.
        mId = getIntent().getIntExtra(BiAnConst.NEWS_ID, 0);
        wvDetail = findViewById(R.id.wv_detail);
        WebSettings webSettings = wvDetail.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDefaultFontSize(getResources().getInteger(R.integer.detail_font_size));
        pgLoading = findViewById(R.id.pg_loading);
        new LoadDataTask().execute();
    }
    public class LoadDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pgLoading.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread.sleep(500);
                itemNews = newsDAO.getNewsById(mId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused: onPostExecute reads the itemNews field instead of its
            // argument.
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            pgLoading.setVisibility(View.GONE);
            // Null when no row matched or the lookup threw; the spinner is still hidden, leaving
            // an empty WebView.
            if(itemNews != null)
                wvDetail.loadData(itemNews.getContent(), "text/html; charset=utf-8", "UTF-8");
        }
    }
}
