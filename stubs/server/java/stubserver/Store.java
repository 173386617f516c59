/*
 * Stand-in server (see StubServer): its store. Tables of JSON rows, seeded from every *.json file in
 * stubs/server/data (system property stub.data overrides the folder); each file is an object whose
 * keys are table names and whose values are arrays of rows. A string value "@today+N HH:mm" (N may be
 * negative) is turned at load time into a UTC time stamp of that day and time, so that seeded matches
 * and posts stay current. Every change stays in memory for the server's life.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class Store {

    public static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final Pattern RELATIVE = Pattern.compile("@today([+-]\\d+)? (\\d\\d:\\d\\d)");

    private final Map<String, List<JsonObject>> tables = new TreeMap<>();

    public static Store load() throws IOException {
        Store s = new Store();
        Path dir = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            List<Path> sorted = new ArrayList<>();
            files.forEach(sorted::add);
            sorted.sort(null);
            for (Path f : sorted) {
                JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> t : root.entrySet()) {
                    for (JsonElement row : t.getValue().getAsJsonArray()) {
                        s.table(t.getKey()).add(resolve(row).getAsJsonObject());
                    }
                }
            }
        }
        return s;
    }

    private static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(resolve(f.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolve(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate day = LocalDate.now(ZoneOffset.UTC).plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
                return new JsonPrimitive(TS.format(ZonedDateTime.of(day, LocalTime.parse(m.group(2)), ZoneOffset.UTC)));
            }
        }
        return e;
    }

    /** Now, as the app's time stamps are written. */
    public static String now() {
        return TS.format(ZonedDateTime.now(ZoneOffset.UTC));
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    public synchronized List<JsonObject> where(String table, String field, Object value) {
        return where(table, r -> is(r, field, value));
    }

    public synchronized JsonObject first(String table, String field, Object value) {
        for (JsonObject r : table(table)) {
            if (is(r, field, value)) {
                return r;
            }
        }
        return null;
    }

    /** Adds a row; gives it the next number in idField when it has none. */
    public synchronized JsonObject insert(String table, String idField, JsonObject row) {
        if (idField != null && !row.has(idField)) {
            long max = 0;
            for (JsonObject r : table(table)) {
                try {
                    max = Math.max(max, Long.parseLong(str(r, idField)));
                } catch (RuntimeException ignored) {
                    // ids that are not numbers don't count
                }
            }
            row.addProperty(idField, max + 1);
        }
        table(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, Predicate<JsonObject> test) {
        return table(table).removeIf(test);
    }

    /** Compares a field with a value as text, so that 1 and "1" match. */
    public static boolean is(JsonObject r, String field, Object value) {
        String v = str(r, field);
        return v != null && value != null && v.equals(String.valueOf(value));
    }

    public static String str(JsonObject r, String field) {
        JsonElement e = r.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long num(JsonObject r, String field) {
        try {
            return (long) Double.parseDouble(str(r, field));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
