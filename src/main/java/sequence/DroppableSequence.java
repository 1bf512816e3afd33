/*
 * Extends Sequence with take and drop, each returning a Sequence for a given count.
 */
package sequence;

import java.util.Iterator;

public interface DroppableSequence extends Sequence {
	
	Sequence take(int count);
	
	Sequence drop(int count);

	@Override
	Iterator iterator();
}
