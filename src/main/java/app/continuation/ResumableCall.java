/*
 * Continuation base that keeps an execution context, by default the one from its completion, and
 * releases an intercepted continuation back to the context's Interceptor.
 */
package app.continuation;

import app.coroutine.Completion;
import app.coroutine.ExecutionContext;
import app.coroutine.Interceptor;

import app.runtime.Checks;

public abstract class ResumableCall extends BaseContinuation {
	public final ExecutionContext context;
	public transient Completion<Object> intercepted;

	public ResumableCall(final Completion<Object> completion) {
		// With a null completion the context is null, and getContext later fails its not-null
		// check.
		this(completion, completion != null ? completion.getContext() : null);
	}

	public ResumableCall(final Completion<Object> completion, final ExecutionContext context) {
		super(completion);
		this.context = context;
	}

	@Override
	public final ExecutionContext getContext() {
		final ExecutionContext checkNotNull = this.context;
		Checks.notNull(checkNotNull);
		return checkNotNull;
	}

	@Override
	public final void releaseIntercepted() {
		final Completion<Object> completion = this.intercepted;

		// Nothing is released when no continuation was intercepted or the field points at this
		// object itself; afterwards the field is reset to Sentinel.UNSET either way.
		if (completion != null && completion != this) {
			final ExecutionContext context = this.context;
			Checks.notNull(context);

			final int index = Interceptor.index;
			final ExecutionContext.Key<Interceptor> key = Interceptor.Key.key;
			final ExecutionContext.Element element = context.get(key);
			Checks.notNull(element);

			final Interceptor continuationInterceptor = (Interceptor) element;
			continuationInterceptor.releaseInterceptedContinuation(completion);
		}

		// Drop the reference to the intercepted continuation.
		this.intercepted = Sentinel.UNSET;
	}
}
