/* Stand-in for Bukkit's YamlConfiguration: a YAML file read through SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration( File file ) {
		YamlConfiguration config = new YamlConfiguration();
		try ( Reader reader = new FileReader( file ) ) {
			Map<String, Object> map = new Yaml().load( reader );
			if ( map != null ) {
				config.map = map;
			}
		} catch ( IOException ex ) {
			// A missing file gives an empty configuration.
		}
		return config;
	}
}
