/*
 * Runs the file delete action in this JVM against a kemanager folder. USER_PATH_NAME is taken
 * relative to kemanager and names a file or a whole folder to remove, under both install and
 * uninstall. A name that does not exist throws nothing and leaves the other files untouched.
 */
package com.obterel.iaCustom;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static com.obterel.iaCustom.Installer.installer;
import static com.obterel.iaCustom.Installer.uninstaller;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActionFileDeleteTest {

    @Rule
    public TemporaryFolder installDir = new TemporaryFolder();

    @Test
    public void deletesTheFileOrTheWholeFolderUnderKemanager() throws Exception {
        // Two getParentFile calls climb from kemanager/data/old back up to kemanager.
        File kemanager = installDir.newFolder("kemanager", "data", "old").getParentFile().getParentFile();
        File kept = new File(kemanager, "kept.txt");
        for (File file : new File[]{new File(kemanager, "data/old/x.db"), new File(kemanager, "wrapper.log"), kept})
            assertTrue(file.createNewFile());
        String dir = "USER_INSTALL_DIR=" + installDir.getRoot();

        new ActionFileDelete().install(installer(dir, "USER_PATH_NAME=wrapper.log"));
        assertFalse(new File(kemanager, "wrapper.log").exists());

        new ActionFileDelete().uninstall(uninstaller(dir, "USER_PATH_NAME=data"));
        // data still holds old/x.db, so this checks that a non-empty folder is removed with its
        // contents.
        assertFalse(new File(kemanager, "data").exists());

        new ActionFileDelete().install(installer(dir, "USER_PATH_NAME=missing"));
        assertTrue(kept.exists());
    }
}
