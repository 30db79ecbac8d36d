// Stand-in for a Bukkit server, with no game behind it.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** One world, one player (Steve) and the plugin, loaded by its plugin.yml. */
public class Server {
	public final World world = new World();
	public final Player player = new Player("Steve", new Location(world, 0.5, 64, 0.5));
	public final Economy economy = new Economy();
	private final PluginManager pluginManager = new PluginManager();
	private final Economy provider;
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long now;
	private JavaPlugin plugin;

	public Server(boolean vault, boolean economy) {
		if (vault) pluginManager.enabled.add("Vault");
		provider = economy ? this.economy : null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The server is its own services manager and scheduler here. */
	public Server getServicesManager() {
		return this;
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		// Gives the one economy for any service class, where Bukkit looks up the providers
		// registered for that class; for any other class, getProvider fails in the cast.
		return provider == null ? null : () -> service.cast(provider);
	}

	public Server getScheduler() {
		return this;
	}

	/**
	 * Returns no task id and ignores the plugin, unlike Bukkit's, which returns the id. Tasks are
	 * keyed by Runnable, so scheduling the same one again replaces its due tick, where Bukkit
	 * would run both.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, now + delay);
	}

	/** Lets that many ticks pass, 20 a second, running each task on its tick. */
	public void tick(long ticks) {
		for (long end = now + ticks; now < end;) {
			now++;
			new LinkedHashMap<>(tasks).forEach((task, due) -> {
				if (due <= now && tasks.remove(task) != null) task.run();
			});
		}
	}

	/** Reads plugin.yml through the loader, creates the main class, hands it its part and enables it. */
	public void load(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(this, description);
		pluginManager.enabled.add(plugin.getName());
		plugin.onEnable();
	}

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = plugin.getCommand(words[0]);
		if (command != null && pluginManager.isPluginEnabled(plugin.getName())) command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		else sender.sendMessage("Unknown command");
	}

	public boolean click(Action action, String... xyz) throws ReflectiveOperationException {
		PlayerInteractEvent event = new PlayerInteractEvent(player, action, at(xyz).getBlock());
		pluginManager.callEvent(event);
		return event.cancelled;
	}

	public Location at(String... xyz) {
		return new Location(world, Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		List<String> flags = Arrays.asList(args);
		Server server = new Server(!flags.contains("--no-vault"), !flags.contains("--no-economy"));
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			String line = in.nextLine();
			String[] w = line.split(" ");
			if (w[0].equals("set")) server.at(w[1], w[2], w[3]).getBlock().setType(Material.valueOf(w[4]));
			else if (w[0].equals("click")) System.out.println("click cancelled: " + server.click(Action.RIGHT_CLICK_BLOCK, w[1], w[2], w[3]));
			else if (w[0].equals("sneak")) server.player.sneaking = w[1].equals("on");
			else if (w[0].equals("move")) server.player.location = server.at(w[1], w[2], w[3]);
			else if (w[0].equals("money")) server.economy.balances.put(server.player.getName(), Double.valueOf(w[1]));
			else if (w[0].equals("wait")) server.tick(Long.parseLong(w[1]));
			else if (w[0].equals("quit")) server.player.online = false;
			else if (w[0].startsWith("/")) server.dispatchCommand(server.player, line.substring(1));
			else if (!line.isEmpty()) server.dispatchCommand(System.out::println, line);
		}
	}
}
