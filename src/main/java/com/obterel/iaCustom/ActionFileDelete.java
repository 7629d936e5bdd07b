/*
 * Deletes the file or folder named by $USER_PATH_NAME$ under the kemanager folder in the install
 * directory, and install and uninstall do exactly the same thing. A missing target is a no-op, and
 * any error while deleting is swallowed.
 */
package com.obterel.iaCustom;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class ActionFileDelete extends CustomCodeAction {
    @Override
    public void install(InstallerProxy ip) throws InstallException {
        String userInstDir = ip.substitute("$USER_INSTALL_DIR$");
        userInstDir += "/kemanager";
        String filePathName = ip.substitute("$USER_PATH_NAME$");
        // The name is relative to kemanager, e.g. $USER_PATH_NAME$ = logs gives <install
        // dir>/kemanager/logs.
        String deleteTarget = userInstDir + "/" + filePathName;
        File file = new File(deleteTarget);
        if (!file.exists())
            return;
        try {
            deleteRecursive(file);
        } catch(Throwable t) {

        }
    }

    @Override
    public void uninstall(UninstallerProxy up) throws InstallException {
        String userInstDir = up.substitute("$USER_INSTALL_DIR$");
        userInstDir += "/kemanager";
        String filePathName = up.substitute("$USER_PATH_NAME$");
        String deleteTarget = userInstDir + "/" + filePathName;
        File file = new File(deleteTarget);
        if (!file.exists())
            return;
        try {
            deleteRecursive(file);
        } catch(Throwable t) {

        }
    }

    @Override
    public String getInstallStatusMessage() {
        return "";
    }

    @Override
    public String getUninstallStatusMessage() {
        return "";
    }

    /**
     * Removes children first because File.delete cannot remove a non-empty directory; a failed
     * delete only returns false, so leftovers stay without an error.
     */
    private void deleteRecursive(File file) throws Throwable {
        if (file.isDirectory()) {
            for (File sourceFile : file.listFiles()) {
                deleteRecursive(sourceFile);
            }
        }
        file.delete();
    }
}
