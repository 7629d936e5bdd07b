/*
 * Before an install, reads the install folder, version and shortcut folder that an earlier run
 * stored in user preferences, and copies them into installer variables so an upgrade reuses them.
 * If that folder still exists and the stored version is not older than this package's, a dialog
 * asks whether to continue, and button code 1 aborts with exit code 1000. The public preference
 * names are shared with ActionBackupFullDB and match the keys ActionVersionRegistry writes.
 */
package com.obterel.iaCustom;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.util.prefs.Preferences;

public class ActionVersionCheck extends CustomCodeAction {

    /**
     * Preference node and keys; they must stay equal to the literals in ActionVersionRegistry, or
     * stored values are not found.
     */
    public static final String REGISTRY_NODE = "com/obterel/kemanager/installer";
    public static final String REG_USER_INSTALL_DIR = "Installed folder";
    public static final String REG_CURRENT_VERSION = "Currentversion";

    private static final String DIALOG_TITLE = "Confirmation";
    private static final String DIALOG_LABEL = "%s exists";
    /**
     * Arguments in order: product name, version being installed, product name, stored version,
     * stored install path.
     */
    private static final String DIALOG_NARRATIVE = "The %s (Ver %s) is not newer than current %s (Ver %s) in\n\n"
            + "    %s\n\n"
            + "Continue the upgrade? (Yes/No)\n\n"
            + "If the KVM over IP Matrix System cannot run after the upgrade, please contact our technical support window.";

    // Constants from the install.
    private static final String IA_PRODUCT_NAME = "$PRODUCT_NAME$";
    private static final String IA_PRODUCT_VERSION_NUMBER = "$PRODUCT_VERSION_NUMBER$";
    private static final String IA_USER_INSTALL_DIR = "$USER_INSTALL_DIR$";
    private static final String IA_CURRENT_VERSION = "$IA_CURRENT_VERSION$";

    private static final String REG_USER_SHORTCUTS = "Shortcuts folder";
    private static final String IA_USER_SHORTCUTS = "$USER_SHORTCUTS$";

    @Override
    public void install(InstallerProxy ip) throws InstallException {
        Preferences mypref = Preferences.userRoot().node(REGISTRY_NODE);

		/* Read the values stored by the previous installation */
        String strPreviousInstallPath = mypref.get(REG_USER_INSTALL_DIR, "");
        String strPreviousVersion = mypref.get(REG_CURRENT_VERSION, "");
        String strPreviousShortcut = mypref.get(REG_USER_SHORTCUTS, "");

        String strProductName = ip.substitute(IA_PRODUCT_NAME);
        String strCurrentVersion = ip.substitute(IA_PRODUCT_VERSION_NUMBER);
        // An empty stored path means no earlier install was recorded, so no variables are set and
        // no dialog appears.
        if (!strPreviousInstallPath.isEmpty()) {
            ip.setVariable(IA_USER_INSTALL_DIR, strPreviousInstallPath);
            ip.setVariable(IA_CURRENT_VERSION, strPreviousVersion);
            ip.setVariable(IA_USER_SHORTCUTS, strPreviousShortcut);

            File file = new File(strPreviousInstallPath);
            // Versions are compared as plain strings, character by character, e.g. stored "2.9"
            // against new "2.10" gives a positive result, so the dialog is shown.
            if (file.isDirectory() && strPreviousVersion.compareTo(strCurrentVersion) >= 0) {
                String dialog_label = String.format(DIALOG_LABEL, strProductName);
                String dialog_narrative = String.format(DIALOG_NARRATIVE, strProductName, strCurrentVersion, strProductName, strPreviousVersion, strPreviousInstallPath);
                ZGStandardDialog dlgFolderExist = new ZGStandardDialog(DIALOG_TITLE, dialog_label, dialog_narrative);
                dlgFolderExist.setCancelButtonLabel("Yes");
                dlgFolderExist.setDefaultButtonLabel("No");
                dlgFolderExist.setCancelButtonVisible(true);
                dlgFolderExist.show();
                // Only code 1 aborts; any other button code lets the upgrade go on.
                if (dlgFolderExist.getLastButtonPressed() == 1) {
                    ip.abortInstallation(1000);
                }
            }
        }
    }

    @Override
    public void uninstall(UninstallerProxy up) throws InstallException {
    }

    @Override
    public String getInstallStatusMessage() {
        return "";
    }

    @Override
    public String getUninstallStatusMessage() {
        return "";
    }
}
