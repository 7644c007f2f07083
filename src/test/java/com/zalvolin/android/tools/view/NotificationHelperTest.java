package com.zalvolin.android.tools.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void eachNotificationOpensItsLatestIntentOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] extras = {"a", "b", "c"};
        for (int i = 0; i < 3; i++) {
            NotificationHelper.showNotification(app, Math.min(i + 1, 2), android.R.drawable.ic_dialog_info, "t", "title",
                    "text", new Intent(app, NotificationHelperTest.class).putExtra("x", extras[i]));
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id = 1; id <= 2; id++) {
            shadowOf(nm).getNotification(id).contentIntent.send();
            assertEquals(extras[id * 2 - 2], shadowOf(app).getNextStartedActivity().getStringExtra("x"));
        }
    }

}
