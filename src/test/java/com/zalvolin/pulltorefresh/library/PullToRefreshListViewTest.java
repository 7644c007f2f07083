package com.zalvolin.pulltorefresh.library;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.adapter.AbstractRefreshAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private List<String> calls = new ArrayList<String>();
    private PullToRefreshListView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new PullToRefreshListView(activity, null);
        activity.setContentView(view);
        view.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("onRefresh");
            }

            @Override
            public void onRefreshFooter() {
                calls.add("onRefreshFooter");
            }
        });
        view.setRefreshAdapter(new AbstractRefreshAdapter<String>(activity) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(parent.getContext());
                textView.setText(getItem(position));
                return textView;
            }
        });
        layout();
    }

    private void layout() {
        view.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private void pull() {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 500; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    @Test
    public void pullDownCallsOnRefreshOnceUntilComplete() {
        pull();
        pull();
        assertEquals(Arrays.asList("onRefresh"), calls);
        view.onRefreshComplete();
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        pull();
        assertEquals(Arrays.asList("onRefresh"), calls);
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull();
        assertEquals(Arrays.asList("onRefresh", "onRefresh"), calls);
    }

    @Test
    public void reachingTheFooterCallsOnRefreshFooterOnceUntilComplete() {
        view.addItemsToHead(Arrays.asList("a", "b", "c"));
        view.hideFooterRefresh(false);
        view.enableAutoRefreshFooter(true);
        layout();
        assertEquals(Arrays.asList("onRefreshFooter"), calls);
        view.onRefreshFooterComplete();
        view.addItemsToFoot(Arrays.asList("d"));
        layout();
        assertEquals(Arrays.asList("onRefreshFooter", "onRefreshFooter"), calls);
    }

}
