package com.zalvolin.android.exit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExitListenerCenterTest {

    @Test
    public void observerAddedAfterAnExitIsCalledOnTheNextExit() {
        final int[] calls = {0};
        ExitListenerCenter.getInstance().executeExit();
        ExitListenerCenter.getInstance().addOnExitObserver(() -> calls[0]++);
        ExitListenerCenter.getInstance().executeExit();
        assertEquals(1, calls[0]);
    }

}
