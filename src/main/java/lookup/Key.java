/*
 * Mutable lookup key built from an item, two tags and two markers. compareTo counts a null item or
 * tag as 0. equals instead needs the very same item, tag and marker objects, and hashCode mixes
 * the same numbers compareTo uses. assign and copyFrom refill a key in place, so a key must not
 * change while it sits in a hash or sorted collection.
 */
package lookup;

import core.Measurable;
import core.Resource;

/**
 * Lookup key ordered by item rank, item weight, then tags and markers.
 */
public class Key<T extends Measurable> implements Comparable<Key<T>> {
	
	public Resource.Tag primaryTag;
	
	public Resource.Tag secondaryTag;
	
	public Resource.Marker primaryMarker;
	
	public Resource.Marker secondaryMarker;

	/**
	 * May be null, in which case it counts as rank 0 and weight 0.
	 */
	public T item = null;

	public Key() {
		
	}
	
	public Key(T it) {
		this(it, null, null, null, null);
	}
	
	public Key(T it, Resource.Tag tag1, Resource.Tag tag2, Resource.Marker marker1, Resource.Marker marker2) {
		assign(it, tag1, tag2, marker1, marker2);
	}
	
	@Override
	public int compareTo(Key<T> o) {
		if (o == this) {
			return 0;
		}
		
		int elementRank = (item == null ? 0 : item.rank);
		int otherRank = (o.item == null ? 0 : o.item.rank);
		// For example, ranks 3 and 1 return 2, so this key sorts after the other.
		if(elementRank != otherRank) {
			return (elementRank - otherRank);
		}
		
		int elementWeight = (item == null ? 0 : item.weight());
		int otherWeight = (o.item == null ? 0 : o.item.weight());
		if(elementWeight != otherWeight) {
			return (elementWeight - otherWeight);
		}
		
		// Tag ids are compared only when the tags are different objects.
		if(primaryTag != o.primaryTag) {
			return (primaryTag == null ? 0 : primaryTag.id()) - (o.primaryTag == null ? 0 : o.primaryTag.id());
		}
		
		if(secondaryTag != o.secondaryTag) {
			return (secondaryTag == null ? 0 : secondaryTag.id()) - (o.secondaryTag == null ? 0 : o.secondaryTag.id());
		}
		
		if(primaryMarker != o.primaryMarker) {
			return (primaryMarker == null ? 0 : primaryMarker.id()) - (o.primaryMarker == null ? 0 : o.primaryMarker.id());
		}
		
		if(secondaryMarker != o.secondaryMarker) {
			return (secondaryMarker == null ? 0 : secondaryMarker.id()) - (o.secondaryMarker == null ? 0 : o.secondaryMarker.id());
		}
		
		return 0;
	}

	public void assign(T it, Resource.Tag tag1, Resource.Tag tag2, Resource.Marker marker1, Resource.Marker marker2) {
		this.item = it;
		this.primaryTag = tag1;
		this.secondaryTag = tag2;
		this.primaryMarker = marker1;
		this.secondaryMarker = marker2;
	}
	
	@Override
	public boolean equals(Object arg0) {
		if (arg0 == null) {
			return false;
		}
		if (arg0 == this) {
			return true;
		}
		if(!(arg0 instanceof Key<?>)) {
			return false;
		}
		Key<?> k = (Key<?>) arg0;
		// Compares every part by identity, not by equals.
		return (k.item == item && k.primaryTag == primaryTag && k.secondaryTag == secondaryTag && k.primaryMarker == primaryMarker && k.secondaryMarker == secondaryMarker);
	}

	@SuppressWarnings("unchecked")
	public <V extends T> void copyFrom(Key<V> arg0) {
		// The cast is unchecked, but V extends T, so the item is a T.
		item = (T) arg0.item;
		primaryTag = arg0.primaryTag;
		secondaryTag = arg0.secondaryTag;
		primaryMarker = arg0.primaryMarker;
		secondaryMarker = arg0.secondaryMarker;
	}
	
	@Override
	public int hashCode() {
		// Builds a base-811 polynomial over rank, weight and the four ids in a long, then folds it
		// to an int by XOR of the high and low halves. Rank 1 and weight 2 with nothing else give
		// (1*811+2)*811^4 before folding.
		long el = (item == null ? 0 : item.rank);
		el *= 811;
		el += (item == null ? 0 : item.weight());
		el *= 811;
		el += (primaryTag == null ? 0 : primaryTag.id());
		el *= 811;
		el += (secondaryTag == null ? 0 : secondaryTag.id());
		el *= 811;
		el += (primaryMarker == null ? 0 : primaryMarker.id());
		el *= 811;
		el += (secondaryMarker == null ? 0 : secondaryMarker.id());
		
		return (int) (el ^ (el >> 32));
	}
}
