package me.valvabex.ToDoList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * <b>ToDoList</b> contains a to-do list that players on a server can add to and remove from. It allows admins and players to
 * set simple tasks to get completed.
 * 
 */

public class ToDoList extends JavaPlugin {

	private static final String COLOR = "Color";
	// Logger & plugin info
	public static ToDoList plugin;
	public final Logger log = Logger.getLogger("Minecraft");
	public PluginDescriptionFile plugdes = this.getDescription();
	
	/**
	 * Null until the first reload; every command reads and writes this one instance.
	 */
	public static FileConfiguration toDo;
	private File toDoListFile;

	public void onEnable() {
		loadToDoList();
	}

	public void onDisable() {
	}

	// Lazy logger
	public void sendPluginInfo(String message) {
		log.info("[ToDoList] " + message);
	}
	
	 /**
	  * Creates the file handle on first call only, then re-reads the whole file, replacing any
	  * unsaved in-memory state.
	  */
	 public void reloadToDoList() {
		    if (toDoListFile == null) {
		        toDoListFile = new File(getDataFolder(), "to-do.yml");
		    }
		    toDo = YamlConfiguration.loadConfiguration(toDoListFile);
		 
		    // Look for defaults in the jar
		    InputStream defConfigStream = getResource("to-do.yml");
		    if (defConfigStream != null) {
		        YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
		        toDo.setDefaults(defConfig);
		    }
		}
	 
