/*
 * Holds a copy of a list with an index and a flag; equality and hashing use only the list contents
 * and the flag, never the index, and the flag always starts false.
 */
package app.model;

import java.util.ArrayList;

public final class ListState
{
	public final ArrayList items;
	public final int index;
	public final boolean flag;

	public ListState(ArrayList list, int i)
	{
		// Copies the list, so later changes to the caller's list do not alter this state.
		items=new ArrayList(list);
		this.index=i;
		this.flag=false;
	}

	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof ListState)) return false;
		ListState listState = (ListState) other;
		return items.equals(listState.items) && flag==listState.flag;
	}

	@Override
	public final int hashCode() {
		return items.hashCode() ^ Boolean.valueOf(flag).hashCode();
	}

	@Override
	public final String toString() {
		return "{ " + items + " }";
	}
}
