// Bukkit API stand-in, not Bukkit.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor
{
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    public final void init(Map<String, Object> description, File dataFolder)
    {
        this.dataFolder = dataFolder;
        logger = Logger.getLogger(String.valueOf(description.get("name")));
        if (description.get("commands") instanceof Map)
        {
            for (Object name : ((Map<?, ?>) description.get("commands")).keySet())
            {
                commands.put(name.toString(), new PluginCommand());
            }
        }
    }

    public PluginCommand getCommand(String name)
    {
        // Exact name only; Bukkit lower-cases it and also matches aliases.
        return commands.get(name);
    }

    public File getDataFolder()
    {
        return dataFolder;
    }

    public Logger getLogger()
    {
        return logger;
    }

    public InputStream getResource(String filename)
    {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public void saveDefaultConfig()
    {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists())
        {
            try (InputStream in = getResource("config.yml"))
            {
                dataFolder.mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
    }

    public FileConfiguration getConfig()
    {
        if (config == null)
        {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            // A missing config.yml resource makes this throw; Bukkit then loads the file without
            // defaults.
            try (Reader defaults = new InputStreamReader(getResource("config.yml"), StandardCharsets.UTF_8))
            {
                config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
            } catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig()
    {
        try
        {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e)
        {
            logger.log(Level.SEVERE, "Could not save config.yml", e);
        }
    }
}
