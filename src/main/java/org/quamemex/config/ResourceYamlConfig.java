/*
 * Loads a named YAML config from the plugin's data folder, first copying the bundled resource of
 * the same name there when the file is absent. When asked to initialize an existing file, it
 * compares that file with the bundled copy by comment-line count and key coverage. On a mismatch
 * it moves the old file to a numbered backup and writes a fresh copy. Problems go to the plugin's
 * problem list and recreations to its warning list instead of being thrown, and the loaded values
 * live in this object, which is itself a YamlConfiguration.
 */
package org.quamemex.config;

import com.google.common.io.ByteStreams;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.quamemex.main.QuameMex;

public class ResourceYamlConfig extends YamlConfiguration {

    private QuameMex plugin;
    private File file;
    private String fileName;
    /**
     * True once the on-disk file has been freshly copied from the bundled resource in this run,
     * either because it was missing or because validation replaced it.
     */
    private Boolean recreated;

    public ResourceYamlConfig (QuameMex plugin, String name, boolean initalize) {
        this.plugin = plugin;
        this.fileName = name + ".yml";
        this.recreated = false;

        // The data folder must exist before the target file can be created inside it.
        if (!getPlugin().getDataFolder().exists()) {
            getPlugin().getDataFolder().mkdir();
        }
        File resourceFile = new File(getPlugin().getDataFolder(), getName());
        try {
            if (!resourceFile.exists()) {
                // A newly copied file already matches the bundled resource, so setting the flag
                // here also makes the constructor skip validation for it below.
                recreated = true;
                resourceFile.createNewFile();
                resourceFile = this.copyResource(resourceFile);
            }
            // Validation may return a different File (the fresh copy after a backup) or null, so
            // its result replaces resourceFile before loading.
            if(initalize && !isRecreated()) {
                resourceFile = this.validateFile(resourceFile);
            }
            this.file = resourceFile;
            load(resourceFile);
        } catch (Exception exception) {
            exception.printStackTrace();
            getPlugin().getProblems().add("File " + name + " couldn't be loaded!");
        }
    }

    /**
     * Copies the bundled resource with this config's file name byte for byte into resourceFile and
     * returns that same File; throws FileNotFoundException when no such resource is packaged.
     */
    private File copyResource(File resourceFile) throws FileNotFoundException, IOException {
        InputStream resource = getPlugin().getResource(getName());
        if (resource == null) {
            throw new FileNotFoundException();
        } else {
            try (InputStream in = resource; OutputStream out = new FileOutputStream(resourceFile)) {
                ByteStreams.copy(in, out);
            }
        }
        return resourceFile;
    }

    /**
     * Returns the file to load: the original when it matches the bundled copy or can't be renamed,
     * a fresh copy after a backup when it doesn't match, or null on an error or a missing bundled
     * resource.
     */
    private File validateFile(File file) {
        try {
            YamlConfiguration fileInJAR = new YamlConfiguration();
            YamlConfiguration tempFile = new YamlConfiguration();
            tempFile.load(file);
            InputStream inputstream = getPlugin().getResource(getName());
            if (inputstream == null) {
                getPlugin().getProblems().add("File " + getName() + " doesn't exists in orginal file!");
                return null;
            } else {
                List<String> comments = new ArrayList<>();
                List<String> new_comments = new ArrayList<>();

                DataInputStream in = new DataInputStream(inputstream);
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                String strLine;
                while ((strLine = br.readLine()) != null) {
                    // Only lines starting with '#' after zero, one or two spaces count as
                    // comments; the two counts are compared below, so adding or removing such a
                    // line in either file triggers recreation.
                    if (strLine.startsWith("#") || strLine.startsWith(" #") || strLine.startsWith("  #")) {
                        comments.add(strLine);
                    }
                }

                FileInputStream n_fstream = new FileInputStream(file);
                DataInputStream n_in = new DataInputStream(n_fstream);
                BufferedReader n_br = new BufferedReader(new InputStreamReader(n_in));
                String n_strLine;
                while ((n_strLine = n_br.readLine()) != null) {
                    if (n_strLine.startsWith("#") || n_strLine.startsWith(" #") || n_strLine.startsWith("  #")) {
                        new_comments.add(n_strLine);
                    }
                }

                if (comments.size() != new_comments.size()) {
                    recreated = true;
                }

                // The resource is opened a second time because the first stream was used up by the
                // comment scan; this copy is parsed as UTF-8.
                InputStreamReader isr = new InputStreamReader(getPlugin().getResource(getName()), "UTF-8");
                try (BufferedReader reader = new BufferedReader(isr)) {
                    fileInJAR.load(reader);
                    // getKeys(true) includes nested paths, so a missing key inside a section also
                    // counts, while keys found only in the on-disk file are ignored.
                    for (String k : fileInJAR.getKeys(true)) {
                        if (!tempFile.contains(k)) {
                            recreated = true;
                            break;
                        }
                    }
                }

                inputstream.close();
                in.close();
                br.close();
                n_fstream.close();
                n_in.close();
                n_br.close();
                isr.close();

                {
                    //Invaild File, just recreate it
                    if (isRecreated()) {
                        // Picks the first unused backup suffix starting at 1: with name.yml.old_1
                        // and name.yml.old_2 present, the file is renamed to name.yml.old_3.
                        int i = 1;
                        while (true) {
                            File oldFile = new File(getPlugin().getDataFolder(), getName() + ".old_" + i);
                            if (oldFile.exists()) {
                                i++;
                            } else {
                                boolean success = file.renameTo(oldFile);
                                if (success) {
                                    System.out.println(getPlugin());
                                    System.out.println(getPlugin().getWarnings());
                                    System.out.println(getName());
                                    getPlugin().getWarnings().add("File " + getName() + " has been recreated.");
                                    File resourceFile = new File(getPlugin().getDataFolder(), getName());
                                    resourceFile.createNewFile();
                                    // The rename frees the original path, so a fresh copy of the
                                    // bundled resource is written there and returned.
                                    return copyResource(resourceFile);
                                } else {
                                    getPlugin().getProblems().add("An error occured during validating " + getName() + " file.");
                                    // If the rename fails, the unchanged file is still returned
                                    // and loaded.
                                    return file;
                                }
                            }
                        }
                    } else {
                        return file;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            getPlugin().getProblems().add("File " + getName() + " couldn't be loaded!");
            return null;
        }
    }

    /**
     * Saves the configuration to its file and reloads it afterwards
     *
     */
    public void saveAndReload() {
        try {
            // The path is rebuilt from the data folder and file name, the same one the constructor
            // used.
            File config = new File(plugin.getDataFolder(), getName());
            save(config);                   // Overwrite all current keys
            load(config);                   // Update in-memory values
        } catch (IOException | InvalidConfigurationException ex) {
            // Failures are only logged, so callers can't tell whether the save succeeded.
            plugin.getLogger().log(Level.WARNING, "YAML Configuration cannot be saved!", ex);
        }
    }

    public QuameMex getPlugin() {
        return plugin;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return fileName;
    }

    public Boolean isRecreated() {
        return recreated;
    }
}
