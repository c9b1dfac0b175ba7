/*
 * Loads the CSS property table from a classpath resource once, on first use, and serves it as a
 * map from property name to descriptor. Loading and every read go through the synchronized
 * getDescriptors, and the map keeps the table's line order.
 */
package com.intellij.psi.css.impl.util.table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class CssElementDescriptorFactory {
  private static Map<String, CssPropertyDescriptorImpl> ourDescriptors;

  private CssElementDescriptorFactory() {
  }

  /**
   * Synchronized, so concurrent first callers load the table only once; later calls return the
   * same map.
   */
  static synchronized Map<String, CssPropertyDescriptorImpl> getDescriptors() {
    if (ourDescriptors == null) {
      ourDescriptors = new LinkedHashMap<String, CssPropertyDescriptorImpl>();
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(
        CssElementDescriptorFactory.class.getResourceAsStream("/css/properties.txt"), StandardCharsets.UTF_8))) {
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
          // Lines starting with '#' and empty lines are skipped.
          if (line.startsWith("#") || line.isEmpty()) continue;
          // Each line is name|values|term count|sub-properties. The appended "| " guarantees a
          // fourth column when a line has only three, so "color|<color> inherit|1" gets a blank
          // sub-property column.
          String[] columns = (line + "| ").split("\\|");
          String[] subProperties = columns[3].trim().isEmpty() ? new String[0] : columns[3].trim().split(" ");
          // Keys are stored as written while getDescriptor lowercases its lookup, so a name must
          // be lowercase in the table to be found.
          ourDescriptors.put(columns[0], new CssPropertyDescriptorImpl(columns[0], Arrays.asList(columns[1].split(" ")),
                                                                       Integer.parseInt(columns[2]), subProperties));
        }
      }
      catch (IOException e) {
        // An I/O failure is rethrown unchecked.
        throw new IllegalStateException("Cannot read the CSS property table", e);
      }
    }
    return ourDescriptors;
  }

  public static Collection<String> getPropertyNames() {
    return getDescriptors().keySet();
  }

  @Nullable
  public static CssPropertyDescriptorImpl getDescriptor(String propertyName) {
    return getDescriptors().get(propertyName.toLowerCase());
  }
}
