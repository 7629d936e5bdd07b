/*
 * Runs the database backup action end to end in a new JVM through ActionRunner. With a registered
 * previous installation that has a kemanager folder, the folder is copied byte for byte into a
 * folder named after its version. A missing kemanager folder reports failure and creates no backup
 * folder. With no installation registered, the output is only the newline printed for the empty
 * status message.
 */
package com.obterel.iaCustom;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import static com.obterel.iaCustom.Installer.register;
import static com.obterel.iaCustom.Installer.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActionBackupFullDBTest {

    private static final String ACTION = ActionBackupFullDB.class.getName();
    /**
     * conf/server.xml makes sure subfolders are copied as well as top-level files.
     */
    private static final String[] FILES = {"kemanager.db", "kemanager.log", "conf/server.xml"};

    @Rule
    public TemporaryFolder installDir = new TemporaryFolder();

    @Test
    public void backsUpTheWholeDatabaseFolder() throws Exception {
        // newFolder creates kemanager/conf, and its parent is the kemanager database folder.
        File database = installDir.newFolder("kemanager", "conf").getParentFile();
        for (String name : FILES)
            Files.write(new File(database, name).toPath(), ("content of " + name).getBytes());
        register(installDir.getRoot().getPath(), "2.0.9");

        String output = run(null, "ActionRunner", "install", ACTION).output;
        // The leading newline comes from the empty status message that ActionRunner prints; the
        // success text and backup path follow it.
        assertTrue(output, output.startsWith("\nBackup Database succeed. "));
        // trim drops the trailing line break, leaving only the backup folder path.
        File backup = new File(output.trim().substring("Backup Database succeed. ".length()));
        assertTrue(backup.getName().startsWith("2.0.9_"));
        for (String name : FILES)
            assertArrayEquals(Files.readAllBytes(new File(database, name).toPath()), Files.readAllBytes(new File(backup, name).toPath()));
    }

    @Test
    public void noDatabaseFailsAndNoInstallationDoesNothing() throws Exception {
        register(installDir.getRoot().getPath(), "2.0.9");
        String output = run(null, "ActionRunner", "install", ACTION).output;
        assertTrue(output, output.contains("Backup Database failed."));
        assertFalse(new File(installDir.getRoot(), "backup").exists());

        // register with null removes the stored preferences node and stores nothing, so no
        // previous installation exists.
        register(null, null);
        assertEquals("\n", run(null, "ActionRunner", "install", ACTION).output);
    }
}
