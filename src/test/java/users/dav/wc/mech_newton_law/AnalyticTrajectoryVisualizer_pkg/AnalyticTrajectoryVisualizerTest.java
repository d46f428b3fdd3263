/*
 * Drives the whole program through its real Swing elements, found by name in the view, with each
 * input run on the event thread through invokeAndWait so that its effects are done before the
 * assertions. Each test starts models as main does, and the AfterEach hook calls every started
 * model's exit hook and clears the static runtime modes, so the tests do not leak windows or flags
 * into one another. The tests need a display, and several poll windows or flags with bounded
 * sleeps.
 */
package users.dav.wc.mech_newton_law.AnalyticTrajectoryVisualizer_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import javax.swing.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.colos.ejs.library.utils.LocaleItem;
import org.opensourcephysics.display.OSPRuntime;

class AnalyticTrajectoryVisualizerTest {
  /**
   * Every model started by a test, so the AfterEach hook can shut each one down.
   */
  private final List<AnalyticTrajectoryVisualizer> started = new ArrayList<>();
  private AnalyticTrajectoryVisualizer m;

  /** Starts the model as main does. */
  private AnalyticTrajectoryVisualizer start(String... args) {
    // The shared initialization must succeed before the model is built.
    assertTrue(AnalyticTrajectoryVisualizer._common_initialization(args));
    started.add(m = new AnalyticTrajectoryVisualizer(args));
    return m;
  }

  private <T> T element(String name) {
    // The cast is unchecked; the caller's target type decides the element's expected class.
    return (T) m._view.getComponent(name);
  }

  private static void edt(Runnable action) throws Exception {
    // Blocks until the action has run on the event thread, so the model has already changed when
    // it returns.
    SwingUtilities.invokeAndWait(action);
  }

  private void type(String field, String text) throws Exception {
    JTextField f = element(field);
    edt(() -> {
      f.setText(text);
      // Fires the field's action listeners as pressing Enter would.
      f.postActionEvent();
    });
  }

  private void click(String button) throws Exception {
    AbstractButton b = element(button);
    edt(b::doClick);
  }

