/*
 * Checks the structure view for CSS and for stylesheets inside other files. The factory registered
 * for CSS builds a tree model for a .css file, and the first registered structureViewExtension
 * supplies the children of XmlTag nodes in HTML and .mxml files. tags collects every XmlTag depth
 * first in document order, so tests pick style tags by index. The tests also check which element
 * the view selects for the editor's caret.
 */
package com.intellij.psi.css.impl.structure;

import com.intellij.ide.structureView.StructureViewExtension;
import com.intellij.ide.structureView.StructureViewModel;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.structureView.TreeBasedStructureViewBuilder;
import com.intellij.ide.util.treeView.smartTree.Sorter;
import com.intellij.lang.PsiStructureViewFactory;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.xml.XmlTag;
import com.intellij.testFramework.PluginFixture;
import org.junit.Rule;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class CssStructureViewTest {
  @Rule public PluginFixture myFixture = new PluginFixture();

  private static List<String> texts(StructureViewTreeElement[] elements) {
    List<String> result = new ArrayList<String>();
    for (StructureViewTreeElement element : elements) result.add(element.getPresentableText());
    return result;
  }

  @Test
  public void cssFileShowsAtRulesThenRulesets() throws Exception {
    Editor editor = myFixture.editor("main.css", "a.b,  h1>em { color: red }\n@import url(x.css);\n" +
                                                 "@media print { p { color: bl<caret>ue } }\n@font-face { src: url(f.ttf) }");
    PsiFile file = myFixture.psi(editor);
    PsiStructureViewFactory factory = Extensions.forLanguage("lang.psiStructureViewFactory", "CSS");
    TreeBasedStructureViewBuilder builder = (TreeBasedStructureViewBuilder)factory.getStructureViewBuilder(file);
    StructureViewModel model = builder.createStructureViewModel();
    assertTrue(builder.isRootNodeShown());

    StructureViewTreeElement root = model.getRoot();
    assertEquals("main.css", root.getPresentableText());
    // At-rules come before rulesets whatever their order in the text; @import shows as "import",
    // the "p" nested in @media is listed at top level, and selector text keeps its original
    // spacing.
    assertEquals(List.of("import", "media", "font-face", "a.b,  h1>em", "p"), texts(root.getChildren()));
    // Only alphabetical sorting is offered.
    assertArrayEquals(new Sorter[]{Sorter.ALPHA_SORTER}, model.getSorters());
    StructureViewModel.ElementInfoProvider info = (StructureViewModel.ElementInfoProvider)model;
    // At-rule nodes are always leaves, and the root is not.
    assertTrue(info.isAlwaysLeaf(root.getChildren()[0]));
    assertFalse(info.isAlwaysLeaf(root));
    assertTrue(((StructureViewModel.ExpandInfoProvider)model).isAutoExpand(root));

    // A caret inside "blue" selects the term itself, not its declaration.
    Object selected = model.getCurrentEditorElement();
    assertTrue(selected instanceof CssTerm);
    assertEquals("blue", ((PsiElement)selected).getText());
  }

  private static StructureViewExtension extension() {
    return (StructureViewExtension)Extensions.getExtensions("structureViewExtension", null).get(0);
  }

  private static List<XmlTag> tags(PsiElement element, List<XmlTag> result) {
    for (PsiElement child : element.getChildren()) {
      if (child instanceof XmlTag) result.add((XmlTag)child);
      // A tag is added before its descendants, so for the HTML page the indexes are html 0, head
      // 1, STYLE 2, body 3, p 4.
      tags(child, result);
    }
    return result;
  }

  @Test
  public void styleTagOfHtmlShowsItsStylesheet() throws Exception {
    Editor editor = myFixture.editor("page.html", "<html><head><STYLE>\nbody { mar<caret>gin: 0 }\n.x:hover {}\n</STYLE></head>" +
                                                  "<body><p>text</p></body></html>");
    List<XmlTag> tags = tags(myFixture.psi(editor), new ArrayList<XmlTag>());
    StructureViewExtension extension = extension();
    assertEquals(XmlTag.class, extension.getType());
    XmlTag style = tags.get(2);
    // The upper-case STYLE tag is still recognised, and its rulesets are listed in text order.
    assertEquals(List.of("body", ".x:hover"), texts(extension.getChildren(style)));
    // Index 4 is the p tag, which has no stylesheet children.
    assertEquals(0, extension.getChildren(tags.get(4)).length);

    // A caret inside "margin" selects the whole declaration, and for a tag that is not a style tag
    // the result is null.
    Object selected = extension.getCurrentEditorElement(editor, style);
    assertTrue(selected instanceof CssDeclaration);
    assertEquals("margin: 0", ((PsiElement)selected).getText());
    assertNull(extension.getCurrentEditorElement(editor, tags.get(4)));
  }

  @Test
  public void mxmlStyleTagFollowsItsSourceInEitherNamespace() throws Exception {
    // The stylesheet sits at the path that the style tags' source attribute gives relative to
    // app.mxml.
    myFixture.file("css/theme.css", "Button { color: red }");
    PsiFile file = myFixture.file("app.mxml", "<mx:Application xmlns:mx=\"http://www.adobe.com/2006/mxml\">\n" +
                                              "<mx:Style source=\"css/theme.css\"/>\n" +
                                              "<fx:Style xmlns:fx=\"http://ns.adobe.com/mxml/2009\" source=\"css/theme.css\"/>\n" +
                                              "<other:Style xmlns:other=\"urn:other\" source=\"css/theme.css\"/>\n" +
                                              "<mx:Style source=\"missing.css\">Label { color: blue }</mx:Style>\n" +
                                              "</mx:Application>");
    // Indexes: 0 Application, 1 mx:Style, 2 fx:Style, 3 other:Style, 4 the mx:Style with a body.
    List<XmlTag> tags = tags(file, new ArrayList<XmlTag>());
    StructureViewExtension extension = extension();
    assertEquals(List.of("Button"), texts(extension.getChildren(tags.get(1))));
    assertEquals(List.of("Button"), texts(extension.getChildren(tags.get(2))));
    // A Style tag in an unrelated namespace gets no children even though its source resolves.
    assertEquals(0, extension.getChildren(tags.get(3)).length);
    // When the source names no existing file, the tag's own body is shown.
    assertEquals(List.of("Label"), texts(extension.getChildren(tags.get(4))));
  }
}
