/*
 * Runs the configuration file modifier in this JVM on a sample wrapper.conf and compares the
 * rewritten lines. Comment and blank lines must be gone, surrounding spaces trimmed and $NAME$
 * variables substituted. The maxmemory setting must be recomputed from this machine's physical
 * memory.
 */
package com.obterel.iaCustom;

import com.sun.management.OperatingSystemMXBean;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Arrays;

import static com.obterel.iaCustom.Installer.installer;
import static org.junit.Assert.assertEquals;

public class ActionConfFileModifierTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rewritesTheConfFileWithMaxMemoryFromThisMachine() throws Exception {
        File conf = folder.newFile("wrapper.conf");
        Files.write(conf.toPath(), Arrays.asList("# Java application", "wrapper.java.command=$JAVA_HOME$/bin/java", "",
                "  wrapper.working.dir=$USER_INSTALL_DIR$  ", "#wrapper.debug=TRUE", "wrapper.java.maxmemory=1024"));

        new ActionConfFileModifier().install(installer("USER_CONF_FILE=" + conf, "JAVA_HOME=/opt/jre", "USER_INSTALL_DIR=/opt/kemanager"));

        // the system default java here is 64-bit: half the physical memory, rounded, in 512 MB for each GB
        long physical = ((OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalPhysicalMemorySize();
        // The truncated GB count is halved, rounding up. For 16 GB, (16+1)/2 = 8, so 8 × 512 =
        // 4096 MB. For 4 GB or less the result is at most 2, which falls back to 1024.
        int memGB = (int) ((physical / 1024 / 1024 / 1024 + 1) / 2);
        assertEquals(Arrays.asList("wrapper.java.command=/opt/jre/bin/java", "wrapper.working.dir=/opt/kemanager",
                "wrapper.java.maxmemory=" + (memGB > 2 ? memGB * 512 : 1024)), Files.readAllLines(conf.toPath()));
    }
}