  private static List<Window> showing(String title) {
    // Matches showing frames and dialogs whose title contains the text; String.valueOf turns a
    // null title into "null".
    return Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && String.valueOf(w instanceof Frame ? ((Frame) w).getTitle() : ((Dialog) w).getTitle()).contains(title)).toList();
  }

  /** What the scroll pane of the window shows. */
  private static <T> T shown(String title) {
    // Expects the first match to be a JFrame whose content pane holds a scroll pane first.
    return (T) ((JScrollPane) ((JFrame) showing(title).get(0)).getContentPane().getComponent(0)).getViewport().getView();
  }

  @AfterEach
  void exit() throws Exception {
    for (AnalyticTrajectoryVisualizer each : started) edt(each._simulation::onExit);
    // Static runtime modes set by a test are reset so the next test starts in plain mode.
    OSPRuntime.appletMode = false;
    OSPRuntime.setLauncherMode(false);
  }

  @Test
  void startShowsTheParticleTheOptionsAndTheDescription() throws Exception {
    start();
    // At t 0 the default x formula 3*cos(t) gives 3.
    assertEquals(3, m.x, 1e-12);
    assertEquals(0, m.y, 1e-12);
    assertEquals("Set the x(t) and y(t) functions", m.msg);
    assertEquals(1, showing("Analytic trajectory").size());
    assertTrue(((Window) element("customizationDialog")).isShowing());
    assertEquals(1, showing(".html").size());
  }

  @Test
  void anEnteredFormulaMovesTheParticleAndAMalformedOneIsRefused() throws Exception {
    start();
    type("fx", "t-2");
    // "t-2" at t 0 gives -2, and its slope gives vx 1.
    assertEquals(-2, m.x, 1e-9);
    assertEquals(1, m.vx, 1e-6);
    // An unbalanced parenthesis, an empty text and an unknown variable must each be refused.
    for (String bad : new String[] {"sin(", "", "3*u"}) {
      type("fy", bad);
      assertEquals(Color.pink, ((JTextField) element("fy")).getBackground());
    }
    click("stepButton");
    // The refused texts left fy at its last good formula, so one step of 0.1 gives 3·sin(0.1).
    assertEquals(3 * Math.sin(0.1), m.y, 1e-9);
  }

  @Test
  void playStepResetTimeResetAndDone() throws Exception {
    start();
    click("stepButton");
    click("stepButton");
    assertEquals(0.2, m.t, 1e-12);
    click("resetTimeButton");
    assertEquals(0, m.t);
    type("fx", "t");
    type("maxTimeField", "0.35");
    click("startButton");
    assertFalse(((JTextField) element("maxTimeField")).isEditable());
    // Polls for up to 100 × 50 ms, 5 s, for the run to pause itself.
    for (int i = 0; i < 100 && !m._isPaused(); i++) Thread.sleep(50);
    // Flushes pending event-thread work so the message is settled before it is read.
    edt(() -> { });
    assertEquals("Done", m.msg);
    // With dt 0.1 and a max time of 0.35, the run stops at the first step past it, 0.4.
    assertEquals(0.4, m.t, 1e-9);
    click("resetButton");
    assertEquals("3*cos(t)", m.fxStr);
    assertEquals(3, m.x, 1e-12);
  }

  @Test
  void ghostsAreClampedAndDtRestartsTime() throws Exception {
    start();
    type("ngFieldField", "150");
    // The field shows the clamped value because the reader writes back a value that changed.
    assertEquals("99", ((JTextField) element("ngFieldField")).getText());
    assertEquals(99, m.xghost.length);
    type("ngFieldField", "-3");
    assertEquals(0, m.ng);
    type("dtField", "0.5");
    click("stepButton");
    assertEquals(0.5, m.t, 1e-12);
    // "x" cannot be read, so dt keeps 0.5.
    type("dtField", "x");
    assertEquals(0.5, m.dt);
  }

  @Test
  void aDisabledPageIsSkippedAndAnUnknownOneOnlyWarns() throws Exception {
    start();
    // With the evolution page off, a step leaves t at 0.
    m._setPageEnabled("Evol Page", false);
    click("stepButton");
    assertEquals(0, m.t);
    // An unknown page name must not throw.
    m._setPageEnabled("No Page", true);
    m._setPageEnabled("Evol Page", true);
    click("stepButton");
    assertEquals(0.1, m.t, 1e-12);
  }

  @Test
  void theGraphWindowsShowTheirTrailsAndErase() throws Exception {
    start();
    // Ticks the options check box that shares its name with the variable it sets.
    click("showVX");
    click("showVGraphCheck");
    Window velocity = showing("Velocity").get(0);
    assertEquals("v_{x}(t)", m.velocityTitle);
    click("stepButton");
    // The vx trail plots time along x, so after one step its last point is at 0.1.
    assertEquals(0.1, m._view.vxTrail.getCurrentPoint().getX(), 1e-12);
    click("eraseVelocityButton");
    assertNull(m._view.vxTrail.getCurrentPoint());
    // Closing the window must clear the variable that keeps it shown.
    edt(() -> velocity.dispatchEvent(new WindowEvent(velocity, WindowEvent.WINDOW_CLOSING)));
    assertFalse(m.visVGraph);
  }

  @Test
  void theTableTakesARowEveryStrideStepsWithoutTheHiddenColumns() throws Exception {
    start();
    click("showTable");
    click("tableCheck");
    assertTrue(showing("Data").get(0).isShowing());
    for (int i = 0; i < 10; i++) click("stepButton");
    // FORMAT drops trailing zeros, so a value of 1.0 reads "1".
    assertEquals("1", m._view.xyDataTable.getValueAt(1, 1));
    click("hideXYCheck");
    assertEquals(0, m._view.xyDataTable.getRowCount());
    // With x and y hidden, the columns read row, time, vx and so on.
    assertEquals("vx", m._view.xyDataTable.getColumnName(2));
  }

  @Test
  void theColumnsFollowTheHideFlags() {
    AnalyticTrajectoryVisualizer model = start();
    model.hideV = true;
    // Recomputes the table columns from the hide flags.
    model._constraints2();
    assertArrayEquals(new String[] {"row", "time", "x", "y", "ax", "ay"}, model.tableColNames);
    model.hideXY = model.hideA = true;
    model._constraints2();
    assertArrayEquals(new String[] {"row", "time"}, model.tableColNames);
  }

  @Test
  void theDataToolShowsTheTrails() throws Exception {
    start();
    click("showToolButton");
    click("stepButton");
    click("toolButton");
    JTable data = shown("Data Tool");
    assertEquals("vy", data.getColumnName(4));
    assertEquals(3 * Math.cos(0.1), (Double) data.getValueAt(1, 1), 1e-12);
    // The data tool's window is not one of the view's windows, so it is disposed here.
    showing("Data Tool").get(0).dispose();
  }

  @Test
  void theSavedStateOpensAtTheNextStartInStudentMode(@TempDir Path dir) throws Exception {
    String userDir = System.getProperty("user.dir");
    // Moves the working directory to the temp folder so the saved state lands there; it is
    // restored in finally.
    System.setProperty("user.dir", dir.toString());
    try {
      start();
      type("fx", "2*t");
      click("saveInStudentModeCheck");
      click("saveButton");
      assertTrue(Files.exists(dir.resolve("users/dav/wc/mech_newton_law/" + org.colos.ejs.library.Model.DEFAULT_STATE)));
      int descriptions = showing(".html").size();
      start();
      assertEquals("2*t", m.fxStr);
      assertTrue(m.studentMode);
      assertFalse(((Window) element("customizationDialog")).isShowing());
      assertFalse(((Component) element("functionPanel")).isVisible());
      // A start in student mode opens no new description page.
      assertEquals(descriptions, showing(".html").size());
    } finally {
      System.setProperty("user.dir", userDir);
    }
  }

  @Test
  void inLauncherModeTheStateGoesToAChosenFileAndClosingKeepsTheJvm(@TempDir Path dir) throws Exception {
    // Launcher mode is switched on only while the model starts.
    System.setProperty("org.osp.launcher", "true");
    try {
      start();
    } finally {
      System.clearProperty("org.osp.launcher");
    }
    type("fy", "t");
    File file = dir.resolve("chosen.state").toFile();
    // invokeLater, not invokeAndWait, because the save dialog is modal and would block this
    // thread.
    SwingUtilities.invokeLater(((JButton) element("saveButton"))::doClick);
    while (showing("Save").isEmpty()) Thread.sleep(50);
    JFileChooser chooser = (JFileChooser) ((JDialog) showing("Save").get(0)).getContentPane().getComponent(0);
    edt(() -> {
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    for (int i = 0; i < 100 && !file.exists(); i++) Thread.sleep(50);
    // Starts a second model from the chosen state file.
    start("-_initialState", file.getPath());
    assertEquals("t", m.fyStr);
    Frame main = element("mainFrame");
    edt(() -> main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING)));
    // In launcher mode closing disposes the frame without System.exit, so the test JVM survives.
    assertFalse(main.isDisplayable());
  }

  @Test
  void thePageIsChosenByLocaleElseTheDefault() {
    AnalyticTrajectoryVisualizer._addHtmlPageInfo("Pages", "_default_", "Default", "default.html");
    AnalyticTrajectoryVisualizer._addHtmlPageInfo("Pages", "es", "Spanish", "es.html");
    LocaleItem es = LocaleItem.getLocaleItem("es");
    assertEquals("es.html", AnalyticTrajectoryVisualizer._getHtmlPageClassInfo("Pages", es).getLink());
    // A locale with no page of its own falls back to the "_default_" entry.
    assertEquals("default.html", AnalyticTrajectoryVisualizer._getHtmlPageClassInfo("Pages", LocaleItem.getLocaleItem("fr")).getLink());
    // An unknown page class gives null.
    assertNull(AnalyticTrajectoryVisualizer._getHtmlPageClassInfo("No pages", es));
  }

  @Test
  void theDocumentButtonOpensTheDocumentOrSaysItIsMissing() throws Exception {
    start();
    type("fileNameField", "missing.html");
    click("docButton");
    assertTrue(((JEditorPane) shown("missing.html")).getText().contains("Document not found: missing.html"));
  }

  @Test
  void theAppletRunsInItsHostsFrameUntilStopped() throws Exception {
    JFrame frame = host.AppletHost.run(new AnalyticTrajectoryVisualizerApplet(), Map.of());
    assertTrue(OSPRuntime.isAppletMode());
    assertTrue(frame.getContentPane().getComponent(0).isShowing());
    Window dialog = showing("Options").get(0);
    edt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    // Closing the host frame also disposes the options dialog.
    assertFalse(dialog.isDisplayable());
  }

  @Test
  void getModelPaneGivesTheMainPane() {
    JFrame frame = new JFrame();
    JComponent pane = AnalyticTrajectoryVisualizer.getModelPane(new String[0], frame);
    assertSame(frame.getContentPane(), pane);
    // This model is not in started, so every window is disposed here instead.
    Arrays.stream(Window.getWindows()).forEach(Window::dispose);
  }

  @Test
  void theLookAndFeelIsSetByNameAndAnUnknownOneIsIgnored() throws Exception {
    assertTrue(AnalyticTrajectoryVisualizer._common_initialization(new String[] {"-_lookAndFeel", "Nimbus", "-_decorateWindows"}));
    assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    assertTrue(JFrame.isDefaultLookAndFeelDecorated());
    AnalyticTrajectoryVisualizer._common_initialization(new String[] {"-_lookAndFeel", "None", "-_doNotDecorateWindows"});
    // An unknown look and feel name leaves Nimbus in place.
    assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    assertFalse(JFrame.isDefaultLookAndFeelDecorated());
    // Restores the cross-platform look and feel so later tests are unaffected.
    UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
  }
}
