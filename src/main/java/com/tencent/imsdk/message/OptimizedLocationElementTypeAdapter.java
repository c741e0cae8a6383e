/*
 * Bridges LocationElement and Gson: the adapter decides only the null case and delegates
 * everything else to LocationElement. When reading, a new LocationElement receives the Gson
 * instance, the stream and the stored FieldIndexReader via fromJson$117. When writing, the cast
 * value receives the writer and the stored FieldIndexWriter via toJson$117.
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

public class OptimizedLocationElementTypeAdapter extends TypeAdapter implements AdapterFactory {
    /**
     * Handed on to fromJson$117 and toJson$117 rather than used here.
     */
    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedLocationElementTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // NULL in the stream means the result is null and no LocationElement is made.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        LocationElement bean = new LocationElement();
        bean.fromJson$117(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // Null skips toJson$117 and goes to e(). A value of another class throws
        // ClassCastException at the cast.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((LocationElement) object).toJson$117(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
