package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin: plugin.yml is read on creation, for the plug-in's field initialisers.
 */
public abstract class JavaPlugin {

	/**
	 * Bukkit takes this from its plugin loader, refusing others; here any loader works.
	 */
	private final PluginDescriptionFile description = new PluginDescriptionFile(getResource("plugin.yml"));

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return new File("plugins", description.getName());
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
