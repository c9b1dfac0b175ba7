// Stand-in for the IDE platform: the extension registry, read from the plug-in's META-INF/plugin.xml.
package com.intellij.openapi.extensions;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Extensions {
  private static Map<Element, Object> ourExtensions;

  /** Every extension registered under the tag, created once, in the order plugin.xml lists them. */
  @SuppressWarnings("unchecked")
  public static synchronized <T> List<T> getExtensions(String tag, String language) {
    List<T> result = new ArrayList<T>();
    for (Map.Entry<Element, Object> entry : load().entrySet()) {
      Element element = entry.getKey();
      if (!element.getTagName().equals(tag)) continue;
      // Only an exact language attribute matches here; the platform's language extensions also
      // fall back to the base language.
      if (language != null && !language.equals(element.getAttribute("language"))) continue;
      if (entry.getValue() == null) entry.setValue(create(element));
      result.add((T)entry.getValue());
    }
    return result;
  }

  public static <T> T forLanguage(String tag, String language) {
    List<T> extensions = getExtensions(tag, language);
    return extensions.isEmpty() ? null : extensions.get(0);
  }

  /** The attribute of every element registered under the tag, for data rather than classes. */
  public static synchronized List<String> getAttributeValues(String tag, String attribute) {
    List<String> result = new ArrayList<String>();
    for (Element element : load().keySet()) {
      if (element.getTagName().equals(tag)) result.add(element.getAttribute(attribute));
    }
    return result;
  }

  private static Object create(Element element) {
    String className = element.getAttribute("implementationClass");
    if (className.isEmpty()) className = element.getAttribute("implementation");
    try {
      Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot create extension " + className, e);
    }
  }

  private static Map<Element, Object> load() {
    if (ourExtensions != null) return ourExtensions;
    ourExtensions = new LinkedHashMap<Element, Object>();
    // Only the first /META-INF/plugin.xml on the class path is read, where the platform merges the
    // descriptors of every plug-in.
    try (InputStream in = Extensions.class.getResourceAsStream("/META-INF/plugin.xml")) {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
      for (Node group = root.getFirstChild(); group != null; group = group.getNextSibling()) {
        if (!"extensions".equals(group.getNodeName())) continue;
        for (Node node = group.getFirstChild(); node != null; node = node.getNextSibling()) {
          if (node instanceof Element) ourExtensions.put((Element)node, null);
        }
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot read plugin.xml", e);
    }
    return ourExtensions;
  }
}
