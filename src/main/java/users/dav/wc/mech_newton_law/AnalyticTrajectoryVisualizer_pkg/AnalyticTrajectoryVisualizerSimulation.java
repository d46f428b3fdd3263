/*
 * Connects a model to its view: the constructor registers itself and a freshly built view on the
 * model, exposes that view through the inherited view field, and only then resets, since the reset
 * reads the view. One description page is offered.
 */
package users.dav.wc.mech_newton_law.AnalyticTrajectoryVisualizer_pkg;

/**
 * Simulation of the AnalyticTrajectoryVisualizer model.
 */
public class AnalyticTrajectoryVisualizerSimulation extends org.colos.ejs.library.Simulation {

  public AnalyticTrajectoryVisualizerSimulation(AnalyticTrajectoryVisualizer _model, String _leafViewName, java.awt.Frame _parentFrame, java.net.URL _codeBase, boolean _showFrames) {
    super(_model);
    // The view and simulation are set on the model before the reset evaluates _view.fx.
    _model._simulation = this;
    _model._view = new AnalyticTrajectoryVisualizerView(this, _model, _parentFrame, _showFrames);
    view = _model._view;
    reset();
  }

  protected String[] getDescriptionPages() {
    return new String[] {"Analytic Trajectory Animators"};
  }

}
