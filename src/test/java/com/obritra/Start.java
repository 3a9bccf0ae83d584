/*
 * Runs one activity launch under Robolectric with no grants and no checks; it fails only if setup
 * throws.
 */
package com.obritra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The game's start (see README).
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start()
    {
        Robolectric.setupActivity(OriginNativeActivity.class);
    }
}
