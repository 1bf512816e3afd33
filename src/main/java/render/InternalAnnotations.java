package render;

import java.util.Set;

import collections.Sets;
import name.QualifiedName;

public final class InternalAnnotations {
    
    public static final InternalAnnotations INSTANCE = new InternalAnnotations();
	
	private static final Set internalAnnotations = Sets.setOf(new QualifiedName[]{
		new QualifiedName("kotlin.internal.NoInfer"), 
		new QualifiedName("kotlin.internal.Exact")});
   
    public final Set<QualifiedName> getInternalAnnotationsForResolve() {
        return internalAnnotations;
    }

	private InternalAnnotations() {
	}
}
