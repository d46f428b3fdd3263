/*
 * Animates a point whose position is given by two time functions, _view.fx and _view.fy. Each step
 * advances t by dt, and the constraint pass then recomputes position, velocity and acceleration by
 * central differences, the plot titles, and a table row whose columns follow the hide flags. A
 * ring of ng ghost positions, refreshed every gStride steps, leaves a fading trail. The
 * constructor builds the simulation, which processes the arguments. A static map of help pages,
 * keyed by category, is filled by _common_initialization or by the applet and read by page
 * lookups.
 */
package users.dav.wc.mech_newton_law.AnalyticTrajectoryVisualizer_pkg;

import org.colos.ejs.library.utils.TranslatorUtil;
import org.opensourcephysics.tools.ToolForData;
import org.opensourcephysics.tools.ToolForDataFull;

public class AnalyticTrajectoryVisualizer extends org.colos.ejs.library.Model {
  /**
   * Current simulation
   */
  public AnalyticTrajectoryVisualizerSimulation _simulation=null;
  /**
   * The current view
   */
  public AnalyticTrajectoryVisualizerView _view=null;
  public AnalyticTrajectoryVisualizer _model=this;

//----------------------------------------
// EJS Html pages management
//----------------------------------------

  private static java.util.Map<String,java.util.Set<org.colos.ejs.library.utils.HtmlPageInfo>> __htmlPagesMap = new java.util.HashMap<String,java.util.Set<org.colos.ejs.library.utils.HtmlPageInfo>>();

  /**
   * Add html page info
   */
  public static void _addHtmlPageInfo(String category, String localeItemName, String title, String pageURL) {
    // The category's set is created on first use; a page whose locale item cannot be found is
    // skipped, but the empty set is still stored.
    java.util.Set<org.colos.ejs.library.utils.HtmlPageInfo> pagesSet = __htmlPagesMap.get ( category );
    if (pagesSet==null) {
      pagesSet = new java.util.HashSet<org.colos.ejs.library.utils.HtmlPageInfo> ();
      __htmlPagesMap.put ( category, pagesSet );
    }
    org.colos.ejs.library.utils.LocaleItem item = org.colos.ejs.library.utils.LocaleItem.getLocaleItem( localeItemName );
    if (item!=null) {
      org.colos.ejs.library.utils.HtmlPageInfo pageInfo = new org.colos.ejs.library.utils.HtmlPageInfo ( item, title, pageURL );
      pagesSet.add ( pageInfo );
    }
  }

  /**
   * Gets the appropriate HTML page for the given class for an item
   */
  public static org.colos.ejs.library.utils.HtmlPageInfo _getHtmlPageClassInfo(String category, org.colos.ejs.library.utils.LocaleItem item) {
    // An unknown category gives null.
    java.util.Set<org.colos.ejs.library.utils.HtmlPageInfo> pagesSet = __htmlPagesMap.get( category );
    if (pagesSet==null) {
      return null;
    }
    org.colos.ejs.library.utils.HtmlPageInfo theDefaultPage = null;
    // An exact locale match returns at once; otherwise the last default page met is returned, and
    // with several defaults the HashSet order decides which one that is.
    for (org.colos.ejs.library.utils.HtmlPageInfo pageInfo: pagesSet ) {
      if (pageInfo.getLocaleItem().isDefaultItem()) {
        theDefaultPage = pageInfo;
      }
      if ( pageInfo.getLocaleItem().equals( item ) ) {
        return pageInfo;
      }
    }
    return theDefaultPage;
  }

  public org.colos.ejs.library.utils.HtmlPageInfo _getHtmlPageInfo(String category, org.colos.ejs.library.utils.LocaleItem item) {
    return _getHtmlPageClassInfo(  category, item );
  }

//----------------------------------------
// EJS static methods
//----------------------------------------

  public static String _getEjsModel() {
    return "/users/dav/wc/mech_newton_law/AnalyticTrajectoryVisualizer.xml";
  }

  public static java.awt.Dimension _getEjsAppletDimension() {
    return new java.awt.Dimension(758,612);
  }

  public static String _getModelDirectory() {
    return "users/dav/wc/mech_newton_law/";
  }

