/*
 * Stand-in for Minecraft's text component: a translation key with its arguments, resolved through
 * the language table that the stand-in game fills from each mod's assets/<id>/lang/en_us.json.
 */
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public final class Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /** The key's entry with %s filled from the args; a key with no entry shows as itself. */
    public String getString() {
        return String.format(LANGUAGE.getOrDefault(key, key), args);
    }
}
