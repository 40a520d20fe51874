/*
 * On start-up, builds each task class through the injector, hands all of them to the task manager,
 * and puts on the event bus those whose description asks for it. onStart runs before the running
 * flag is set. Game ticks drive the manager only while that flag is set. Stopping clears the flag,
 * takes the registered tasks off the bus and calls onStop.
 */
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

// A task script: while started, its task manager runs the tasks of tasks() each game tick
public abstract class SquirePlugin extends Plugin {
    @Getter
    private final TaskManager manager = new TaskManager();

    private final List<Task> registered = new ArrayList<>();

    private boolean running;

    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    @Override
    protected void startUp() {
        List<Task> created = new ArrayList<>();
        for (Class<?> type : tasks()) {
            Task task = (Task) injector.getInstance(type);
            created.add(task);
            // Only registered tasks are remembered, since those are the only ones that must be
            // unregistered on stop.
            if (task.getDesc().register()) {
                eventBus.register(task);
                registered.add(task);
            }
        }
        manager.setTasks(created);
        onStart();
        running = true;
    }

    @Override
    protected void shutDown() {
        forceStop();
    }

    public void forceStop() {
        // This guard makes a second stop, such as forceStop followed by shutDown, return early, so
        // onStop runs once.
        if (!running) {
            return;
        }
        running = false;
        registered.forEach(eventBus::unregister);
        registered.clear();
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        // Ticks that arrive after a stop do nothing because of this check.
        if (running) {
            manager.run();
        }
    }

    public boolean isPaintDisabled() {
        return !running;
    }
}