  public static java.util.Set<String> _getEjsResources() {
    java.util.Set<String> resources = new java.util.HashSet<String> ();
    resources.add("/users/dav/wc/mech_newton_law/AnalyticTrajectoryVisualizer/AnalyticTrajectoryVisualizer.html");
    resources.add("/users/dav/wc/mech_newton_law/AnalyticTrajectoryVisualizer/AnalyticAnimator.jpg");
    resources.add("/users/dav/wc/mech_newton_law/AnalyticTrajectoryVisualizer/ejsPage.css");
    return resources;
  }

//----------------------------------------
// Main
//----------------------------------------

  public static boolean _common_initialization(String[] args) {
    // --- Look And Feel parameters
    String _lookAndFeel = null;
    boolean _decorate   = true;
    if (args!=null) { // process the arguments
      for (int i=0; i<args.length; i++) {
        // "-_lookAndFeel" takes the next argument as the name and skips over it. Later decoration
        // flags override earlier ones.
        if (args[i].equals("-_lookAndFeel")) {
          _lookAndFeel = args[++i];
        } else if (args[i].equals("-_decorateWindows"))  {
          _decorate = true;
        } else if (args[i].equals("-_doNotDecorateWindows"))  {
          _decorate = false;
        }
      }
    }
    // The decoration flag only takes effect together with a look-and-feel name.
    if (_lookAndFeel!=null) org.opensourcephysics.display.OSPRuntime.setLookAndFeel( _decorate, _lookAndFeel );
    // prepare to read necessary resources
    org.opensourcephysics.tools.ResourceLoader.addSearchPath(_getModelDirectory());
    // Flags for the configuration directory
    boolean ejs_configuration_specified = false;
    try { // Checks if the simulation runs in launcher mode
      if ("true".equals(System.getProperty("org.osp.launcher"))) {
        org.opensourcephysics.display.OSPRuntime.setLauncherMode(true);
      }
    } catch (Exception exc) { }
    try { // Checks whether the osp_ejs property is set
      if (System.getProperty("osp_ejs") != null) {
        ejs_configuration_specified = true;
        org.colos.ejs.library.Simulation.setPathToLibrary("C:/Users/ejsuser/ejs/EJS_5.0 beta/bin/config/");
      }
    } catch (Exception exc) {
      ejs_configuration_specified = false;
    }
    // Reads the default screen, if given
    try {
      // A missing or non-numeric "screen" property makes parseInt throw; the exception is ignored,
      // so the default screen is left unchanged.
      org.colos.ejs.library.control.EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen")));
    } catch (Exception exc) { }
    // --- Initializes the configuration directory
    if (!ejs_configuration_specified) {
      org.colos.ejs.library.Simulation.setPathToLibrary("C:/Users/ejsuser/ejs/EJS_5.0 beta/bin/config/");
    }
    // --- Registers the html pages
    _addHtmlPageInfo ( "Analytic Trajectory Animators", "_default_", "Analytic Trajectory Animators", "/users/dav/wc/mech_newton_law/AnalyticTrajectoryVisualizer/AnalyticTrajectoryVisualizer.html" );
    // Always returns true, so the failure branches in main and getModelPane are not reached from
    // here.
    return true;
  }

  public static void main(String[] args) {
    // --- initialized specific for the simulation
    if (!_common_initialization(args)) {
      if ( org.opensourcephysics.display.OSPRuntime.isLauncherMode() ) return;
      System.exit(-1);
    }
    // --- Create the main class instance
    new AnalyticTrajectoryVisualizer(args);
  }

  public static javax.swing.JComponent getModelPane(String[] args, javax.swing.JFrame parent) {
    // --- initialized specific for the simulation
    if (!_common_initialization(args)) {
      return null;
    }
    // --- Create the main class instance
    AnalyticTrajectoryVisualizer theModel = new AnalyticTrajectoryVisualizer("plottingFrame", parent, null,null,args,true);
    // Only the frame named plottingFrame is handed back, as an embeddable component.
    return (javax.swing.JComponent) theModel._getView().getComponent("plottingFrame");
  }

//----------------------------------------
// EJS Constructors
//----------------------------------------

  public AnalyticTrajectoryVisualizer() {
    this(null,null,null,null,null,false);
  }

  public AnalyticTrajectoryVisualizer(String[] args) {
    this(null,null,null,null,args,true);
  }

