/*
 * Drives the database deletion prompt of the uninstall in a new JVM, where DialogAnswer presses
 * Yes or No. Yes empties kemanager except the installation log. No leaves everything in place.
 * With no kemanager folder, no deletion question appears. CUSTOM_DELETE_MESSAGE replaces the
 * default question text.
 */
package com.obterel.iaCustom;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;

import static com.obterel.iaCustom.Installer.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActionDeleteFolderConfirmTest {

    private static final String ACTION = ActionDeleteFolderConfirm.class.getName();

    @Rule
    public TemporaryFolder installDir = new TemporaryFolder();

    private File database() throws Exception {
        // A subfolder, a plain file and an installation log make each case leave a different set
        // of entries.
        File database = installDir.newFolder("kemanager", "db").getParentFile();
        for (String name : new String[]{"db/main.db", "settings.xml", "_kemanager_installation_01.log"})
            assertTrue(new File(database, name).createNewFile());
        return database;
    }

    @Test
    public void yesDeletesTheDatabaseButTheInstallationLogs() throws Exception {
        File database = database();
        // USER_INSTALL_DIR is the temporary root, which is the parent of kemanager.
        Installer.Result result = run("Yes", "ActionRunner", "uninstall", ACTION, "USER_INSTALL_DIR=" + installDir.getRoot());
        assertTrue(result.output, result.output.contains("Do you want to delete database too?"));
        // The db subfolder is gone along with main.db inside it.
        assertArrayEquals(new String[]{"_kemanager_installation_01.log"}, database.list());
    }

    @Test
    public void noKeepsEverythingAndNoFolderAsksNothing() throws Exception {
        // This runs before database(), so kemanager does not exist yet. "went on" shows that main
        // returned without waiting on any dialog.
        Installer.Result none = run("No", "ActionRunner", "uninstall", ACTION, "USER_INSTALL_DIR=" + installDir.getRoot());
        assertFalse(none.output, none.output.contains("delete"));
        assertTrue(none.output.contains("went on"));

        File database = database();
        Installer.Result no = run("No", "ActionRunner", "uninstall", ACTION, "USER_INSTALL_DIR=" + installDir.getRoot(), "CUSTOM_DELETE_MESSAGE=Drop the data?");
        assertTrue(no.output, no.output.contains("Drop the data?"));
        String[] kept = database.list();
        // File.list has no guaranteed order, hence the sort.
        Arrays.sort(kept);
        assertArrayEquals(new String[]{"_kemanager_installation_01.log", "db", "settings.xml"}, kept);
        assertTrue(new File(database, "db/main.db").exists());
    }
}
