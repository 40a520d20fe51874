// Stand-in for the game client's ConfigStorageBox: a setting that stores a value as text.
package net.runelite.client.config;

public class ConfigStorageBox<T> {
    private final String text;

    public ConfigStorageBox(String text) {
        this.text = text;
    }

    // The stored value built from its text; null when empty
    public T selected(Class<T> type) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return type.getConstructor(String.class).newInstance(text);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
