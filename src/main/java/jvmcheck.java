/*
 * Reports Java versions, and serves both as a direct tool and as its own child process. With no
 * argument it shows the running version. With one argument, a required version, it asks a child
 * for the system default Java and shows the required, current and default versions. With two
 * arguments it prints the running JVM's version, home and bitness as prefixed lines, which
 * getSystemDFTJava in the parent parses; the option grows by one per level, and any value above 2
 * exits at once, which ends the chain.
 */
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

import javax.swing.JOptionPane;

public class jvmcheck {

    /**
     * Output prefixes; child and parent must use identical text, since each value is cut from its
     * line at the prefix length.
     */
    private static String promptVer = "Detective-System Java Version:";
    private static String promptPath = "Detective-System Java Path:";
    private static String promptArch = "Detective-System Java Arch:";
    private static String m_sysJVMVersion = "";
    static String m_sysJVMPath = "";
    static String m_sysJVMArch = "";


    public static void main(String args[]) {
        Locale.setDefault(new Locale("en"));

        String strVersion = System.getProperty("java.version");
        String strpath = System.getProperty("java.home");
        String strArch = "";
        String archDataModel = System.getProperty("sun.arch.data.model");
        // Any data model containing "32" counts as 32-bit; every other value is reported as 64.
        if (archDataModel.indexOf("32") >= 0)
            strArch = "32";
        else
            strArch = "64";

        if (args.length == 0) { // usage
            Toolkit.getDefaultToolkit().beep();
            String strdisp = "Current Java version : " + strVersion;
            JOptionPane.showMessageDialog(null, strdisp, "Information", JOptionPane.INFORMATION_MESSAGE);
            System.exit(0);
        }
        if (args.length == 1) {	// report the required, current and system default java versions
            getSystemDFTJava(1);
            Toolkit.getDefaultToolkit().beep();
            String CCJVMVer = args[0];
            String strdisp = "This software needs Java version " + CCJVMVer + " or higher.";
            strdisp += "\n";
            strdisp += "Current Java version : " + strVersion + "(" + strArch + ")";
            strdisp += "\n";
            strdisp += "System default Java version : " + m_sysJVMVersion + "(" + m_sysJVMArch + ")";
            strdisp += "\n";
            JOptionPane.showMessageDialog(null, strdisp, "Information", JOptionPane.INFORMATION_MESSAGE);
            System.exit(0);
        }
        if (args.length == 2) { //output detective caller, detective system java version
            String CCJVMVer = args[0];

            String stropt = args[1];
            // E.g. a one-argument run calls getSystemDFTJava(1); its child gets option 2, prints
            // its lines and starts a grandchild with option 3, which exits without output.
            int opt = Integer.parseInt(stropt);

            if (opt > 2)// no system level java path check
            {
                System.exit(0);
            }
            getSystemDFTJava(opt);


            System.out.println("Detective-Caller Java Version:" + CCJVMVer);
            System.out.println(promptVer + strVersion);
            System.out.println(promptPath + strpath);
            System.out.println(promptArch + strArch);
            System.exit(0);
        }
    }

    private static void getSystemDFTJava(int opt) {
        String OsName = System.getProperty("os.name");
        OsName = OsName.toUpperCase();
        try {
            ProcessBuilder pb;
            String currentJavaVersion = System.getProperty("java.version");
            if (OsName.indexOf("WINDOWS") >= 0) {
                // The command runs whatever java comes first on PATH, with a classpath relative to
                // the working directory.
                String strCmd = "java -cp ..\\InstallerData\\Execute.zip jvmcheck " + currentJavaVersion + " " + String.valueOf(opt + 1);

                pb = new ProcessBuilder(new String[]{"cmd.exe", "/c", strCmd});
            } else {
                pb = new ProcessBuilder(new String[]{"sh", "jvmhandler.sh", currentJavaVersion, String.valueOf(opt + 1)});
            }

            pb.redirectErrorStream(true);
            Process process = pb.start();
            BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Every child line is echoed. A line holding a prefix sets the matching field to the
            // text after the prefix length, so the prefix is expected at the start of the line and
            // a later match overwrites an earlier one. On an exception the fields keep their
            // previous values.
            while ((line = input.readLine()) != null) {
                if (line.indexOf(promptVer) >= 0)
                    m_sysJVMVersion = line.substring(promptVer.length());

                if (line.indexOf(promptPath) >= 0)
                    m_sysJVMPath = line.substring(promptPath.length());

                if (line.indexOf(promptArch) >= 0)
                    m_sysJVMArch = line.substring(promptArch.length());
                System.out.println(line);
            }
        } catch (Exception e) {
        }
    }
}
