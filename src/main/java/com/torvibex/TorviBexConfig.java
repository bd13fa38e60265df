/*
 * Holds settings as public fields that Gson maps to and from JSON by field name. get loads one
 * shared instance on its first call and returns that same object afterwards, so edits to the file
 * are seen only through a direct load. load clamps values read from disk. When the file is
 * missing, unreadable, malformed or holds JSON null, load uses defaults and writes them back to
 * disk.
 */
package com.torvibex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration persisted at {@code config/torvibex.json}. The values are
 * sent to every player when they join.
 */
public class TorviBexConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("torvibex-config");
    /**
     * Writes indented JSON so the saved file can be edited by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Safety cap for any single chain mining operation. */
    public int maxBlocksPerOperation = 64;

    /** Shapeless mining also connects blocks across diagonals (26 neighbors). */
    public boolean shapelessDiagonalNeighbors = true;

    /** Only chain blocks the player can actually harvest with the held tool. */
    public boolean requireCorrectTool = true;

    /** Never spend the last durability of a damageable item. */
    public boolean preventToolBreaking = true;

    /** Holding sneak disables chaining entirely. */
    public boolean sneakDisablesChain = true;

    /** Extra broken blocks add hunger exhaustion. */
    public boolean exhaustionEnabled = true;

    /** Exhaustion added per extra broken block. */
    public float exhaustionPerBlock = 0.005f;

    /** Selected shape HUD. */
    public boolean hudEnabled = true;

    /** Selection outline. */
    public boolean outlineEnabled = true;

    /** Outline is drawn through walls. */
    public boolean outlineThroughWalls = true;

    /** Outline color. */
    public int outlineColor = -1;

    /**
     * Set by get on first use and never replaced by get afterwards.
     */
    private static TorviBexConfig instance;

    public static TorviBexConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    public static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("torvibex.json");
    }

    public static TorviBexConfig load() {
        Path path = path();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                // Gson builds the object through the no-arg constructor, so fields absent from the
                // JSON keep their initializer values. An empty file yields null and falls through
                // to the defaults.
                TorviBexConfig config = GSON.fromJson(reader, TorviBexConfig.class);
                if (config != null) {
                    config.sanitize();
                    return config;
                }
            } catch (IOException | JsonSyntaxException e) {
                // After logging, control falls through to the defaults and save, which overwrites
                // the malformed file.
                LOGGER.warn("Failed to read torvibex.json, using defaults", e);
            }
        }
        TorviBexConfig config = new TorviBexConfig();
        // Only the defaults path saves, so values clamped by sanitize are not written back to the
        // file.
        config.save();
        return config;
    }

    public void save() {
        try {
            // Creates the config directory first so the writer does not fail when it is missing.
            Files.createDirectories(path().getParent());
            try (Writer writer = Files.newBufferedWriter(path())) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            // A failed write is only logged, and the in-memory config is still returned and used.
            LOGGER.warn("Failed to write torvibex.json", e);
        }
    }

    private void sanitize() {
        // Examples: 0 becomes 1, -3 becomes 1, and 5000 becomes 1024. The other fields apart from
        // exhaustionPerBlock are not checked.
        this.maxBlocksPerOperation = Math.max(1, Math.min(this.maxBlocksPerOperation, 1024));
        if (this.exhaustionPerBlock < 0.0f) {
            this.exhaustionPerBlock = 0.0f;
        }
    }
}
