/*
 * Converts DraftMessage objects to and from JSON as a Gson TypeAdapter. Neither method parses
 * fields itself: read creates an empty DraftMessage and passes it the reader, and write passes the
 * object the writer. Each call also carries the Gson instance and the matching field-index helper
 * stored by the constructor.
 */
package com.tencent.imsdk.message;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import jsonoptimizer.runtime.adapter.AdapterFactory;
import jsonoptimizer.runtime.adapter.FieldIndexReader;
import jsonoptimizer.runtime.adapter.FieldIndexWriter;

import java.io.IOException;

public class OptimizedDraftMessageTypeAdapter extends TypeAdapter implements AdapterFactory {

    private Gson gson;
    /**
     * Used only by read, where it goes to fromJson$76; the adapter never calls it directly.
     */
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedDraftMessageTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // A JSON null token gives a null result, and no DraftMessage is created.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        DraftMessage bean = new DraftMessage();
        bean.fromJson$76(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // A null object goes to e() instead of toJson$76. A non-null object of any other type
        // fails the cast with a ClassCastException.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((DraftMessage) object).toJson$76(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
