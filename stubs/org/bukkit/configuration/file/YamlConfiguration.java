// Bukkit API stand-in, not Bukkit: a settings file read and written as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
    /**
     * Except for a missing file, read and YAML errors throw in both loaders; Bukkit logs them and
     * returns an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file)
    {
        try (Reader reader = Files.newBufferedReader(file.toPath()))
        {
            return loadConfiguration(reader);
        } catch (NoSuchFileException e)
        {
            return new YamlConfiguration();
        } catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader)
    {
        YamlConfiguration config = new YamlConfiguration();
        Map<String, Object> loaded = new Yaml().load(reader);
        if (loaded != null)
        {
            config.values.putAll(loaded);
        }
        return config;
    }

    protected String saveToString()
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options).dump(values);
    }
}
