package app.location;

import java.util.ArrayList;

/**
 * Base for requests that hold a source list of tiles.
 * Collects copies of the source tiles that are not found in the given data.
 * @param <T> the source type
 * @param <V> the item type
 */
public abstract class ListFilter<T, V> extends BaseNetworkRequest{
    public int mode = 1;
    public int threshold = 0;
    public final T source;
    public ListFilter(T e){
        this.mode = 1;
        // The threshold is 2 after construction, not the field's initial 0.
        this.threshold = 2;
        this.source = e;
    }

    public final ArrayList filterMatches(byte[] amaps){
        // This method assumes the instance is a TileFetchTask whose source is an ArrayList of
        // Tile2. A cast failure ends the loop and returns what was collected.
        TileFetchTask msf = (TileFetchTask) this;
        ArrayList _data = null;
        Object source = msf.source;
        if(source != null && amaps != null){
            try{
                int total = ((ArrayList) source).size();
                for(int iloop = 0; iloop < total; iloop++){
                    Tile2 item = (Tile2) ((ArrayList) source).get(iloop);
                    if(msf.indexOfTile(amaps, item) < 0){
                        // The result stays null, not empty, when every tile is found or an input
                        // is null.
                        if(_data == null) _data = new ArrayList<>();
                        final Tile2 clone = new Tile2(item);
                        if(msf.config.enabled)
                            if(clone.zoom > 9) HashUtils.markTile(clone.column, clone.row, clone.zoom);
                        _data.add(clone);
                    }
                }
            }catch(Throwable error){
            }
        }
        return _data;
    }
}
