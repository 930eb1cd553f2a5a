/*
 * The backend stand-in's in-memory store (see Backend): named tables, seeded from the JSON data
 * file given at start. A list table is a JSON array, a record table a JSON object keyed by id.
 * Backend serves one request at a time against it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Store {
    private final JsonObject tables;

    Store(JsonObject seed) {
        tables = seed;
    }

    /** The list table of that name, empty when the seed has none. */
    public JsonArray list(String name) {
        JsonElement table = tables.get(name);
        if (table == null || !table.isJsonArray()) {
            table = new JsonArray();
            tables.add(name, table);
        }
        return table.getAsJsonArray();
    }

    /** The record (or table of records keyed by id) of that name, empty when the seed has none. */
    public JsonObject object(String name) {
        JsonElement table = tables.get(name);
        if (table == null || !table.isJsonObject()) {
            table = new JsonObject();
            tables.add(name, table);
        }
        return table.getAsJsonObject();
    }

    /** The bytes of the file of that name (the files table holds their text, or a binary file's data:...;base64, URI), or null. */
    public byte[] file(String name) {
        JsonElement file = object("files").get(name);
        if (file != null && file.getAsString().matches("data:[^,]*;base64,.*")) {
            return Base64.getDecoder().decode(file.getAsString().substring(file.getAsString().indexOf(',') + 1));
        }
        return file != null ? file.getAsString().getBytes(StandardCharsets.UTF_8) : null;
    }

    /** The record with that id in a record table, or null. */
    public JsonObject record(String table, String id) {
        JsonElement record = object(table).get(id);
        return record != null && record.isJsonObject() ? record.getAsJsonObject() : null;
    }
}
