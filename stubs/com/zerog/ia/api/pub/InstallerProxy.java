/* Stand-in for InstallAnywhere's class of the same name (the installer program, not served by any registry): the installer variables. */
package com.zerog.ia.api.pub;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstallerProxy {

    private static final Pattern VARIABLE = Pattern.compile("\\$([^$\\s]+)\\$");

    private final Map<String, String> variables;

    public InstallerProxy(Map<String, String> variables) {
        this.variables = variables;
    }

    /** Replaces each $NAME$ in the text by that variable's value; a variable that is not set gives "". */
    public String substitute(String text) {
        return substitute(variables, text);
    }

    static String substitute(Map<String, String> variables, String text) {
        Matcher matcher = VARIABLE.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String value = variables.get(matcher.group(1));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : value));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /** The name may come bare or as $NAME$. */
    public void setVariable(String name, String value) {
        variables.put(name.replace("$", ""), value);
    }

    /** Ends the installer run with that exit code; never returns. */
    public void abortInstallation(int exitCode) {
        System.exit(exitCode);
    }
}
