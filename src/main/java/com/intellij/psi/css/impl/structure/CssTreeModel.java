/*
 * Structure view model for CSS, tied either to a file or to an editor, whose root is a
 * CssStylesheetTreeElement over the file. Nodes can be sorted alphabetically and every node
 * expands automatically. Nodes built as CssElementTreeNode are reported as leaves, so no expand
 * arrow is shown for them.
 */
package com.intellij.psi.css.impl.structure;

import com.intellij.ide.structureView.StructureViewModel;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.structureView.TextEditorBasedStructureViewModel;
import com.intellij.ide.util.treeView.smartTree.Sorter;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssElement;
import com.intellij.psi.css.CssStylesheet;

import org.jetbrains.annotations.NotNull;

public class CssTreeModel extends TextEditorBasedStructureViewModel implements StructureViewModel.ElementInfoProvider, StructureViewModel.ExpandInfoProvider {
    /**
     * Only CssElement values are candidates when the caret position is matched to a tree node.
     */
    private final Class[] myClasses = {
            CssElement.class
    };
    private final Sorter[] mySorters = new Sorter[]{
            Sorter.ALPHA_SORTER,
    };

    private PsiFile myFile;

    public CssTreeModel(PsiFile file) {
        super(file);
        myFile = file;
    }

    /**
     * Editor-based form used by CssStructureViewExtension; the file comes from the stylesheet, so
     * the root covers that whole file.
     */
    public CssTreeModel(CssStylesheet stylesheet, Editor editor) {
        super(editor);

        this.myFile = stylesheet.getContainingFile();
    }

    @NotNull
    public StructureViewTreeElement getRoot() {
        return new CssStylesheetTreeElement(getPsiFile());
    }

    @NotNull
	public Sorter[] getSorters() {
        return mySorters;
    }

    protected PsiFile getPsiFile() {
        return myFile;
    }

    @NotNull
    protected Class[] getSuitableClasses() {
        return myClasses;
    }

    @Override
    public boolean isAlwaysShowsPlus(StructureViewTreeElement element) {
        return false;
    }

    @Override
    public boolean isAlwaysLeaf(StructureViewTreeElement element) {
        // Matches the nodes CssStylesheetTreeElement creates for at-rules and rulesets, which
        // never have children.
        return element instanceof CssElementTreeNode;
    }

    @Override
    public boolean isAutoExpand(StructureViewTreeElement element) {
        return true;
    }

    @Override
    public boolean isSmartExpand() {
        return true;
    }
}
