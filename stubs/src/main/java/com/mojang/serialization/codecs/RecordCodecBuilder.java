// Stand-in of DataFixerUpper's RecordCodecBuilder for this project's build and tests: decodes records field by field from JSON.
package com.mojang.serialization.codecs;

import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> decoder;

    public RecordCodecBuilder(MapCodec<F> decoder) {
        this.decoder = decoder;
    }

    /**
     * Decodes JSON objects only, throwing JsonParseException; DataFixerUpper's codec works through
     * any DynamicOps and returns failures as DataResult errors.
     */
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        MapCodec<O> codec = mapCodec(builder);
        return json -> {
            if (!json.isJsonObject()) throw new JsonParseException("Not an object: " + json);
            return codec.decode(json.getAsJsonObject());
        };
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).decoder;
    }

    /**
     * Only groups of one and seven fields exist in this stub; DataFixerUpper offers every size
     * from one to sixteen.
     */
    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> t1) {
            return new P1<>(t1.decoder);
        }

        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<O, T1> t1,
                RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4,
                RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7) {
            return new P7<>(t1.decoder, t2.decoder, t3.decoder, t4.decoder, t5.decoder, t6.decoder, t7.decoder);
        }
    }

    public record P1<O, T1>(MapCodec<T1> t1) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> function) {
            return new RecordCodecBuilder<>(object -> function.apply(t1.decode(object)));
        }
    }

    public record P7<O, T1, T2, T3, T4, T5, T6, T7>(MapCodec<T1> t1, MapCodec<T2> t2, MapCodec<T3> t3, MapCodec<T4> t4,
            MapCodec<T5> t5, MapCodec<T6> t6, MapCodec<T7> t7) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, O> function) {
            return new RecordCodecBuilder<>(object -> function.apply(t1.decode(object), t2.decode(object), t3.decode(object),
                    t4.decode(object), t5.decode(object), t6.decode(object), t7.decode(object)));
        }
    }

    @FunctionalInterface
    public interface Function7<T1, T2, T3, T4, T5, T6, T7, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7);
    }
}
