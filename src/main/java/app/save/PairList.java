/*
 * Holds the alliance pairs read from a level; the list is kept as passed in, and an empty one
 * makes hasPairs false.
 */
package app.save;

import app.creature.Alliance;

import java.util.List;

public class PairList {
	List<Pair> pairs;

	public PairList(List<Pair> pairs) {
		this.pairs = pairs;
	}

	public boolean hasPairs() {
		return !pairs.isEmpty();
	}

	public static class Pair {
		public final Alliance first, second;

		public Pair(Alliance first, Alliance second) {
			this.first = first;
			this.second = second;
		}
	}
}
