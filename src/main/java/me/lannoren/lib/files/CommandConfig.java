/*
 * Ties the file Commands.yml under the given plugin path to SimpleConfig; values returns an empty
 * array, so it declares no entries.
 */
package me.lannoren.lib.files;

import me.lannoren.lib.TechClass;
import me.lannoren.lib.config.simple.SimpleConfig;
import me.lannoren.lib.config.simple.SimpleValue;

public class CommandConfig extends SimpleConfig {

	public CommandConfig(String pluginPath, TechClass tc) {
		super(pluginPath, "Commands.yml", tc);
	}
	
	@Override
	public SimpleValue[] values() {

		return new SimpleValue[]{

				
				
		};
		
	}



}
