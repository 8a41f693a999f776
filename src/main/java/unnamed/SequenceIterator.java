/*
 * Serves as the base for read-only iterators whose subclass produces elements on demand in a. The
 * state byte means 0 for nothing computed, 1 for a value waiting in nextValue, 2 for finished, and
 * 3 while a runs or after it failed. a is expected to leave state at 1, with nextValue set, or at
 * 2.
 */
package unnamed;

import java.util.Iterator;

public abstract class SequenceIterator implements Iterator, lm1 {
	public byte state;
	public Object nextValue;

	@Override
	public final boolean hasNext() {
		switch (this.state) {
			case 0:
				// State is set to 3 before calling a. If a throws, or returns without setting 1 or
				// 2, later hasNext calls report the failed state.
				this.state = 3;
				this.a();
				return this.state == 1;
			case 1: return true;
			case 2: return false;
			default:
				el.q("hasNext called when the iterator is in the FAILED state.");
				return false;
		}
	}

	@Override
	public final Object next() {
		// Handing out the ready value resets state to 0, so the next hasNext or next call computes
		// a fresh element.
		if (this.state == 1) {
			this.state = 0;
			return this.nextValue;
		} else {
			if (this.state != 2) {
				this.state = 3;
				this.a();
				if (this.state == 1) {
					this.state = 0;
					return this.nextValue;
				}
			}
			// Reached when the iterator is finished or a produced nothing. el.o is called and null
			// is returned.
			el.o();
			return null;
		}
	}
	
	@Override
	public final void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
	
	public abstract void a();

}
