/*
 * Checks the version check action against a previous installation stored in user preferences. With
 * no previous installation, or an older one, nothing is asked. A found installation sets
 * USER_INSTALL_DIR, IA_CURRENT_VERSION and USER_SHORTCUTS from the stored values. With a previous
 * installation that is not older, a dialog asks whether to continue; No aborts with exit code 1000
 * and Yes goes on.
 */
package com.obterel.iaCustom;

import com.zerog.ia.api.pub.InstallerProxy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static com.obterel.iaCustom.Installer.installer;
import static com.obterel.iaCustom.Installer.register;
import static com.obterel.iaCustom.Installer.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActionVersionCheckTest {

    private static final String ACTION = ActionVersionCheck.class.getName();
    /**
     * Substituting all three variables at once reads back what the action left in them; an unset
     * variable gives an empty field.
     */
    private static final String VARIABLES = "$USER_INSTALL_DIR$|$IA_CURRENT_VERSION$|$USER_SHORTCUTS$";

    @Rule
    public TemporaryFolder previous = new TemporaryFolder();

    // a dialog here would block: the timeout fails the test
    @Test(timeout = 20000)
    public void noOrOlderPreviousInstallationAsksNothing() throws Exception {
        register(null, null);
        // The same proxy serves both runs, so the second result shows the values the action
        // overwrote.
        InstallerProxy ip = installer("USER_INSTALL_DIR=/opt/new", "PRODUCT_VERSION_NUMBER=2.1.0");
        new ActionVersionCheck().install(ip);
        assertEquals("/opt/new||", ip.substitute(VARIABLES));

        register(previous.getRoot().getPath(), "2.0.9");
        new ActionVersionCheck().install(ip);
        // /shortcuts is the shortcuts folder that register always stores.
        assertEquals(previous.getRoot() + "|2.0.9|/shortcuts", ip.substitute(VARIABLES));
    }

    @Test
    public void notOlderPreviousInstallationAsksToContinue() throws Exception {
        register(previous.getRoot().getPath(), "2.1.0");
        Installer.Result no = run("No", "ActionRunner", "install", ACTION, "PRODUCT_NAME=KE Matrix Manager", "PRODUCT_VERSION_NUMBER=2.1.0");
        assertTrue(no.output, no.output.contains("Continue the upgrade?"));
        // 1000 as seen through the low byte of the exit status.
        assertEquals(1000 & 0xFF, no.exitCode);

        Installer.Result yes = run("Yes", "ActionRunner", "install", ACTION, "PRODUCT_NAME=KE Matrix Manager", "PRODUCT_VERSION_NUMBER=2.0.0");
        assertTrue(yes.output, yes.output.contains("The KE Matrix Manager (Ver 2.0.0) is not newer than current KE Matrix Manager (Ver 2.1.0)"));
        assertTrue(yes.output.contains("went on"));
    }
}
