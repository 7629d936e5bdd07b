/*
 * Checks that the sleep action blocks for at least SLEEP_TIME, here 300 ms, under both install and
 * uninstall.
 */
package com.obterel.iaCustom;

import org.junit.Test;

import static com.obterel.iaCustom.Installer.installer;
import static com.obterel.iaCustom.Installer.uninstaller;
import static org.junit.Assert.assertTrue;

public class ActionSleepTest {

    @Test
    public void installAndUninstallWaitSleepTime() throws Exception {
        long start = System.nanoTime();
        new ActionSleep().install(installer("SLEEP_TIME=300"));
        // 300 ms is 300,000,000 ns. Only a lower bound is checked, since the scheduler may
        // oversleep.
        assertTrue(System.nanoTime() - start >= 300000000L);
        start = System.nanoTime();
        new ActionSleep().uninstall(uninstaller("SLEEP_TIME=300"));
        assertTrue(System.nanoTime() - start >= 300000000L);
    }
}
