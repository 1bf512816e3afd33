/*
 * Pager adapter for a list of image URI strings that appears endless. getCount reports
 * Integer.MAX_VALUE, and instantiateItem maps positions back onto the list with a modulo. The list
 * passed in becomes the adapter's own list rather than a copy, and seReload replaces one entry in
 * it. Because getItemPosition always answers POSITION_NONE, notifyDataSetChanged makes the pager
 * rebuild every page and reload its image without cache. Taps hand the tapped view and its URI to
 * the OnPhotoClickListener.
 */
package app.di;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import kr.co.calronex.cha.android.ui.photo.PhotoSelect;

import com.bumptech.glide.request.RequestOptions;
import app.main.DrawableIds;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList imageUrls = null;
    private RequestManager imageLoader;

    public PhotoPagerAdapter(Context context, ArrayList<String> images, RequestManager imageLoader) {
        this.context = context;
        imageUrls = new ArrayList();
        this.imageLoader = imageLoader;
        imageUrls.clear();
        // From here on, the adapter and the caller hold the same list, so changes made outside
        // show up here too.
        imageUrls = images;
        imageUrls.toString();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void seReload(Integer loc, String uri) {
        new StringBuilder().append("*** loc *** ").append(loc);
        new StringBuilder().append("*** uri *** ").append(uri);
        // Only the list entry changes; the page shows the new URI once notifyDataSetChanged
        // rebuilds it.
        imageUrls.set(loc, uri);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((ImageView) object);
    }

    private OnPhotoClickListener listener;
    public interface OnPhotoClickListener {
        void onClick(View v, String uri);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so each notify destroys and re-creates all live pages.
        return POSITION_NONE;
    }

    public int getRealCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {

        if (imageUrls == null || imageUrls.size() == 0) {
            return null;
        }
        final int realPosition = position % imageUrls.size();
        final ImageView imageView = new ImageView(context);
        try {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (imageUrls.get(realPosition) != null) {
                SimpleDateFormat resultFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // Disk and memory caches are both skipped, so a file that changed at the same path
                // is read again rather than served stale.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .priority(Priority.HIGH);
                if (context instanceof PhotoSelect) {
                    this.imageLoader.clear(imageView);
                    // The stored string is parsed as a URI and only its path is handed to the
                    // loader.
                    this.imageLoader.load(Uri.parse((String) imageUrls.get(realPosition)).getPath())
                            .apply(options)
                            .into(imageView);
                }
            }

            viewGroup.addView(imageView);
            imageView.setBackgroundResource(DrawableIds.round_background);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        new StringBuilder().append("aaa  ******** 2 :").append((String) imageUrls.get(realPosition));
                        listener.onClick(v, (String) imageUrls.get(realPosition));
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            Log.wtf("Glide-tag", String.valueOf(imageView.getTag()));
        }
        return imageView;
    }

    public void setOnClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }
}
