package me.valvabex.ToDoList;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

public class ToDoListTest {

	private final StandInServer server = new StandInServer();
	private final File file = new File("plugins/ToDoList/to-do.yml");
	private final List<String> answers = new ArrayList<>();
	private boolean permitted = true;
	private ToDoList plugin;

	@Before
	public void start() throws Exception {
		file.delete();
		enable();
	}

	// A server gives each plug-in a class loader of its own, so the static list starts anew.
	private void enable() throws Exception {
		ToDoList.toDo = null;
		plugin = (ToDoList) server.load(getClass().getClassLoader());
	}

	// The answers to a console line, without colour codes.
	private String todo(String line) {
		// Emptied first so answers holds only this line's replies, which one test reads by index.
		answers.clear();
		server.dispatch(new CommandSender() {
			public void sendMessage(String message) {
				answers.add(message);
			}

			public boolean hasPermission(String name) {
				return permitted;
			}
		}, line);
		// The pattern drops the section sign and the one code character after it, so "§80. "
		// becomes "0. ".
		return String.join("\n", answers).replaceAll("\u00a7.", "");
	}

	private List<String> saved() {
		return YamlConfiguration.loadConfiguration(file).getStringList("todo");
	}

	@Test
	public void startWritesDefaultsThenKeepsTasks() throws Exception {
		assertEquals("Color: white\ntodo: []\n", new String(Files.readAllBytes(file.toPath())));
		todo("todo add Buy milk");
		// Reloading clears the static list, so the task seen afterwards must come from the file.
		enable();
		assertEquals("To-Do List:\n0.     - Buy milk", todo("todo"));
	}

	@Test
	public void addAppendsAndSaves() {
		todo("todo add Buy milk");
		assertEquals("Added \"Feed the cat\" to the list", todo("todo add Feed the cat"));
		assertEquals(Arrays.asList("Buy milk", "Feed the cat"), saved());
		file.delete();
		// A directory in the file's place makes the write fail, so both commands report it.
		file.mkdir();
		assertEquals("Could not save the list", todo("todo add A"));
		assertEquals("Could not save the list", todo("todo check 0"));
	}

	@Test
	public void checkAndRemoveTakeTaskByNumber() {
		todo("todo add A");
		todo("todo add B");
		assertEquals("Removed the task \"B\" from the todo list", todo("todo check 1"));
		assertEquals("Removed the task \"A\" from the todo list", todo("todo remove 0"));
		assertEquals(Arrays.asList(), saved());
	}

	@Test
	public void checkAnswersBadOrMissingNumber() {
		todo("todo add A");
		assertEquals("Invalid number \"abc\"", todo("todo check abc"));
		assertEquals("/todo check <number>", todo("todo check"));
		// A number past the end gets the same usage line as a missing one, and the list keeps A.
		assertEquals("/todo check <number>", todo("todo remove 9"));
		assertEquals(Arrays.asList("A"), saved());
	}

	@Test
	public void viewRereadsFileInItsColor() throws Exception {
		// Written after enabling, so the view can show this task only by rereading the file.
		Files.write(file.toPath(), "Color: Dark_Grey\ntodo: [Feed the cat]\n".getBytes());
		assertEquals("To-Do List:\n0.     - Feed the cat", todo("todo"));
		assertEquals(ChatColor.DARK_GRAY + "0. " + ChatColor.DARK_GRAY + "    - Feed the cat", answers.get(1));
		// A name with no matching colour, such as purple, falls back to white.
		assertEquals(ChatColor.WHITE, plugin.getChatColor("purple"));
	}

	@Test
	public void eachCommandRefusedWithoutPermission() {
		permitted = false;
		assertEquals("You don't have permission to do this!", todo("todo add A"));
		assertEquals("You don't have permission to do this!", todo("todo check 0"));
		assertEquals("You do not have permissions to view the ToDo list!", todo("todo"));
		assertEquals(Arrays.asList(), saved());
	}
}
