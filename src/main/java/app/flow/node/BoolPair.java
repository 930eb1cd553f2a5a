/*
 * Two mutable booleans. The fields are package-visible, so the state nodes can merge child pairs
 * in place.
 */
package app.flow.node;

public class BoolPair {
	boolean first;
	boolean second;
	public BoolPair(boolean first, boolean second) {
		this.first=first;
		this.second=second;
	}

	public boolean getSecond() {
		return second;
	}

	public boolean getFirst() {
		return first;
	}
}
