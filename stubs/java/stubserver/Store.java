// Part of the server stand-in: its in-memory state, shared by the functionId handlers.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named tables of JSON records and an id counter. Handlers run one at a time (CommuneServer),
 * so they use it without further locking; code outside a handler (seeding, tests) holds
 * Store.class while it reads or writes.
 */
public final class Store {

    private static final Map<String, List<JSONObject>> TABLES = new HashMap<>();
    private static long lastId = 1000;

    private Store() {
    }

    /**
     * The table of that name, made empty on first use.
     */
    public static synchronized List<JSONObject> table(String name) {
        List<JSONObject> table = TABLES.get(name);
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(name, table);
        }
        return table;
    }

    /**
     * A new id, unique in this process.
     */
    public static synchronized String nextId() {
        lastId++;
        return String.valueOf(lastId);
    }

    /**
     * Empties every table and starts the ids again, so that the starting content made again gets
     * the same ids.
     */
    public static synchronized void clear() {
        TABLES.clear();
        lastId = 1000;
    }
}
