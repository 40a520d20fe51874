// Stand-in for the game client's OverlayManager: the overlays the host draws.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class OverlayManager {
    private final List<Overlay> overlays = new ArrayList<>();

    public boolean add(Overlay overlay) {
        return overlays.add(overlay);
    }

    public boolean remove(Overlay overlay) {
        // Overlays stay in the order they were added; unlike the real manager, nothing sorts them
        // by position or priority.
        return overlays.remove(overlay);
    }
}
