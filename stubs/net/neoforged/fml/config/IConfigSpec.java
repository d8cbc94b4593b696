// Stand-in for FML's IConfigSpec (host API, not rebuilt): a spec that loads itself from a file.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    void load(Path file);
}
