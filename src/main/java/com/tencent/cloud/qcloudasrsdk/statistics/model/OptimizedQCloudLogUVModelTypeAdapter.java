/*
 * Converts between JSON and QCloudLogUVModel for Gson. A JSON null reads as null. Any other value
 * fills a new QCloudLogUVModel through fromJsonUVModel. Writing emits null for a null value and
 * otherwise calls toJsonUVModel. The constructor's Gson instance and field-index reader and writer
 * are passed straight through to those model methods.
 */
package com.tencent.cloud.qcloudasrsdk.statistics.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import optimizer.json.runtime.AdapterFactory;
import optimizer.json.runtime.FieldIndexReader;
import optimizer.json.runtime.FieldIndexWriter;

import java.io.IOException;

public class OptimizedQCloudLogUVModelTypeAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;
    public OptimizedQCloudLogUVModelTypeAdapter(
            Gson gson,
            FieldIndexReader reader,
            FieldIndexWriter writer
    ) {
        this.gson = gson;
        this.optimizedJsonReader = reader;
        this.optimizedJsonWriter = writer;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // Skipping the null here matters because fromJsonUVModel begins with beginObject and would
        // throw on a null token.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        QCloudLogUVModel result = new QCloudLogUVModel();
        result.fromJsonUVModel(gson, in, optimizedJsonReader);
        return result;

    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        ((QCloudLogUVModel) value).toJsonUVModel(gson, out, optimizedJsonWriter);
    }
}
