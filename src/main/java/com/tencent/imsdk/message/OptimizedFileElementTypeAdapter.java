/*
 * Lets Gson read and write FileElement values by delegating to the element's own fromJson$114 and
 * toJson$114. The adapter keeps the Gson instance and two field-index helpers from its
 * constructor. It passes the reader helper when decoding and the writer helper when encoding. The
 * only logic of its own is the null check on each side.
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

public class OptimizedFileElementTypeAdapter extends TypeAdapter implements AdapterFactory {
    /**
     * Forwarded to both fromJson$114 and toJson$114 so nested values can be handled with the same
     * Gson configuration.
     */
    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedFileElementTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // For a NULL token, read returns null and never constructs a FileElement.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        // A new instance per call, so results from separate reads never share an object.
        FileElement bean = new FileElement();
        bean.fromJson$114(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // Null input is sent to e() rather than to toJson$114. A value of another type fails the
        // cast.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((FileElement) object).toJson$114(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
