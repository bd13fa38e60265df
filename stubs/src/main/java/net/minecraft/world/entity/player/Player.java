/*
 * Stand-in for Minecraft's player: what the mod reads of it, and what the stand-in game sets.
 * Yaw and pitch are in degrees, in the game's convention: yaw 0 faces south (+Z), yaw 90 west,
 * pitch 90 looks straight down.
 */
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Player {
    private final UUID uuid = UUID.randomUUID();
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    private ItemStack mainHand = ItemStack.EMPTY;
    private boolean shiftKeyDown;
    private float exhaustion;
    private float yRot;
    private float xRot;

    public UUID getUUID() {
        return uuid;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setMainHandItem(ItemStack stack) {
        mainHand = stack;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void causeFoodExhaustion(float amount) {
        exhaustion += amount;
    }

    public float getExhaustion() {
        return exhaustion;
    }

    public void setRotation(float yaw, float pitch) {
        yRot = yaw;
        xRot = pitch;
    }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** The horizontal facing. */
    public Direction getDirection() {
        double yaw = Math.toRadians(yRot);
        return Direction.getApproximateNearest(-Math.sin(yaw), 0.0, Math.cos(yaw));
    }

    /** A block that needs no tool drops from the hand; the others only with a tool. */
    public boolean hasCorrectToolForDrops(BlockState state) {
        return !state.getBlock().requiresTool() || mainHand.isDamageableItem();
    }
}
