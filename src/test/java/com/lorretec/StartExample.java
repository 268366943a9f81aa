package com.lorretec;

import com.github.tvbox.osc.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The README's start command: Robolectric creates App and launches HomeActivity with the config
// address taken from -Dconfig=<file or URL>; prints the state HomeActivity reaches.
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        HomeActivity a = StartTest.start(System.getProperty("config"));
        System.out.println("HomeActivity: configLoaded=" + a.configLoaded + " spiderEmpty=" + a.spiderEmpty
                + " homeShown=" + a.homeShown + " error=" + a.errorText);
    }
}
