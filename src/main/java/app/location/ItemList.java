/*
 * Holds a small ranked collection of Node objects plus one reusable Details record. add() caps the
 * items list at three. A node equal to a stored entry only updates that entry's level and score. A
 * new node is appended while there is room; once the list is full, it replaces the lowest-scoring
 * entry if its own score is higher. Details groups a type byte, a name, three Node slots and two
 * lists. Its reset() empties them, isSame() compares two nodes by id, and toString() joins decoded
 * label fragments with the field values.
 */
package app.location;

import java.util.ArrayList;

public final class ItemList {
    public Node head;
    public Node tail;
    public TimedRecord cursor;
    public final Details pool = new Details();
    public final ArrayList items = new ArrayList<>(3);

    // keeps at most three nodes; when full, the node with the lowest score is replaced by a higher-scoring one
    public final void add(Node node) {
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        // An empty list takes the node with no equality check.
        if (size == 0) {
            arrayList.add(node);
            return;
        }
        int index = -1;
        long minScore = Long.MAX_VALUE;
        int i = 0;
        int minIndex = -1;
        while (true) {
            if (i >= size) {
                index = minIndex;
                break;
            }
            Node track = (Node) arrayList.get(i);
            if (!node.equals(track)) {
                minScore = Math.min(minScore, track.score);
                // The test uses ==, so when several entries tie for the lowest score the later
                // index wins; scores 5, 2, 2 give minIndex 2.
                if (minScore == track.score) {
                    minIndex = i;
                }
                i++;
                continue;
            }
            // A matching node is never added again. If its level changed, the stored entry takes
            // the new level as both level and score. The loop then exits with index still -1.
            int level = node.level;
            if (level != track.level) {
                track.score = level;
                track.level = level;
            }
            break;
        }
        // Without a match, index equals minIndex. The first item always sets minIndex because
        // minScore starts at Long.MAX_VALUE, so index is never -1 on that path.
        if (index >= 0) {
            if (size < 3) {
                arrayList.add(node);
                return;
            }
            // Example: stored scores 4, 1, 7 and a new score 3 remove index 1 and append the new
            // node, giving 4, 7, 3. A new score of 1 or less is dropped.
            if (node.score > minScore && index < size) {
                arrayList.remove(index);
                arrayList.add(node);
            }
        }
    }

    public static final class Details {
        public byte type;
        public String name;
        public Node first;
        public Node second;
        public Node third;
        public final ArrayList firstList = new ArrayList<>();
        public final ArrayList secondList = new ArrayList<>();

        /**
         * Returns true only when both nodes are the same one of the four checked kinds and their
         * ids match. LineNode, RectNode and PathNode compare firstId and secondId, and ArcNode
         * also compares thirdId. Mixed or unchecked kinds give false. If either node is null, the
         * result is true only when both are null.
         */
        public static boolean isSame(Node b, Node c) {
            if (b != null && c != null) {
                if ((b instanceof LineNode) && (c instanceof LineNode)) {
                    LineNode g = (LineNode) b;
                    LineNode h = (LineNode) c;
                    return g.firstId == h.firstId && g.secondId == h.secondId;
                }
                if ((b instanceof ArcNode) && (c instanceof ArcNode)) {
                    ArcNode g2 = (ArcNode) b;
                    ArcNode h2 = (ArcNode) c;
                    return g2.thirdId == h2.thirdId && g2.secondId == h2.secondId && g2.firstId == h2.firstId;
                }
                if ((b instanceof RectNode) && (c instanceof RectNode)) {
                    RectNode g3 = (RectNode) b;
                    RectNode h3 = (RectNode) c;
                    return g3.firstId == h3.firstId && g3.secondId == h3.secondId;
                }
                if ((b instanceof PathNode) && (c instanceof PathNode)) {
                    PathNode g4 = (PathNode) b;
                    PathNode h4 = (PathNode) c;
                    if (g4.firstId == h4.firstId && g4.secondId == h4.secondId) {
                        return true;
                    }
                }
                return false;
            }
            return (b == null) == (c == null);
        }

        /**
         * Restores empty values so the single Details held in ItemList.pool can be reused; name
         * becomes an empty string, not null.
         */
        public final void reset() {
            this.type = 0;
            this.name = "";
            this.first = null;
            this.second = null;
            this.third = null;
            this.firstList.clear();
            this.secondList.clear();
        }

        @Override // java.lang.Object
        public final String toString() {
            // Label fragments come from the consecutive strings ranges 0-15, 15-27, 27-39, 39-58,
            // 58-77, 77-85 and 85-107, so the table and these ranges must change together.
            StringBuilder sb = new StringBuilder(decode(0, 15, 22278));
            sb.append(this.type);
            sb.append(decode(15, 27, 19286));
            sb.append(this.name);
            sb.append(decode(27, 39, 21655));
            sb.append(this.first);
            sb.append(decode(39, 58, 29871));
            sb.append(this.second);
            sb.append(decode(58, 77, 20238));
            sb.append(this.third);
            sb.append(decode(77, 85, 18184));
            sb.append(this.firstList);
            sb.append(decode(85, 107, 23746));
            sb.append(this.secondList);
            sb.append('}');
            return sb.toString();
        }

        private static String decode(int arg0, int arg1, int arg2) {
            char[] tmpCharArr = new char[arg1 - arg0];

            for (int i = 0; i < arg1 - arg0; ++i) {
                tmpCharArr[i] = (char) (strings[arg0 + i] ^ arg2);
            }

            return new String(tmpCharArr);
        }

        private static short[] strings = {
                22341, 22371, 22378, 22378, 22351, 22376, 22368, 22377,
                22397, 22388, 22375, 22370, 22383, 22377, 22331, 19322,
                19318, 19257, 19238, 19251, 19236, 19255, 19234, 19257,
                19236, 19307, 19313, 21680, 21691, 21687, 21754, 21750,
                21758, 21753, 21716, 21746, 21755, 21755, 21674, 29827,
                29839, 29890, 29902, 29894, 29889, 29920, 29891, 29899,
                29926, 29889, 29915, 29898, 29917, 29932, 29898, 29891,
                29891, 29842, 20258, 20270, 20323, 20335, 20327, 20320,
                20288, 20331, 20345, 20295, 20320, 20346, 20331, 20348,
                20301, 20331, 20322, 20322, 20275, 18212, 18216, 18283,
                18285, 18276, 18276, 18299, 18229, 23790, 23778, 23722,
                23723, 23729, 23734, 23725, 23728, 23739, 23695, 23715,
                23723, 23724, 23681, 23719, 23726, 23726, 23694, 23723,
                23729, 23734, 23807};
    }
}
