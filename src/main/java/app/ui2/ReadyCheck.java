/*
 * Single-method condition that reports whether something is satisfied.
 */
package app.ui2;

public interface ReadyCheck
{
    boolean isSatisfied();
}
