package com.obterel.iaCustom;

import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import static org.junit.Assert.assertTrue;

/** Test helper: the installer's part, in this JVM or as a user starts it. Tests run in target/classes, beside jvmhandler.sh. */
class Installer {

    static Map<String, String> variables(String... nameValues) {
        Map<String, String> variables = new HashMap<String, String>();
        for (String nameValue : nameValues)
            variables.put(nameValue.substring(0, nameValue.indexOf('=')), nameValue.substring(nameValue.indexOf('=') + 1));
        return variables;
    }

    static InstallerProxy installer(String... nameValues) {
        return new InstallerProxy(variables(nameValues));
    }

    static UninstallerProxy uninstaller(String... nameValues) {
        return new UninstallerProxy(variables(nameValues));
    }

    /** Stores a previous installation, as ActionVersionRegistry does at the end of an install. */
    static void register(String installDir, String version) throws Exception {
        // Each test starts from an empty registration, so tests cannot see each other's.
        Preferences.userRoot().node("com/obterel/kemanager").removeNode();
        if (installDir != null)
            new ActionVersionRegistry().install(installer("USER_INSTALL_DIR=" + installDir, "USER_SHORTCUTS=/shortcuts", "PRODUCT_VERSION_NUMBER=" + version));
        // Flushing writes the node out so a child JVM started by run reads it.
        Preferences.userRoot().flush();
    }

    static final class Result {
        String output;
        int exitCode;
    }

    /** Runs the main class in args[0] in a new JVM; where button is not null, through DialogAnswer, which presses it. */
    static Result run(String button, String... args) throws Exception {
        // The classpath uses ':' and paths relative to the working directory. The same userRoot
        // gives the child the same preferences store.
        List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", ".:../test-classes",
                "-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot")));
        if (button != null)
            command.addAll(Arrays.asList(DialogAnswer.class.getName(), button));
        command.addAll(Arrays.asList(args));
        // Output goes to a file rather than a pipe, so the child never blocks on a full pipe while
        // this thread waits.
        File output = File.createTempFile("run", ".out");
        output.deleteOnExit();
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
        // A child still running after 60 seconds fails the test.
        assertTrue("still running: " + command, process.waitFor(60, TimeUnit.SECONDS));
        Result result = new Result();
        result.output = new String(Files.readAllBytes(output.toPath()));
        // exitValue is valid here only because the assertion proved the process ended.
        result.exitCode = process.exitValue();
        return result;
    }
}
