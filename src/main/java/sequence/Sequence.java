package sequence;

import java.util.Iterator;

/**
 * A sequence that returns values through its iterator.
 * 
 * Sequences that support dropping of arbitrary count of elements can implement the [DroppableSequence] interface.
 */
public interface Sequence {
	
	public Iterator<Object> iterator();
}
