/*
 * Walks the unit lists of one or more alliances in order, returning one unit per next() call and
 * null once every list is used up. nextList moves to the next alliance's list and skips empty ones
 * recursively. remove() deletes the unit last returned by next(), so it must follow a next() call
 * that returned a unit.
 */
package com.mivoza.sandboxzombies;

import com.mivoza.sandboxzombies.units.Unit;

import java.util.ArrayList;
import java.util.EnumMap;

public class UnitIterator
{
	private ArrayList<Unit> currentList;
	int nextAlliance = 0;
	private int currentListSize;
	private int unitIndex = -1;
	EnumMap<Alliance, ArrayList<Unit>> units;
	ArrayList<Alliance> alliances;

	public UnitIterator(EnumMap<Alliance, ArrayList<Unit>> units)
	{
		this.units = units;
		alliances = Alliance.all;
		nextList();
		// nextList sets the index to 0, and it is reset to -1 because next() increments before
		// reading, so the first call reads index 0.
		unitIndex = -1;
	}

	/**
	 * Iterates a single alliance: alliances stays null, so when this list is exhausted, nextList
	 * ends the iteration.
	 */
	public UnitIterator(EnumMap<Alliance, ArrayList<Unit>> units, Alliance alliance)
	{
		this.units = units;
		currentList = units.get(alliance);
		currentListSize = currentList.size();
	}

	public UnitIterator(EnumMap<Alliance, ArrayList<Unit>> units, ArrayList<Alliance> alliances)
	{
		this.units = units;
		this.alliances = alliances;
		nextList();
		unitIndex = -1;
	}

	private void nextList()
	{
		if (alliances != null && nextAlliance < alliances.size())
		{
			currentList = (units.get(alliances.get(nextAlliance)));
			unitIndex = 0;
			nextAlliance++;
			currentListSize = currentList.size();
			if (currentListSize==0)
				nextList();
		}
		else
		{
			currentList = null;
		}
	}

	public Unit next()
	{
		Unit unit = null;
		if (currentList != null)
		{
			// Past the end of the current list, nextList switches to the next non-empty list at
			// index 0, or sets it to null, which makes next() return null.
			if (++unitIndex >= currentListSize)
				nextList();
			if (currentList != null)
				unit = currentList.get(unitIndex);
		}
		return unit;
	}

	/**
	 * Stepping the index back makes the following next() return the unit that shifted into the
	 * removed slot.
	 */
	public void remove()
	{
		currentList.remove(unitIndex);
		currentListSize--;
		unitIndex--;
	}
}
