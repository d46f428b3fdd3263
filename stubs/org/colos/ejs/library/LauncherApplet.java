// Stand-in for a library that no registry serves: the applet that holds a model.
package org.colos.ejs.library;

import java.awt.*;

public class LauncherApplet extends javax.swing.JApplet {
  protected Model _model;
  protected Simulation _simulation;
  protected View _view;

  public void init() {
    org.opensourcephysics.display.OSPRuntime.appletMode = true;
  }

  /** The frame the applet sits in, if any. */
  public Frame getParentFrame() {
    Window window = javax.swing.SwingUtilities.getWindowAncestor(this);
    return window instanceof Frame ? (Frame) window : null;
  }
}
