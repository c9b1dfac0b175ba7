/*
 * Root node of the CSS structure view, built over a file, a stylesheet or any element containing
 * one. Its children are leaf nodes for the stylesheet's at-rules first, then for its rulesets.
 * Each node is labelled with the at-rule name or the selector text. CssTreeModel and
 * CssStructureViewExtension both build their nodes through this class.
 */
package com.intellij.psi.css.impl.structure;

import com.google.common.collect.Lists;
import com.intellij.icons.AllIcons;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.structureView.impl.common.PsiTreeElementBase;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssAtRule;
import com.intellij.psi.css.CssFile;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssSelectorList;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Content of the stylesheet which represents at-rules and rulesets.
 *
 * @see CssStructureViewExtension
 */
public class CssStylesheetTreeElement extends PsiTreeElementBase<PsiElement> {

    public CssStylesheetTreeElement(final PsiElement elementWithStylesheet) {
        super(elementWithStylesheet);
    }


    @Override
    @NotNull
    public Collection<StructureViewTreeElement> getChildrenBase() {
        // A missing stylesheet, or null or empty arrays from it, gives an empty list rather than
        // an error.
        CssStylesheet stylesheet = getStylesheet();
        Collection<StructureViewTreeElement> children = Lists.newArrayList();

        if (stylesheet != null) {
            final CssAtRule[] atRules = stylesheet.getAtRules();
            if (atRules != null && atRules.length > 0) {
                children.addAll(createAtRulesTreeNodes(atRules));
            }

            // Rulesets are added after at-rules, so without sorting the view lists at-rules first.
            final CssRuleset[] rulesets = stylesheet.getRulesets(true);
            if (rulesets != null && rulesets.length > 0) {
                children.addAll(createRulesetTreeNodes(rulesets));
            }
        }

        return children;
    }

    private static Collection<StructureViewTreeElement> createAtRulesTreeNodes(final CssAtRule[] atRules) {
        Collection<StructureViewTreeElement> result = Lists.newArrayList();

        for (final CssAtRule atRule : atRules) {
            // The at-rule's name is the label; at-rule and ruleset nodes share the same icon.
            CssElementTreeNode node = new CssElementTreeNode(atRule, AllIcons.Xml.Css_class, atRule.getName());
            result.add(node);
        }

        return result;
    }

    @NotNull
	private static Collection<StructureViewTreeElement> createRulesetTreeNodes(@NotNull final CssRuleset[] rulesets) {
        Collection<StructureViewTreeElement> result = Lists.newArrayList();

        for (final CssRuleset ruleset : rulesets) {
            CssSelectorList selectorList = ruleset.getSelectorList();
            // Rulesets with no selector list, or whose list has no text, get no node. The label is
            // the list's full source text, so a ruleset for a, b is shown as a, b.
            if (selectorList != null) {
                String nodeTitle = selectorList.getText();
                if (nodeTitle != null) {
                    result.add(new CssElementTreeNode(ruleset, AllIcons.Xml.Css_class, nodeTitle));
                }
            }
        }

        return result;
    }

    @Nullable
    protected CssStylesheet getStylesheet() {
        final PsiElement elementWithStylesheet = getElement();

        CssStylesheet stylesheet = null;
        // Uses the element itself if it is a stylesheet, then a file's own stylesheet. For any
        // other element it takes the first stylesheet found among its descendants.
        if (elementWithStylesheet instanceof CssStylesheet) {
            stylesheet = (CssStylesheet) elementWithStylesheet;
        } else if (elementWithStylesheet instanceof CssFile) {
            stylesheet = ((CssFile) elementWithStylesheet).getStylesheet();
        } else {
            stylesheet = PsiTreeUtil.findChildOfType(elementWithStylesheet, CssStylesheet.class);
        }

        return stylesheet;
    }

    @Override
    public String getPresentableText() {
        final PsiElement elementWithStylesheet = getElement();

        // Labels the root with the containing file's name, or with unknown when getElement gives
        // null.
        if (elementWithStylesheet != null) {
            return elementWithStylesheet.getContainingFile().getName();
        } else {
            return "unknown";
        }
    }

}
