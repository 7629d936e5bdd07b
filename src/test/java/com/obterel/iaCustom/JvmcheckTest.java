/*
 * Runs jvmcheck in new JVMs. With no argument, or with a required version, jvmcheck shows a dialog
 * that is answered with OK. The dialog gives the current Java version, plus the system default
 * version and data model when a version is required. With a level argument jvmcheck prints
 * Detective lines instead: level 1 prints them, level 3 prints nothing.
 */
package com.obterel.iaCustom;

import org.junit.Test;

import static com.obterel.iaCustom.Installer.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** jvmcheck, started in the folder that holds jvmhandler.sh, as the installer starts it. */
public class JvmcheckTest {

    private static final String VERSION = System.getProperty("java.version");
    /**
     * sun.arch.data.model gives the data model, such as 64, shown in brackets and on the Arch
     * line.
     */
    private static final String ARCH = System.getProperty("sun.arch.data.model");

    @Test
    public void dialogsShowTheJavaVersions() throws Exception {
        String current = run("OK", "jvmcheck").output;
        assertTrue(current, current.contains("Current Java version : " + VERSION + "\n"));

        String required = run("OK", "jvmcheck", "1.8").output;
        // The expected text assumes the system default java is the JVM running these tests.
        assertTrue(required, required.contains("This software needs Java version 1.8 or higher.\nCurrent Java version : " + VERSION + "(" + ARCH + ")\n"
                + "System default Java version : " + VERSION + "(" + ARCH + ")"));
    }

    @Test
    public void twoArgumentsPrintTheDetectiveLinesUpToLevelTwo() throws Exception {
        String output = run(null, "jvmcheck", "1.8", "1").output;
        // endsWith allows earlier output lines. The Caller line echoes the first argument.
        assertTrue(output, output.endsWith("Detective-Caller Java Version:1.8\nDetective-System Java Version:" + VERSION + "\n"
                + "Detective-System Java Path:" + System.getProperty("java.home") + "\nDetective-System Java Arch:" + ARCH + "\n"));
        assertEquals("", run(null, "jvmcheck", "1.8", "3").output);
    }
}
