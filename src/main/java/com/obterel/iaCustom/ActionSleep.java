/*
 * Pauses the installer or uninstaller for the number of milliseconds given in the $SLEEP_TIME$
 * installer variable.
 */
package com.obterel.iaCustom;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class ActionSleep extends CustomCodeAction {
    private static final String IA_SLEEP_TIME = "$SLEEP_TIME$";

    @Override
    public void install(InstallerProxy ip) throws InstallException {
        String strSleepTime = ip.substitute(IA_SLEEP_TIME);
        // Parsed outside the try, so a non-numeric value throws NumberFormatException out of the
        // action; e.g. "3000" waits three seconds.
        int nSleepTime = Integer.parseInt(strSleepTime);

        try {
            // Interruption, and the IllegalArgumentException for a negative value, are caught and
            // ignored, ending the pause early or skipping it.
            Thread.sleep(nSleepTime);
        } catch (Exception ex) {
        }
    }

    @Override
    public void uninstall(UninstallerProxy up) throws InstallException {
        String strSleepTime = up.substitute(IA_SLEEP_TIME);
        int nSleepTime = Integer.parseInt(strSleepTime);

        try {
            Thread.sleep(nSleepTime);
        } catch (Exception ex) {
        }
    }

    @Override
    public String getInstallStatusMessage() {
        // Message to be shown in Installer UI mode
        return "";
    }

    @Override
    public String getUninstallStatusMessage() {
        // Message to be shown in Uninstaller UI mode
        return "";
    }

}
