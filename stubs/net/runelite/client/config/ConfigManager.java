// Stand-in for the game client's ConfigManager: stored settings as text, and settings interfaces that read them.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    private final Map<String, String> values = new HashMap<>();

    public void setConfiguration(String group, String key, String value) {
        values.put(group + "." + key, value);
    }

    public String getConfiguration(String group, String key) {
        return values.get(group + "." + key);
    }

    // The stored value for the item's key, converted to its return type, else the default method's value
    @SuppressWarnings("unchecked")
    public <T extends Config> T getConfig(Class<T> type) {
        String group = type.getAnnotation(ConfigGroup.class).value();
        InvocationHandler handler = (proxy, method, args) -> {
            ConfigItem item = method.getAnnotation(ConfigItem.class);
            String stored = getConfiguration(group, item.keyName());
            if (stored == null) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            if (method.getReturnType() == boolean.class) {
                return Boolean.parseBoolean(stored);
            }
            // Only boolean and classes with a String constructor convert, so an int or enum item
            // throws here, where the real ConfigManager converts both.
            return method.getReturnType().getConstructor(String.class).newInstance(stored);
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
    }
}
