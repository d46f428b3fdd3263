// Stand-in for a library that no registry serves: shows the view's windows, holding them back while a model is built.
package org.colos.ejs.library.control.swing;

import java.awt.Window;
import java.util.*;

public class ControlWindow {
  private static boolean keepHidden;
  private static final Set<Window> held = new LinkedHashSet<>();

  public static void setKeepHidden(boolean keep) {
    keepHidden = keep;
    if (keep) return;
    held.forEach(w -> w.setVisible(true));
    held.clear();
  }

  public static void setVisible(Window window, boolean visible) {
    held.remove(window);
    if (visible && keepHidden) held.add(window);
    else window.setVisible(visible);
  }
}
