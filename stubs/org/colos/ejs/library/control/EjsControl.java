// Stand-in for a library that no registry serves: the screen the windows go to.
package org.colos.ejs.library.control;

import java.awt.*;

public class EjsControl {
  private static int defaultScreen;

  public static void setDefaultScreen(int screen) { defaultScreen = screen; }

  /** The top left corner of the default screen, or of the first one when there is no such screen. */
  public static Point getDefaultScreenOrigin() {
    GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    return screens[defaultScreen >= 0 && defaultScreen < screens.length ? defaultScreen : 0].getDefaultConfiguration().getBounds().getLocation();
  }
}
