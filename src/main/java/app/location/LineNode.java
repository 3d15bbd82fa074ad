package app.location;

/**
 * A cell kind ItemList.Details compares by its first and second ids.
 */
public final class LineNode extends Node {
    @Override
    public Node copy() {
        LineNode copy = new LineNode();
        copy.copyFrom(this);
        return copy;
    }
}