  public AnalyticTrajectoryVisualizer(String leafViewName, java.awt.Frame parentFrame, java.net.URL codeBase, org.colos.ejs.library.LauncherApplet applet, String[] args, boolean showFrames) {
    // Windows stay hidden while the simulation is built and are released once the arguments have
    // been processed.
    org.colos.ejs.library.control.swing.ControlWindow.setKeepHidden(true);
    __theArguments = args; 
    __theApplet = applet;
    java.text.NumberFormat numberFormat = java.text.NumberFormat.getInstance();
    if (numberFormat instanceof java.text.DecimalFormat) {
      java.text.DecimalFormat decimalFormat = (java.text.DecimalFormat) numberFormat;
      java.text.DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
      symbols.setDecimalSeparator('.');
    }
    // The simulation receives this model and is created before processArguments, which needs it in
    // place.
    _simulation = new AnalyticTrajectoryVisualizerSimulation(this,leafViewName,parentFrame,codeBase,showFrames);
    _simulation.processArguments(args);
    org.colos.ejs.library.control.swing.ControlWindow.setKeepHidden(false);
  }

//----------------------------------------
// EJS Methods
//----------------------------------------

  public String _getClassEjsModel() {
    return _getEjsModel();
  }

  public java.util.Set<String> _getClassEjsResources() {
    return _getEjsResources();
  }

  public String _getClassModelDirectory() {
    return _getModelDirectory();
  }

  public org.colos.ejs.library.View _getView() {
    return _view;
  }

  public org.colos.ejs.library.Simulation _getSimulation() {
    return _simulation;
  }

  public int _getPreferredStepsPerDisplay() {
    return 1;
  }

//----------------------------------------
// Model methods
//----------------------------------------

  public void _resetModel() {
    _isEnabled_initialization1 = true;
    _isEnabled_evolution1 = true;
    _isEnabled_constraints1 = true;
    _isEnabled_constraints2 = true;
    studentMode = false;
    saveInStudentMode = false;
    fxStr = "3*cos(t)";
    fyStr = "3*sin(t)";
    frameTitle = "Analytic trajectory";
    startMsg = "Set the x(t) and y(t) functions";
    msg = startMsg;
    xmin = -5.0;
    xmax = 5.0;
    ymin = -5.0;
    ymax = 5.0;
    maxTime = 1.0E4;
    stride = 5;
    showEquation = true;
    showTime = true;
    dt = 0.1;
    t = 0.0;
    fileName = "";
    positionTitle = "x(t) & y(t)";
    velocityTitle = "v_{x}(t) & v_{y}(t)";
    fScale = 1.0;
    vScale = 1.0;
    tableColNames = new String[] {"row","time","x","y","vx","vy","ax","ay"};
    tableRow = new double[] {t,x,y,vx,vy,ax,ay};
    ng = 10;
    gCounter = 0;
    gStride = 10;
    // The ghost arrays are resized to the restored ng of 10, whatever ng was before.
    xghost = new double[ng];
    for(int i=0 ; i< ng; i++) {
      xghost[i] = x;
    }
    yghost = new double[ng];
    for(int i=0 ; i< ng; i++) {
      yghost[i] = y;
    }
    ghostColors = new java.awt.Color[ng];
    for(int i=0 ; i< ng; i++) {
      ghostColors[i] = java.awt.Color.PINK;
    }
  }

  public void _initializeSolvers() {
    // Empty since the model does not have solvers
  }

  public void _initializeModel() {
    __shouldBreak = false;
    // A set __shouldBreak stops the pass before the (empty) solver setup.
    if (_isEnabled_initialization1) _initialization1();
    if (__shouldBreak) return;
    _initializeSolvers();
  }

  public void _automaticResetSolvers() {
    // Empty since the model does not have solvers
  }

  public void _resetSolvers() {
    // Empty since the model does not have solvers
  }

  public void _stepModel() {
    __shouldBreak = false;
    if (_isEnabled_evolution1) _evolution1();
    if (__shouldBreak) return;
  }

  public void _updateModel() {
    __shouldBreak = false;
    // The enable flags are copied first, so a flag changed during the first constraint does not
    // alter whether the second runs in this pass.
    boolean enabled_constraints1 = _isEnabled_constraints1;
    boolean enabled_constraints2 = _isEnabled_constraints2;
    if (enabled_constraints1) _constraints1();
    if (__shouldBreak) return;
    if (enabled_constraints2) _constraints2();
    if (__shouldBreak) return;
  }

