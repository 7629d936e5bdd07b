/* Stand-in for InstallAnywhere's class of the same name (the installer program, not served by any registry): the uninstaller's variables. */
package com.zerog.ia.api.pub;

import java.util.Map;

public class UninstallerProxy {

    private final Map<String, String> variables;

    public UninstallerProxy(Map<String, String> variables) {
        this.variables = variables;
    }

    /** Replaces each $NAME$ in the text by that variable's value; a variable that is not set gives "". */
    public String substitute(String text) {
        return InstallerProxy.substitute(variables, text);
    }
}
