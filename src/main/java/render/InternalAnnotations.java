/*
 * Singleton holding a fixed two-element set of FqNames, kotlin.internal.NoInfer and
 * kotlin.internal.Exact. The getter returns that same set object on every call.
 */
package render;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class InternalAnnotations {
    
    public static final InternalAnnotations INSTANCE = new InternalAnnotations();
	
	private static final Set internalAnnotations = SetsKt.setOf(new FqName[]{
		new FqName("kotlin.internal.NoInfer"), 
		new FqName("kotlin.internal.Exact")});
   
    public final Set<FqName> getInternalAnnotationsForResolve() {
        return internalAnnotations;
    }

	private InternalAnnotations() {
	}
}
