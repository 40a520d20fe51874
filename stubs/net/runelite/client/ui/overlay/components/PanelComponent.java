// Stand-in for the game client's PanelComponent: a box of lines; it keeps the text of the last frame it drew.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
public class PanelComponent {
    /**
     * RuneLite's panel takes a settable preferred width; here it is fixed.
     */
    private static final int WIDTH = 160;

    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    @Setter
    private Rectangle border = new Rectangle();
    private List<String> lastFrame = List.of();

    public Dimension render(Graphics2D graphics) {
        int lineHeight = graphics.getFontMetrics().getHeight();
        int height = border.y + border.height + children.size() * lineHeight;
        graphics.setColor(new Color(70, 61, 50, 200));
        graphics.fillRect(0, 0, WIDTH, height);
        int y = border.y;
        for (LayoutableRenderableEntity child : children) {
            graphics.translate(border.x, y);
            child.render(graphics, WIDTH - border.x - border.width);
            graphics.translate(-border.x, -y);
            y += lineHeight;
        }
        // Only this stub records the drawn text.
        lastFrame = children.stream().map(Object::toString).toList();
        return new Dimension(WIDTH, height);
    }
}
