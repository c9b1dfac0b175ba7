/*
 * Base for actions that turn an HTML class or id reference into a CSS rule. Subclasses implement
 * createStyle and createStyleDeclaration and call the static helpers here to build the rule as
 * template text, plain text or PSI. A selector built from a reference is the attribute-derived
 * prefix plus the name cut from the element text by the reference's range. createStyleInFile
 * inserts a ruleset into a CSS file and returns it so navigateTo can open it. addLinkDeclaration
 * puts a stylesheet link to that CSS file into the HTML head.
 */
package com.intellij.psi.css.actions.ruleset;

import com.intellij.codeInsight.CodeInsightUtilBase;
import com.intellij.codeInsight.template.Template;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.XmlElementFactory;
import com.intellij.psi.css.AbstractTagUtil;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssElementFactory;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.css.impl.util.references.HtmlCssClassOrIdReference;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.IncorrectOperationException;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class StyleCreator {
  private final static Logger LOG = Logger.getInstance("#com.intellij.psi.css.actions.ruleset.StyleCreator");

  private final String myName;

  protected StyleCreator(String name) {
    myName = name;
  }

  String getName() {
    return myName;
  }

  public abstract void createStyle(final PsiFile file, final Editor editor, final HtmlCssClassOrIdReference ref);

  /**
   * Builds a live template for the rule. For element text class="foo" with the range covering foo,
   * it produces '.foo {', then the end variable where the caret lands, then '}'. Reformat is
   * turned on so this one-line text is laid out after expansion.
   */
  protected static void createNewStyle(Template template, final PsiElement psiElement, final TextRange classRange) {
    template.setToReformat(true);
    template.addTextSegment(getPrefix(psiElement) + classRange.substring(psiElement.getText()) + " {");
    template.addEndVariable();
    template.addTextSegment("}\n");
  }

  /**
   * Returns '#' only when the enclosing attribute is named exactly id, and '.' for any other name.
   * The assert requires the element to sit inside an XmlAttribute; with assertions off, a missing
   * attribute fails at getName with a NullPointerException.
   */
  protected static char getPrefix(@NotNull PsiElement element) {
    XmlAttribute attribute = PsiTreeUtil.getParentOfType(element, XmlAttribute.class);
    assert attribute != null;
    return attribute.getName().equals("id") ? '#' : '.';
  }

  protected static void addLinkDeclaration(@NotNull final PsiFile file, @NotNull final CssFile cssFile) throws IncorrectOperationException {
    // If the HTML file cannot be made writable, the method returns without adding a link.
    if (!CodeInsightUtilBase.prepareFileForWrite(file)) return;

    // The cast requires an XML-based file; any other PsiFile throws ClassCastException.
    XmlDocument doc = ((XmlFile)file).getDocument();
    assert doc != null;

    XmlTag headTag = AbstractTagUtil.findGenericHeadTag(doc);

    // The href is the path from the HTML file to the CSS file as VfsUtil.getPath computes it, with
    // '/' separators.
    String relativePath = VfsUtil.getPath(file.getVirtualFile(), cssFile.getVirtualFile(), '/');

    XmlTag link = XmlElementFactory.getInstance(file.getProject()).createTagFromText("<link rel=\"stylesheet\" type=\"text/css\" href=\"" + relativePath + "\"/>");

    // When head already has a style tag, the link goes in front of the first one, so that inline
    // block comes after the linked sheet in document order.
    XmlTag styleTag = headTag != null ? headTag.findFirstSubTag("style") : null;
    if (styleTag != null) {
      headTag.addBefore(link, styleTag);
    } else {
      // With no head tag, a new head is made the first child of the html tag. With no html tag,
      // nothing is inserted.
      if (headTag == null) {
        XmlTag head = XmlElementFactory.getInstance(file.getProject()).createTagFromText("<head></head>");
        XmlTag htmlTag = AbstractTagUtil.findGenericHtmlTag(doc);
        if (htmlTag == null) return;

        if (htmlTag.getSubTags().length == 0) {
          // add and addBefore return the element actually placed in the document, so headTag is
          // set to that result rather than the factory-made head.
          headTag = (XmlTag)htmlTag.add(head);
        } else {
          headTag = (XmlTag)htmlTag.addBefore(head, htmlTag.getSubTags()[0]);
        }
      }

      // Otherwise the link goes after the last child tag of head, or becomes its only child when
      // head has no tags.
      XmlTag[] tags = headTag.getSubTags();
      if (tags.length == 0) {
        headTag.add(link);
      } else {
        headTag.addAfter(link, tags[tags.length - 1]);
      }
    }
  }

  /**
   * Creates a ruleset such as '#main{}' for an id reference and adds it to the file's stylesheet,
   * returning the inserted element. If the file has no stylesheet, the stylesheet that was parsed
   * around the new ruleset is added instead. A failed PSI operation is logged as an error and null
   * is returned.
   */
  @Nullable
  protected static PsiElement createStyleInFile(HtmlCssClassOrIdReference classOrIdReference, CssFile file) {
    PsiElement element = classOrIdReference.getElement();
    try {
      final TextRange classRange = classOrIdReference.getRangeInElement();
      final String ident = classRange.substring(element.getText());
      CssRuleset ruleset = CssElementFactory.getInstance(file.getProject()).createRuleset(getPrefix(element) + ident + "{}");

      CssStylesheet stylesheet = file.getStylesheet();
      if (stylesheet != null) {
        return stylesheet.addRuleset(ruleset);
      } else {
        return file.add(PsiTreeUtil.getParentOfType(ruleset, CssStylesheet.class));
      }
    } catch (IncorrectOperationException e) {
      LOG.error(e);
    }
    return null;
  }

  /**
   * Opens the element in the editor and requests focus. Null elements and elements that are not
   * Navigatable are ignored.
   */
  protected void navigateTo(@Nullable PsiElement element) {
    if (element != null && element instanceof Navigatable) {
      ((Navigatable)element).navigate(true);
    }
  }

  public abstract void createStyleDeclaration(String text, final PsiFile file, CssBlock block) throws IncorrectOperationException, IOException;

  /**
   * Builds plain rule text. For selector '.a' with declarations 'color: red' and 'margin: 0', it
   * appends '.a {\ncolor: red;\nmargin: 0;\n}\n', adding ';' and a newline after each
   * declaration's text.
   */
  protected static void createNewStyle(final StringBuilder builder, final String selector, CssBlock block) {
    builder.append(selector).append(" {\n");
    for (CssDeclaration d : block.getDeclarations()) {
      builder.append(d.getText());
      builder.append(";\n");
    }
    builder.append("}\n");
  }
}
