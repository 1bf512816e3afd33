/*
 * Pager adapter that shows banner images from a semicolon-separated URL string and appears
 * endless. getCount reports Integer.MAX_VALUE, while instantiateItem maps any page position onto
 * the real list with a modulo. Images load through the given Glide RequestManager only when the
 * context is MainActivity. A successful load tells the PopupListener to show and a failed one
 * tells it to dismiss. Taps go to the same listener, which is set after construction through
 * setOnClickListener.
 */
package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import kr.co.calronex.cha.android.MainActivity;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import app.main.DrawableIds;
import app.main.ViewIds;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList imageUrls = null;
    private RequestManager imageLoader;

    public BannerPagerAdapter(Context context, String imgUrl, RequestManager imageLoader) {
        this.context = context;
        imageUrls = new ArrayList();
        this.imageLoader = imageLoader;
        // The appended separator lets a string without any semicolon still yield one entry, and
        // empty pieces are dropped. Example: "a;;b" becomes "a;;b;", splits into a, empty and b,
        // and keeps a and b.
        imgUrl = imgUrl.concat(";");
        String[] tempArray = imgUrl.split(";");
        for (String temp : tempArray) {
            if (!temp.isEmpty()) {
                imageUrls.add(temp);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // The object made by instantiateItem is the ImageView itself, so it is removed from the
        // pager directly.
        viewGroup.removeView((ImageView) object);
    }

    private PopupListener listener;
    public interface PopupListener {
        void onClick(View v);
        void show();
        void dismiss();
    }

    @Override
    public int getCount() {
        // Callers needing the true number of images use getRealCount.
        return Integer.MAX_VALUE;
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
        // With no URLs, no view is created and null is returned.
        if (imageUrls == null || imageUrls.size() == 0) {
            return null;
        }
        // Example: with 3 URLs, position 7 maps to image 7 % 3 = 1.
        final int realPosition = position % imageUrls.size();
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (imageUrls.get(realPosition) != null) {
            SimpleDateFormat resultFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            RequestOptions options = new RequestOptions()
                    .priority(Priority.HIGH);
            if (context instanceof MainActivity) {
                this.imageLoader.load((String) imageUrls.get(realPosition))
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                listener.dismiss();
                                // Returning false in both callbacks leaves Glide to update the
                                // image view as usual.
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                listener.show();
                                return false;
                            }
                        })
                        .apply(options)
                        .into(imageView);
            }
        }
        viewGroup.addView(imageView);
        imageView.setBackgroundResource(DrawableIds.round_background);
        imageView.setClipToOutline(true);
        // Stores the real list index under the tag key, where it can be read back from the view
        // later.
        imageView.setTag(ViewIds.imageView_Tag, realPosition);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String url = (String) imageUrls.get(realPosition);
                    listener.onClick(v);
                }
            }
        });
        return imageView;
    }
    public void setOnClickListener(PopupListener listener) {
        this.listener = listener;
    }
}
