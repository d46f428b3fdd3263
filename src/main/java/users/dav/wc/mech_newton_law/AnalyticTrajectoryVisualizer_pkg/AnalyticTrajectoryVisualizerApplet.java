/*
 * Applet entry point that turns off the optional OSP tools, adds resource search paths, registers
 * the help page and builds the model. With a parent frame, the model is built around the
 * "plottingFrame" view. The simulation and view are then cached, and the Moodle link is started.
 * Reset and initialize go straight to the model, and stop triggers the simulation's exit handling.
 */
package users.dav.wc.mech_newton_law.AnalyticTrajectoryVisualizer_pkg;

/**
 * Applet wrapper for the AnalyticTrajectoryVisualizer model.
 */
public class AnalyticTrajectoryVisualizerApplet extends org.colos.ejs.library.LauncherApplet {

  static {
    org.opensourcephysics.display.OSPRuntime.loadTranslatorTool = false;
    org.opensourcephysics.display.OSPRuntime.loadVideoTool = false;
    org.opensourcephysics.display.OSPRuntime.loadExportTool = false;
  }

  public void init () {
    super.init();
    org.opensourcephysics.tools.ResourceLoader.addAppletSearchPath("/users/dav/wc/mech_newton_law/");
    org.opensourcephysics.tools.ResourceLoader.addSearchPath(getCodeBase() + "users/dav/wc/mech_newton_law/");
    org.opensourcephysics.tools.ResourceLoader.addSearchPath("users/dav/wc/mech_newton_law/");
    AnalyticTrajectoryVisualizer._addHtmlPageInfo ( "Analytic Trajectory Animators", "_default_", "Analytic Trajectory Animators", "/users/dav/wc/mech_newton_law/AnalyticTrajectoryVisualizer/AnalyticTrajectoryVisualizer.html" );
    if (getParentFrame()!=null) {
      _model = new AnalyticTrajectoryVisualizer("plottingFrame", getParentFrame(),getCodeBase(),this,null,true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    } else {
      _model = new AnalyticTrajectoryVisualizer(null,null,getCodeBase(),this,null,true);
      _simulation = _model._getSimulation();
      _view = _model._getView();
    }
    _simulation.initMoodle();
  }

  public void _reset() {
    _model._reset();
  }

  public void _initialize() {
    _model._initialize();
  }

  public void stop() {
    _model.getSimulation().onExit();
  }

}
