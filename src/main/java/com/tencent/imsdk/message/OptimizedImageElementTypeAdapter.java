/*
 * Converts ImageElement objects to and from JSON for Gson by forwarding to the element's
 * fromJson$71 and toJson$71. The constructor stores a Gson instance plus a reader helper and a
 * writer helper. read uses the reader helper, write uses the writer helper and both pass the Gson
 * along. Null is handled here on both sides before any delegation happens.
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

public class OptimizedImageElementTypeAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    /**
     * Only forwarded to fromJson$71 during read; this class has no other use for it.
     */
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedImageElementTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // A JSON null token produces null with no ImageElement allocated.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        ImageElement bean = new ImageElement();
        bean.fromJson$71(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // A null value goes to e(); a non-null value must be an ImageElement or the cast fails.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((ImageElement) object).toJson$71(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
