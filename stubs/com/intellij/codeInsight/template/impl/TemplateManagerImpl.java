// Stand-in for the IDE platform: the live templates that plug-ins ship (defaultLiveTemplates files in plugin.xml: a line a template, "key<TAB>context id<TAB>text") and the registered contexts.
package com.intellij.codeInsight.template.impl;

import com.intellij.codeInsight.template.TemplateContextType;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.PsiFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateManagerImpl {
  private static List<TemplateImpl> ourTemplates;

  public static Set<TemplateContextType> getApplicableContextTypes(PsiFile file, int offset) {
    Set<TemplateContextType> result = new LinkedHashSet<TemplateContextType>();
    for (Object type : Extensions.getExtensions("liveTemplateContext", null)) {
      if (((TemplateContextType)type).isInContext(file, offset)) result.add((TemplateContextType)type);
    }
    return result;
  }

  /** The template with the key whose context applies at the offset. */
  public static TemplateImpl findApplicableTemplate(String key, PsiFile file, int offset) {
    for (TemplateImpl template : getTemplates()) {
      if (!template.getKey().equals(key)) continue;
      for (TemplateContextType type : getApplicableContextTypes(file, offset)) {
        if (type.getContextId().equals(template.getGroup())) return template;
      }
    }
    return null;
  }

  private static synchronized List<TemplateImpl> getTemplates() {
    if (ourTemplates != null) return ourTemplates;
    ourTemplates = new ArrayList<TemplateImpl>();
    Pattern variable = Pattern.compile("\\$(\\w+)\\$");
    for (String file : Extensions.getAttributeValues("defaultLiveTemplates", "file")) {
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(TemplateManagerImpl.class.getResourceAsStream(file), StandardCharsets.UTF_8))) {
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
          String[] columns = line.split("\t");
          if (columns.length < 3 || line.startsWith("#")) continue;
          TemplateImpl template = new TemplateImpl(columns[0], columns[2], columns[1]);
          for (Matcher m = variable.matcher(columns[2]); m.find(); ) {
            // Every variable gets an empty expression and default and is always a stop, whereas
            // the platform reads these from each variable's attributes in the template file.
            if (!m.group(1).equals("END")) template.addVariable(m.group(1), "", "", true);
          }
          ourTemplates.add(template);
        }
      }
      catch (IOException e) {
        throw new IllegalStateException("Cannot read live templates " + file, e);
      }
    }
    return ourTemplates;
  }
}
