/*
 * Builds the Swing windows of the trajectory model and keeps them in step with the model's public
 * fields. Every widget is registered by name in elements, and each one adds a reader, a Runnable
 * that copies a model value or property into the widget. update runs all readers and repaints.
 * User input goes the other way: set writes the field by reflection, and act runs the element's
 * model action, then asks the simulation to update, which brings the readers back round.
 * collectData feeds the trails and the table once per step. Formula parses the x(t) and y(t) texts
 * with exp4j for the model to evaluate.
 */
package users.dav.wc.mech_newton_law.AnalyticTrajectoryVisualizer_pkg;

import java.awt.*;
import java.awt.event.*;
import java.awt.geom.*;
import java.util.*;
import java.util.List;
import java.util.function.*;
import javax.swing.*;
import javax.swing.table.DefaultTableModel;
import net.objecthunter.exp4j.*;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

/**
 * View of the AnalyticTrajectoryVisualizer model: its elements, bound by name to the model's variables.
 */
public class AnalyticTrajectoryVisualizerView implements org.colos.ejs.library.View {
  /**
   * Up to six decimals with trailing zeros dropped, and always a dot as the separator: 3.0 shows
   * "3", 0.1 shows "0.1", 1/3 shows "0.333333".
   */
  private static final java.text.DecimalFormat FORMAT = new java.text.DecimalFormat("0.######", new java.text.DecimalFormatSymbols(Locale.US));
  private final AnalyticTrajectoryVisualizerSimulation simulation;
  private final AnalyticTrajectoryVisualizer model;
  private final boolean showFrames;
  /**
   * Looked up by getComponent and by vis(String). Unnamed panels all go under the null key, so
   * they cannot be looked up, and a repeated name replaces the earlier element.
   */
  private final Map<String, Component> elements = new HashMap<>();
  private final List<Runnable> readers = new ArrayList<>(); // each shows a variable or property in its element
  /**
   * Every placed window, including document frames; update repaints them and dispose disposes
   * them.
   */
  private final List<Window> windows = new ArrayList<>();
  /**
   * One popup shared by every element whose menu property holds when it is right-clicked.
   */
  private final JPopupMenu stateMenu = new JPopupMenu();

  public final JPanel plottingFrame = new JPanel(new BorderLayout());
  public final Formula fx, fy;
  /**
   * trail holds x against y; the others hold time against one coordinate or velocity component,
   * all fed by collectData.
   */
  public final Trail trail = new Trail("trail"), xTrail = new Trail("x"), yTrail = new Trail("y"), vxTrail = new Trail("vx"), vyTrail = new Trail("vy");
  /**
   * Declared after readers because its constructor adds a reader, and field initializers run in
   * declaration order.
   */
  public final Table xyDataTable = new Table();

