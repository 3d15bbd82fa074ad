package app.location;

/**
 * One cell of a fingerprint, as its kinds share it: the nine fields their toString prints (in
 * that order), the two ids that tell cells of one kind apart, and the signal level ItemList keeps
 * up to date.
 */
public abstract class Node implements Cloneable {
    public int id;
    public int parent;
    public int value;
    public int weight;
    public int depth;
    public int cost;
    public long score;
    public boolean visited;
    public boolean open;
    public int firstId;
    public int secondId;
    public int level;

    public Node() {
    }

    public Node(boolean visited, boolean open) {
        this.visited = visited;
        this.open = open;
    }

    public abstract Node copy();

    /** Copies the fields every kind shares; a kind copies its own after this. */
    public final void copyFrom(Node other) {
        id = other.id;
        parent = other.parent;
        value = other.value;
        weight = other.weight;
        depth = other.depth;
        cost = other.cost;
        score = other.score;
        visited = other.visited;
        open = other.open;
        firstId = other.firstId;
        secondId = other.secondId;
        level = other.level;
    }
}
