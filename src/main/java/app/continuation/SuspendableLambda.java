/*
 * Continuation that is also a lambda of fixed arity 2; toString uses the lambda renderer only when
 * there is no completion, and otherwise the inherited form.
 */
package app.continuation;

import app.coroutine.Completion;

import app.runtime.LambdaRenderer;
import app.runtime.LambdaType;

public abstract class SuspendableLambda extends ResumableCall implements LambdaType<Object> {
	public final int arity;

	public SuspendableLambda(final Completion completion) {
		super(completion);
		this.arity = 2;
	}

	@Override
	public final int getArity() {
		return this.arity;
	}

	@Override
	public final String toString() {
		String renderLambdaToString;

		if (this.completion == null) {
			renderLambdaToString = LambdaRenderer.render(this);
		} else {
			renderLambdaToString = super.toString();
		}

		return renderLambdaToString;
	}
}
