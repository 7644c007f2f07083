package com.zalvolin.android.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalvolin.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    static List<String> calls = new ArrayList<String>();

    public static class TestActivity extends BaseActivity {
        @Override
        protected int getMainContentViewId() {
            return R.layout.base_main;
        }

        @Override
        protected void initComponents() {
            calls.add("activity initComponents " + (findViewById(R.id.mainContent) != null));
        }

        @Override
        protected void initData() {
            calls.add("activity initData");
        }

        @Override
        protected Class<?> getResouceClass() {
            return null;
        }
    }

    public static class TestFragmentActivity extends BaseFragmentActicity {
        @Override
        protected int getMainContentViewId() {
            return R.layout.base_main;
        }

        @Override
        protected void initComponents() {
            getSupportFragmentManager().beginTransaction().add(R.id.mainContent, new TestFragment()).commit();
        }

        @Override
        protected void initData() {
        }

        @Override
        protected Class<?> getResouceClass() {
            return null;
        }
    }

    public static class TestFragment extends BaseFragment {
        @Override
        public int getMainContentViewId() {
            return R.layout.base_main;
        }

        @Override
        public void initComponents(View rootView) {
            calls.add("fragment initComponents " + (rootView.findViewById(R.id.mainContent) != null));
        }

        @Override
        public void initData() {
            calls.add("fragment initData");
        }
    }

    @Test
    public void contentViewIsSetThenInitComponentsThenInitData() {
        calls.clear();
        Robolectric.setupActivity(TestActivity.class);
        Robolectric.setupActivity(TestFragmentActivity.class);
        assertEquals(Arrays.asList("activity initComponents true", "activity initData",
                "fragment initComponents true", "fragment initData"), calls);
    }

}
