// Part of the stand-in for the app's own backend (which these machines lack): reading the fields of
// a store record (a JsonObject), absent or JSON null fields giving null, 0 or zero.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class Fields {

    private Fields() {
    }

    private static JsonElement get(JsonObject record, String field) {
        JsonElement e = record == null ? null : record.get(field);
        return e == null || e.isJsonNull() ? null : e;
    }

    /** A field as text, or null when absent or JSON null. */
    static String str(JsonObject record, String field) {
        JsonElement e = get(record, field);
        return e == null ? null : e.getAsString();
    }

    static int num(JsonObject record, String field) {
        JsonElement e = get(record, field);
        return e == null ? 0 : (int) e.getAsDouble();
    }

    static double dbl(JsonObject record, String field) {
        JsonElement e = get(record, field);
        return e == null ? 0 : e.getAsDouble();
    }

    static BigDecimal dec(JsonObject record, String field) {
        JsonElement e = get(record, field);
        return e == null ? BigDecimal.ZERO : e.getAsBigDecimal();
    }

    /** "yyyy-MM-dd HH:mm:ss" as milliseconds; 0 when absent or not such a time. */
    static long time(String text) {
        try {
            return text == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