  public void _freeMemory() {
    // After marking the simulation as ended, the arrays are released; later steps or updates that
    // touch them would fail.
    getSimulation().setEnded();
    tableColNames = null;
    tableRow = null;
    xghost = null;
    yghost = null;
    ghostColors = null;
    System.gc();
  }

//----------------------------------------
// EJS variables
//----------------------------------------

  public boolean studentMode = false;
  public boolean saveInStudentMode = false;
  public String fxStr = "3*cos(t)";
  public String fyStr = "3*sin(t)";
  public String frameTitle = "Analytic trajectory";
  public String startMsg = "Set the x(t) and y(t) functions";
  /**
   * msg starts out equal to startMsg, and resetTime sets it back to startMsg.
   */
  public String msg = startMsg;
  public double xmin = -5;
  public double xmax = 5;
  public double ymin = -5;
  public double ymax = 5;
  public double maxTime = 10000.0;
  public int stride = 5;
  public boolean autoscale = false;
  public boolean showEquation = true;
  public boolean showTable = false;
  public boolean showToolButton = false;
  public boolean showTrail = false;
  public boolean showAArrow = false;
  public boolean showV = false;
  public boolean showX = false;
  public boolean showY = false;
  public boolean showVX = false;
  public boolean showVY = false;
  public boolean showTime = true;
  public boolean visTable = false;
  public boolean visXYGraph = false;
  public boolean visVGraph = false;
  public double x;
  public double y;
  public double vx;
  public double vy;
  public double dt = 0.1;
  public double t = 0;
  public String fileName = "";
  public double ax;
  public double ay;
  public String positionTitle = "x(t) & y(t)";
  public String velocityTitle = "v_{x}(t) & v_{y}(t)";
  public double fScale = 1;
  public double vScale = 1;
  public boolean hideXY = false;
  public boolean hideV = false;
  public boolean hideA = false;
  public String[] tableColNames;
  public double[] tableRow;
  /**
   * ng is the number of ghost positions, gStride the number of steps between ghost updates, and
   * gCounter counts steps since the last reset.
   */
  public int ng = 10;
  public int gCounter = 0;
  public int gStride = 10;
  public double[] xghost;
  public double[] yghost;
  public java.awt.Color[] ghostColors;
  /**
   * Page enable flags, switched by _setPageEnabled and set back to true by _resetModel.
   */
  private boolean _isEnabled_initialization1 = true;
  private boolean _isEnabled_evolution1 = true;
  private boolean _isEnabled_constraints1 = true;
  private boolean _isEnabled_constraints2 = true;

  static {
    ToolForData.setTool(new ToolForDataFull());
    __translatorUtil = new TranslatorUtil();
  }

//----------------------------------------
// Model Methods that correspond to Ejs actions
//----------------------------------------

  public void _setPageEnabled(String pageName, boolean state) {
          // Each name is tested on its own; an unknown name only prints a warning and changes no
          // flag.
          boolean found = false;
    if ("Init Page".equals(pageName)) {
      found = true;
      _isEnabled_initialization1 = state;
    }
    if ("Evol Page".equals(pageName)) {
      found = true;
      _isEnabled_evolution1 = state;
    }
    if ("FixRel Page".equals(pageName)) {
      found = true;
      _isEnabled_constraints1 = state;
    }
    if ("Table Options".equals(pageName)) {
      found = true;
      _isEnabled_constraints2 = state;
    }
    if (!found) System.out.println("_setPageEnabled() warning. Page not found: " + pageName);
  }

  public void _initialization1() {
    resetTime();
    setGhostColors();
  }

