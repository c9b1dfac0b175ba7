/*
 * Adds CSS structure under XML tags in another language's structure view. For a tag, a stylesheet
 * may sit inline as a child or be injected into the tag's text. For a Style tag in one of two
 * namespaces, it may instead be the CSS file named by the source attribute. The tag's children are
 * then the at-rule and ruleset nodes built by CssStylesheetTreeElement. The current editor element
 * comes from a short-lived CssTreeModel that is disposed right after use.
 */
package com.intellij.psi.css.impl.structure;

import com.intellij.ide.structureView.StructureViewExtension;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceUtil;
import com.intellij.psi.impl.source.tree.injected.InjectedLanguageUtil;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlTagChild;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @see com.intellij.psi.css.impl.structure.CssStylesheetTreeElement
 */
public class CssStructureViewExtension implements StructureViewExtension {
	/**
	 * Shared empty result for tags where no stylesheet is found.
	 */
	private static final StructureViewTreeElement[] EMPTY_ELEMENTS = new StructureViewTreeElement[0];

	@Override
	public Class<? extends PsiElement> getType() {
		return XmlTag.class;
	}

	@Override
	public StructureViewTreeElement[] getChildren(PsiElement parent) {
		// Follows the source attribute, so an included CSS file's rules are listed under the tag.
		final CssStylesheet stylesheet = findStyleSheet(parent, true);

		return stylesheet != null ? new CssStylesheetTreeElement(stylesheet).getChildren() : EMPTY_ELEMENTS;
	}

	@Override
	public Object getCurrentEditorElement(Editor editor, PsiElement parent) {
		// Source-attribute files are not followed here; only a stylesheet inside the tag itself is
		// mapped to the caret.
		final CssStylesheet stylesheet = findStyleSheet(parent, false);
		if (stylesheet == null) return null;
		// The temporary model is built over an editor opened for the stylesheet's containing file.
		final CssTreeModel model = new CssTreeModel(stylesheet, InjectedLanguageUtil.openEditorFor(stylesheet
				.getContainingFile(), stylesheet.getProject()));
		try {
			return model.getCurrentEditorElement();
		}
		finally {
			// Disposed in finally so the temporary model is released even if the lookup throws.
			model.dispose();
		}
	}

	@Nullable
	private static CssStylesheet findStyleSheet(PsiElement parent, boolean respectFileReferences) {
		CssStylesheet stylesheet = null;
		// The cast relies on the parent being an XmlTag, the type this extension declares in
		// getType.
		XmlTag xmlTag = (XmlTag)parent;
		String name = xmlTag.getLocalName();

		// The local name must be exactly Style here, unlike the case-insensitive style check
		// below.
		if (respectFileReferences && "Style".equals(xmlTag.getLocalName()) && ("http://www.adobe.com/2006/mxml".equals(xmlTag
				.getNamespace()) || "http://ns.adobe.com/mxml/2009".equals(xmlTag.getNamespace()))) {
			XmlAttribute sourceAttribute = xmlTag.getAttribute("source");
			PsiFile includedFile = sourceAttribute == null ? null : FileReferenceUtil.findFile(sourceAttribute
					.getValueElement());
			// Returns at once only when the source resolves to a CSS file; otherwise it falls
			// through to the inline and injected lookups.
			if (includedFile instanceof CssFile) {
				return ((CssFile) includedFile).getStylesheet();
			}
		}

		// Case-insensitive, so style, Style and STYLE tags are all searched.
		if ("style".equalsIgnoreCase(name)) {
			stylesheet = PsiTreeUtil.getChildOfType(xmlTag, CssStylesheet.class);
			if (stylesheet == null) {
				// A one-element array lets the anonymous visitor hand its result back.
				final CssFile[] injectedFile = new CssFile[1];
				// Scans the tag's content for injection hosts. If several hosts carry CSS, the
				// last CSS file visited wins, since each visit overwrites the slot.
				for (XmlTagChild c : xmlTag.getValue().getChildren()) {
					if (c instanceof PsiLanguageInjectionHost) {
						InjectedLanguageUtil.enumerate(c, new PsiLanguageInjectionHost.InjectedPsiVisitor() {
							@Override
							public void visit(@NotNull PsiFile injectedPsi, @NotNull List<PsiLanguageInjectionHost.Shred> places) {
								if (injectedPsi instanceof CssFile) {
									injectedFile[0] = (CssFile) injectedPsi;
								}
							}
						});
					}
				}

				if (injectedFile[0] != null) {
					stylesheet = injectedFile[0].getStylesheet();
				}
			}
		}

		return stylesheet;
	}
}
