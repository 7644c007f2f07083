package com.zalvolin.project.base;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class ScreensTest extends ShopTestCase {

    /** 每个布局都能加载；主界面带五个页签 */
    @Test
    public void everyLayoutInflatesAndMainShowsFiveTabs() throws Exception {
        login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Field layout : R.layout.class.getFields()) {
            if (layout.getInt(null) != R.layout.act_model_a_2_main) {
                assertNotNull(layout.getName(), host.getLayoutInflater().inflate(layout.getInt(null), new FrameLayout(host), false));
            }
        }
        FragmentActivity main = Robolectric.buildActivity(ModelA2MainActivity.class).setup().get();
        for (int tab : new int[] {R.id.frag_one, R.id.frag_two, R.id.frag_three, R.id.frag_four, R.id.frag_five}) {
            assertNotNull(main.getSupportFragmentManager().findFragmentById(tab).getView());
        }
    }
}
