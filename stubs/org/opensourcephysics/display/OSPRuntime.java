// Stand-in for a library that no registry serves: how the program runs (launcher, applet) and its look and feel.
package org.opensourcephysics.display;

import javax.swing.*;

public class OSPRuntime {
  public static boolean loadTranslatorTool = true, loadVideoTool = true, loadExportTool = true;
  public static boolean appletMode;
  private static boolean launcherMode;

  /** Sets the look and feel of the given name or class; an unknown one leaves the current look and feel. */
  public static void setLookAndFeel(boolean decorate, String name) {
    JFrame.setDefaultLookAndFeelDecorated(decorate);
    JDialog.setDefaultLookAndFeelDecorated(decorate);
    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) if (info.getName().equalsIgnoreCase(name)) name = info.getClassName();
    try {
      UIManager.setLookAndFeel(name);
    } catch (Exception exc) {
      System.err.println("Unknown look and feel: " + name);
    }
  }

  public static void setLauncherMode(boolean mode) { launcherMode = mode; }

  public static boolean isLauncherMode() { return launcherMode; }

  public static boolean isAppletMode() { return appletMode; }
}
