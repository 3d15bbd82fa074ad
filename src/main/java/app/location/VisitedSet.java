/*
 * Tile set specialized to Tile2 elements, adding no members.
 */
package app.location;

public final class VisitedSet extends TileSet<Tile2> {
}
