/*
 * Plugin entry point that sets up the shared instance, item utilities, event listener,
 * configuration and the "talbeno" command when the plugin is enabled.
 */
package TalbeNo;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	private static Main instance;
	private Configuration configuration;
	
	public void onEnable() {
		
		// Set first, because Configuration and the other setup steps read it through getInstance.
		instance = this;
		
		ItemStackUtils.loadUtils();
		
		//Register events and commands
		Bukkit.getPluginManager().registerEvents(new BackPackHandler(), this);
		reload(false);
		getCommand("talbeno").setExecutor(new Commands());
	}
	
	public void onDisable() {}
	
	public static Main getInstance() {
		return instance;
	}
	
	public Configuration getConfiguration() {
		return configuration;
	}
	
	/**
	 * Swaps in a freshly loaded Configuration; later getConfiguration calls see the new values.
	 */
	public void reload(boolean reload) {
		configuration = new Configuration(reload);
	}
	
}
