/*
 * Shows a Quit/Continue confirmation after root permission was denied for the service, in both the
 * installer and the uninstaller. Button code 2 lets the run go on. Any other code aborts the
 * installation with code 1000, or ends the uninstaller's JVM with System.exit(0).
 */
package com.obterel.iaCustom;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class ActionExitConfirm extends CustomCodeAction {

    // Constants from the install.
    private static final String IA_CUSTOM_EXIT_MESSAGE = "$CUSTOM_EXIT_MESSAGE$";

    //Constants for the dialog.
    private static final String DIALOG_TITLE = "Confirmation";
    private static final String DIALOG_LABEL = "Root Permission Denied";
    /**
     * The single %s takes "Installing" or "Uninstalling".
     */
    private static final String DIALOG_NARRATIVE = "%s service is failed due to root permission denied. Do you want to exit installation?";

    @Override
    public void install(InstallerProxy ip) throws InstallException {
        String install_message = ip.substitute(IA_CUSTOM_EXIT_MESSAGE);
        // An unset or empty $CUSTOM_EXIT_MESSAGE$ falls back to DIALOG_NARRATIVE worded with
        // "Installing".
        if (install_message == null || install_message.isEmpty()) {
            install_message = String.format(DIALOG_NARRATIVE, "Installing");
        }
        ZGStandardDialog dlg = new ZGStandardDialog(DIALOG_TITLE, DIALOG_LABEL, install_message);
        dlg.setDefaultButtonLabel("Quit");
        dlg.setCancelButtonVisible(true);
        dlg.setCancelButtonLabel("Continue");
        dlg.show();
        switch (dlg.getLastButtonPressed()) {
            case 2:
                //"Continue"
                break;
            default:
                // Codes 0, 1 and any other value except 2 abort the installation with exit code
                // 1000.
                ip.abortInstallation(1000);
                break;
        }
    }

    @Override
    public void uninstall(UninstallerProxy up) throws InstallException {
        String uninstall_message = up.substitute(IA_CUSTOM_EXIT_MESSAGE);
        // Same fallback as in install, but worded with "Uninstalling".
        if (uninstall_message == null || uninstall_message.isEmpty()) {
            uninstall_message = String.format(DIALOG_NARRATIVE, "Uninstalling");
        }
        ZGStandardDialog dlg = new ZGStandardDialog(DIALOG_TITLE, DIALOG_LABEL, uninstall_message);
        dlg.setDefaultButtonLabel("Quit");
        dlg.setCancelButtonVisible(true);
        dlg.setCancelButtonLabel("Continue");
        dlg.show();
        switch (dlg.getLastButtonPressed()) {
            case 2:
                //"Continue"
                break;
            default:
                // System.exit ends the whole uninstaller process at once with status 0, so no
                // later uninstall step runs.
                System.exit(0);
                break;
        }
    }

    @Override
    public String getInstallStatusMessage() {
        return "Install exit waiting ...";
    }

    @Override
    public String getUninstallStatusMessage() {
        return "Uninstall exit waiting ...";
    }
}
