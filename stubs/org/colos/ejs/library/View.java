// Stand-in for a library that no registry serves: what the simulation asks of a model's view.
package org.colos.ejs.library;

public interface View {
  java.awt.Component getComponent(String name);
  /** Shows the model's variables in the elements. */
  void update();
  /** Lets the trails and tables take the point of the step just made. */
  void collectData();
  void showDocument(String name);
  void dispose();
}
