/*
 * Stand-in for the game server that hosts the plug-in: loads it from plugin.yml, lets players join,
 * type commands, click and close inventories, runs scheduled tasks as ticks pass, and prints what
 * players would see and what the server would do. It runs no game: console commands are printed,
 * not executed.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler, PluginManager, ConsoleCommandSender, World {

    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final TreeMap<Integer, Task> tasks = new TreeMap<>();
    private final HttpServer profileApi;
    private JavaPlugin plugin;
    private Set<String> commands;
    private long currentTick;
    private int lastTaskId;

    /** Reads console lines until "stop" or the end of input, then stops the profile API stand-in. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line);
        }
        server.profileApi.stop(0);
    }

    /** Starts the profile API stand-in and PlaceholderAPI with its player expansion (%player_name%). */
    public StandInServer() throws IOException {
        profileApi = ProfileApi.start();
        Bukkit.setServer(this);
        new EZPlaceholderHook(null, "player") {
            @Override
            public String onPlaceholderRequest(Player player, String params) {
                return params.equals("name") ? player.getName() : null;
            }
        }.hook();
    }

    /** Creates the main class that plugin.yml names, with the data folder plugins/NAME, and enables it. */
    @SuppressWarnings("unchecked")
    public void enable() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File("plugins", (String) description.get("name")));
        commands = ((Map<String, Object>) description.get("commands")).keySet();
        plugin.onEnable();
        System.out.println(description.get("name") + " enabled");
    }

    /** One console line: join NAME, NAME /command args, NAME click SLOT, NAME close, NAME inventory, wait TICKS. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) {
            return;
        }
        StandInPlayer player = players.get(words[0]);
        try {
            if (words[0].equals("join")) {
                players.put(words[1], new StandInPlayer(this, words[1]));
                System.out.println(words[1] + " joined");
            } else if (words[0].equals("wait")) {
                tick(Long.parseLong(words[1]));
            } else if (player == null || words.length < 2) {
                System.out.println("unknown player or line: " + line);
            } else if (words[1].startsWith("/")) {
                command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
            } else if (words[1].equals("click")) {
                click(player, Integer.parseInt(words[2]));
            } else if (words[1].equals("close")) {
                player.closeInventory();
            } else if (words[1].equals("inventory")) {
                printInventory(player);
            } else {
                System.out.println("unknown line: " + line);
            }
        } catch (RuntimeException e) {
            System.out.println("error in '" + line + "': " + e);
        }
    }

    private void command(StandInPlayer player, String label, String[] args) {
        if (commands.contains(label)) {
            // The boolean result is dropped; when onCommand returns false, Bukkit sends the
            // command's usage text, if plugin.yml gives one.
            plugin.onCommand(player, new Command(), label, args);
        } else {
            System.out.println("unknown command: /" + label);
        }
    }

    /** A slot past the open inventory's size is in the player's own inventory; -999 is outside. */
    private void click(StandInPlayer player, int slot) {
        Inventory top = player.open;
        if (top == null) {
            System.out.println(player.getName() + " has no inventory open");
            return;
        }
        Inventory clicked = slot == -999 ? null : slot < top.getSize() ? top : player.own;
        // A lower raw slot maps straight to own index slot minus top size; Bukkit's view puts the
        // main rows first and the hotbar, own slots 0 to 8, last.
        ItemStack current = clicked == null ? null : clicked.getItem(clicked == top ? slot : slot - top.getSize());
        InventoryClickEvent event = new InventoryClickEvent(player, top, clicked, clicked == null ? SlotType.OUTSIDE : SlotType.CONTAINER, current);
        callEvent(event);
        System.out.println(player.getName() + " clicked slot " + slot + ": " + (event.isCancelled() ? "cancelled" : "not cancelled"));
    }

    private void printInventory(StandInPlayer player) {
        Inventory inv = player.open;
        if (inv == null) {
            System.out.println(player.getName() + " has no inventory open");
            return;
        }
        System.out.println(player.getName() + " sees '" + plain(inv.getTitle()) + "':");
        for (int slot = 0; slot < inv.getSize(); slot++) {
            ItemStack item = inv.getItem(slot);
            List<String> lore = item == null ? null : item.getItemMeta().getLore();
            System.out.println("  " + slot + ": " + (item == null ? "empty" : item.getType() + " x" + item.getAmount()
                    + " '" + plain(item.getItemMeta().getDisplayName()) + "'" + (lore == null ? "" : " " + plain(lore.toString()))));
        }
    }

    /** Text without its colour codes, as this console prints it. */
    static String plain(String text) {
        return text == null ? "" : text.replaceAll("\u00A7.", "");
    }

    /** Hands the event to each @EventHandler method of the registered listeners that takes it. */
    void callEvent(Object event) {
        // Handlers are called in listener and reflection order, without the EventPriority ordering
        // or the ignoreCancelled skip that Bukkit applies.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** Ticks pass one by one; each runs the tasks due then, in the order they were scheduled. */
    public void tick(long ticks) {
        // Ticks pass only when a wait line asks for them, not twenty a second as on a running
        // server.
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Integer id : new ArrayList<>(tasks.keySet())) {
                Task task = tasks.get(id);
                if (task == null || task.next != currentTick) {
                    continue;
                }
                if (task.period < 0) {
                    tasks.remove(id);
                } else {
                    task.next += Math.max(1, task.period);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** A delay of 0 runs on the next tick. */
    private int schedule(Runnable runnable, long delay, long period) {
        tasks.put(++lastTaskId, new Task(runnable, currentTick + Math.max(1, delay), period));
        return lastTaskId;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, -1);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, period);
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored; Bukkit binds each handler to the plugin and refuses to
        // register while that plugin is not enabled.
        listeners.add(listener);
    }

    /** PlaceholderAPI is the one other plug-in this server runs. */
    public boolean isPluginEnabled(String name) {
        return name.equals("PlaceholderAPI");
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The holder is ignored and any size is accepted, whereas Bukkit requires a multiple of
        // nine.
        return new StandInInventory(size, title);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        System.out.println("console command: " + commandLine);
        // Always true; Bukkit returns false when no command matches the line.
        return true;
    }

    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    public Player getPlayer(String name) {
        // Exact, case-sensitive name only; when there is no exact match, Bukkit's getPlayer falls
        // back to a player whose name starts with the given text, ignoring case.
        return players.get(name);
    }

    /** No entity is made here; the spawn is printed. */
    public Entity spawnEntity(Location location, EntityType type) {
        System.out.println(type + " spawned");
        // Callers get null here, where Bukkit returns the spawned entity.
        return null;
    }

    private static class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
