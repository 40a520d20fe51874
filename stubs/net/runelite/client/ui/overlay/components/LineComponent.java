// Stand-in for the game client's LineComponent: a left and a right text; a null text draws as empty.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Objects;

import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity {
    private final String left;
    private final String right;

    @Override
    public void render(Graphics2D graphics, int width) {
        String rightText = Objects.toString(right, "");
        // Always white: this builder has no color fields, unlike the real LineComponent's
        // leftColor and rightColor.
        graphics.setColor(Color.WHITE);
        int baseline = graphics.getFontMetrics().getAscent();
        graphics.drawString(Objects.toString(left, ""), 0, baseline);
        graphics.drawString(rightText, width - graphics.getFontMetrics().stringWidth(rightText), baseline);
    }

    @Override
    public String toString() {
        return Objects.toString(left, "") + ": " + Objects.toString(right, "");
    }
}
