// Stand-in for a library that no registry serves: finds a resource on the class path, as a file or at a URL, along the search paths.
package org.opensourcephysics.tools;

import java.io.File;
import java.net.URL;
import java.nio.file.Paths;
import java.util.*;

public class ResourceLoader {
  private static final List<String> searchPaths = new ArrayList<>(List.of(""));

  public static void addSearchPath(String path) { searchPaths.add(path); }

  /**
   * Applet search paths go into the one common list here and are searched in every mode, whereas
   * Open Source Physics keeps them in a separate applet list.
   */
  public static void addAppletSearchPath(String path) { addSearchPath(path); }

  /** A file path, relative ones taken from the user's directory. */
  public static File file(String path) { return Paths.get(System.getProperty("user.dir")).resolve(path).toFile(); }

  /** The resource of the given name along the search paths, or null if there is none. */
  public static URL getResource(String name) {
    for (String path : searchPaths) {
      try {
        URL url = ResourceLoader.class.getResource(("/" + path + name).replaceFirst("^//", "/"));
        File file = file(path + name);
        if (url == null && file.isFile()) url = file.toURI().toURL();
        if (url == null && (path + name).contains(":/")) (url = new URL(path + name)).openStream().close();
        if (url != null) return url;
      } catch (Exception exc) { }
    }
    return null;
  }
}
