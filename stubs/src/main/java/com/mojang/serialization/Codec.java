// Stand-in of DataFixerUpper's Codec for this project's build and tests: decodes a value from JSON (encoding is not stood in).
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

@FunctionalInterface
public interface Codec<A> {
    Codec<String> STRING = json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) throw new JsonParseException("Not a string: " + json);
        return json.getAsString();
    };

    /** Decodes a value, throwing JsonParseException when the JSON does not fit. */
    A parse(JsonElement json);

    static <E> Codec<List<E>> list(Codec<E> elementCodec) {
        return json -> {
            if (!json.isJsonArray()) throw new JsonParseException("Not a list: " + json);
            List<E> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) list.add(elementCodec.parse(element));
            return List.copyOf(list);
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return object -> {
            JsonElement value = object.get(name);
            if (value == null) throw new JsonParseException("No key " + name + " in " + object);
            return parse(value);
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return object -> object.has(name) ? Optional.of(parse(object.get(name))) : Optional.empty();
    }
}
