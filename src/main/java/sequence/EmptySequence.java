/*
 * Singleton sequence with no elements. Take and drop return the same instance for any count,
 * including negative ones, and iteration uses Kotlin's EmptyIterator.
 */
package sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

/**
 * A sequence that returns no elements.
 */
final class EmptySequence implements Sequence, DroppableSequence {
	
	public static final EmptySequence INSTANCE = new EmptySequence();
	
	@Override
	public EmptySequence drop(int i) {
        return EmptySequence.INSTANCE;
    }
	
	@Override
	public EmptySequence take(int i) {
        return EmptySequence.INSTANCE;
    }
	
	@Override
	public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
	
	/**
	 * Private, so INSTANCE is the only instance.
	 */
	private EmptySequence() {
		super();
	}
}
