package presenter;

/**
 * Keeps a screen in step with the device: refresh applies the current state again, enable and
 * disable start and stop following its changes.
 */
public interface Presenter {
	void refresh();

	void enable();

	void disable();
}
