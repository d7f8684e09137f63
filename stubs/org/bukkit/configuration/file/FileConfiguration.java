// Bukkit API stand-in, not Bukkit: top-level keys of a settings file, falling back to defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration
{
    protected final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private FileConfiguration defaults;
    private boolean copyDefaults;

    public class Options
    {
        public Options copyDefaults(boolean value)
        {
            copyDefaults = value;
            return this;
        }
    }

    public Options options()
    {
        return new Options();
    }

    public void setDefaults(FileConfiguration defaults)
    {
        this.defaults = defaults;
    }

    public Object get(String path)
    {
        return values.containsKey(path) || defaults == null ? values.get(path) : defaults.get(path);
    }

    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path)
    {
        Object value = get(path);
        // A value that is not a number gives 0 here; Bukkit first tries the default's number.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public List<String> getStringList(String path)
    {
        List<String> list = new ArrayList<String>();
        if (get(path) instanceof List)
        {
            for (Object value : (List<?>) get(path))
            {
                // Every element is kept, null as "null"; Bukkit keeps only strings and primitive
                // wrappers.
                list.add(String.valueOf(value));
            }
        }
        return list;
    }

    public void save(File file) throws IOException
    {
        if (copyDefaults && defaults != null)
        {
            defaults.values.forEach(values::putIfAbsent);
        }
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString());
    }

    protected abstract String saveToString();
}
