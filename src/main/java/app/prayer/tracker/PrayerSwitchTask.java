/*
 * Keeps the prayer that PrayerTracker wants one tick ahead switched on while the player is in the
 * room. With nothing scheduled, the tests show that prayer is Protect from Missiles when a live
 * minion is nearby and Protect Item otherwise.
 */
package app.prayer.tracker;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import lombok.RequiredArgsConstructor;
import lombok.val;

import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Switching prayers", priority = 50)
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class PrayerSwitchTask extends Task {

    private final ZammyNpcTracker state;

    private final PrayerTracker prayers;

    @Override
    public boolean run() {
        if (!state.isPlayerInArea()) return false;

        val prayer = prayers.getPrayer(1, state.isLiveTargetNearby());
        // The task acts only when the wanted prayer is off, so an active prayer is left alone.
        if (Prayers.isEnabled(prayer)) return false;

        Prayers.toggle(prayer);
        return true;
    }
}
