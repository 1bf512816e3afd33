/*
 * PSI element that exposes its containing file and its JavaElement.
 */
package source;

import elements.JavaElement;

import psi.PsiElement;
import psi.PsiFile;

public interface JavaSourceElement extends PsiElement {
    PsiFile getContainingFile();

    JavaElement getJavaElement();
}
