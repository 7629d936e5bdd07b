/*
 * Copies an installation's kemanager database folder, entry by entry, into a folder named after
 * the version and a timestamp. doInit must run before backupDatabase_All, because the folder name
 * takes the timestamp it sets; without it the name ends in a bare underscore, as in "2.0.9_".
 */
package com.obterel.iaCustom.backup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.stream.Stream;

public class backupFullDB {

    private String m_timeStamp = "";

    public backupFullDB() {
    }

    public void doInit() {
        // The timestamp has second precision. Two backups of the same version within one second
        // map to the same folder, and the first Files.copy then throws FileAlreadyExistsException.
        m_timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }

    // copies the database folder <installPath>/kemanager into <backupFolder>/<version>_<time>
    // (<installPath>/backup where backupFolder is empty) and returns that folder
    public String backupDatabase_All(String installPath, String currentVersion, String backupFolder) throws IOException {
        File database = new File(installPath, "kemanager");
        if (!database.isDirectory())
            throw new FileNotFoundException("No database folder: " + database);
        if (backupFolder.isEmpty())
            backupFolder = new File(installPath, "backup").getPath();
        File target = new File(backupFolder, currentVersion + "_" + m_timeStamp);
        // Only the parent is created here. Files.walk yields the database folder itself first, and
        // relativizing it gives an empty path that resolves to target, so the first copy creates
        // target as an empty directory.
        Files.createDirectories(target.getParentFile().toPath());
        Path from = database.toPath();
        // Files.walk visits each directory before its contents, so every folder exists before
        // files are copied into it. try-with-resources closes the walk's open directory handles.
        try (Stream<Path> paths = Files.walk(from)) {
            for (Iterator<Path> it = paths.iterator(); it.hasNext(); ) {
                Path source = it.next();
                Files.copy(source, target.toPath().resolve(from.relativize(source).toString()));
            }
        }
        return target.getPath();
    }
}
