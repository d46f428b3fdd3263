// Stand-in for a library that no registry serves: the full data analysis tool is not rebuilt; this one is a plain data window.
package org.opensourcephysics.tools;

import java.awt.*;
import java.awt.geom.PathIterator;
import javax.swing.*;

public class ToolForDataFull extends ToolForData {
  public void showDataTool(Component owner, Shape... data) {
    java.util.List<Object[]> rows = new java.util.ArrayList<>();
    String[] names = new String[data.length + 1];
    names[0] = "t";
    for (int j = 0; j < data.length; j++) {
      names[j + 1] = data[j].toString();
      int row = 0;
      for (PathIterator it = data[j].getPathIterator(null); !it.isDone(); it.next(), row++) {
        double[] point = new double[6];
        it.currentSegment(point);
        if (row == rows.size()) rows.add(new Object[data.length + 1]);
        rows.get(row)[0] = point[0];
        rows.get(row)[j + 1] = point[1];
      }
    }
    JFrame frame = new JFrame("Data Tool");
    frame.add(new JScrollPane(new JTable(rows.toArray(new Object[0][]), names)));
    frame.pack();
    frame.setLocationRelativeTo(owner);
    frame.setVisible(true);
  }
}
