/*
 * Builds a four-tab screen in which a row of four tappable headers, each a label plus an underline
 * strip, sits above a pager of four NewsFragment pages. initComponents finds its views in the
 * layout named by getMainContentViewId, gives the pager its adapter, and sets up two routes to the
 * same highlight: a header tap recolors and moves the pager, and a page change reports its index
 * to onPageSelected, which recolors. Either route paints the chosen index with tab_text_on and the
 * other three with tab_text_off. Colors are looked up through the inherited mContext.
 */
package com.zalvolin.project.base.app.fragment.tabthree;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalvolin.project.base.R;
import com.zalvolin.project.base.app.base.BaseVPBFragment;
import com.zalvolin.project.base.widget.WheelViewPager;

public class TabThreeAFragment extends BaseVPBFragment {

    /**
     * Title bar text view, filled once in initComponents.
     */
    private TextView topTitle;

    /**
     * Tap targets for the four headers; header N switches the pager to index N-1.
     */
    private View view1,view2,view3,view4;
    /**
     * Underline strips under each header; their background color marks which tab is active.
     */
    private View line1,line2,line3,line4;
    /**
     * Header labels whose text color matches the state of the underline below them.
     */
    private TextView news1,news2,news3,news4;
    private WheelViewPager viewPager;

    /**
     * Adapter kept as a field after being attached to the pager; it holds no state of its own
     * beyond the fragment manager it was given.
     */
    private MyPagerAdapter adapter;

    /**
     * Every lookup below must find its id in the inflated layout, or the later setText or listener
     * calls fail with a null pointer. Nothing here sets the starting header colors, so until the
     * first tap or page change they keep what the layout gives them.
     */
    @Override
    public void initComponents(View mainContentView) {
        topTitle = (TextView)mainContentView.findViewById(R.id.main_top_title);
        topTitle.setText("赚钱-文章分享");

        view1 = mainContentView.findViewById(R.id.view1);
        news1 = (TextView)mainContentView.findViewById(R.id.new1);
        line1 = mainContentView.findViewById(R.id.line1);

        view2 = mainContentView.findViewById(R.id.view2);
        news2 = (TextView)mainContentView.findViewById(R.id.new2);
        line2 = mainContentView.findViewById(R.id.line2);

        view3 = mainContentView.findViewById(R.id.view3);
        news3 = (TextView)mainContentView.findViewById(R.id.new3);
        line3 = mainContentView.findViewById(R.id.line3);

        view4 = mainContentView.findViewById(R.id.view4);
        news4 = (TextView)mainContentView.findViewById(R.id.new4);
        line4 = mainContentView.findViewById(R.id.line4);

        viewPager = (WheelViewPager)mainContentView.findViewById(R.id.viewpager);
        // The child fragment manager makes the four page fragments belong to this fragment rather
        // than to the activity.
        adapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Only page selection matters here; the scroll callbacks are left empty, so colors change
        // once per settled page and not during the drag.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Position is the index of the newly selected page. Example: swiping from the first
            // page to the second gives position 1, which turns news2 and line2 to tab_text_on and
            // the other three pairs to tab_text_off. An index outside 0 to 3 matches no branch and
            // leaves every color unchanged, though getCount never allows one.
            @Override
            public void onPageSelected(int position) {
                if(position == 0){
                    news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
                    line1.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
                    news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                    line2.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                    news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                    line3.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                    news4.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                    line4.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                }else if(position == 1){
                    news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                    line1.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                    news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
                    line2.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
                    news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                    line3.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                    news4.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                    line4.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                }else if(position == 2){
                    news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                    line1.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                    news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                    line2.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                    news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
                    line3.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
                    news4.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                    line4.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                }else if(position == 3){
                    news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                    line1.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                    news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                    line2.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                    news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                    line3.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                    news4.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
                    line4.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each header listener repeats the same pattern: recolor all four pairs first so the
        // chosen one alone is on, then move the pager to the matching index.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
                line1.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
                news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line2.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line3.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                news4.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line4.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                // Index 0 is the first of the four pages built by the adapter, the one whose
                // arguments carry type 0.
                viewPager.setCurrentItem(0);
            }
        });

        // Second header; paints pair 2 on and moves to index 1.
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line1.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
                line2.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
                news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line3.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                news4.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line4.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                viewPager.setCurrentItem(1);
            }
        });

        // Third header; paints pair 3 on and moves to index 2.
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line1.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line2.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
                line3.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
                news4.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line4.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                viewPager.setCurrentItem(2);
            }
        });

        // Fourth header; paints pair 4 on and moves to the last index, 3, which is getCount minus
        // one.
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                news1.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line1.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                news2.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line2.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                news3.setTextColor(mContext.getResources().getColor(R.color.tab_text_off));
                line3.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_off));
                news4.setTextColor(mContext.getResources().getColor(R.color.tab_text_on));
                line4.setBackgroundColor(mContext.getResources().getColor(R.color.tab_text_on));
                // The header has already been recolored directly, so the highlight does not depend
                // on the page listener reacting to this call.
                viewPager.setCurrentItem(3);
            }
        });

    }

    /**
     * Left empty; the pages load whatever they show themselves from the type argument each
     * receives.
     */
    @Override
    public void initData() {

    }

    /**
     * Layout that must hold every id looked up in initComponents.
     */
    @Override
    public int getMainContentViewId() {
        return R.layout.fragment_tab_three_a;
    }

    /**
     * Supplies the four pages; as a FragmentStatePagerAdapter it may drop pages that are off
     * screen and later ask getItem again, so each page must be rebuildable from its arguments
     * alone.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm){
            super(fm);
        }

        /**
         * Every page gets an empty title; the labels shown to the user come from the header text
         * views instead.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        /**
         * Fixed at four to match the four headers; changing it means adding or removing a header
         * and its branches in both the click listeners and onPageSelected.
         */
        @Override
        public int getCount() {
            return 4;
        }

        /**
         * Creates a new fragment on every call instead of caching one, so any page state must
         * travel through the arguments bundle.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment newFragment = new NewsFragment();
            Bundle args = new Bundle();
            // The page index becomes the page's type: position 2 gives a NewsFragment with type 2,
            // the page the third header selects.
            args.putInt("type", position);
            newFragment.setArguments(args);
            return newFragment;
        }
    }


}
