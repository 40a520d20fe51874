// Stand-in for the game client's LayoutableRenderableEntity: one line of a panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface LayoutableRenderableEntity {
    // Draws the line with its top left at (0, 0)
    void render(Graphics2D graphics, int width);
}
