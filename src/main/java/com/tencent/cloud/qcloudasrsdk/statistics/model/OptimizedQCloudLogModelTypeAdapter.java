/*
 * Converts between JSON and QCloudLogModel for Gson. A JSON null reads as null. Any other value
 * goes to a new QCloudLogModel through fromJsonLogModel. Writing emits null for a null value and
 * otherwise delegates to toJsonLogModel. The Gson instance and the field-index reader and writer
 * from the constructor are handed to those calls as they are.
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

public class OptimizedQCloudLogModelTypeAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;
    public OptimizedQCloudLogModelTypeAdapter(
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
        // The null must be consumed here, since fromJsonLogModel opens with beginObject and would
        // throw on a null token.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        QCloudLogModel result = new QCloudLogModel();
        result.fromJsonLogModel(gson, in, optimizedJsonReader);
        return result;

    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        ((QCloudLogModel) value).toJsonLogModel(gson, out, optimizedJsonWriter);
    }
}
