package sequence;

import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Scope defined for the sequence generation coroutines, which allows to yield values of the sequence.
 */
public abstract class SequenceBuilder {
	
    public abstract Object yield(Object value, Continuation<? super Unit> continuation);
	public abstract Object yieldAll(Iterator<Object> iterator, Continuation<? super Unit> continuation);
	
    /**
     * Yields all values from the given iterable as elements of the sequence being built.
     * An empty collection returns at once.
     *
     * @param iterable element providing values to yield.
     */
    public final Object yieldAll(Iterable<Object> iterable, Continuation<? super Unit> continuation) {
		if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
			return Unit.INSTANCE;
		}
		Object obj = yieldAll(iterable.iterator(), continuation);
		if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return obj;
		}
		return Unit.INSTANCE;
	}
	
    /**
     * Yields all values from the given sequence as elements of the sequence being built.
     *
     * @param sequence element providing values to yield.
     */
    public final Object yieldAll(Sequence sequence, Continuation<? super Unit> continuation) {
		Object obj = yieldAll(sequence.iterator(), continuation);
		if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return obj;
		}
		return Unit.INSTANCE;
	}
}
