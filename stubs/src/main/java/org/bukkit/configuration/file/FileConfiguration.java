/* Stand-in for Bukkit's FileConfiguration: a configuration saved as YAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration extends ConfigurationSection {

	public void save( File file ) throws IOException {
		Files.writeString( file.toPath(), new Yaml().dump( map ) );
	}
}
