/*
 * Holds the plug-in's tasks sorted by priority. Each call to run gives every awake task one chance
 * to act and records the name of the last task that did.
 */
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

import lombok.Getter;

public class TaskManager {
    private static final Logger log = Logger.getLogger(TaskManager.class.getName());

    private final List<Task> tasks = new ArrayList<>();

    @Getter
    private String currentTask = "";

    // Highest priority first; ties keep the order they were given in
    public void setTasks(List<Task> newTasks) {
        tasks.clear();
        tasks.addAll(newTasks);
        tasks.sort(Comparator.comparingInt((Task task) -> task.getDesc().priority()).reversed());
    }

    public void run() {
        // All sleep counters are counted down before any task runs, so a task that calls sleep
        // during this pass starts skipping only from the next call.
        List<Task> awake = new ArrayList<>();
        for (Task task : tasks) {
            if (!task.sleepsThisTick()) {
                awake.add(task);
            }
        }
        for (Task task : awake) {
            TaskDesc desc = task.getDesc();
            try {
                if (!task.run()) {
                    continue;
                }
            } catch (RuntimeException e) {
                log.warning("Task '" + desc.name() + "' failed: " + e);
                continue;
            }
            currentTask = desc.name();
            // A blocking task that acted ends the pass. One that did not act lets lower-priority
            // tasks run.
            if (desc.blocking()) {
                return;
            }
        }
    }
}
