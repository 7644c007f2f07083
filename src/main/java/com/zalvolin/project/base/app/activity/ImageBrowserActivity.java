/*
 * Shows a full-screen image browser. It reads an array of image URLs and a start index from the
 * launching intent, then shows one zoomable PhotoView page per URL in a WheelViewPager. The inner
 * adapter builds each page when the pager asks for it. It loads the URL through the shared
 * ImageLoader, or shows a default banner drawable when the URL is empty, and it removes the page
 * when the pager discards it. getFinalBitmap creates a FinalBitmap cache on its first call.
 */
package com.zalvolin.project.base.app.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.android.tools.StringUtil;
import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBActivity;
import com.zalvolin.project.base.utils.ImageLoader;
import com.zalvolin.project.base.widget.WheelViewPager;

import net.tsz.afinal.FinalBitmap;

import uk.co.senab.photoview.PhotoView;

public class ImageBrowserActivity extends BaseVPBActivity
{

    private FinalBitmap mFB;
    private String[] mImageUrls;
    private String[] mImageTitles;
    private int position;
    private ImageBrowserAdapter adapter;
    private TextView mImageTitle;

    @Override
    protected int getMainContentViewId()
    {
        return R.layout.act_image_browser;
    }

    @Override
    protected void initComponents()
    {

        // The URL array drives getCount, so it must be set before the adapter is attached below.
        // The start index falls back to 0 when its extra is absent.
        mImageUrls = getIntent().getStringArrayExtra("image_browser_imgs");
        position = getIntent().getIntExtra("iamge_browser_id", 0);

        WheelViewPager viewPager = (WheelViewPager) findViewById(R.id.vip_img_browse);
        mImageTitle = (TextView) findViewById(R.id.txv_pic_title);
        adapter = new ImageBrowserAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(mPagerChangeListener);
        // Applied after setAdapter so the pages exist; for example, index 2 with three URLs opens
        // the last image.
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void initData()
    {
    }

    /**
     * Created and configured only on the first call; every later call returns that same instance.
     */
    public FinalBitmap getFinalBitmap()
    {
        if (null == mFB)
        {
            mFB = FinalBitmap.create(this);
            mFB.configMemoryCachePercent(0.6f); // 设置缓存入内存的比例
            mFB.configRecycleImmediately(false); // 设置 视图不在屏幕上时，imageview是否回收图片
        }
        return mFB;
    }

    class ImageBrowserAdapter extends PagerAdapter
    {

        @Override
        public int getCount()
        {
            return mImageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Each page's key object is the PhotoView itself, as returned by instantiateItem.
            return view == object;
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as stale when the data changes,
         * so all pages are rebuilt.
         */
        @Override
        public int getItemPosition(Object object)
        {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            PhotoView imvItem = new PhotoView(ImageBrowserActivity.this);
            // An empty URL skips the loader and shows the default banner directly, while a failed
            // load falls back to the same banner through setDefaultFailImage.
            if (!StringUtil.isEmpty(mImageUrls[position]))
            {
                ImageLoader imageloader = ImageLoader.getInstance();
                imageloader.setDefaultFailImage(R.drawable.banner_default);
                imageloader.loadUrl(imvItem, mImageUrls[position]);
            }
            else
            {
                imvItem.setImageResource(R.drawable.banner_default);
            }

            container.addView(imvItem);
            return imvItem;
        }
    }

    private ViewPager.OnPageChangeListener mPagerChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageSelected(int position)
        {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    };
}