		public void loadToDoList() {
			toDo = getToDoList();
			// With copyDefaults on, the save writes jar defaults for any keys the file lacks.
			toDo.options().copyDefaults(true);
			saveToDoList();
		}
	 public FileConfiguration getToDoList() {
		    if (toDo == null) {
		        reloadToDoList();
		    }
		    return toDo;
		}
	 public boolean saveToDoList() {
		    if (toDo == null || toDoListFile == null) {
		    return false;
		    }
		    try {
		        toDo.save(toDoListFile);
		        return true;
		    } catch (IOException ex) {
		        sendPluginInfo("Could not save config to " + toDoListFile.getName() + ex);
		        return false;
		    }
		}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,
			String[] args) {
		
		// Vars
		boolean todo = cmd.getName().equalsIgnoreCase("todo");
		String perm_todo_add = "todolist.add";
		String perm_todo_check = "todolist.check";
		String perm_todo_view = "todolist.view";
		
		if (todo) {
			try {
			//Commands
			boolean add = args[0].equalsIgnoreCase("add");
			// "check" and "remove" are the same subcommand.
			boolean check = (args[0].equalsIgnoreCase("check") ||
					args[0].equalsIgnoreCase("remove"));
			
			// ADDING
			if (add) {
				if (sender.hasPermission(perm_todo_add)) {
					String msg = "";
					for (int c = 1; c < args.length; c++) {
						msg = msg + args[c] + " ";
					}
					msg = msg.trim();
					List<String> t_list = toDo.getStringList("todo");
					// Inserting at size() appends, keeping existing numbering stable.
					t_list.add(t_list.size(), msg);
					toDo.set("todo", t_list);
					if (saveToDoList()) {
						sender.sendMessage(ChatColor.GOLD + "Added " + "\"" + ChatColor.WHITE+msg+ChatColor.GOLD + "\"" + " to the list");
					}
					else {
						sendWrongCmdMsg(sender, "Could not save the list");
					}
				}
				else {
					sendNoPermsMsg(sender);
				}
				
			}
			// CHECKING
			if (check) {
				if (sender.hasPermission(perm_todo_check)) {
					try {
						// A missing number throws here and is answered with the usage text by the
						// catch below.
						String index = args[1];
						List<String> t_list = toDo.getStringList("todo");
						
						try {
							int indx = Integer.parseInt(index);
							
							// Indices are zero-based, matching displayList. An index such as 5 on
							// a 3-item list, or a negative one, also throws
							// IndexOutOfBoundsException and gets the usage text. The task is read
							// before removal so it can be echoed.
							String task = t_list.get(indx);
							
							t_list.remove(indx);
							toDo.set("todo", t_list);
							if (saveToDoList()) {
								sender.sendMessage(ChatColor.GOLD+"Removed the task "+'"'+ChatColor.GRAY+task+ChatColor.GOLD+'"'+" from the todo list");
							}
							else {
								sendWrongCmdMsg(sender, "Could not save the list");
							}
						}
						catch (NumberFormatException e) {
							sendWrongCmdMsg(sender, "Invalid number "+'"'+index+'"');
						}
						
					} 
					catch (IndexOutOfBoundsException e) {
						sendWrongCmdMsg(sender, "/todo check <number>");
					}
				}
				else {
					sendNoPermsMsg(sender);
				}
			}
			} catch (IndexOutOfBoundsException e) {
				if (sender.hasPermission(perm_todo_view)){
					displayList(sender);
				}
				else {
					sender.sendMessage(ChatColor.RED+"You do not have permissions to view the ToDo list!");
				}
				
			}
		}
		// Returning true for every command keeps Bukkit from printing its own usage message.
		return true;
	}
	
	private void displayList(CommandSender sender) {
		// Re-reads from disk first, so hand edits to the file show up.
		reloadToDoList();
		List<String> s_list = toDo.getStringList("todo");
		ChatColor color = getChatColor(toDo.getString(COLOR));
		sender.sendMessage(ChatColor.GREEN + "To-Do List:");
		for (int c = 0; c < s_list.size(); c++) {
			// Prints lines like "0.    - buy wood", numbered from 0 to match the check index.
			sender.sendMessage(ChatColor.DARK_GRAY+""+c+". "+color+"    - "+s_list.get(c));
		}
	}
	
	
	/**
	 * Case-insensitive match on colour names, accepting both grey and gray; the text "null" and
	 * any unknown name give white.
	 */
	public ChatColor getChatColor(String color) {
		if (color.equalsIgnoreCase("aqua")){
			return ChatColor.AQUA;}
		if (color.equalsIgnoreCase("black")) {
			return ChatColor.BLACK;}
		if (color.equalsIgnoreCase("blue")) {
			return ChatColor.BLUE;}
		if (color.equalsIgnoreCase("dark_aqua")) {
			return ChatColor.DARK_AQUA;}
		if (color.equalsIgnoreCase("dark_blue")) {
			return ChatColor.DARK_BLUE;}
		if (color.equalsIgnoreCase("dark_gray") || color.equalsIgnoreCase("dark_grey")) {
			return ChatColor.DARK_GRAY;}
		if (color.equalsIgnoreCase("dark_green")) {
			return ChatColor.DARK_GREEN;}
		if (color.equalsIgnoreCase("dark_purple")) {
			return ChatColor.DARK_PURPLE;}
		if (color.equalsIgnoreCase("dark_red")){
			return ChatColor.DARK_RED;}
		if (color.equalsIgnoreCase("gold")){
			return ChatColor.GOLD;}
		if (color.equalsIgnoreCase("gray") || color.equalsIgnoreCase("grey")) {
			return ChatColor.GRAY;}
		if (color.equalsIgnoreCase("green")) {
			return ChatColor.GREEN;}
		if (color.equalsIgnoreCase("light_purple")) {
			return ChatColor.LIGHT_PURPLE;}
		if (color.equalsIgnoreCase("magic")) {
			return ChatColor.MAGIC;}
		if (color.equalsIgnoreCase("red")) {
			return ChatColor.RED;}
		if (color.equalsIgnoreCase("white")) {
			return ChatColor.WHITE;}
		if (color.equalsIgnoreCase("yellow")) {
			return ChatColor.YELLOW;}
		if (color.equalsIgnoreCase("null")) {
			return ChatColor.WHITE;}
		//return defaults
		else {
			return ChatColor.WHITE;}
	}
	
	// Other methods
	public void sendNoPermsMsg(CommandSender sender) {
		sender.sendMessage(ChatColor.RED + "You don't have permission to do this!");
	}
	public void sendWrongCmdMsg(CommandSender sender, String msg) {
		sender.sendMessage(ChatColor.RED + msg);
	}
}
