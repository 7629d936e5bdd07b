/*
 * Runs external commands for the installer from a lazily made singleton. getSystemDFTJava asks a
 * separate java for its architecture and keeps the text after the "Detective-System Java Arch:"
 * prompt; on Windows it uses jvmcheck through the java on the PATH, elsewhere it uses
 * jvmhandler.sh. delWinRegByCmd deletes a registry key with reg, and only on Windows. Call
 * getSystemDFTJava before getSysDftJVMArch, which otherwise returns an empty string. Both commands
 * swallow every exception, so a failed run leaves the previous value in place.
 */
package com.obterel.iaCustom;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class jvmHandler {

    private static final String promptArch = "Detective-System Java Arch:";
    private static jvmHandler m_instance;
    private String m_sysDftJVMArch = "";

    /**
     * synchronized so that two threads making the first call cannot create two instances.
     */
    public static synchronized jvmHandler getInstance() {
        if (m_instance == null)
            m_instance = new jvmHandler();
        return m_instance;
    }

    private static boolean isWindows() {
        // The match ignores case, so "Windows 10" gives true.
        return System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") >= 0;
    }

    // asks the system default java for its arch, the way jvmcheck's one-argument mode does
    public void getSystemDFTJava() {
        try {
            ProcessBuilder pb;
            String currentJavaVersion = System.getProperty("java.version");
            if (isWindows()) {
                // The classpath and jvmhandler.sh are both relative, so the command works only
                // from the expected working directory. The last argument, 2, is the jvmcheck
                // level, which must make jvmcheck print the Arch line.
                String strCmd = "java -cp ..\\InstallerData\\Execute.zip jvmcheck " + currentJavaVersion + " 2";
                pb = new ProcessBuilder(new String[]{"cmd.exe", "/c", strCmd});
            } else {
                pb = new ProcessBuilder(new String[]{"sh", "jvmhandler.sh", currentJavaVersion, "2"});
            }
            // stderr is merged into stdout and stdout is read to the end before waitFor, so the
            // child cannot block on a full pipe.
            pb.redirectErrorStream(true);
            Process process = pb.start();
            BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = input.readLine()) != null) {
                // The substring counts from the line start, so it assumes the prompt opens the
                // line. A later matching line overwrites an earlier one: "Detective-System Java
                // Arch:64" gives "64".
                if (line.indexOf(promptArch) >= 0)
                    m_sysDftJVMArch = line.substring(promptArch.length());
            }
            process.waitFor();
        } catch (Exception e) {
        }
    }

    public String getSysDftJVMArch() {
        return m_sysDftJVMArch;
    }

    // key comes quoted; there is no Windows registry elsewhere
    public void delWinRegByCmd(String key) {
        if (!isWindows())
            return;
        try {
            // The /f switch stops reg from asking for confirmation, so waitFor returns. inheritIO
            // sends reg's messages to this process's console.
            new ProcessBuilder(new String[]{"cmd.exe", "/c", "reg delete " + key + " /f"}).inheritIO().start().waitFor();
        } catch (Exception e) {
        }
    }
}
