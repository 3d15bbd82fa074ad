package app.location;

/**
 * Callback interface a map view calls through loadTiles when what it shows changes.
 */
public interface TileProvider {

	/**
	 * 地图视图改变时调用
	 * 
	 * @param forceReload 是否只显示已有的瓦片
	 */
	void loadTiles(boolean forceReload);

}
