// Stand-in for the IDE platform: opens an activated link in the default browser; here it prints what it would open.
package com.intellij.ui;

import javax.swing.event.HyperlinkEvent;

public class BrowserHyperlinkListener {
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) hyperlinkActivated(e);
  }

  protected void hyperlinkActivated(HyperlinkEvent e) {
    System.out.println("the default browser would open " + (e.getURL() != null ? e.getURL() : e.getDescription()));
  }
}
