// Stand-in for the game client's RectangularArea: bounds, here in region coordinates.
package net.unethicalite.api.coords;

import lombok.Value;

@Value
public class RectangularArea {
    int minX;
    int minY;
    int maxX;
    int maxY;
}
