// Stand-in for a library that no registry serves: the tool that shows a model's data.
package org.opensourcephysics.tools;

public abstract class ToolForData {
  private static ToolForData tool;

  public static void setTool(ToolForData newTool) { tool = newTool; }

  public static ToolForData getTool() { return tool; }

  /** Shows the points of the shapes, whose names head the columns, beside the first coordinate. */
  public abstract void showDataTool(java.awt.Component owner, java.awt.Shape... data);
}
