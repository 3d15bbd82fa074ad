package app.location;

/**
 * Callback interface receiving availability changes through onEnabledChanged.
 */
public interface TileProvider {

	/**
	 * 可用状态发生改变时调用
	 * 
	 * @param enabled 是否可用
	 */
	void onEnabledChanged(boolean enabled);

}
