/*
 * During uninstall, asks whether to remove the kemanager folder under the install directory. On
 * button code 2 it deletes that folder recursively but keeps installation log files. Install does
 * nothing.
 */
package com.obterel.iaCustom;

import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class ActionDeleteFolderConfirm extends CustomCodeAction {

    // Constants from the install.
    private static final String IA_CUSTOM_DELETE_MESSAGE = "$CUSTOM_DELETE_MESSAGE$";

    //Constants for the dialog.
    private static final String DIALOG_TITLE = "Confirmation";
    private static final String DIALOG_LABEL = "Delete Database";
    private static final String DIALOG_NARRATIVE = "Do you want to delete database too?";

    @Override
    public void install(InstallerProxy ip) throws InstallException {
    }

    @Override
    public void uninstall(UninstallerProxy up) throws InstallException {
        // If the kemanager directory does not exist, the dialog is never shown.
        String installPath = up.substitute("$USER_INSTALL_DIR$") + "/kemanager";
        File file = new File(installPath);
        if (!file.isDirectory())
            return;
        String delete_message = up.substitute(IA_CUSTOM_DELETE_MESSAGE);
        // An unset or empty $CUSTOM_DELETE_MESSAGE$ falls back to the built-in question.
        if (delete_message == null || delete_message.isEmpty()) {
            delete_message = DIALOG_NARRATIVE;
        }
        ZGStandardDialog dlg = new ZGStandardDialog(DIALOG_TITLE, DIALOG_LABEL, delete_message);
        dlg.setDefaultButtonLabel("No");
        dlg.setCancelButtonVisible(true);
        dlg.setCancelButtonLabel("Yes");
        dlg.show();

        // Only button code 2 starts deletion; codes 0, 1 and any other value leave the folder as
        // it is, and any error while deleting is swallowed.
        switch (dlg.getLastButtonPressed()) {
            case 0:
                //"No"
                break;
            case 1:
                break;
            case 2:
                try {
                    deleteRecursive(file);
                } catch (Throwable t) {

                }
                break;
            default:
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

    /**
     * Deletes children before their parent and skips any entry whose name starts with
     * _kemanager_installation, at any depth. File.delete fails on a non-empty directory, so every
     * folder that still holds such a log, up to kemanager itself, stays in place.
     */
    private void deleteRecursive(File file) throws Throwable {
        if (file.isDirectory()) {
            for (File sourceFile : file.listFiles()) {
                if (sourceFile.getName().startsWith("_kemanager_installation")) {
                    ;// keep the installation log files
                } else {
                    deleteRecursive(sourceFile);
                }
            }
        }
        file.delete();
    }
}
