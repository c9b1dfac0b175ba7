/*
 * Supplies the structure view for a CSS file. The builder creates a new CssTreeModel for the file
 * each time a model is requested. It asks for the root node, labelled with the file name, to be
 * displayed.
 */
package com.intellij.psi.css.impl.structure;

import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.ide.structureView.StructureViewModel;
import com.intellij.ide.structureView.TreeBasedStructureViewBuilder;
import com.intellij.lang.PsiStructureViewFactory;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;

public class CssStructureViewBuilderFactory implements PsiStructureViewFactory {

    @Override
    @NotNull
    public StructureViewBuilder getStructureViewBuilder(final PsiFile psiFile) {
        return new TreeBasedStructureViewBuilder() {
            @Override
            @NotNull
            public StructureViewModel createStructureViewModel() {
                return new CssTreeModel(psiFile);
            }

            @Override
            public boolean isRootNodeShown() {
                return true;
            }
        };
    }
}
