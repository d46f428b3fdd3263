// Stand-in for the browser's applet container, which is not rebuilt: it runs the model's applet in a frame.
package host;

import java.applet.*;
import java.awt.event.*;
import java.net.URL;
import java.util.*;
import javax.swing.*;
import users.dav.wc.mech_newton_law.AnalyticTrajectoryVisualizer_pkg.*;

public class AppletHost {
  /** Arguments name=value are the applet's parameters. */
  public static void main(String[] args) throws Exception {
    Map<String, String> parameters = new HashMap<>();
    for (String arg : args) parameters.put(arg.split("=", 2)[0], arg.split("=", 2)[1]);
    run(new AnalyticTrajectoryVisualizerApplet(), parameters);
  }

  public static JFrame run(JApplet applet, Map<String, String> parameters) throws Exception {
    URL codeBase = new java.io.File(System.getProperty("user.dir")).toURI().toURL();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return codeBase; }
      public URL getCodeBase() { return codeBase; }
      public String getParameter(String name) { return parameters.get(name); }
      // A browser's applet container gives the applet a context for calls such as showDocument,
      // but this stub returns null, and it ignores resize requests, so the frame keeps its size.
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    JFrame frame = new JFrame("Applet");
    frame.add(applet);
    frame.setSize(AnalyticTrajectoryVisualizer._getEjsAppletDimension());
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        frame.dispose();
      }
    });
    SwingUtilities.invokeAndWait(() -> {
      applet.init();
      applet.start();
      frame.setVisible(true);
    });
    return frame;
  }
}
