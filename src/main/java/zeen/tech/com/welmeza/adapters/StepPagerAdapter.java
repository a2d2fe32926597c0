/*
 * Supplies ViewPager pages built from the given drawable ids, one ImageView per position, each
 * created on demand and removed when the pager drops it.
 */
package zeen.tech.com.welmeza.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

/**
 * One full-page image per tutorial step.
 */
public class StepPagerAdapter extends PagerAdapter {
    private final Context context;
    private final Integer[] drawableIds;

    public StepPagerAdapter(Context context, Integer[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The page itself is the key handed back to the pager, which is why isViewFromObject compares
     * identity and destroyItem can remove the object directly; position runs from 0 to getCount()
     * - 1.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setImageResource(drawableIds[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
