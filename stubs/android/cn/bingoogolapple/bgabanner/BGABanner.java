// Stand-in for BGABanner (cn.bingoogolapple.bgabanner, not served by Maven Central in this version): only the members this app calls.
package cn.bingoogolapple.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide pager: a ViewPager of local drawables. The enter view (looked up in the activity) is
 * shown on the last page only and the skip view on the others; a click on either calls the
 * GuideDelegate.
 */
public class BGABanner extends FrameLayout {

    private final ViewPager viewPager;
    private View enterView;
    private View skipView;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateEnterSkip();
            }
        });
    }

    /** One page per drawable, in the order given. */
    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, int... drawableResIds) {
        // This stub ignores localImageSize and sets each drawable as it is, while BGABanner uses
        // those bounds to size the bitmap it decodes for each page.
        final List<ImageView> built = new ArrayList<>();
        for (int resId : drawableResIds) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            imageView.setImageResource(resId);
            built.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return built.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(built.get(position));
                return built.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateEnterSkip();
    }

    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, final GuideDelegate delegate) {
        enterView = findOutside(enterResId);
        skipView = findOutside(skipResId);
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onClickEnterOrSkip();
                }
            }
        };
        if (enterView != null) {
            enterView.setOnClickListener(click);
        }
        if (skipView != null) {
            skipView.setOnClickListener(click);
        }
        updateEnterSkip();
    }

    private View findOutside(int id) {
        if (id == 0) {
            return null;
        }
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        View view = context instanceof Activity ? ((Activity) context).findViewById(id) : null;
        return view != null ? view : getRootView().findViewById(id);
    }

    private void updateEnterSkip() {
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        boolean last = viewPager.getCurrentItem() >= count - 1;
        if (enterView != null) {
            enterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (skipView != null) {
            skipView.setVisibility(last ? GONE : VISIBLE);
        }
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }
}
