/*
 * Connects Gson's streaming API to QCloudLogBaseModel. read turns a JSON null into a null model;
 * any other value gets a new empty model that fills itself through fromJson. write turns a null
 * model into a JSON null and otherwise delegates to toJson. The Gson instance and the field-index
 * reader and writer given to the constructor are kept and passed to every call.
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

public class OptimizedQCloudLogBaseModelTypeAdapter extends TypeAdapter<QCloudLogBaseModel> implements AdapterFactory {

    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedQCloudLogBaseModelTypeAdapter(Gson gson, FieldIndexReader reader, FieldIndexWriter writer) {
        super();
        this.gson = gson;
        optimizedJsonReader = reader;
        optimizedJsonWriter = writer;
    }

    @Override
    public QCloudLogBaseModel read(JsonReader in) throws IOException {
        // Skipping the null token moves the reader past this value, so the enclosing parse can go
        // on with the next token.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        QCloudLogBaseModel instance = new QCloudLogBaseModel();
        instance.fromJson(gson, in, optimizedJsonReader);
        return instance;
    }

    @Override
    public void write(JsonWriter out, QCloudLogBaseModel value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        ((QCloudLogBaseModel) value).toJson(gson, out, optimizedJsonWriter);
    }
}
