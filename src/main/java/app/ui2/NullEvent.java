/*
 * Event type built with a null source, constructible only from this package.
 */
package app.ui2;

public final class NullEvent extends BaseEvent
{
    protected NullEvent()
    {
        super(null);
    }
}
