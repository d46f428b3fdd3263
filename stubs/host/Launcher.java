// Stand-in for a launcher program, which is not rebuilt: it embeds the model's main pane in a frame of its own.
package host;

import javax.swing.*;
import users.dav.wc.mech_newton_law.AnalyticTrajectoryVisualizer_pkg.AnalyticTrajectoryVisualizer;

public class Launcher {
  public static void main(String[] args) {
    JFrame frame = new JFrame("Launcher");
    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    frame.setContentPane(AnalyticTrajectoryVisualizer.getModelPane(args, frame));
    frame.pack();
    frame.setVisible(true);
  }
}
