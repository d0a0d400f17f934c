package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for a Bukkit server: enables each jar in plugins/, then runs console lines as commands until "stop".
 */
public class StandInServer implements CommandSender {

	private final Map<String, JavaPlugin> commands = new HashMap<>();

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader()));
		}
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
			server.dispatch(server, line);
		}
		for (JavaPlugin plugin : new HashSet<>(server.commands.values())) {
			plugin.onDisable();
		}
	}

	public JavaPlugin load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		for (String command : description.getCommands().keySet()) {
			commands.put(command, plugin);
		}
		plugin.onEnable();
		return plugin;
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		// Lookup is by exact lowercased name; Bukkit also matches aliases from plugin.yml.
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command");
		} else {
			// The returned boolean is ignored; Bukkit sends the command's usage message when
			// onCommand returns false.
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String name) {
		return true;
	}
}
