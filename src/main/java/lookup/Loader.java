/*
 * Loads a Resource by path. ContainerLoader does this by asking its AssetManager for that path as
 * a Resource.
 */
package lookup;

import assets.AssetManager;
import core.Resource;

public interface Loader {
	
	public Resource load(String path);
	
	class ContainerLoader implements Loader {
		
		public final AssetManager container;
		public ContainerLoader(AssetManager container) {
			this.container = container;
			
		}
		@Override
		public Resource load(String path) {
			return container.get(path, Resource.class);
		}
	}
}
