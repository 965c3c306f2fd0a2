// Stand-in for Cloth Config's Jankson serializer: config/<name>.json5 under the working folder, through blue.endless:jankson.
package me.shedaniel.autoconfig.serializer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import blue.endless.jankson.Jankson;
import blue.endless.jankson.JsonObject;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

public class JanksonConfigSerializer<T extends ConfigData> {
    private final Jankson jankson = Jankson.builder().build();
    private final Path path;
    private final Class<T> type;

    public JanksonConfigSerializer(Config definition, Class<T> type) {
        this.path = Path.of("config", definition.name() + ".json5");
        this.type = type;
    }

    public void serialize(T config) throws Exception {
        JsonObject json = (JsonObject) jankson.toJson(config);
        for (Field field : type.getFields()) {
            Comment comment = field.getAnnotation(Comment.class);
            if (comment != null) json.setComment(field.getName(), comment.value());
        }
        Files.createDirectories(path.getParent());
        Files.writeString(path, json.toJson(true, true));
    }

    /** The file's values over the defaults, or the defaults when there is no file. */
    public T deserialize() throws Exception {
        // Read errors propagate raw here, where Cloth Config wraps them in a
        // SerializationException.
        return Files.exists(path) ? jankson.fromJson(jankson.load(path.toFile()), type) : type.getDeclaredConstructor().newInstance();
    }
}
