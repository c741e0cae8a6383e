/*
 * Serializes the nested MessageOfflinePushInfo.APNSOfflinePushInfo type for Gson by delegation.
 * read creates an instance of that nested class and calls its fromJson$72 with the Gson instance,
 * the reader and the stored FieldIndexReader. write calls toJson$72 on the cast value with the
 * stored FieldIndexWriter. The adapter itself decides only what happens on null.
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

/**
 * The dollar sign in the class name pairs it with the nested class
 * MessageOfflinePushInfo.APNSOfflinePushInfo, the only type read creates and write accepts.
 */
public class OptimizedMessageOfflinePushInfo$APNSOfflinePushInfoTypeAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    /**
     * Forwarded to fromJson$72; the adapter never calls it directly.
     */
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedMessageOfflinePushInfo$APNSOfflinePushInfoTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // A JSON null token returns null without instantiating the nested class.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        MessageOfflinePushInfo.APNSOfflinePushInfo bean = new MessageOfflinePushInfo.APNSOfflinePushInfo();
        bean.fromJson$72(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // Null goes to e(). The cast below needs an APNSOfflinePushInfo; the outer
        // MessageOfflinePushInfo or any other type throws ClassCastException.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((MessageOfflinePushInfo.APNSOfflinePushInfo) object).toJson$72(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
