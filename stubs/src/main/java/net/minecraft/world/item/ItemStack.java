/* Stand-in for Minecraft's item stack: an item and its wear. A max damage of 0 is not damageable. */
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("empty hand", 0);

    private final String item;
    private final int maxDamage;
    private int damage;

    public ItemStack(String item, int maxDamage) {
        this.item = item;
        this.maxDamage = maxDamage;
    }

    public boolean isDamageableItem() {
        return maxDamage > 0;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    @Override
    public String toString() {
        return item;
    }
}
