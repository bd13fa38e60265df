/* Stand-in for Fabric Loader's client entrypoint: the stand-in game calls it after every main one. */
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
