// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file read and written with SnakeYAML; paths are dotted, defaults come from the bundled file. */
public class FileConfiguration {
    public static class Options {
        private boolean copyDefaults;

        /** When set, saving writes every default key that the file lacks. */
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    private final Map<String, Object> values;
    private final Map<String, Object> defaults;
    private final Options options = new Options();

    public FileConfiguration(File file, InputStream defaults) throws IOException {
        this.values = file.exists() ? read(new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) : new LinkedHashMap<>();
        this.defaults = defaults == null ? new LinkedHashMap<>() : read(new InputStreamReader(defaults, StandardCharsets.UTF_8));
    }

    private static Map<String, Object> read(Reader reader) throws IOException {
        try (reader) {
            Map<String, Object> map = new Yaml().load(reader);
            return map == null ? new LinkedHashMap<>() : map;
        }
    }

    @SuppressWarnings("unchecked")
    private static Object get(Map<String, Object> map, String path) {
        Object node = map;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    public String getString(String path, String def) {
        Object value = get(values, path);
        return value == null ? def : value.toString();
    }

    public int getInt(String path, int def) {
        return get(values, path) instanceof Number number ? number.intValue() : def;
    }

    public double getDouble(String path, double def) {
        return get(values, path) instanceof Number number ? number.doubleValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(values, path) instanceof Boolean bool ? bool : def;
    }

    /** Without the key, the bundled default list; without that, an empty list. */
    public List<String> getStringList(String path) {
        Object value = get(values, path);
        List<String> list = new ArrayList<>();
        if ((value == null ? get(defaults, path) : value) instanceof List<?> items) {
            items.forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = values;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(map.get(keys[i]) instanceof Map)) {
                map.put(keys[i], new LinkedHashMap<String, Object>());
            }
            map = (Map<String, Object>) map.get(keys[i]);
        }
        // Setting null keeps the key with a null value, unlike Paper, which removes the key.
        map.put(keys[keys.length - 1], value);
    }

    public Options options() {
        return options;
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
        from.forEach((key, value) -> {
            if (!to.containsKey(key)) {
                to.put(key, value);
            } else if (value instanceof Map && to.get(key) instanceof Map) {
                copyMissing((Map<String, Object>) value, (Map<String, Object>) to.get(key));
            }
        });
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults) {
            copyMissing(defaults, values);
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(dumper).dump(values, writer);
        }
    }
}
