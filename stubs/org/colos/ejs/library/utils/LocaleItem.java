// Stand-in for a library that no registry serves: a locale, or the default one, named as in "_default_" or "es_ES".
package org.colos.ejs.library.utils;

import java.util.*;

public class LocaleItem {
  private final Locale locale;

  private LocaleItem(Locale locale) { this.locale = locale; }

  /** The item of the given name, or null when no locale has that name. */
  public static LocaleItem getLocaleItem(String name) {
    if ("_default_".equals(name)) return new LocaleItem(null);
    for (Locale locale : Locale.getAvailableLocales()) if (locale.toString().equals(name)) return new LocaleItem(locale);
    return null;
  }

  public boolean isDefaultItem() { return locale == null; }

  public boolean equals(Object other) { return other instanceof LocaleItem && Objects.equals(locale, ((LocaleItem) other).locale); }

  public int hashCode() { return Objects.hashCode(locale); }
}
