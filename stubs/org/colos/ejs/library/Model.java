// Stand-in for a library that no registry serves: the base of a model, its run controls and its saved states.
package org.colos.ejs.library;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import javax.swing.JFileChooser;
import org.colos.ejs.library.utils.*;
import org.opensourcephysics.tools.*;

public abstract class Model {
  public static final String DEFAULT_STATE = "_default_.state";
  protected static TranslatorUtil __translatorUtil;
  protected String[] __theArguments;
  protected LauncherApplet __theApplet;
  protected boolean __shouldBreak;
  protected ToolForData _tools = ToolForData.getTool();

  public abstract View _getView();
  public abstract Simulation _getSimulation();
  public abstract String _getClassModelDirectory();
  public abstract int _getPreferredStepsPerDisplay();
  public abstract void _resetModel();
  public abstract void _initializeModel();
  public abstract void _stepModel();
  public abstract void _updateModel();
  public abstract void _freeMemory();
  public abstract HtmlPageInfo _getHtmlPageInfo(String category, LocaleItem item);

  public Simulation getSimulation() { return _getSimulation(); }
  public void _play() { getSimulation().play(); }
  public void _pause() { getSimulation().pause(); }
  public void _step() { getSimulation().step(); }
  public void _reset() { getSimulation().reset(); }
  public void _initialize() { getSimulation().initialize(); }
  public boolean _isPaused() { return getSimulation().isPaused(); }
  public void _showDescriptionAtStartUp(boolean show) { getSimulation().showDescriptionAtStartUp = show; }

  /** Writes the state to the named file, or to one the user chooses when the name is null. */
  public void _saveState(String name) {
    File file = name != null ? new File(name) : choose(true);
    if (file != null) writeState(file);
  }

  /** Writes the state into the model directory, under the given name or the default state's. */
  public void _saveDefaultStateToJar(String name) {
    writeState(ResourceLoader.file(_getClassModelDirectory()).toPath().resolve(name.isEmpty() ? DEFAULT_STATE : name).toFile());
  }

  /** Reads the state found along the search paths, or one the user chooses when the name is null. */
  public boolean _readState(String name) {
    try {
      File file;
      java.net.URL url = name != null ? ResourceLoader.getResource(name) : (file = choose(false)) != null ? file.toURI().toURL() : null;
      if (url == null) return false;
      try (ObjectInputStream in = new ObjectInputStream(url.openStream())) {
        for (Map.Entry<?, ?> e : ((Map<?, ?>) in.readObject()).entrySet()) getClass().getField((String) e.getKey()).set(this, e.getValue());
      }
      getSimulation().update();
      return true;
    } catch (Exception exc) {
      System.err.println("State not read: " + exc);
      return false;
    }
  }

  private void writeState(File file) {
    Map<String, Object> state = new HashMap<>();
    file.getAbsoluteFile().getParentFile().mkdirs();
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
      for (Field f : getClass().getDeclaredFields()) {
        int mod = f.getModifiers();
        if (Modifier.isPublic(mod) && !Modifier.isStatic(mod) && (f.getType().isPrimitive() || Serializable.class.isAssignableFrom(f.getType()))) state.put(f.getName(), f.get(this));
      }
      out.writeObject(state);
    } catch (Exception exc) {
      System.err.println("State not saved: " + exc);
    }
  }

  private static File choose(boolean save) {
    JFileChooser chooser = new JFileChooser();
    return (save ? chooser.showSaveDialog(null) : chooser.showOpenDialog(null)) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
  }
}
