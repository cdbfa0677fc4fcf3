package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * The stand-in server's calls: each reply is computed from the request, the catalogue
 * (data.json) and the server's state.
 */
class Api {
    private final JsonObject data;
    private final File stateFile;
    private final Map<String, Function<Map<String, String>, JsonElement>> calls = new HashMap<>();

    Api(JsonObject data, File stateFile) {
        this.data = data;
        this.stateFile = stateFile;
        calls.put("checkingAppVersion", f -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            return o;
        });
    }

    boolean has(String call) {
        return calls.containsKey(call);
    }

    JsonElement call(String call, Map<String, String> form) {
        return calls.get(call).apply(form);
    }
}
