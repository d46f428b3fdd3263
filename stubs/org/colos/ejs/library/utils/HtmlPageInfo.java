// Stand-in for a library that no registry serves: an html page of a model for one locale.
package org.colos.ejs.library.utils;

public class HtmlPageInfo {
  private final LocaleItem item;
  private final String link;

  public HtmlPageInfo(LocaleItem item, String title, String link) {
    this.item = item;
    this.link = link;
  }

  public LocaleItem getLocaleItem() { return item; }

  public String getLink() { return link; }
}
