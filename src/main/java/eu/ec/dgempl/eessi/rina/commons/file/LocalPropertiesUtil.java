package eu.ec.dgempl.eessi.rina.commons.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class LocalPropertiesUtil {

    private LocalPropertiesUtil() {
    }

    /**
     * @return the properties of the file whose key starts with the prefix, keyed by the rest of the key; empty when
     *         there is no such file
     */
    public static Map<String, String> getMapFromAbsolutePath(String path, String prefix) {
        Path file = Paths.get(path);
        if (!Files.isRegularFile(file)) {
            return new HashMap<>();
        }
        try (InputStream in = Files.newInputStream(file)) {
            return toMap(in, prefix);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * @return the properties of the class path resource whose key starts with the prefix, keyed by the rest of the
     *         key; empty when there is no such resource
     */
    public static Map<String, String> getMapFromResource(String classpathResource, String prefix) {
        try (InputStream in = LocalPropertiesUtil.class.getClassLoader().getResourceAsStream(classpathResource)) {
            return in == null ? new HashMap<>() : toMap(in, prefix);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, String> toMap(InputStream in, String prefix) throws IOException {
        Properties properties = new Properties();
        properties.load(in);
        Map<String, String> map = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                map.put(key.substring(prefix.length()), properties.getProperty(key));
            }
        }
        return map;
    }
}
