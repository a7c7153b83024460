package app.listener;

/**
 * Told which reservation time was picked in the time table.
 */
public interface TickListener {

    /**
     * @param time start of the picked slot in milliseconds; 0 or -1 when no time is picked
     */
    void onTick(long time);
}
