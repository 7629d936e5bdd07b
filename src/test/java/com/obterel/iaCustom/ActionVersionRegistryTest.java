/*
 * Checks that the registry action stores the install folder, shortcuts folder and version as user
 * preferences on install, and removes the kemanager node on uninstall. The test reads the JDK's
 * file-based store under the java.util.prefs.userRoot folder, which Installer.run passes to each
 * new JVM.
 */
package com.obterel.iaCustom;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static com.obterel.iaCustom.Installer.run;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActionVersionRegistryTest {

    private static final String ACTION = ActionVersionRegistry.class.getName();
    // where the JDK keeps the user preferences under java.util.prefs.userRoot
    private static final File ROOT = new File(System.getProperty("java.util.prefs.userRoot"), ".java/.userPrefs/com/obterel/kemanager");

    // install and uninstall run in two installer runs, as they do in use
    @Test
    public void installStoresTheInstallationAndUninstallRemovesIt() throws Exception {
        run(null, "ActionRunner", "install", ACTION, "USER_INSTALL_DIR=/opt/KE Matrix Manager", "USER_SHORTCUTS=/usr/share/applications", "PRODUCT_VERSION_NUMBER=2.1.0");
        // The keys sit in the installer child node and are written as XML entry elements in its
        // prefs.xml.
        String stored = new String(Files.readAllBytes(new File(ROOT, "installer/prefs.xml").toPath()));
        assertTrue(stored, stored.contains("<entry key=\"Installed folder\" value=\"/opt/KE Matrix Manager\"/>")
                && stored.contains("<entry key=\"Shortcuts folder\" value=\"/usr/share/applications\"/>")
                && stored.contains("<entry key=\"Currentversion\" value=\"2.1.0\"/>"));

        run(null, "ActionRunner", "uninstall", ACTION);
        // ROOT vanishing shows that the kemanager node itself is removed, not only its installer
        // child.
        assertFalse(ROOT.exists());
    }
}
