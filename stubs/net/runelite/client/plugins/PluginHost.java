// Stand-in for the game client's part in running a plug-in: it builds the injector, starts the plug-in,
// posts events, advances game ticks, draws the overlays and stops the plug-in.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

@Getter
public class PluginHost {
    private final Client client = new Client();
    private final EventBus eventBus = new EventBus();
    private final ConfigManager configManager = new ConfigManager();
    private final OverlayManager overlayManager = new OverlayManager();
    private final Plugin plugin;
    private final Injector injector;

    public PluginHost(Class<? extends Plugin> type) throws Exception {
        Injector parent = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
            binder.requestStaticInjection(Static.class);
        });
        plugin = type.getDeclaredConstructor().newInstance();
        injector = parent.createChildInjector(binder -> {
            binder.bind((Class<Plugin>) type).toInstance(plugin);
            binder.install(plugin);
        });
        plugin.startUp();
        eventBus.register(plugin);
    }

    public void post(Object event) {
        eventBus.post(event);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            client.setTickCount(client.getTickCount() + 1);
            eventBus.post(new GameTick());
        }
    }

    // Draws every overlay into a PNG and returns the lines the panels drew
    public List<String> render(File file) throws IOException {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        List<String> lines = new ArrayList<>();
        // Panels are stacked from the top left with 4 pixels between them, whatever their
        // position, on a fixed 320 by 240 image that cuts off anything lower; an overlay that is
        // not a panel is drawn at the current offset without moving it down. The real client
        // places each overlay by its position.
        for (Overlay overlay : overlayManager.getOverlays()) {
            Dimension size = overlay.render(graphics);
            if (size != null && overlay instanceof OverlayPanel) {
                lines.addAll(((OverlayPanel) overlay).getPanelComponent().getLastFrame());
                graphics.translate(0, size.height + 4);
            }
        }
        graphics.dispose();
        ImageIO.write(image, "png", file);
        lines.forEach(line -> System.out.println("[overlay] " + line));
        return lines;
    }

    public void stop() throws Exception {
        eventBus.unregister(plugin);
        plugin.shutDown();
    }
}
