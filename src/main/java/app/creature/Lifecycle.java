package app.creature;

/// Something that can be started and stopped.
public interface Lifecycle
{
    /**
     * This interface enforces no order between start and stop.
     */
    void start();

    void stop();
}
