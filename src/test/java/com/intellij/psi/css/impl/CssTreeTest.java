/*
 * Checks the PSI tree the CSS plugin builds. css parses text into a new CssFile and requires the
 * tree to give back exactly the input text; types lists the element-type names of an element's
 * direct children, and names lists declaration property names. The tests cover the node classes
 * made by the registered tree element factory, the children and value of url() terms, and how the
 * parser recovers from unknown or unfinished input while still exposing declarations.
 */
package com.intellij.psi.css.impl;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiErrorElement;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.XmlElementVisitor;
import com.intellij.psi.css.CssBlock;
import com.intellij.psi.css.CssDeclaration;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssUri;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.ILazyParseableElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlToken;
import com.intellij.testFramework.PluginFixture;
import org.junit.Rule;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class CssTreeTest {
  @Rule public PluginFixture myFixture = new PluginFixture();

  /**
   * Gives each parsed file its own name (t0.css, t1.css, …).
   */
  private int myCount;

  private CssFile css(String text) throws Exception {
    CssFile file = (CssFile)myFixture.file("t" + myCount++ + ".css", text);
    // This round-trip check catches any text the parser drops or duplicates.
    assertEquals(text, file.getText());
    return file;
  }

  private static List<String> types(PsiElement element) {
    List<String> result = new ArrayList<String>();
    for (PsiElement child : element.getChildren()) result.add(child.getNode().getElementType().toString());
    return result;
  }

  @Test
  public void registeredFactoryBuildsEveryKindOfNode() throws Exception {
    CssFile file = css("/* c */ a { color: red }");
    assertTrue(file.getNode() instanceof CssFileElement);
    CssStylesheet stylesheet = file.getStylesheet();
    PsiElement comment = stylesheet.getFirstChild();
    assertTrue(comment instanceof PsiComment);
    final List<String> seen = new ArrayList<String>();
    // A comment accepts both an XmlElementVisitor, as an XmlToken, and a plain PsiElementVisitor,
    // as a comment; the order of seen shows that both callbacks ran.
    comment.accept(new XmlElementVisitor() {
      @Override
      public void visitXmlToken(XmlToken token) {
        seen.add("token");
      }
    });
    comment.accept(new PsiElementVisitor() {
      @Override
      public void visitComment(PsiComment c) {
        seen.add("comment");
      }
    });
    assertEquals(List.of("token", "comment"), seen);
    // The stylesheet is the file's only child.
    assertTrue(stylesheet.getNextSibling() == null && stylesheet.getParent() == file);
    assertTrue(stylesheet.getRulesets(false)[0].getBlock() instanceof CssBlockImpl);

    CssTreeElementFactory factory = Extensions.forLanguage("lang.ast.factory", "CSS");
    try {
      // The factory rejects composite types it does not know with a RuntimeException whose message
      // names the type.
      factory.createComposite(new IElementType("NOT_CSS", null));
      fail();
    }
    catch (RuntimeException e) {
      assertEquals("Wrong type: NOT_CSS", e.getMessage());
    }
    // For a lazy type the factory does not know, it returns null instead of throwing.
    assertNull(factory.createLazy(new ILazyParseableElementType("OTHER", null) {
      public ASTNode parseContents(ASTNode chameleon) {
        return null;
      }
    }, "x"));
    // A CSS identifier leaf carries no references.
    assertEquals(0, ((PsiElement)factory.createLeaf(CssElementTypes.CSS_IDENT, "a")).getReferences().length);
  }

  @Test
  public void uriValueAndChildren() throws Exception {
    CssFile file = css("a { background: url(a.png); b: url( \"b.png\" ); c: url() }");
    List<CssUri> found = new ArrayList<CssUri>();
    for (CssDeclaration declaration : file.getStylesheet().getRulesets(false)[0].getBlock().getDeclarations()) {
      // Walks from the declaration value to its first term and then to the uri inside it; the cast
      // fails if the shape differs.
      found.add((CssUri)declaration.getValue().getFirstChild().getFirstChild());
    }
    assertEquals("a.png", found.get(0).getValue());
    // The value is the text between the parentheses without surrounding spaces, with quotes kept,
    // and an empty url() has a null value.
    assertEquals(List.of("CSS_URI_START", "CSS_LPAREN", "CSS_URL", "CSS_RPAREN"), types(found.get(0)));
    assertEquals("\"b.png\"", found.get(1).getValue());
    assertEquals(List.of("CSS_URI_START", "CSS_LPAREN", "CSS_WHITE_SPACE", "CSS_STRING", "CSS_WHITE_SPACE", "CSS_RPAREN"),
                 types(found.get(1)));
    // Spaces inside the parentheses are separate PsiWhiteSpace children.
    assertTrue(found.get(1).getChildren()[2] instanceof PsiWhiteSpace);
    assertNull(found.get(2).getValue());
  }

  @Test
  public void parserAcceptsUnfinishedInput() throws Exception {
    CssFile file = css("@charset 'x';\n@unknown foo { x }\n@media screen { p { } }\nh1 { color: red !important; c#fff\n m10;" +
                       " width: ; top:1px\n  a { color: $COLOR$");
    CssStylesheet stylesheet = file.getStylesheet();
    // Two at-rules are counted, and the unknown "@unknown" rule becomes a CSS_BAD_AT_RULE node at
    // child index 2.
    assertEquals(2, stylesheet.getAtRules().length);
    assertNotNull(PsiTreeUtil.findChildOfType(stylesheet, PsiErrorElement.class));
    assertEquals("CSS_BAD_AT_RULE", types(stylesheet).get(2));
    // Passing true includes the ruleset nested in @media, giving 2, while top-level rulesets alone
    // give 1; index 1 is the unfinished h1 ruleset.
    CssRuleset[] rulesets = stylesheet.getRulesets(true);
    assertEquals(2, rulesets.length);
    assertEquals(1, stylesheet.getRulesets(false).length);

    // One unfinished block runs to the end; its declarations are still found.
    CssBlock block = rulesets[1].getBlock();
    CssDeclaration[] declarations = block.getDeclarations();
    // Names without a colon ("c#fff", "m10") still become declarations, and the "a {" inside the
    // open block does not start a new ruleset; its "color: $COLOR$" becomes the sixth declaration.
    assertEquals(List.of("color", "c", "m10", "width", "top", "color"), names(declarations));
    assertEquals("red", declarations[0].getValue().getText());
    // !important is the last child of the declaration, while the semicolon is its next sibling
    // rather than part of it.
    assertEquals("CSS_IMPORTANT", declarations[0].getLastChild().getNode().getElementType().toString());
    assertEquals("CSS_SEMICOLON", declarations[0].getNextSibling().getNode().getElementType().toString());
    // "width: ;" gives a null value, not an empty one.
    assertNull(declarations[3].getValue());
    // "1px" is parsed as a LENGTH term, and "#fff" below as a COLOR term.
    assertEquals(CssTermTypes.LENGTH, ((CssTerm)declarations[4].getValue().getFirstChild()).getTermType());
    assertEquals("$COLOR$", declarations[5].getValue().getText());
    // The unfinished block has no closing brace node.
    assertNull(block.getNode().findChildByType(CssElementTypes.CSS_RBRACE));
    assertEquals(CssTermTypes.COLOR, ((CssTerm)css("a{b:#fff}").getStylesheet().getRulesets(false)[0].getBlock()
      .getDeclarations()[0].getValue().getFirstChild()).getTermType());
  }

  private static List<String> names(CssDeclaration[] declarations) {
    List<String> result = new ArrayList<String>();
    for (CssDeclaration declaration : declarations) result.add(declaration.getPropertyName());
    return result;
  }
}
