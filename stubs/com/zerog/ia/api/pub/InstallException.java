/* Stand-in for InstallAnywhere's class of the same name (the installer program, not served by any registry). */
package com.zerog.ia.api.pub;

public class InstallException extends Exception {
}
