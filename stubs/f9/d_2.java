// Stand-in: a key map with an initial capacity.
package f9;

import java.util.HashMap;

public final class d_2 extends HashMap<Object, Object> {

    public d_2(int capacity) {
        super(capacity);
    }
}
