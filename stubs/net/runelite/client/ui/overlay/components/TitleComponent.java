// Stand-in for the game client's TitleComponent: a centred title; a null text draws as empty.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Objects;

import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity {
    private final String text;
    private final Color color;

    @Override
    public void render(Graphics2D graphics, int width) {
        String title = Objects.toString(text, "");
        // With no color given, the builder leaves null and the title keeps the previous drawing
        // color; the real component defaults to white.
        graphics.setColor(color);
        graphics.drawString(title, (width - graphics.getFontMetrics().stringWidth(title)) / 2, graphics.getFontMetrics().getAscent());
    }

    @Override
    public String toString() {
        return Objects.toString(text, "");
    }
}
