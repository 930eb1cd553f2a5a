package com.gta.free.cheats.mod;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own resources reach the code through the R that aapt made. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {
    @Test
    public void appStringResolvesThroughR() {
        assertEquals("apppage", RuntimeEnvironment.getApplication().getString(R.string.app_page_scheme));
    }
}
