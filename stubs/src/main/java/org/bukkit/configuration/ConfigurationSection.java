/* Stand-in for Bukkit's ConfigurationSection: YAML maps read and written with dotted paths. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	protected Map<String, Object> map = new LinkedHashMap<>();

	/**
	 * deep is ignored here: only this section's own keys come back, where Bukkit also adds nested
	 * paths.
	 */
	public Set<String> getKeys( boolean deep ) {
		return map.keySet();
	}

	public Object get( String path ) {
		Object value = map;
		for ( String key : path.split( "\\." ) ) {
			value = value instanceof Map ? ( (Map<?, ?>) value ).get( key ) : null;
		}
		return value;
	}

	@SuppressWarnings( "unchecked" )
	public ConfigurationSection getConfigurationSection( String path ) {
		Object value = get( path );
		if ( !( value instanceof Map ) ) {
			return null;
		}
		ConfigurationSection section = new ConfigurationSection();
		section.map = (Map<String, Object>) value;
		return section;
	}

	public String getString( String path ) {
		Object value = get( path );
		return value == null ? null : value.toString();
	}

	public int getInt( String path ) {
		return get( path ) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean( String path ) {
		return get( path ) instanceof Boolean bool && bool;
	}

	public List<String> getStringList( String path ) {
		List<String> list = new ArrayList<>();
		if ( get( path ) instanceof List<?> values ) {
			values.forEach( value -> list.add( String.valueOf( value ) ) );
		}
		return list;
	}

	@SuppressWarnings( "unchecked" )
	public void set( String path, Object value ) {
		Map<String, Object> section = map;
		String[] keys = path.split( "\\." );
		for ( int i = 0; i < keys.length - 1; i++ ) {
			if ( !( section.get( keys[ i ] ) instanceof Map ) ) {
				section.put( keys[ i ], new LinkedHashMap<String, Object>() );
			}
			section = (Map<String, Object>) section.get( keys[ i ] );
		}
		// Null is stored here, whereas Bukkit removes the key.
		section.put( keys[ keys.length - 1 ], value );
	}
}
