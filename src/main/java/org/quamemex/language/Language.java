/*
 * Loads the named language file from the plugin data folder, first topping it up with any keys
 * missing from the bundled resource of the same name. String values go into one map and list
 * values into another, both with & colour codes translated. An unknown id yields "Undefined
 * string", or for lists a one-element list holding it. A load failure is recorded as a plugin
 * problem instead of being thrown, leaving both maps empty.
 */
package org.quamemex.language;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.quamemex.main.QuameMex;

public class Language
{
	private Map<String, String> strings = new HashMap<String, String>();
	private Map<String, List<String>> stringLists = new HashMap<String, List<String>>();
	
	public QuameMex plugin;
	
	public Language(QuameMex plugin, String language)
	{
		this.plugin = plugin;
		try
		{
			// If there is no bundled resource, loadLanguageFile returns null, getKeys then throws,
			// and the catch below records the problem.
			YamlConfiguration file = loadLanguageFile("Language/" + language);
			// getKeys(true) also returns section paths such as "a" next to "a.b"; sections are
			// neither String nor List, so they are skipped.
			for(String id : file.getKeys(true))
			{
				Object value = file.get(id);
				if(value instanceof String)
				{
					strings.put(id, ChatColor.translateAlternateColorCodes('&',
							(String) file.get(id)));
				}
				else if(value instanceof List)
				{
					List<String> list = new ArrayList<>();
					for(String v : (List<String>) value)
					{
						list.add(ChatColor.translateAlternateColorCodes('&', v));
					}
					stringLists.put(id, list);
				}
			}
		}
		catch(Exception ex)
		{
			// The message names the file from the Settings.language config entry, not from the
			// language argument.
			plugin.getProblems().add(
					"Language file " + plugin.getConfig().getString("Settings.language")
							+ ".yml could not be loaded!");
		}
	}
	
	public String getMessage(String id)
	{
		return strings.containsKey(id) ? strings.get(id) : "Undefined string";
	}
	
	public List<String> getStringList(String id)
	{
		List<String> list = Arrays.asList("Undefined string");
		return stringLists.containsKey(id) ? stringLists.get(id) : list;
	}
	
	public Map<String, List<String>> getStringLists()
	{
		// Returns the live map, so changes made by callers affect later getStringList lookups.
		return stringLists;
	}
	
	public YamlConfiguration loadLanguageFile(String fileName) throws Exception
	{
		File file = new File(plugin.getDataFolder(), fileName + ".yml");
		boolean created = !file.exists();
		if(created)
		{
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		YamlConfiguration yaml = new YamlConfiguration();
		yaml.load(file);
		YamlConfiguration fileInJAR = new YamlConfiguration();
		InputStream input = plugin.getResource(fileName + ".yml");
		if(input == null)
		{
			// A file created above before this check is removed again here; a user's own file stays.
			if(created)
			{
				file.delete();
			}
			return null;
		}
		File tempFile = null;
		try(InputStream in = input)
		{
			// The resource is copied to a temp file so YamlConfiguration can load it from a File;
			// the temp file is deleted when the JVM exits.
			tempFile = File.createTempFile(fileName, ".yml");
			tempFile.deleteOnExit();
			try(FileOutputStream out = new FileOutputStream(tempFile))
			{
				IOUtils.copy(in, out);
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		fileInJAR.load(tempFile);
		// add keys missing from the data folder file from the bundled default
		for(String k : fileInJAR.getKeys(true))
		{
			if(!yaml.contains(k))
			{
				yaml.set(k, fileInJAR.get(k));
			}
		}
		// Saving writes the merged defaults back, so the data folder file gains new keys while
		// values already there stay as the user set them.
		yaml.save(file);
		return yaml;
	}
}