  /**
   * Advances time by one dt. Clearing msg removes the start message while the point is running.
   */
  public void _evolution1() {
    t = t + dt;
    msg = null;
            // move trailing ghosts
            gCounter ++;
            // With gStride 10, ghosts move at steps 10, 20, 30 and so on. The oldest entry, at
            // index 0, is dropped and the newest point goes to index ng-1. The ng > 0 test keeps
            // ng-1 from indexing -1.
            if (((gCounter % gStride) == 0) && (ng > 0)) {
            for (int i = 1; i < ng; i ++) {
            xghost[i-1] = xghost[i];
            yghost[i-1] = yghost[i];
            }
            x = _view.fx.evaluate(t);
            y = _view.fy.evaluate(t);
            xghost[ng-1] = x;
            yghost[ng-1] = y;
            }
            // The clock stops on the first step that reaches maxTime; with dt 0.1 and maxTime 1e4
            // that takes about 100000 steps.
            if (t >= maxTime){
            _pause();
            msg = "Done";
            }
  }

  public void _constraints1() {
    // The description page opens at start-up unless student mode is on.
    _showDescriptionAtStartUp(!studentMode);
    x = _view.fx.evaluate(t);
    y = _view.fy.evaluate(t);
    // The step h is dt/1000, which is 1e-4 for dt 0.1. Then vx = (x(t+h) − x(t−h)) / 2h and ax =
    // (x(t+h) + x(t−h) − 2x(t)) / h². For x = 3cos(t) at t = 0 this gives vx ≈ 0 and ax ≈ −3. For
    // y = 3sin(t) it gives vy ≈ 3 and ay ≈ 0.
    double tinc = dt/1e3;
    double xleft = _view.fx.evaluate(t-tinc);
    double yleft = _view.fy.evaluate(t-tinc);
    double xright = _view.fx.evaluate(t+tinc);
    double yright = _view.fy.evaluate(t+tinc);
    vx = 0.5*(xright-xleft)/tinc;
    vy = 0.5*(yright-yleft)/tinc;
    ax = (xright+xleft-2*x)/tinc/tinc;
    ay = (yright+yleft-2*y)/tinc/tinc;
    
            // When neither box is checked, the title falls through to the y or v_y form.
            if (showX && showY)
            positionTitle = "x(t) & y(t)";
            else if (showX)
            positionTitle = "x(t)";
            else
            positionTitle = "y(t)";
    
            if (showVX && showVY)
            velocityTitle = "v_{x}(t) & v_{y}(t)";
            else if (showVX)
            velocityTitle = "v_{x}(t)";
            else
            velocityTitle = "v_{y}(t)";
  }

  /**
   * Builds the visible table columns. values holds 7 entries and colNames 8, with "row" at index
   * 0, so name index = value index + 1. ncol is the next write position. A hidden pair is
   * overwritten by shifting everything after it left by two; a shown pair moves ncol on by two.
   * With only hideV set, the result is tableRow {t,x,y,ax,ay} and names {row,time,x,y,ax,ay}. With
   * all three hidden, it is {t} and {row,time}.
   */
  public void _constraints2() {
    int ncol = 1;
    double[] values = {t, x, y, vx, vy, ax, ay};
    String[] colNames  = {"row","time","x","y","vx","vy","ax","ay"};
    if (hideXY) {
    for (int i = ncol; i < 5; i ++) {
    values[i] = values[i+2];
    }
    for (int i = ncol+1; i < 6; i ++) {
    colNames[i] = colNames[i+2];
    }
    }
    else {
    ncol = ncol+2;
    }
    if (hideV) {
    for (int i = ncol; i < 5; i ++) {
    values[i] = values[i+2];
    }
    for (int i = ncol+1; i < 6; i ++) {
    colNames[i] = colNames[i+2];
    }
    }
    else {
    ncol = ncol+2;
    }
    if (hideA) {
    for (int i = ncol; i < 5; i ++) {
    values[i] = values[i+2];
    }
    for (int i = ncol+1; i < 6; i ++) {
    colNames[i] = colNames[i+2];
    }
    }
    else {
    ncol = ncol+2;
    }
    // tableColNames always holds one more entry than tableRow, for the row column.
    tableRow = new double[ncol];
    tableColNames = new String[ncol+1];
    System.arraycopy(values, 0, tableRow, 0, tableRow.length);
    System.arraycopy(colNames, 0, tableColNames, 0, tableColNames.length);
  }

  /**
   * ng is clamped to the range 0–99, so −5 becomes 0 and 150 becomes 99. The arrays must be
   * resized before setGhostColors and resetTime write ng entries into them.
   */
  public void changeNG() {
            ng = Math.max(0, ng);
            ng = Math.min(99, ng);
            xghost = new double[ng];
            yghost = new double[ng];
            ghostColors = new java.awt.Color[ng];
            setGhostColors();
            resetTime();
  }

