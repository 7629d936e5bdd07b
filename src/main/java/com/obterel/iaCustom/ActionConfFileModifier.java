/*
 * Rewrites the configuration file named by the installer variable $USER_CONF_FILE$ in place. Each
 * non-comment line is passed through installer variable substitution, and a default Java
 * max-memory entry may be raised to fit the machine's RAM. install reads every entry into memory
 * and closes the reader before the writer truncates the same file. I/O failures are logged at
 * SEVERE and not rethrown, so the installer continues.
 */
package com.obterel.iaCustom;

import com.sun.management.OperatingSystemMXBean;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ActionConfFileModifier extends CustomCodeAction {

    @Override
    public void install(InstallerProxy ip) throws InstallException {
        String configFileName = ip.substitute("$USER_CONF_FILE$");
        try {
            final String[] contents = readContents(ip, configFileName);
            writeContents(contents, configFileName);
        } catch (IOException ex) {
            Logger.getLogger(ActionConfFileModifier.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void uninstall(UninstallerProxy up) throws InstallException {
        // You can place code in here to perform "uninstall time" actions in
        // an uninstaller.
    }

    @Override
    public String getInstallStatusMessage() {
        return "My Action";
    }

    @Override
    public String getUninstallStatusMessage() {
        return "My Action";
    }

    /**
     * Returns the processed lines of fileName in file order, or null when no line is left after
     * filtering.
     */
    public static String[] readContents(InstallerProxy ip, String fileName) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(fileName));
        final String[] contents = readEntries(ip, reader);
        reader.close();
        return contents;
    }

    private static String[] readEntries(InstallerProxy ip, BufferedReader reader) throws IOException {
        String line;
        String entry;
        ArrayList<String> arrayList = new ArrayList<String>();
        String[] entries = null;

        jvmHandler handler = jvmHandler.getInstance();
        // The architecture string is read after getSystemDFTJava has been called on the handler;
        // only whether it contains "64" is used below.
        handler.getSystemDFTJava();
        String sysDftJVMArch = handler.getSysDftJVMArch();

        try {
            // Read each line, skip comments and blank lines, and substitute
            // installer variables in the rest.
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Lines are trimmed first, so indented comments are dropped too; comments and
                // blank lines are not written back.
                if (line.startsWith("#") == false && line.equals("") == false) {
                    // Each backslash in the substituted text gets a forward slash added after it
                    // before the line is stored.
                    entry = ip.substitute(line).replace("\\", "\\/");
                    // Only this exact default line, after substitution, can be resized; any other
                    // max-memory value is kept as written.
                    if (entry.equals("wrapper.java.maxmemory=1024")) {
                        try {
                            OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
                            long physicalMemorySize = os.getTotalPhysicalMemorySize(); // in bytes
                            if (sysDftJVMArch != null && sysDftJVMArch.contains("64")) {
                                // Half the RAM in whole GiB, rounded up from the truncated size:
                                // 16 GiB gives (16+1)/2 = 8, and 8 * 512 = 4096 MB; 4 GiB gives
                                // (4+1)/2 = 2, which is not above 2, so 1024 stays.
                                int memGB = (int) ((physicalMemorySize / 1024 / 1024 / 1024 + 1) / 2);
                                if (memGB > 2)
                                    entry = String.format("wrapper.java.maxmemory=%d", memGB * 512);

                            } else { // only >= 3G RAM
                                // With a default JVM whose architecture string lacks "64", the
                                // limit becomes 1432 MB only with at least 3 GiB of RAM; otherwise
                                // 1024 stays, as it does when the memory query throws.
                                if (physicalMemorySize >= 3L * 1024 * 1024 * 1024)
                                    entry = "wrapper.java.maxmemory=1432";
                            }
                        } catch (Exception ex) {
                            // ignore exceptions: Here we just use default Xmx value
                        }
                    }
                    arrayList.add(entry);
                }
            }
        } catch (IOException ex) {
            throw new IOException(ex.getMessage());

        }

        // Put the entries in an array.
        if (arrayList.isEmpty() == false) {
            entries = new String[arrayList.size()];
            entries = arrayList.toArray(entries);
        }

        return entries;
    }

    /**
     * Overwrites fileName rather than appending, and ends every entry with a bare \n on every
     * platform.
     */
    public static void writeContents(String[] contents, String fileName) throws IOException {
        BufferedWriter writer = new BufferedWriter(new FileWriter(fileName, false));
        for (String content : contents) {
            writer.write(content);
            writer.write("\n");
        }
        writer.close();
    }
}
