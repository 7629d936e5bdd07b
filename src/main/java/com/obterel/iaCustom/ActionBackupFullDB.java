/*
 * Backs up the whole database before install steps change it, using the install folder and version
 * that an earlier install recorded in user preferences. When no install folder is recorded nothing
 * happens, and a failed backup is printed and swallowed so installation goes on.
 */
package com.obterel.iaCustom;

import com.obterel.iaCustom.backup.backupFullDB;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.util.prefs.Preferences;

public class ActionBackupFullDB extends CustomCodeAction {

    public ActionBackupFullDB() {
    }

    @Override
    public void install(InstallerProxy ip) throws InstallException {
        // The node and keys come from ActionVersionCheck and must match what ActionVersionRegistry
        // writes; a missing key reads as an empty string.
        Preferences mypref = Preferences.userRoot().node(ActionVersionCheck.REGISTRY_NODE);
        String strInstallPath = mypref.get(ActionVersionCheck.REG_USER_INSTALL_DIR, "");
        String strDatabaseBackupFolder = "";

        String strCurVersion = mypref.get(ActionVersionCheck.REG_CURRENT_VERSION, "");
        if (!strInstallPath.isEmpty()) {
            backupFullDB backuptool = new backupFullDB();
            try {
                // doInit must run before backupDatabase_All; an exception from either is caught
                // below.
                backuptool.doInit();
                strDatabaseBackupFolder = backuptool.backupDatabase_All(strInstallPath, strCurVersion, "");
                System.out.println("Backup Database succeed. " + strDatabaseBackupFolder);
            } catch (Exception e) {
                System.err.println("Backup Database failed.");
                e.printStackTrace();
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