  public AnalyticTrajectoryVisualizerView(AnalyticTrajectoryVisualizerSimulation simulation, AnalyticTrajectoryVisualizer model, Frame parentFrame, boolean showFrames) {
    this.simulation = simulation;
    this.model = model;
    this.showFrames = showFrames;
    elements.put("plottingFrame", plottingFrame);
    // Built here, not at the declaration, because the bound method references need model to be
    // assigned already; binding to a null model throws at once.
    fx = new Formula("fx", "fxStr", model::_method_for_fx_action);
    fy = new Formula("fy", "fyStr", model::_method_for_fy_action);
    stateMenu.add("Save state").addActionListener(e -> model._saveState(null));
    stateMenu.add("Read state").addActionListener(e -> model._readState(null));
    // Main window
    plottingFrame.add(panel("upperPanel", model::_method_for_upperPanel_menu, panel("functionPanel", null, "x(t) =", fx.field, "y(t) =", fy.field)), BorderLayout.NORTH);
    // Must follow the panel's creation, since vis finds the element by name in elements.
    vis("functionPanel", model::_method_for_functionPanel_visible);
    plottingFrame.add(add("plottingPanel", new Plot(500, 400) {
      Rectangle2D range() {
        // With autoscale off the range is the fixed box; for example xmin -5, xmax 5 gives a width
        // of 10.
        if (!model.autoscale) return new Rectangle2D.Double(model.xmin, model.ymin, model.xmax - model.xmin, model.ymax - model.ymin);
        // Autoscale starts from a zero-size box at the particle and grows it to cover the trail
        // and the ghosts; Plot widens any zero side later.
        Rectangle2D r = new Rectangle2D.Double(model.x, model.y, 0, 0);
        // An empty trail is skipped so that the bounds of an empty path cannot pull the range.
        if (model.showTrail && trail.getCurrentPoint() != null) r.add(trail.getBounds2D());
        for (int i = 0; i < model.ng; i++) r.add(model.xghost[i], model.yghost[i]);
        return r;
      }

      void draw(Graphics2D g) {
        g.setColor(Color.blue);
        if (model.showTrail) g.draw(toPixels.createTransformedShape(trail));
        // The ghost visibility test sits in the loop condition, so when it is false no ghost is
        // drawn.
        for (int i = 0; model._method_for_ghostSet_visible() && i < model.ng; i++) dot(g, model.xghost[i], model.yghost[i], model.ghostColors[i]);
        dot(g, model.x, model.y, Color.red);
        // The arrow's world length is the velocity times vScale; for example vx 2 with vScale 0.5
        // draws one unit along x.
        if (model.showV) arrow(g, model.vx * model.vScale, model.vy * model.vScale, new Color(0, 128, 0), "v", model._method_for_vText_x(), model._method_for_vText_y());
        if (model.showAArrow) arrow(g, model.ax * model.fScale, model.ay * model.fScale, Color.magenta, "a", model._method_for_aText_x(), model._method_for_aText_y());
        g.setColor(Color.black);
        if (model.showTime) g.drawString("t = " + format(model.t), 40, 45);
        if (model.showEquation) g.drawString("x(t) = " + model.fxStr + "   y(t) = " + model.fyStr, 40, getHeight() - 40);
      }
    }, model::_method_for_plottingPanel_menu), BorderLayout.CENTER);
    // One button toggles: it resumes when paused, else pauses, and the reader below relabels it
    // after each update.
    JButton startButton = button("startButton", "Play", () -> {
      if (model._isPaused()) model._method_for_startButton_actionOn();
      else model._method_for_startButton_actionOff();
    });
    readers.add(() -> startButton.setText(model._isPaused() ? "Play" : "Pause"));
    JLabel msgLabel = new JLabel();
    // A null message shows a single space so the label keeps a line's height.
    readers.add(() -> msgLabel.setText(Objects.toString(model.msg, " ")));
    plottingFrame.add(panel("controlPanel", model::_method_for_controlPanel_menu, new GridLayout(0, 1),
        panel("buttonPanel", model::_method_for_buttonPanel_menu, startButton, button("stepButton", "Step", model::_method_for_stepButton_action),
            button("resetTimeButton", "Reset time", model::_method_for_resetTimeButton_action), button("resetButton", "Reset", model::_method_for_resetButton_action),
            button("docButton", "Document", model::_method_for_docButton_action), button("toolButton", "Data tool", model::_method_for_toolButton_action)),
        panel(null, null, "t =", field("tField", "t", model::_method_for_tField_action), panel("checkPanel", null,
            check("showXYGraphCheck", "x, y graph", "visXYGraph", null), check("showVGraphCheck", "v graph", "visVGraph", null), check("tableCheck", "Data table", "visTable", null))),
        panel("msgPanel", null, msgLabel)), BorderLayout.SOUTH);
    vis("docButton", model::_method_for_docButton_visible);
    vis("toolButton", () -> model.showToolButton);
    vis("checkPanel", model::_method_for_checkPanel_visible);
    vis("showXYGraphCheck", model::_method_for_showXYGraphCheck_visible);
    vis("showVGraphCheck", model::_method_for_showVGraphCheck_visible);
    vis("tableCheck", () -> model.showTable);
    vis("msgPanel", model::_method_for_msgPanel_visible);
    // Owner of the options dialog: the host frame when embedded, otherwise the frame made here.
    Window owner = parentFrame;
    if (parentFrame != null) {
      ((RootPaneContainer) parentFrame).setContentPane(plottingFrame);
      parentFrame.validate();
    } else {
      JFrame mainFrame = new JFrame();
      // The standalone main frame is always visible.
      owner = window(mainFrame, "mainFrame", plottingFrame, 0, 0, () -> true);
      readers.add(() -> mainFrame.setTitle(model.frameTitle));
      mainFrame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          // The simulation's exit hook runs first; the JVM is then ended except in launcher mode,
          // where only the hook runs.
          simulation.onExit();
          if (!OSPRuntime.isLauncherMode()) System.exit(0);
        }
      });
    }
    // Data window
    JPanel table = panel("tableControlPanel", model::_method_for_tableControlPanel_menu, panel("optionPanel", null,
        check("hideXYCheck", "Hide x, y", "hideXY", model::_method_for_hideXYCheck_action), check("hideVCheck", "Hide v", "hideV", model::_method_for_hideVCheck_action),
        check("hideACheck", "Hide a", "hideA", model::_method_for_hideACheck_action)), button("eraseTableButton", "Erase", model::_method_for_eraseTableButton_action));
    vis("optionPanel", model::_method_for_optionPanel_visible);
    // The data window's state menu hangs on its root pane, so a right click anywhere in it can
    // offer the menu.
    menu(window(new JFrame("Data"), "dataFrame", new JScrollPane(xyDataTable), table, 620, 640, "visTable").getRootPane(), model::_method_for_dataFrame_menu);
    // Graph windows
    window(new JFrame("Position"), "positionFrame", graph("positionPlottingPanel", () -> model.positionTitle, model::_method_for_positionPlottingPanel_maximumX,
        model::_method_for_positionPlottingPanel_menu, xTrail, () -> model.showX, yTrail, () -> model.showY),
        panel("positionControlPanel", model::_method_for_positionControlPanel_menu, button("erasePositionButton", "Erase", model::_method_for_erasePositionButton_action)), 620, 0, "visXYGraph");
    window(new JFrame("Velocity"), "velocityFrame", graph("velocityPlottingPanel", () -> model.velocityTitle, model::_method_for_velocityPlottingPanel_maximumX,
        model::_method_for_velocityPlottingPanel_menu, vxTrail, () -> model.showVX, vyTrail, () -> model.showVY),
        panel("vControlPanel", model::_method_for_vControlPanel_menu, button("eraseVelocityButton", "Erase", model::_method_for_eraseVelocityButton_action)), 620, 320, "visVGraph");
    // Customization dialog
    String[] options = {"showTrail", "trail", "showV", "velocity", "showAArrow", "acceleration", "showEquation", "equations", "showTime", "time", "showX", "x graph",
        "showY", "y graph", "showVX", "vx graph", "showVY", "vy graph", "showTable", "data table", "showToolButton", "data tool button"};
    JPanel displayPanel = panel("displayPanel", null, new GridLayout(0, 4));
    // The options pairs give a variable, which also names its check box, and a label; i = 0 gives
    // the check "showTrail" labelled "trail".
    for (int i = 0; i < options.length; i += 2) displayPanel.add(check(options[i], options[i + 1], options[i], null));
    JTextField maxTimeField = field("maxTimeField", "maxTime", null);
    // Editability is recomputed on every update, so it follows the model, for example while the
    // clock runs.
    readers.add(() -> maxTimeField.setEditable(model._method_for_maxTimeField_editable()));
    window(new JDialog(owner, "Options"), "customizationDialog", panel(null, null, new GridLayout(0, 1), displayPanel,
        panel(null, null, "ghosts", field("ngFieldField", "ng", model::_method_for_ngFieldField_action), panel("scalePanel", null, "v scale", field("vScaleField", "vScale", null), "a scale", field("fScaleField", "fScale", null))),
        panel(null, null, "x", field("xminField", "xmin", model::_method_for_xminField_action), field("xmaxField", "xmax", model::_method_for_xmaxField_action),
            "y", field("yminField", "ymin", model::_method_for_yminField_action), field("ymaxField", "ymax", model::_method_for_ymaxField_action), check("autoscaleCheck", "autoscale", "autoscale", null)),
        panel(null, null, "dt", field("dtField", "dt", model::_method_for_dtField_action), "max time", maxTimeField),
        panel("parametersPanel", null, "file", field("fileNameField", "fileName", null), check("saveInStudentModeCheck", "save in student mode", "saveInStudentMode", null),
            button("saveButton", "Save", model::_method_for_saveButton_action))), 0, 620, model::_method_for_customizationDialog_visible);
    vis("displayPanel", model::_method_for_displayPanel_visible);
    vis("scalePanel", model::_method_for_scalePanel_visible);
    vis("parametersPanel", model::_method_for_parametersPanel_visible);
    // Added once the windows are laid out, so only later resizes reset the traces
    plottingFrame.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        model._method_for_plottingFrame_resizeAction();
      }
    });
  }

  public Component getComponent(String name) {
    return elements.get(name);
  }

  /**
   * Readers push the model into the widgets; the repaints then redraw the plots, which read the
   * model directly.
   */
  public void update() {
    readers.forEach(Runnable::run);
    plottingFrame.repaint();
    windows.forEach(Window::repaint);
  }

  /**
   * Adds one point to each trail per call; the table keeps a row only every stride calls.
   */
  public void collectData() {
    trail.add(model.x, model.y);
    xTrail.add(model.t, model.x);
    yTrail.add(model.t, model.y);
    vxTrail.add(model.t, model.vx);
    vyTrail.add(model.t, model.vy);
    xyDataTable.add();
  }

  /**
   * Only the trails are emptied; the table and its step counter are untouched.
   */
  public void resetTraces() {
    for (Trail each : List.of(trail, xTrail, yTrail, vxTrail, vyTrail)) each.clear();
  }

  /**
   * Rows go, but the table's step counter stays, unlike Table.clear.
   */
  public void clearData() {
    resetTraces();
    xyDataTable.clearData();
  }

  /** Shows the document found along the search paths, or says that there is none. */
  public void showDocument(String name) {
    java.net.URL url = ResourceLoader.getResource(name);
    // The not-found text stays when the resource lookup gives null.
    JEditorPane page = new JEditorPane("text/html", "Document not found: " + name);
    try {
      if (url != null) page.setPage(url);
    } catch (java.io.IOException exc) {
      page.setText("Document not read: " + exc);
    }
    page.setEditable(false);
    JFrame frame = new JFrame(name);
    frame.add(new JScrollPane(page));
    frame.setSize(500, 400);
    // Registered through place, so update repaints it and dispose closes it with the view.
    place(frame, 1040, 0);
    ControlWindow.setVisible(frame, true);
  }

  public void dispose() {
    windows.forEach(Window::dispose);
  }

  private static String format(Object value) {
    // Doubles go through FORMAT; anything else, null included, goes through String.valueOf, so
    // null shows "null".
    return value instanceof Double ? FORMAT.format(value) : String.valueOf(value);
  }

  private Object get(String variable) {
    try {
      // Only public fields can be reached; a missing name ends in IllegalArgumentException.
      return model.getClass().getField(variable).get(model);
    } catch (ReflectiveOperationException exc) {
      throw new IllegalArgumentException(exc);
    }
  }

  /** Sets a variable; a text is read as a number for a numeric variable. */
  private void set(String variable, Object value) {
    try {
      java.lang.reflect.Field field = model.getClass().getField(variable);
      Class<?> type = field.getType();
      // An int field takes the trimmed text through Integer.valueOf, which rejects spaces; other
      // non-String fields go through Double.valueOf, which ignores them. Bad text throws
      // NumberFormatException, and non-String values such as Booleans pass unchanged.
      if (value instanceof String && type != String.class) value = type == int.class ? (Object) Integer.valueOf(((String) value).trim()) : Double.valueOf((String) value);
      field.set(model, value);
    } catch (ReflectiveOperationException exc) {
      throw new IllegalArgumentException(exc);
    }
  }

  /** Runs an element's action, then updates the model and the view. */
  private void act(Runnable action) {
    // A null action only triggers the update.
    if (action != null) action.run();
    simulation.update();
  }

  private <T extends Component> T add(String name, T element, BooleanSupplier menu) {
    elements.put(name, element);
    // A menu can only be attached to a JComponent; other elements must pass null.
    if (menu != null) menu((JComponent) element, menu);
    return element;
  }

  /** A panel of the items, a String giving a label and a LayoutManager the layout. */
  private JPanel panel(String name, BooleanSupplier menu, Object... items) {
    JPanel panel = new JPanel();
    for (Object item : items) {
      if (item instanceof LayoutManager) panel.setLayout((LayoutManager) item);
      else panel.add(item instanceof String ? new JLabel((String) item) : (Component) item);
    }
    return add(name, panel, menu);
  }

  private JButton button(String name, String label, Runnable action) {
    JButton button = add(name, new JButton(label), null);
    // Runs the action and the update on every click.
    button.addActionListener(e -> act(action));
    return button;
  }

  private JCheckBox check(String name, String label, String variable, Runnable action) {
    JCheckBox check = add(name, new JCheckBox(label), null);
    // The variable must be a boolean field, or this cast fails when readers run.
    readers.add(() -> check.setSelected((Boolean) get(variable)));
    check.addActionListener(e -> {
      set(variable, check.isSelected());
      act(action);
    });
    return check;
  }

  /** A field that shows a variable and sets it on Enter; a value that can't be read is refused. */
  private JTextField field(String name, String variable, Runnable action) {
    JTextField field = add(name, new JTextField(5), null);
    // The field shows the value through FORMAT, and only when the formatted text changes.
    show(field, () -> format(get(variable)));
    field.addActionListener(e -> {
      try {
        set(variable, field.getText());
      } catch (RuntimeException exc) {
        // A refused entry leaves the variable as it was and skips the action; for example, "x"
        // typed for dt leaves dt at its last value.
        field.setBackground(Color.pink);
        return;
      }
      // White again after any accepted entry.
      field.setBackground(Color.white);
      act(action);
    });
    return field;
  }

  /** Shows the text in the field when it changes, so that what the user types stays until then. */
  private void show(JTextField field, Supplier<String> text) {
    // A one-element array lets the lambda keep its last text; it starts null, so the first run
    // always writes.
    String[] shown = {null};
    readers.add(() -> {
      String now = text.get();
      // Compared with the last shown text, not the field's, so typing survives updates until the
      // model's value changes.
      if (!now.equals(shown[0])) field.setText(shown[0] = now);
    });
  }

  private void vis(String name, BooleanSupplier visible) {
    vis(elements.get(name), visible);
  }

  /** Shows or hides the element when its property changes; a closed window stays closed until then. */
  private void vis(Component element, BooleanSupplier visible) {
    // Starts null so the first run always applies; after that only changes are applied, so a
    // window the user closed is not reopened on every update.
    Boolean[] last = {null};
    readers.add(() -> {
      boolean value = visible.getAsBoolean();
      if (last[0] != null && last[0] == value) return;
      last[0] = value;
      // Windows appear only when the view was built with showFrames; other elements just follow
      // the value.
      if (element instanceof Window) ControlWindow.setVisible((Window) element, value && showFrames);
      else element.setVisible(value);
    });
  }

  /** Offers the state menu on a right click while the property holds. */
  private void menu(JComponent element, BooleanSupplier menu) {
    element.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        // Checked on both press and release because the popup trigger comes on different events
        // depending on the platform.
        mouseReleased(e);
      }

      public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger() && menu.getAsBoolean()) stateMenu.show(element, e.getX(), e.getY());
      }
    });
  }

  private <W extends Window & RootPaneContainer> W window(W window, String name, Container content, int x, int y, BooleanSupplier visible) {
    window.setContentPane(content);
    // Packed before placing, so the window has its preferred size before its visibility is first
    // set.
    window.pack();
    place(window, x, y);
    vis(add(name, window, null), visible);
    return window;
  }

  /** Places a window of the view on the default screen. */
  private void place(Window window, int x, int y) {
    Point origin = EjsControl.getDefaultScreenOrigin();
    // Offsets are relative to the default screen's origin, so x 620 is 620 pixels right of that
    // origin.
    window.setLocation(origin.x + x, origin.y + y);
    windows.add(window);
  }

  /** A window shown while the boolean variable holds; closing it clears the variable. */
  private JFrame window(JFrame window, String name, JComponent center, JComponent south, int x, int y, String variable) {
    JPanel content = new JPanel(new BorderLayout());
    content.add(center);
    content.add(south, BorderLayout.SOUTH);
    window.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        set(variable, false);
        act(null);
      }
    });
    return window(window, name, content, x, y, () -> (Boolean) get(variable));
  }

  private Plot graph(String name, Supplier<String> title, DoubleSupplier maximumX, BooleanSupplier menu, Trail first, BooleanSupplier showFirst, Trail second, BooleanSupplier showSecond) {
    return add(name, new Plot(400, 250) {
      Rectangle2D range() {
        // The range always spans time 0 to maximumX and includes y 0, then grows to cover each
        // visible non-empty trail.
        Rectangle2D r = new Rectangle2D.Double(0, 0, maximumX.getAsDouble(), 0);
        if (showFirst.getAsBoolean() && first.getCurrentPoint() != null) r.add(first.getBounds2D());
        if (showSecond.getAsBoolean() && second.getCurrentPoint() != null) r.add(second.getBounds2D());
        return r;
      }

      void draw(Graphics2D g) {
        g.setColor(Color.black);
        // Subscript braces are dropped from the title: "v_{x}(t)" is drawn as "vx(t)".
        g.drawString(title.get().replaceAll("_\\{(.*?)\\}", "$1"), getWidth() / 2 - 30, 45);
        g.setColor(Color.red);
        if (showFirst.getAsBoolean()) g.draw(toPixels.createTransformedShape(first));
        g.setColor(Color.blue);
        if (showSecond.getAsBoolean()) g.draw(toPixels.createTransformedShape(second));
      }
    }, menu);
  }

  /** A drawing panel from world coordinates in its range to its pixels. */
  abstract class Plot extends JPanel {
    AffineTransform toPixels;

    Plot(int width, int height) {
      setBackground(Color.white);
      setPreferredSize(new Dimension(width, height));
    }

    abstract Rectangle2D range();

    abstract void draw(Graphics2D g);

    protected void paintComponent(Graphics graphics) {
      super.paintComponent(graphics);
      Graphics2D g = (Graphics2D) graphics;
      Rectangle2D r = range();
      // A zero side is widened to 2 around its value, to avoid a division by zero below; a lone
      // point at x 3 gives x from 2 to 4.
      if (r.getWidth() == 0) r.setRect(r.getX() - 1, r.getY(), 2, r.getHeight());
      if (r.getHeight() == 0) r.setRect(r.getX(), r.getY() - 1, r.getWidth(), 2);
      int m = 30, w = getWidth() - 2 * m, h = getHeight() - 2 * m;
      // Maps r.x to the left margin and r.maxX to the right edge, and flips y so that maxY is at
      // the top. In a 500-wide plot, m 30 and w 440; for x from 2 to 4 that is 220 pixels per
      // unit, so x 3 lands at 30 + 1·220 = 250.
      toPixels = new AffineTransform(w / r.getWidth(), 0, 0, -h / r.getHeight(), m - r.getX() * w / r.getWidth(), m + r.getMaxY() * h / r.getHeight());
      g.setColor(Color.gray);
      g.drawRect(m, m, w, h);
      g.drawString(format(r.getX()), m, m + h + 15);
      g.drawString(format(r.getMaxX()), m + w - 20, m + h + 15);
      g.drawString(format(r.getY()), 2, m + h);
      g.drawString(format(r.getMaxY()), 2, m + 10);
      // Clipped so that drawing outside the range cannot cover the labels in the margin.
      g.clipRect(m, m, w, h);
      // toPixels is set just before draw; dot and arrow use it, so they work only during painting.
      draw(g);
    }

    void dot(Graphics2D g, double x, double y, Color color) {
      Point2D p = toPixels.transform(new Point2D.Double(x, y), null);
      g.setColor(color);
      g.fill(new Ellipse2D.Double(p.getX() - 5, p.getY() - 5, 10, 10));
    }

    /** An arrow from the particle, with its label at the given point. */
    void arrow(Graphics2D g, double dx, double dy, Color color, String label, double labelX, double labelY) {
      Point2D a = toPixels.transform(new Point2D.Double(model.x, model.y), null), b = toPixels.transform(new Point2D.Double(model.x + dx, model.y + dy), null);
      Point2D l = toPixels.transform(new Point2D.Double(labelX, labelY), null);
      // The angle is taken in pixel space, so the arrowhead follows the flipped y axis.
      double angle = Math.atan2(b.getY() - a.getY(), b.getX() - a.getX());
      g.setColor(color);
      g.draw(new Line2D.Double(a, b));
      // Two 8-pixel strokes go back from the tip at ±0.4 radians from the shaft's direction.
      for (int s = -1; s <= 1; s += 2) g.draw(new Line2D.Double(b, new Point2D.Double(b.getX() - 8 * Math.cos(angle + s * 0.4), b.getY() - 8 * Math.sin(angle + s * 0.4))));
      g.drawString(label, (float) l.getX(), (float) l.getY());
    }
  }

  /** A trail of points; its name heads its column in the data tool. */
  public static class Trail extends Path2D.Double {
    private final String name;

    Trail(String name) {
      this.name = name;
    }

    public void moveToPoint(double x, double y) {
      moveTo(x, y);
    }

    public void clear() {
      reset();
    }

    void add(double x, double y) {
      // The first point starts the path; later points join it with lines.
      if (getCurrentPoint() == null) moveTo(x, y);
      else lineTo(x, y);
    }

    public String toString() {
      return name;
    }
  }

  /** The data table: a row of tableRow every stride steps, headed by tableColNames. */
  public class Table extends JTable {
    private final DefaultTableModel rows = new DefaultTableModel();
    private String[] names;
    private int steps;

    Table() {
      setModel(rows);
      setPreferredScrollableViewportSize(new Dimension(450, 200));
      readers.add(() -> {
        // Headers are reset only when the names differ by content; Arrays.equals also handles a
        // null array.
        if (!Arrays.equals(names, model.tableColNames)) rows.setColumnIdentifiers(names = model.tableColNames);
      });
    }

    public void clear() {
      clearData();
      // Also resets the counter, so the next row comes a full stride later.
      steps = 0;
    }

    public void clearData() {
      rows.setRowCount(0);
    }

    void add() {
      // Counts every call and keeps a row when the count is a multiple of stride; with stride 5,
      // rows come on calls 5, 10 and so on. stride must not be 0.
      if (++steps % model.stride != 0) return;
      Object[] row = new Object[model.tableRow.length + 1];
      // The first cell numbers rows from 1 by the current count, so numbering restarts after
      // clearData.
      row[0] = rows.getRowCount() + 1;
      // Cells are stored as formatted strings, not numbers.
      for (int i = 0; i < model.tableRow.length; i++) row[i + 1] = format(model.tableRow[i]);
      rows.addRow(row);
    }
  }

  /** A formula in t, read from its variable whenever that changes; a malformed one is refused and the last good one stays. */
  public class Formula {
    final JTextField field = new JTextField(12);
    private final String variable;
    private String source;
    private Expression expression;

    Formula(String name, String variable, Runnable action) {
      this.variable = variable;
      elements.put(name, field);
      show(field, () -> (String) get(variable));
      field.addActionListener(e -> {
        // A refused text stays in the field and never reaches the model variable or the action.
        if (!read(field.getText())) return;
        set(variable, field.getText());
        act(action);
      });
    }

    private boolean read(String text) {
      try {
        // t is the only variable declared, so a text naming another, such as "3*u", fails here and
        // is refused.
        Expression parsed = new ExpressionBuilder(text).variable("t").build();
        // Invalid expressions are routed through the same refusal path as parse errors.
        if (!parsed.validate(false).isValid()) throw new IllegalArgumentException(parsed.validate(false).getErrors().toString());
        expression = parsed;
        field.setBackground(Color.white);
        field.setToolTipText(null);
        return true;
      } catch (RuntimeException exc) {
        field.setBackground(Color.pink);
        field.setToolTipText(exc.getMessage());
        return false;
      }
    }

    /**
     * The model variable is the source of truth: a change made elsewhere, for example by a reset,
     * is re-read on the next call.
     */
    public double evaluate(double t) {
      String text = (String) get(variable);
      // source is updated even when the read fails, so a bad text is parsed once, not on every
      // call, and the last good expression is kept.
      if (!text.equals(source)) read(source = text);
      try {
        // If no text has parsed yet, expression is null; that failure and any evaluation error
        // give NaN.
        return expression.setVariable("t", t).evaluate();
      } catch (RuntimeException exc) {
        return Double.NaN;
      }
    }
  }
}
