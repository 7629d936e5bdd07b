/* Stand-in for InstallAnywhere's part (the installer program, not served by any registry): starts one action as the installer does.
   Usage: java ActionRunner install|uninstall <action class> [NAME=value ...] */

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.util.HashMap;
import java.util.Map;

public class ActionRunner {

    public static void main(String[] args) throws Exception {
        Map<String, String> variables = new HashMap<String, String>();
        for (int i = 2; i < args.length; i++) {
            int equals = args[i].indexOf('=');
            variables.put(args[i].substring(0, equals), args[i].substring(equals + 1));
        }
        CustomCodeAction action = (CustomCodeAction) Class.forName(args[1]).getDeclaredConstructor().newInstance();
        if (args[0].equals("install")) {
            System.out.println(action.getInstallStatusMessage());
            action.install(new InstallerProxy(variables));
        } else {
            System.out.println(action.getUninstallStatusMessage());
            action.uninstall(new UninstallerProxy(variables));
        }
    }
}
