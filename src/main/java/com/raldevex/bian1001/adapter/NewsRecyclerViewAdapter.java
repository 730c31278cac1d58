/*
 * Binds a list of ItemNews to RecyclerView rows showing time, title, summary and an icon loaded
 * through Universal Image Loader. Row taps are forwarded by position to an optional OnTapListener.
 * The constructor stores the caller's list reference, so the caller and the adapter share one
 * list.
 */
package com.raldevex.bian1001.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.raldevex.bian1001.R;
import com.raldevex.bian1001.model.ItemNews;

import java.util.ArrayList;

public class NewsRecyclerViewAdapter extends RecyclerView.Adapter<NewsRecyclerViewAdapter.ViewHolder> {
    private ArrayList<ItemNews> mArrayNews;
    private OnTapListener onTapListener;
    LayoutInflater layoutInflater;
    private Context context;
    DisplayImageOptions options;

    public NewsRecyclerViewAdapter(ArrayList<ItemNews> arrayNews, Context context) {
        mArrayNews = arrayNews;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One options object serves every bind. ic_empty shows while loading, for an empty URI and
        // on failure. Images are cached in memory and on disk, EXIF orientation is applied, and
        // bitmaps are decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_empty)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_empty).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Caches the four child views once per inflated row, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTime;
        private TextView mSubContent;
        private TextView mTitle;
        private ImageView mImage;

        public ViewHolder(View v) {
            super(v);
            mImage = v.findViewById(R.id.linew_image);
            mTitle = v.findViewById(R.id.linew_title);
            mTime = v.findViewById(R.id.linew_time);
            mSubContent = v.findViewById(R.id.linew_subcontent);
        }
    }

    @Override
    public NewsRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_new, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NewsRecyclerViewAdapter.ViewHolder viewHolder, final int i) {
        ItemNews itemNews = mArrayNews.get(i);
        viewHolder.mTime.setText(itemNews.getTime());
        viewHolder.mTitle.setText(itemNews.getTitle());
        viewHolder.mSubContent.setText(itemNews.getSubContent());
        // The loader fetches and sets the bitmap asynchronously, showing the placeholder in the
        // meantime.
        ImageLoader.getInstance().displayImage(itemNews.getUrlIcon(), viewHolder.mImage, options);
        // A fresh listener per bind captures this bind's position i. onTapListener is checked at
        // click time, so a listener set after binding still receives taps.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTapListener != null) {
                    onTapListener.onTapView(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can wrap the null that getNewsPerPage
        // returns for a page past the end.
        return mArrayNews == null ? 0 : mArrayNews.size();
    }

    public interface OnTapListener {
        void onTapView(int pos);
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

}
