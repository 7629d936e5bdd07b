/*
 * Answers the exit confirmation in new JVMs. During an install, Quit aborts with code 1000. During
 * an uninstall, Quit ends the process with 0 before main returns. Continue lets main return in
 * both cases. CUSTOM_EXIT_MESSAGE replaces the default question.
 */
package com.obterel.iaCustom;

import org.junit.Test;

import static com.obterel.iaCustom.Installer.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActionExitConfirmTest {

    private static final String ACTION = ActionExitConfirm.class.getName();

    @Test
    public void installQuitAbortsWith1000AndContinueGoesOn() throws Exception {
        Installer.Result quit = run("Quit", "ActionRunner", "install", ACTION, "CUSTOM_EXIT_MESSAGE=Stop the install?");
        assertTrue(quit.output, quit.output.contains("Stop the install?"));
        // On Unix-like systems the parent process sees only the low eight bits of the exit code,
        // so 1000 arrives as 232.
        assertEquals(1000 & 0xFF, quit.exitCode);
        assertFalse(quit.output.contains("went on"));

        Installer.Result goOn = run("Continue", "ActionRunner", "install", ACTION);
        assertTrue(goOn.output, goOn.output.contains("Installing service is failed due to root permission denied. Do you want to exit installation?"));
        assertTrue(goOn.output.contains("went on"));
    }

    @Test
    public void uninstallQuitEndsTheUninstallerAndContinueGoesOn() throws Exception {
        Installer.Result quit = run("Quit", "ActionRunner", "uninstall", ACTION);
        assertTrue(quit.output, quit.output.contains("Uninstalling service is failed"));
        // Code 0 without "went on" means the process exited inside the action rather than main
        // returning.
        assertEquals(0, quit.exitCode);
        assertFalse(quit.output.contains("went on"));

        Installer.Result goOn = run("Continue", "ActionRunner", "uninstall", ACTION, "CUSTOM_EXIT_MESSAGE=Leave?");
        assertTrue(goOn.output, goOn.output.contains("Leave?"));
        assertTrue(goOn.output.contains("went on"));
    }
}