  /**
   * Requires ghostColors to have at least ng slots. Red stays at 255 while green and blue drop as
   * alpha rises, so later ghosts show as stronger pink.
   */
  public void setGhostColors() {
            for (int i = 1; i < ng + 1; i ++) {
            // Alpha rises with the index, e.g. ng = 10 gives alpha = 23 for the first ghost and 231
            // for the last. With ng = 0 the loop does nothing.
            int alpha = 255*i/(ng + 1);
            ghostColors[i-1] = new java.awt.Color(255, 255-alpha, 255-alpha, alpha);
            }
  }

  /**
   * Restarts the clock at t = 0 and recomputes the kinematics exactly as _constraints1 does, so
   * the display is correct before the next update.
   */
  public void resetTime() {
    t = 0;
            x = _view.fx.evaluate(t);
            y = _view.fy.evaluate(t);
    double tinc = dt/1e3;
    double xleft = _view.fx.evaluate(t-tinc);
    double yleft = _view.fy.evaluate(t-tinc);
    double xright = _view.fx.evaluate(t+tinc);
    double yright = _view.fy.evaluate(t+tinc);
    vx = 0.5*(xright-xleft)/tinc;
    vy = 0.5*(yright-yleft)/tinc;
    ax = (xright+xleft-2*x)/tinc/tinc;
    ay = (yright+yleft-2*y)/tinc/tinc;
            // Each trail starts a new segment at the restarted state, with time 0 as the abscissa
            // of the time plots.
            _view.xyDataTable.clear();
            _view.clearData();
                      _view.trail.moveToPoint(x,y);
                      _view.xTrail.moveToPoint(0,x);
                      _view.yTrail.moveToPoint(0,y);
                      _view.vxTrail.moveToPoint(0,vx);
                      _view.vyTrail.moveToPoint(0,vy);
                      // All ghosts collapse onto the start point and the stride count restarts, so
                      // the first ghost move comes gStride steps later.
                      for (int i = 0; i < ng; i ++) {
                      xghost[i] = x;
                      yghost[i] = y;
                      }
                      gCounter = 0;
            msg = startMsg;
  }

  public void saveMyState() {
            // studentMode is set to saveInStudentMode and not restored, so the running view also
            // switches mode. The forced update and view refresh make the saved state match it.
            studentMode = saveInStudentMode;
            _updateModel();
            _view.update();
            // In launcher, applet or Moodle mode the state goes through _saveState. Otherwise it
            // is saved into the jar under the trimmed fileName, with null treated as "".
            if (org.opensourcephysics.display.OSPRuntime.isLauncherMode() || org.opensourcephysics.display.OSPRuntime.isAppletMode() || _simulation.isMoodleConnected()) {
            _saveState(null);
            }
            else {
            if ( fileName == null) {
            fileName = "";
            }
            fileName = fileName.trim();
            _saveDefaultStateToJar(fileName);
            }
  }

  public void _method_for_plottingFrame_resizeAction() {
    _view.resetTraces();
  }

  /**
   * This and the other menu/visible methods returning !studentMode hide their elements in student
   * mode.
   */
  public boolean _method_for_upperPanel_menu() {
    return !studentMode;
  }

  public boolean _method_for_functionPanel_visible() {
    return !studentMode;
  }

  /**
   * A new formula clears the traces and reruns initialization, which restarts the clock through
   * resetTime.
   */
  public void _method_for_fx_action() {
    _view.resetTraces();
    _initialize();
  }

  public void _method_for_fy_action() {
    _view.resetTraces();
    _initialize();
  }

  public boolean _method_for_plottingPanel_menu() {
    return !studentMode;
  }

  public boolean _method_for_ghostSet_visible() {
    // The ghost set is hidden when ng is 0.
    return (ng > 0);
  }

  /**
   * The label sits 1.1 times the scaled vector beyond the point. For example, x = 0, vx = 3 and
   * vScale = 1 give 3.3.
   */
  public double _method_for_vText_x() {
    return x + 1.1*vx*vScale;
  }

  public double _method_for_vText_y() {
    return y + 1.1*vy*vScale;
  }

