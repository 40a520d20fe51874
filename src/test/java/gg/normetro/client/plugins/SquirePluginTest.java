/*
 * Exercises the task framework through a test plug-in with six small tasks. The checks cover
 * priority order with ties kept in list order, a throwing task not ending the tick, sleeping tasks
 * being skipped, a blocking task ending the tick, and stop taking listeners off the bus and
 * halting the loop. Static fields record what the tasks did, so start resets them before each
 * test.
 */
package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SquirePluginTest {
    static final List<String> runs = new ArrayList<>();
    static boolean block;
    static int messages;
    static int stops;

    @TaskDesc(name = "Low")
    public static class Low extends Task {
        public boolean run() {
            runs.add("low");
            return true;
        }
    }

    @TaskDesc(name = "Sleeper", priority = 5)
    public static class Sleeper extends Task {
        public boolean run() {
            runs.add("sleeper");
            // sleep(2) makes the next two ticks skip this task, so it runs again on the fourth
            // tick.
            sleep(2);
            return false;
        }
    }

    @TaskDesc(name = "Thrower", priority = 5)
    public static class Thrower extends Task {
        public boolean run() {
            runs.add("thrower");
            // The manager logs this exception and goes on to lower tasks, so Thrower never becomes
            // currentTask.
            throw new IllegalStateException("hidden string");
        }
    }

    @TaskDesc(name = "High", priority = 10)
    public static class High extends Task {
        public boolean run() {
            runs.add("high");
            return false;
        }
    }

    @TaskDesc(name = "Blocker", priority = 1, blocking = true)
    public static class Blocker extends Task {
        public boolean run() {
            runs.add("blocker");
            // Whether the task acts depends on block, so one test sees it let Low run and another
            // sees it end the tick.
            return block;
        }
    }

    /**
     * register = true puts this task on the event bus, so its chat handler counts messages only
     * while the plug-in is running.
     */
    @TaskDesc(name = "Listener", register = true)
    public static class Listener extends Task {
        public boolean run() {
            return false;
        }

        @Subscribe
        public void onChatMessage(ChatMessage event) {
            messages++;
        }
    }

    public static class TestPlugin extends SquirePlugin {
        protected Class<?>[] tasks() {
            // Low is listed first, so the sort and not list order puts High first. Sleeper and
            // Thrower share priority 5 and keep this order.
            return new Class[] { Low.class, Sleeper.class, Thrower.class, High.class, Blocker.class, Listener.class };
        }

        protected void onStart() {
        }

        protected void onStop() {
            stops++;
        }
    }

    PluginHost host;
    TestPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        runs.clear();
        block = false;
        messages = 0;
        stops = 0;
        host = new PluginHost(TestPlugin.class);
        plugin = (TestPlugin) host.getPlugin();
    }

    List<String> tick() {
        runs.clear();
        host.tick(1);
        return List.copyOf(runs);
    }

    @Test
    void runsByPriorityInListOrderPastAThrowingTaskAndSkipsSleepers() {
        assertEquals("", plugin.getManager().getCurrentTask());
        // The order is High (10), the two priority-5 tasks in list order, Blocker (1), then Low.
        // Low is the last task to act, so it becomes currentTask.
        assertEquals(List.of("high", "sleeper", "thrower", "blocker", "low"), tick());
        assertEquals("Low", plugin.getManager().getCurrentTask());
        // Sleeper is skipped for the two ticks after it slept, then runs again.
        assertEquals(List.of("high", "thrower", "blocker", "low"), tick());
        assertEquals(List.of("high", "thrower", "blocker", "low"), tick());
        assertEquals(List.of("high", "sleeper", "thrower", "blocker", "low"), tick());
    }

    @Test
    void blockingTaskThatActedEndsTheTick() {
        block = true;
        // With block set, Blocker acts and ends the tick before Low, and becomes currentTask.
        assertEquals(List.of("high", "sleeper", "thrower", "blocker"), tick());
        assertEquals("Blocker", plugin.getManager().getCurrentTask());
    }

    @Test
    void stopUnregistersTasksStopsTheLoopAndCallsOnStopOnce() throws Exception {
        host.post(new ChatMessage("hello"));
        assertEquals(1, messages);
        // forceStop followed by host.stop calls onStop only once. After that the listener gets no
        // more chat, ticks run nothing, and paint is disabled.
        plugin.forceStop();
        host.stop();
        host.post(new ChatMessage("hello"));
        assertEquals(1, messages);
        assertEquals(1, stops);
        assertEquals(List.of(), tick());
        assertTrue(plugin.isPaintDisabled());
    }
}
