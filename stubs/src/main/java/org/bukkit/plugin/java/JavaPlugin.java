// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private final Map<String, Command> commands = new HashMap<>();
	private Server server;
	private String name;
	private File config;
	private FileConfiguration loaded;

	public void init(Server server, Map<String, Object> description) {
		this.server = server;
		name = (String) description.get("name");
		config = new File("plugins/" + name + "/config.yml");
		((Map<String, Map<String, String>>) description.get("commands")).forEach((command, keys) -> commands.put(command, new Command(keys.get("usage"))));
	}

	public void onEnable() {
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (loaded == null) try {
			// Reads only the file on disk, without the defaults Bukkit takes from the config.yml
			// inside the plugin jar.
			loaded = new FileConfiguration(new Yaml().load(config.exists() ? new String(Files.readAllBytes(config.toPath())) : "{}"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return loaded;
	}

	public void saveConfig() {
		config.getParentFile().mkdirs();
		try {
			Files.write(config.toPath(), new Yaml().dumpAsMap(getConfig().root).getBytes());
		} catch (IOException e) {
			// Throws, where Bukkit's saveConfig logs the failure and returns.
			throw new UncheckedIOException(e);
		}
	}
}
