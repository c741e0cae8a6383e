/*
 * Reads and writes MergerElement values for Gson by delegation. The constructor keeps a Gson
 * instance and a reader and writer field-index helper. read returns null for a JSON null token,
 * otherwise it creates a MergerElement and calls fromJson$13 on it. write sends null to e() and
 * otherwise calls toJson$13 on the cast value.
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

public class OptimizedMergerElementTypeAdapter extends TypeAdapter implements AdapterFactory {
    /**
     * Passed through to fromJson$13 and toJson$13.
     */
    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedMergerElementTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // Checked before construction so a JSON null never yields an empty MergerElement.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        MergerElement bean = new MergerElement();
        bean.fromJson$13(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // The later cast requires a MergerElement; other non-null types throw ClassCastException.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((MergerElement) object).toJson$13(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
