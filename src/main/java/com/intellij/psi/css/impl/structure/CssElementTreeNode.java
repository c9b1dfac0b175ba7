/*
 * Leaf node of the CSS structure view that shows one CSS element with an icon and caption fixed at
 * construction. It never reports children, which matches CssTreeModel treating these nodes as
 * always leaves.
 */
package com.intellij.psi.css.impl.structure;

import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.structureView.impl.common.PsiTreeElementBase;
import com.intellij.psi.css.CssElement;

import java.util.Collection;
import java.util.Collections;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public class CssElementTreeNode extends PsiTreeElementBase<CssElement> {

    /**
     * Kept alongside the base class's reference so getValue returns exactly the element given at
     * construction.
     */
    private final CssElement myElement;
    private final Icon myIcon;
    private final String myPresentationText;

    public CssElementTreeNode(final CssElement element, Icon elementIcon, String presentationText) {
        super(element);
        myElement = element;
        myIcon = elementIcon;
        myPresentationText = presentationText;
    }


    @NotNull
	public Collection<StructureViewTreeElement> getChildrenBase() {
        return Collections.emptyList();
    }

    public String getPresentableText() {
        return myPresentationText;
    }

    @Override
    public CssElement getValue() {
        return myElement;
    }

    @Override
    public Icon getIcon(boolean open) {
        return myIcon;
    }
}
