// Stand-in for the IDE platform: an HTML or MXML file with a plain parser; a <style> tag's content is a CSS stylesheet in the tree.
package com.intellij.psi.impl.source.xml;

import com.intellij.lang.ASTFactory;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.embedding.EmbeddedTokenTypesProvider;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.impl.source.tree.CompositeElement;
import com.intellij.psi.impl.source.tree.FileElement;
import com.intellij.psi.impl.source.tree.PsiWhiteSpaceImpl;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.ILazyParseableElementType;
import com.intellij.psi.xml.XmlFile;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

public class HtmlFileImpl extends PsiFileImpl implements XmlFile {
  public static final List<String> EXTENSIONS = Arrays.asList("html", "htm", "xhtml", "mxml", "xml");
  private static final Language HTML = Language.findOrCreate("HTML");
  private static final IElementType XML_TAG = new IElementType("XML_TAG", HTML);
  private static final IElementType XML_ATTRIBUTE = new IElementType("XML_ATTRIBUTE", HTML);
  private static final IElementType XML_ATTRIBUTE_VALUE = new IElementType("XML_ATTRIBUTE_VALUE", HTML);
  private static final IElementType XML_TEXT = new IElementType("XML_TEXT", HTML);
  private static final IElementType XML_TOKEN = new IElementType("XML_TOKEN", HTML);
  private static final IElementType XML_WHITE_SPACE = new IElementType("XML_WHITE_SPACE", HTML);
  /**
   * Only six void elements here; HTML also treats area, base, col, embed, source, track and wbr as
   * void, so this stub leaves those open until a closing tag of the same name.
   */
  private static final List<String> VOID_TAGS = Arrays.asList("br", "hr", "img", "input", "link", "meta");
  private static final ILazyParseableElementType HTML_FILE = new ILazyParseableElementType("HTML_FILE", HTML) {
    public ASTNode parseContents(ASTNode chameleon) {
      return parse(((FileElement)chameleon).getChars().toString());
    }
  };

  public HtmlFileImpl(Project project, VirtualFile file, CharSequence text) {
    super(project, file, text);
  }

  protected FileElement createFileElement(CharSequence text) {
    return new FileElement(HTML_FILE, text);
  }

  /**
   * This stub parses with a hand-written scanner, where the platform uses its HTML lexer and
   * parser. A closing tag pops open tags down to and including the nearest one of that name,
   * ignoring case. A closing tag with no open match stays a token of the current element. A
   * comment, tag or quoted value with no end runs to the end of the text.
   */
  private static CompositeElement parse(String text) {
    CompositeElement root = new CompositeElement(HTML_FILE);
    Deque<XmlTagImpl> open = new ArrayDeque<XmlTagImpl>();
    int i = 0;
    while (i < text.length()) {
      CompositeElement current = open.isEmpty() ? root : open.peek();
      if (text.startsWith("</", i)) {
        int end = end(text, text.indexOf('>', i), 1);
        String name = text.substring(i + 2, end - 1).trim();
        boolean isOpen = false;
        for (XmlTagImpl tag : open) isOpen |= tag.getName().equalsIgnoreCase(name);
        while (isOpen && !open.peek().getName().equalsIgnoreCase(name)) open.pop();
        (isOpen ? open.pop() : current).rawAddChild(token(text.substring(i, end)));
        i = end;
      }
      else if (text.startsWith("<!", i) || text.startsWith("<?", i)) {
        int end = text.startsWith("<!--", i) ? end(text, text.indexOf("-->", i), 3) : end(text, text.indexOf('>', i), 1);
        current.rawAddChild(token(text.substring(i, end)));
        i = end;
      }
      else if (text.startsWith("<", i) && i + 1 < text.length() && Character.isLetter(text.charAt(i + 1))) {
        i = parseTag(text, i, current, open);
      }
      else {
        int end = text.indexOf('<', i + 1);
        current.rawAddChild(text(text.substring(i, end < 0 ? text.length() : end)));
        i = end < 0 ? text.length() : end;
      }
    }
    return root;
  }

  private static int parseTag(String text, int i, CompositeElement parent, Deque<XmlTagImpl> open) {
    int nameEnd = i + 1;
    while (nameEnd < text.length() && isNameChar(text.charAt(nameEnd))) nameEnd++;
    XmlTagImpl tag = new XmlTagImpl(XML_TAG, text.substring(i + 1, nameEnd));
    parent.rawAddChild(tag);
    tag.rawAddChild(token(text.substring(i, nameEnd)));
    i = nameEnd;
    while (i < text.length() && text.charAt(i) != '>' && !text.startsWith("/>", i)) {
      int start = i;
      if (Character.isWhitespace(text.charAt(i))) {
        while (i < text.length() && Character.isWhitespace(text.charAt(i))) i++;
        tag.rawAddChild(new PsiWhiteSpaceImpl(XML_WHITE_SPACE, text.substring(start, i)));
        continue;
      }
      while (i < text.length() && isNameChar(text.charAt(i))) i++;
      if (i == start) i++;
      XmlTagImpl.Attribute attribute = new XmlTagImpl.Attribute(XML_ATTRIBUTE);
      attribute.rawAddChild(token(text.substring(start, i)));
      tag.rawAddChild(attribute);
      if (i < text.length() && text.charAt(i) == '=') {
        attribute.rawAddChild(token("="));
        int valueStart = ++i;
        char quote = i < text.length() ? text.charAt(i) : ' ';
        if (quote == '"' || quote == '\'') i = end(text, text.indexOf(quote, i + 1), 1);
        else while (i < text.length() && !Character.isWhitespace(text.charAt(i)) && text.charAt(i) != '>') i++;
        XmlTagImpl.AttributeValue value = new XmlTagImpl.AttributeValue(XML_ATTRIBUTE_VALUE);
        value.rawAddChild(token(text.substring(valueStart, i)));
        attribute.rawAddChild(value);
      }
    }
    boolean empty = text.startsWith("/>", i);
    int end = Math.min(text.length(), i + (empty ? 2 : 1));
    tag.rawAddChild(token(text.substring(i, end)));
    if (empty || VOID_TAGS.contains(tag.getName().toLowerCase())) return end;
    open.push(tag);
    if (tag.getLocalName().equalsIgnoreCase("style")) {
      int close = text.toLowerCase().indexOf("</" + tag.getName().toLowerCase(), end);
      if (close < 0) close = text.length();
      if (close > end) tag.rawAddChild(embedded(text.substring(end, close)));
      return close;
    }
    return end;
  }

  /** The node that the registered provider names for style content, or plain text when there is none. */
  private static TreeElement embedded(String content) {
    for (Object provider : Extensions.getExtensions("embeddedTokenTypesProvider", null)) {
      IElementType type = ((EmbeddedTokenTypesProvider)provider).getElementType();
      if (type instanceof ILazyParseableElementType) return ASTFactory.lazy((ILazyParseableElementType)type, content);
    }
    return text(content);
  }

  private static int end(String text, int found, int length) {
    return found < 0 ? text.length() : found + length;
  }

  private static boolean isNameChar(char c) {
    return Character.isLetterOrDigit(c) || c == ':' || c == '-' || c == '_' || c == '.';
  }

  private static TreeElement token(String text) {
    return new XmlTokenImpl(XML_TOKEN, text);
  }

  private static TreeElement text(String text) {
    if (text.trim().isEmpty()) return new PsiWhiteSpaceImpl(XML_WHITE_SPACE, text);
    XmlTagImpl.Text node = new XmlTagImpl.Text(XML_TEXT);
    node.rawAddChild(token(text));
    return node;
  }
}
