/*
 * Base class for a unit of work that the task manager offers each game tick. A task can put itself
 * to sleep, and its TaskDesc is read from its runtime class.
 */
package gg.normetro.client.plugins.fw;

public abstract class Task {
    private int sleepTicks;

    // true: the task acted this tick
    public abstract boolean run();

    // Skips this task for the next ticks game ticks
    protected void sleep(int ticks) {
        this.sleepTicks = ticks;
    }

    // Counts one game tick off the sleep; true while the task sleeps through this tick
    boolean sleepsThisTick() {
        if (sleepTicks <= 0) {
            return false;
        }
        // After sleep(2), the counter goes 2 to 1 to 0 over two calls, so the third call returns
        // false and the task runs again.
        sleepTicks--;
        return true;
    }

    public TaskDesc getDesc() {
        return getClass().getAnnotation(TaskDesc.class);
    }
}
