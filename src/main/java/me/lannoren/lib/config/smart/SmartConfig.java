/*
 * Wraps a YAML file exported from the plugin's bundled resource, with a read cache and reflective
 * field binding. The constructor exports the file and, when sync is on, merges in missing keys
 * from the resource. It then loads the file, copies values into subclass fields marked @SmartValue
 * and adds itself to the static configs list. reloadConfig clears the cache and repeats the merge,
 * load and binding. get translates & colour codes, and getItem and getList build on it.
 */
package me.lannoren.lib.config.smart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

import me.lannoren.lib.TechClass;
import me.lannoren.lib.common.Bootflag;
import me.lannoren.lib.common.CustomItem;

import org.apache.commons.io.IOUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SmartConfig {

	/**
	 * Each instance adds itself here in its constructor and is never removed; the reload command
	 * walks this list.
	 */
	public static ArrayList<SmartConfig> configs = new ArrayList<>();

	private final TechClass tc;
	private final String resource;
	private final boolean sync;
	
	private final File file;
	private final HashMap<String, Object> cache;
	private FileConfiguration cfg;

	public SmartConfig(TechClass tc, String resource, boolean updated) {
		this.tc = tc;
		this.resource = resource;
		this.sync = updated;

		this.file = tc.getUsefulMethods().exportFile(resource, false);

		if (updated) updateConfig();

		this.cfg = YamlConfiguration.loadConfiguration(this.file);

		// loadValues reads cfg directly, so it can run before the cache exists.
		loadValues();

		this.cache = new HashMap<String, Object>();
		configs.add(this);
	}

	public void reloadConfig() {
		// The cache is cleared first so that no get returns a value from the old file.
		this.cache.clear();

		if (sync) {
			updateConfig();
		}

		this.cfg = YamlConfiguration.loadConfiguration(new File(file.getAbsolutePath()));
		loadValues();
		tc.log("Reloaded " + this.resource);
	}

	public void save() {
		try {
			this.cfg.save(this.file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans only fields declared on the runtime class, not on its superclasses. A present key is
	 * stored with & codes translated in strings and in the String entries of lists. A missing key
	 * uses defaultsTo when that is non-empty; otherwise the field keeps its current value. Any
	 * failure, such as a type mismatch, is rethrown naming the field.
	 */
	private void loadValues() {

		final Class<?> clazz = this.getClass();

		for (Field field : clazz.getDeclaredFields()) {
			try {
				final SmartValue value = field.getAnnotation(SmartValue.class);
				if (value == null)
					continue;

				field.setAccessible(true);

				Object insert;

				if (cfg.contains(value.path())) {
					insert = cfg.get(value.path());
					if (insert instanceof String) {
						insert = ChatColor.translateAlternateColorCodes('&', String.valueOf(insert));
					} else if (insert instanceof List) {
						// List entries are rewritten in place, and entries that are not strings
						// are skipped.
						ListIterator<String> iter = ((List<String>) insert).listIterator();
						while (iter.hasNext()) {
							Object entry = iter.next();
							if (!(entry instanceof String))
								continue;
							iter.set(ChatColor.translateAlternateColorCodes('&', String.valueOf(entry)));
						}
					}
					field.set(this, insert);
				} else if (!value.defaultsTo().isEmpty()) {
					field.set(this, value.defaultsTo());
				}
			} catch (Exception e) {
				throw new RuntimeException("Failed to set config value for field '" + field.getName()
						+ "' in " + clazz, e);
			}
		}
	}

	/**
	 * Copies the bundled resource to a temp file, loads it, and adds every key path the file on
	 * disk lacks; existing values are never overwritten. Only when something was added is the file
	 * saved with a header, and that save drops YAML comments. Errors are printed and loading goes
	 * on.
	 */
	private void updateConfig() {

		YamlConfiguration org = YamlConfiguration.loadConfiguration(this.file);
		try {
			File temp = File.createTempFile("temp" + new Random().nextInt(2000), ".tmp");
			// deleteOnExit covers the temp file in case the delete below does not run.
			temp.deleteOnExit();
			
			try(InputStream in = tc.getPlugin().getResource(this.resource); FileOutputStream out = new FileOutputStream(temp)) {
				IOUtils.copy(in, out);
			}
			
			YamlConfiguration from = YamlConfiguration.loadConfiguration(temp);
			temp.delete();

			boolean keyAdded = false;
			// getKeys(true) lists sections as well as leaves. If the resource has a.b and a.c and
			// the file lacks a, then a is copied whole first, and a.b and a.c are skipped because
			// the file now contains them.
			for (String s : from.getKeys(true)) {
				if (org.contains(s))
					continue;

				org.set(s, from.get(s));
				keyAdded = true;
			}

			if (keyAdded) {
				org.options().header("Please remove this file and let it regenerate to add comments to this file.");
				org.save(this.file);
				this.tc.log("§cNew Fields are added to " + this.resource
						+ ", the comments got removed.");
				this.tc.log("§aIf you wish to get the comments back, simply delete the file and restart.");
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public FileConfiguration getConfig() {
		return this.cfg;
	}

	public File getFile() {
		return file;
	}

	/**
	 * With useCache set, any earlier result for the path is returned, even null; missing keys are
	 * cached as null too.
	 */
	public Object get(String path, boolean useCache) {
		if (useCache) {
			if (cache.containsKey(path))
				return cache.get(path);
		}

		// Fresh reads go into the cache, so a later cached call returns the translated form.
		Object object = cfg.get(path);

		// With DEBUG set, every uncached lookup is logged with its resource, path and raw value.
		if (this.tc.getBootFlags().contains(Bootflag.DEBUG))
			tc.log("(" + this.resource + ") " + path + " -> " + object);

		if (object instanceof String) {
			object = ChatColor.translateAlternateColorCodes('&', String.valueOf(object));
		}
		// Only ArrayList values are converted element by element into a new list, which assumes
		// String entries; other List types are returned unconverted.
		if (object instanceof ArrayList) {
			ArrayList<String> array = new ArrayList<>();
			for (String s : (ArrayList<String>)object) {
				array.add(ChatColor.translateAlternateColorCodes('&', s));
			}
			cache.put(path, array);
			return array;
		} else {
			cache.put(path, object);
			return object;
		}
	}

	public void set(String path, Object value, boolean save) {
		getConfig().set(path, value);
		if (save) {
			try {
				getConfig().save(this.file);
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads id, name and lore uncached, and slot and durability default to 0 when absent.
	 * matchMaterial returns null for an unknown id.
	 */
	public CustomItem getItem(String path) {
		Material material = Material.matchMaterial((String)this.get(path + ".id", false));
		String name = (String)this.get(path + ".name", false);
		ArrayList<String> lore = this.getList(path + ".lore", false);
		int slot = 0;
		int durability = 0;
		
		if(this.getConfig().contains(path + ".slot"))
			slot = (int)this.get(path + ".slot", false);
			
		if(this.getConfig().contains(path + ".durability"))
			durability = (int)this.get(path + ".durability", false);
		
		return CustomItem.make(material, name, lore, (short) durability, slot);
	}
	
	public ConfigurationSection getSection(String path) {
		return this.cfg.getConfigurationSection(path);
	}

	@SuppressWarnings("unchecked")
	public ArrayList<String> getList(String path, boolean useCache) {
		// Values that are not an ArrayList fail the cast, while null passes through unchanged.
		return (ArrayList<String>)this.get(path, useCache);
	}
}
