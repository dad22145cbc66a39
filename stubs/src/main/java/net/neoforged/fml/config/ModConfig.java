// Stand-in of FML's ModConfig for this project: one registered spec, loaded from defaults or a TOML file.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import javax.annotation.Nullable;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final ModContainer container;
    @Nullable
    private Path file;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return container.getModId();
    }

    /** Loads the defaults, or the values of a TOML file when one is given and exists (corrected by the spec). */
    public void load(@Nullable Path file) {
        this.file = file;
        CommentedConfig loaded = CommentedConfig.inMemory();
        if (file != null && Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file)) {
                loaded = new TomlParser().parse(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        spec.acceptConfig(loaded);
    }

    /** Writes the current values, with their comments, to the file it was loaded with; no file, nothing to write. */
    public void save() {
        if (file == null || spec.getData() == null) return;
        try (Writer out = Files.newBufferedWriter(file)) {
            new TomlWriter().write(spec.getData(), out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public enum Type {
        SERVER;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
