/*
 * Connects Gson's streaming API to QCloudLogModel. A JSON null reads as a null model; any other
 * value builds an empty model that fills itself through fromJsonLog. On write, a null model
 * becomes a JSON null and any other model serializes itself through toJsonLog. The stored Gson,
 * reader and writer are passed to every call.
 */
package com.tencent.aai.statistics.model;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;
import com.google.gson.TypeAdapter;
import com.google.gson.Gson;

import json.optimizer.runtime.FieldIndexReader;
import json.optimizer.runtime.FieldIndexWriter;
import json.optimizer.runtime.AdapterFactory;

import java.io.IOException;

public class OptimizedQCloudLogModelTypeAdapter extends TypeAdapter<QCloudLogModel> implements AdapterFactory {

    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedQCloudLogModelTypeAdapter(Gson gson, FieldIndexReader reader, FieldIndexWriter writer) {
        super();
        this.gson = gson;
        optimizedJsonReader = reader;
        optimizedJsonWriter = writer;
    }

    @Override
    public QCloudLogModel read(JsonReader in) throws IOException {
        // Consuming the null token here keeps the reader in step, because fromJsonLog is never
        // reached for it.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        QCloudLogModel instance = new QCloudLogModel();
        instance.fromJsonLog(gson, in, optimizedJsonReader);
        return instance;
    }

    @Override
    public void write(JsonWriter out, QCloudLogModel value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((QCloudLogModel) value).toJsonLog(gson, out, optimizedJsonWriter);
    }
}
