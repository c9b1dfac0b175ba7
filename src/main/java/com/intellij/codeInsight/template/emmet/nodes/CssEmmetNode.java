/*
 * Base for Emmet nodes that expand into one CSS property, holding the parsed values, the requested
 * vendor prefixes and the !important flag. A subclass asks getDeclarationsTerminator for the
 * context file's terminator. It then builds a value with createValue or takes one from a template.
 * Both go to createDeclarationsString, which emits the prefixed copies of the declaration followed
 * by the plain one.
 */
package com.intellij.codeInsight.template.emmet.nodes;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.intellij.application.options.emmet.CssPrefix;
import com.intellij.application.options.emmet.EmmetOptions;
import com.intellij.codeInsight.template.CustomTemplateCallback;
import com.intellij.codeInsight.template.emmet.CssEmmetUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.impl.util.table.CssElementDescriptorFactory;
import com.intellij.psi.css.impl.util.table.CssPropertyDescriptorImpl;

import java.util.Collection;
import java.util.List;

public abstract class CssEmmetNode extends ZenCodingNode {

  private static final String DEFAULT_DECLARATIONS_TERMINATOR = ";";
  protected final List<String> myValues;
  protected final Collection<CssPrefix> myPrefixes;
  protected final boolean myImportant;

  public CssEmmetNode(List<String> values, Collection<CssPrefix> prefixes, boolean isImportant) {
    myValues = values;
    myPrefixes = prefixes;
    myImportant = isImportant;
  }

  /**
   * Normalizes each stored value through CssEmmetUtil, passing whether the property's descriptor
   * accepts bare integers, and joins the results with single spaces; a property with no descriptor
   * is treated as needing units, and an empty value list yields an empty string.
   */
  protected String createValue(String propertyName) {
    final CssPropertyDescriptorImpl descriptor = CssElementDescriptorFactory.getDescriptor(propertyName);
    final boolean unitlessProperty = descriptor != null && descriptor.allowsIntegerWithoutSuffix();
    return StringUtil.join(Collections2.transform(myValues, new Function<String, String>() {
      @Override
      public String apply(final String input) {
        return CssEmmetUtil.normalizeValue(input, unitlessProperty);
      }
    }), " ");
  }

  /**
   * Uses the terminator of the CSS file holding the caret context, which subclasses also test for
   * emptiness; any other file type gets ";".
   */
  protected String getDeclarationsTerminator(CustomTemplateCallback callback) {
    String declarationsTerminator = DEFAULT_DECLARATIONS_TERMINATOR;
    final PsiFile containingFile = callback.getContext().getContainingFile();
    if (containingFile instanceof CssFile) {
      declarationsTerminator = ((CssFile)containingFile).getDeclarationsTerminator();
    }
    return declarationsTerminator;
  }

  protected String createDeclarationsString(String propertyName, String value, String declarationsTerminator) {
    Collection<CssPrefix> prefixes = myPrefixes;
    EmmetOptions emmetOptions = EmmetOptions.getInstance();

    // With auto-insertion on, the prefixes configured for this property replace the node's own set
    // only when the abbreviation named none or named all prefixes at once; a partial set typed by
    // the user is kept.
    if (emmetOptions.isAutoInsertCssPrefixedEnabled()) {
      Collection<CssPrefix> explicitlyEnabledPrefixes = emmetOptions.getPrefixStateForProperty(propertyName).getEnabledPrefixes();
      if (!explicitlyEnabledPrefixes.isEmpty() && (prefixes.isEmpty() || prefixes.equals(CssEmmetUtil.ALL_PREFIXES))) {
        prefixes = explicitlyEnabledPrefixes;
      }
    }

    prefixes = CssEmmetUtil.sortPrefixes(prefixes);

    final StringBuilder declarations = new StringBuilder();
    // Each prefix gives its own line ending in the terminator and a newline, and the unprefixed
    // declaration comes last without a newline, so property color with value red and two prefixes
    // gives three lines, the third being "color: red;".
    for (CssPrefix prefix : prefixes) {
      declarations.append(prefix.getText()).append("-").append(propertyName).append(": ").append(value).append(declarationsTerminator).append("\n");
    }
    declarations.append(propertyName).append(": ").append(value).append(declarationsTerminator);
    return declarations.toString();
  }
}
