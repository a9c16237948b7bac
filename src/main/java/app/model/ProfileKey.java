/*
 * Value key of a start position, an end position and metadata, any of which may be null; two keys
 * are equal when all three match by equals, a null part matching only null.
 */
package app.model;

import app.position.Position;
import app.position.PositionMeta;

public final class ProfileKey
{
	public final Position start;
	public final Position end;
	public final PositionMeta meta;
	public ProfileKey(Position start, Position end, PositionMeta meta)
	{
		super();
		this.start = start;
		this.end = end;
		this.meta = meta;
	}

	@Override
	public final boolean equals(Object other) {
		if (!(other instanceof ProfileKey)) return false;
		ProfileKey profileKey = (ProfileKey) other;
		return (start == null ? profileKey.start == null : start.equals(profileKey.start)) && (end == null ? profileKey.end == null : end.equals(profileKey.end)) && (meta == null ? profileKey.meta == null : meta.equals(profileKey.meta));
	}

	@Override
	public final int hashCode() {
		// XOR of the three hashes with a null part counting as 0, so keys with start and end
		// swapped hash alike yet still differ by equals.
		return (start == null ? 0 : start.hashCode()) ^ (end == null ? 0 : end.hashCode()) ^ (meta == null ? 0 : meta.hashCode());
	}

	@Override
	public final String toString() {
		// Prints the metadata's value field rather than the metadata object, and "null" when there
		// is no metadata.
		return "[ " + start + " , " + end + " : " + (meta == null ? "null" : meta.value) + " ]";
	}

}
