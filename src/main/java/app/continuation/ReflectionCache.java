/*
 * Holds one mutable shared MethodSet slot plus EMPTY, a set whose three Method fields are all
 * null; each MethodSet is an immutable triple.
 */
package app.continuation;

import java.lang.reflect.Method;

public final class ReflectionCache {
	public static MethodSet cached;

	public static final MethodSet EMPTY = new MethodSet(null, null, null);

	public static final class MethodSet {

		public final Method first;
		public final Method second;
		public final Method third;

		public MethodSet(final Method first, final Method second, final Method third) {
			super();
			this.first = first;
			this.second = second;
			this.third = third;
		}
	}
}
