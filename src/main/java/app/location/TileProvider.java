package app.location;

/**
 * Callback interface a map view calls through loadTiles when what it shows changes.
 */
public interface TileProvider {

	/**
	 * 地图视图改变时调用
	 * 
	 * @param forceReload 是否重新加载全部瓦片
	 */
	void loadTiles(boolean forceReload);

}
