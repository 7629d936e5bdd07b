/*
 * Records this install's folder, shortcut folder and version under a user preference node so later
 * installs, version checks and backups can find them. It then removes two Windows uninstall
 * registry entries through jvmHandler. Uninstall deletes the whole preference subtree.
 */
package com.obterel.iaCustom;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class ActionVersionRegistry extends CustomCodeAction {

    /**
     * Parent of REGISTRY_NODE; removing it in uninstall also removes the installer node and every
     * key under it.
     */
    private static final String REGISTRY_ROOT = "com/obterel/kemanager";
    private static final String REGISTRY_NODE = "com/obterel/kemanager/installer";

    // Constants from the install.
    private static final String REG_USER_INSTALL_DIR = "Installed folder";
    private static final String IA_USER_INSTALL_DIR = "$USER_INSTALL_DIR$";

    private static final String REG_USER_SHORTCUTS = "Shortcuts folder";
    private static final String IA_USER_SHORTCUTS = "$USER_SHORTCUTS$";

    private static final String REG_USER_SETUP_VERSION = "Currentversion";
    private static final String IA_USER_SETUP_VERSION = "$PRODUCT_VERSION_NUMBER$";

    @Override
    public void install(InstallerProxy ip) throws InstallException {
        Preferences mypref = Preferences.userRoot().node(REGISTRY_NODE);
        mypref.put(REG_USER_INSTALL_DIR, ip.substitute(IA_USER_INSTALL_DIR));
        mypref.put(REG_USER_SHORTCUTS, ip.substitute(IA_USER_SHORTCUTS));
        mypref.put(REG_USER_SETUP_VERSION, ip.substitute(IA_USER_SETUP_VERSION));

        try {
            // flush writes the values to the backing store now; a BackingStoreException is
            // ignored, leaving persistence to the Preferences implementation.
            mypref.flush();
        } catch (BackingStoreException ex) {
        }

        //remove the Windows uninstall registry keys of the product
        final jvmHandler handler = jvmHandler.getInstance();
        // The two keys cover the native registry view and the 32-bit WOW6432Node view; the
        // embedded quotes keep the key, which contains spaces, as one argument.
        handler.delWinRegByCmd("\"HKLM\\SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\KE Matrix Manager\"");
        handler.delWinRegByCmd("\"HKLM\\SOFTWARE\\WOW6432Node\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\KE Matrix Manager\"");
    }

    @Override
    public void uninstall(UninstallerProxy up) throws InstallException {
        Preferences mypref = Preferences.userRoot().node(REGISTRY_ROOT);
        try {
            mypref.removeNode();
            mypref.flush();
        } catch (BackingStoreException ex) {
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
}
