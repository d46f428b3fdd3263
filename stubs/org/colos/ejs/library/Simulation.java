// Stand-in for a library that no registry serves: the play loop of a model, its arguments and its description.
package org.colos.ejs.library;

import java.util.Locale;
import org.colos.ejs.library.utils.*;

public abstract class Simulation {
  protected final Model model;
  protected View view;
  private final javax.swing.Timer timer = new javax.swing.Timer(40, e -> step());
  private boolean ended, moodleConnected;
  boolean showDescriptionAtStartUp = true;

  protected Simulation(Model model) { this.model = model; }

  /** The categories of the html pages that describe the model. */
  protected abstract String[] getDescriptionPages();

  /** The library's configuration folder is not rebuilt, so nothing reads the path. */
  public static void setPathToLibrary(String path) { }

  public void play() { if (!ended) timer.start(); }

  public void pause() { timer.stop(); }

  public boolean isPaused() { return !timer.isRunning(); }

  /** Makes the model's preferred steps a display, then updates the view. */
  public void step() {
    if (ended) return;
    for (int i = 0; i < model._getPreferredStepsPerDisplay(); i++) {
      model._stepModel();
      model._updateModel();
    }
    view.collectData();
    view.update();
  }

  public void reset() {
    pause();
    model._resetModel();
    initialize();
  }

  public void initialize() {
    model._initializeModel();
    update();
  }

  public void update() {
    model._updateModel();
    view.update();
  }

  /** Reads the state named after -_initialState, else the default state if there is one; then shows the description. */
  public void processArguments(String[] args) {
    String state = Model.DEFAULT_STATE;
    for (int i = 0; args != null && i < args.length - 1; i++) if (args[i].equals("-_initialState")) state = args[i + 1];
    model._readState(state);
    if (!showDescriptionAtStartUp) return;
    for (String category : getDescriptionPages()) {
      HtmlPageInfo page = model._getHtmlPageInfo(category, LocaleItem.getLocaleItem(Locale.getDefault().toString()));
      if (page != null) view.showDocument(page.getLink());
    }
  }

  /** No Moodle server is rebuilt: the simulation counts as connected only when the applet's parameters name one. */
  public void initMoodle() {
    moodleConnected = model.__theApplet != null && model.__theApplet.getParameter("moodle") != null;
  }

  public boolean isMoodleConnected() { return moodleConnected; }

  public void onExit() {
    model._freeMemory();
    view.dispose();
  }

  public void setEnded() {
    ended = true;
    pause();
  }
}
