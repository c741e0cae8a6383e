/*
 * Converts between JSON and QCloudLogBaseModel for Gson. read turns a JSON null into null;
 * otherwise it creates an empty model that fills itself from the stream. write emits null for a
 * null value; otherwise it lets the model write itself. The Gson instance and the field-index
 * reader and writer given to the constructor are passed unchanged into those model calls.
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

public class OptimizedQCloudLogBaseModelTypeAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;
    public OptimizedQCloudLogBaseModelTypeAdapter(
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
        // The null token is consumed here because fromJson starts with beginObject and would throw
        // on it.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        QCloudLogBaseModel result = new QCloudLogBaseModel();
        result.fromJson(gson, in, optimizedJsonReader);
        return result;

    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        ((QCloudLogBaseModel) value).toJson(gson, out, optimizedJsonWriter);
    }
}
