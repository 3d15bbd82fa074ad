package app.location;

/**
 * A cell kind ItemList.Details compares by its first and second ids.
 */
public final class RectNode extends Node {
    @Override
    public Node copy() {
        RectNode copy = new RectNode();
        copy.copyFrom(this);
        return copy;
    }
}
