/*
 * The stand-in game: a stand-in for Minecraft with Fabric Loader, the shortest host that loads the
 * mods whose fabric.mod.json is on the classpath and drives them from commands typed one a line.
 * The client and the server side share one world and one player, as in a single-player game.
 * Every command is followed by one client tick.
 */
package net.minecraft.client.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.client.player.ClientHotbarScrollEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.GizmoProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class Main {
    private static final String USAGE = "usage: setblock X Y Z BLOCK | fill X1 Y1 Z1 X2 Y2 Z2 BLOCK | look YAW PITCH"
            + " | target X Y Z | target none | hold ITEM MAX_DAMAGE DAMAGE | hold hand | sneak on|off"
            + " | creative on|off | press KEY | release KEY | screen open|close | scroll DELTA | mine"
            + " | render FILE | wait MS | rejoin | quit";

    private final Minecraft client = Minecraft.getInstance();
    private final MinecraftServer server = new MinecraftServer();
    private final Level level = new Level();
    private final ServerPlayer player = new ServerPlayer(level);
    private final PrintStream out;

    private Main(PrintStream out) {
        this.out = out;
    }

    /**
     * Reads one command a line from standard input until end of input or a line that is quit, then
     * disconnects once; Minecraft's own Main instead parses launch options and opens the game
     * window.
     */
    public static void main(String[] args) throws Exception {
        Main game = start(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            game.run(line);
        }
        game.disconnect();
    }

    /** Starts the mods' entrypoints, makes the world and its one player, and joins. */
    public static Main start(PrintStream out) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Main game = new Main(out);
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) ->
                out.println("broke " + state.getBlock().name() + " at " + pos));
        game.loadMods();
        game.client.player = game.player;
        game.client.level = game.level;
        game.join();
        return game;
    }

    private void loadMods() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        // Every fabric.mod.json on the classpath is loaded as a mod; unlike Fabric Loader, nothing
        // here checks the depends block, and only the en_us language file of each mod is read.
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = read(url).getAsJsonObject();
            mods.add(mod);
            URL lang = loader.getResource("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (lang != null) {
                read(lang).getAsJsonObject().entrySet()
                        .forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
            }
        }
        for (Object entrypoint : entrypoints(mods, "main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints(mods, "client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
    }

    private static JsonElement read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private List<Object> entrypoints(List<JsonObject> mods, String kind) throws ReflectiveOperationException {
        List<Object> created = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonArray names = mod.getAsJsonObject("entrypoints").getAsJsonArray(kind);
            for (int i = 0; names != null && i < names.size(); i++) {
                // Each entry is read only as a plain class name and built through its no-argument
                // constructor, whereas Fabric Loader also accepts an object naming a language
                // adapter and a value, and static fields or methods as entrypoints.
                String name = names.get(i).getAsString();
                created.add(Class.forName(name).getDeclaredConstructor().newInstance());
                out.println("starting " + kind + " entrypoint " + name);
            }
        }
        return created;
    }

    /**
     * Both ends are linked in-process with no network between them, so a payload that a JOIN
     * listener sends goes straight to ServerPlayNetworking.send for this one player.
     */
    public void join() {
        ServerGamePacketListenerImpl listener = new ServerGamePacketListenerImpl(player);
        client.connection = new ClientPacketListener(listener);
        for (ServerPlayConnectionEvents.Join join : ServerPlayConnectionEvents.JOIN.listeners()) {
            join.onPlayReady(listener, payload -> ServerPlayNetworking.send(player, payload), server);
        }
    }

    public void disconnect() {
        ClientPacketListener connection = client.connection;
        client.connection = null;
        for (ServerPlayConnectionEvents.Disconnect disconnect : ServerPlayConnectionEvents.DISCONNECT.listeners()) {
            disconnect.onPlayDisconnect(connection.server, server);
        }
        for (ClientPlayConnectionEvents.Disconnect disconnect : ClientPlayConnectionEvents.DISCONNECT.listeners()) {
            disconnect.onPlayDisconnect(connection, client);
        }
    }

    /** Runs one command, then one client tick. */
    public void run(String line) {
        try {
            // A failed or malformed line still ends with exactly one END_CLIENT_TICK below, unlike
            // the game, which ticks on its own clock at twenty ticks a second.
            command(line.trim().split("\\s+"));
        } catch (UsageException e) {
            out.println(USAGE);
        } catch (IOException | InterruptedException e) {
            out.println(e);
        }
        for (ClientTickEvents.EndTick tick : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            tick.onEndTick(client);
        }
    }

    private void command(String[] args) throws IOException, InterruptedException {
        switch (args[0]) {
            case "setblock" -> {
                expect(args, 5);
                level.setBlock(pos(args, 1), block(args[4]));
            }
            case "fill" -> {
                expect(args, 8);
                BlockPos from = pos(args, 1);
                BlockPos to = pos(args, 4);
                BlockState state = block(args[7]);
                for (int x = Math.min(from.x(), to.x()); x <= Math.max(from.x(), to.x()); x++) {
                    for (int y = Math.min(from.y(), to.y()); y <= Math.max(from.y(), to.y()); y++) {
                        for (int z = Math.min(from.z(), to.z()); z <= Math.max(from.z(), to.z()); z++) {
                            level.setBlock(new BlockPos(x, y, z), state);
                        }
                    }
                }
            }
            case "look" -> {
                expect(args, 3);
                player.setRotation(decimal(args[1]), decimal(args[2]));
            }
            case "target" -> client.hitResult = args.length == 2 && args[1].equals("none")
                    ? new HitResult(HitResult.Type.MISS)
                    : new BlockHitResult(pos(expect(args, 4), 1));
            case "hold" -> {
                if (args.length == 2 && args[1].equals("hand")) {
                    player.setMainHandItem(ItemStack.EMPTY);
                } else {
                    ItemStack stack = new ItemStack(expect(args, 4)[1], number(args[2]));
                    stack.setDamageValue(number(args[3]));
                    player.setMainHandItem(stack);
                }
            }
            case "sneak" -> player.setShiftKeyDown(choice(expect(args, 2)[1], "on", "off"));
            case "creative" -> player.getAbilities().instabuild = choice(expect(args, 2)[1], "on", "off");
            case "press", "release" -> {
                if (expect(args, 2)[1].length() != 1) {
                    throw new UsageException();
                }
                int keyCode = Character.toUpperCase(args[1].charAt(0));
                for (KeyMapping mapping : KeyMappingHelper.mappings()) {
                    if (mapping.keyCode() == keyCode) {
                        mapping.setDown(args[0].equals("press"));
                    }
                }
            }
            case "screen" -> client.gui.setScreen(choice(expect(args, 2)[1], "open", "close") ? new Screen() : null);
            case "scroll" -> scroll(decimal(expect(args, 2)[1]));
            case "mine" -> {
                expect(args, 1);
                mine();
            }
            case "render" -> render(expect(args, 2)[1]);
            // Only sleeps: no tick fires while waiting, and the single tick after this command is
            // all that follows.
            case "wait" -> Thread.sleep(number(expect(args, 2)[1]));
            case "rejoin" -> {
                expect(args, 1);
                disconnect();
                join();
            }
            default -> throw new UsageException();
        }
    }

    /** The vertical mouse wheel: the hotbar moves only if every listener allows it. */
    private void scroll(float delta) {
        Inventory inventory = player.getInventory();
        int current = inventory.selected;
        int next = Math.floorMod(current - (int) Math.signum(delta), 9);
        for (ClientHotbarScrollEvents.Allow allow : ClientHotbarScrollEvents.ALLOW.listeners()) {
            if (!allow.allowScroll(inventory, current, next, 0.0, delta)) {
                out.println("hotbar stays at slot " + current);
                return;
            }
        }
        inventory.selected = next;
        out.println("hotbar slot " + next);
    }

    private void mine() {
        if (!(client.hitResult instanceof BlockHitResult hit)) {
            out.println("no block targeted");
            return;
        }
        if (!player.gameMode.destroyBlock(hit.getBlockPos())) {
            out.println("nothing broken");
        }
        ItemStack held = player.getMainHandItem();
        out.printf(Locale.ROOT, "exhaustion %.3f, %s%n", player.getExhaustion(), held.isDamageableItem()
                ? held + " damage " + held.getDamageValue() + "/" + held.getMaxDamage() : held);
    }

    /** One frame: the outline boxes of the level, then the HUD drawn onto a PNG. */
    private void render(String file) throws IOException {
        for (GizmoProperties box : client.levelRenderer.renderLevel()) {
            out.printf("outline %s #%08X %s%n", box.pos, box.style.strokeColor(),
                    box.isAlwaysOnTop() ? "through walls" : "behind walls");
        }
        Window window = client.getWindow();
        BufferedImage image = new BufferedImage(window.getGuiScaledWidth(), window.getGuiScaledHeight(),
                BufferedImage.TYPE_INT_ARGB);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image);
        graphics.fill(0, 0, image.getWidth(), image.getHeight(), 0xFF6F8FAF);
        for (HudElement element : HudElementRegistry.elements()) {
            element.extractRenderState(graphics, new DeltaTracker());
        }
        ImageIO.write(image, "png", new File(file));
        for (GuiGraphicsExtractor.DrawnText text : graphics.texts()) {
            out.printf("text %d %d #%08X %s%n", text.x(), text.y(), text.color(), text.text());
        }
        out.println("wrote " + file);
    }

    private static String[] expect(String[] args, int count) {
        if (args.length != count) {
            throw new UsageException();
        }
        return args;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new UsageException();
        }
    }

    private static float decimal(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            throw new UsageException();
        }
    }

    private static boolean choice(String text, String yes, String no) {
        if (!text.equals(yes) && !text.equals(no)) {
            throw new UsageException();
        }
        return text.equals(yes);
    }

    private static BlockPos pos(String[] args, int from) {
        return new BlockPos(number(args[from]), number(args[from + 1]), number(args[from + 2]));
    }

    private static BlockState block(String name) {
        Block block = Blocks.byName(name);
        if (block == null) {
            throw new UsageException();
        }
        return block.defaultBlockState();
    }

    private static final class UsageException extends RuntimeException {
    }
}