  public double _method_for_aText_x() {
    return x + 1.1*ax*fScale;
  }

  public double _method_for_aText_y() {
    return y + 1.1*ay*fScale;
  }

  public boolean _method_for_controlPanel_menu() {
    return !studentMode;
  }

  public boolean _method_for_buttonPanel_menu() {
    return !studentMode;
  }

  public void _method_for_startButton_actionOn() {
    _play();
  }

  public void _method_for_startButton_actionOff() {
    _pause();
  }

  public void _method_for_stepButton_action() {
    _step();
  }

  public void _method_for_resetTimeButton_action() {
    resetTime();
  }

  public void _method_for_docButton_action() {
        if (fileName != null)
          _view.showDocument( fileName );
  }

  public boolean _method_for_docButton_visible() {
    // Visible only when fileName is neither null nor blank.
    return (fileName != null && !fileName.trim().equals(""));
  }

  public void _method_for_toolButton_action() {
    _tools.showDataTool(_view.plottingFrame, _view.xTrail, _view.yTrail, _view.vxTrail, _view.vyTrail);
  }

  public void _method_for_tField_action() {
    _initialize();
  }

  public boolean _method_for_checkPanel_visible() {
    // The check panel appears as soon as any graph curve or the table is requested.
    return (showX || showY || showVX || showVY || showTable);
  }

  public boolean _method_for_showXYGraphCheck_visible() {
    return (showX || showY);
  }

  public boolean _method_for_showVGraphCheck_visible() {
    return (showVX || showVY);
  }

  public boolean _method_for_dataFrame_menu() {
    return !studentMode;
  }

  public boolean _method_for_optionPanel_visible() {
    return !studentMode;
  }

  public void _method_for_hideXYCheck_action() {
        // Hiding or showing a column changes the table width, so the existing rows are cleared.
        _view.xyDataTable.clear();
  }

  public void _method_for_hideVCheck_action() {
        _view.xyDataTable.clear();
  }

  public void _method_for_hideACheck_action() {
        _view.xyDataTable.clear();
  }

  public boolean _method_for_tableControlPanel_menu() {
    return !studentMode;
  }

  public void _method_for_eraseTableButton_action() {
    _view.xyDataTable.clearData();
  }

  public double _method_for_positionPlottingPanel_maximumX() {
    // The time axis spans 100 steps, which is 10 for dt 0.1.
    return 100*dt;
  }

  public boolean _method_for_positionPlottingPanel_menu() {
    return !studentMode;
  }

  public boolean _method_for_positionControlPanel_menu() {
    return !studentMode;
  }

  public void _method_for_erasePositionButton_action() {
    _view.xTrail.clear(); _view.yTrail.clear();
  }

  public double _method_for_velocityPlottingPanel_maximumX() {
    return 100*dt;
  }

  public boolean _method_for_velocityPlottingPanel_menu() {
    return !studentMode;
  }

  public boolean _method_for_vControlPanel_menu() {
    return !studentMode;
  }

  public void _method_for_eraseVelocityButton_action() {
    _view.vxTrail.clear(); _view.vyTrail.clear();
  }

  public boolean _method_for_customizationDialog_visible() {
    return !studentMode;
  }

  public boolean _method_for_displayPanel_visible() {
    return !studentMode;
  }

  public void _method_for_ngFieldField_action() {
    changeNG();
  }

  public boolean _method_for_scalePanel_visible() {
    return !studentMode;
  }

  public void _method_for_xminField_action() {
    _initialize();
  }

  public void _method_for_xmaxField_action() {
    _initialize();
  }

  public void _method_for_yminField_action() {
    _initialize();
  }

  public void _method_for_ymaxField_action() {
    _initialize();
  }

  public void _method_for_dtField_action() {
    // A new dt only restarts time and does not run a full initialization.
    resetTime();
  }

  public boolean _method_for_maxTimeField_editable() {
    // maxTime can be edited only while the simulation is paused.
    return _isPaused();
  }

  public boolean _method_for_parametersPanel_visible() {
    return !studentMode;
  }

  public void _method_for_saveButton_action() {
    saveMyState();
  }

  public boolean _method_for_msgPanel_visible() {
    return !studentMode;
  }

  public void _method_for_resetButton_action() {
    _reset();
  }

}
