package app.location;

/**
 * A cell kind ItemList.Details compares by three ids.
 */
public final class ArcNode extends Node {
    public int thirdId;

    @Override
    public Node copy() {
        ArcNode copy = new ArcNode();
        copy.copyFrom(this);
        copy.thirdId = thirdId;
        return copy;
    }
}
