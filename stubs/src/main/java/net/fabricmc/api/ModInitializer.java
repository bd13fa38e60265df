/* Stand-in for Fabric Loader's main entrypoint: the stand-in game calls it once at startup. */
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
