/*
 * Gson TypeAdapter for the nested MessageOfflinePushInfo.AndroidOfflinePushInfo class. Like its
 * sibling for the other nested push-info class, it keeps a Gson instance and two field-index
 * helpers from its constructor. Decoding creates an instance and calls fromJson$33 with the reader
 * helper. Encoding casts the value and calls toJson$33 with the writer helper.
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
 * Bound to the nested class MessageOfflinePushInfo.AndroidOfflinePushInfo, not to the enclosing
 * MessageOfflinePushInfo, which has its own adapter.
 */
public class OptimizedMessageOfflinePushInfo$AndroidOfflinePushInfoTypeAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    /**
     * Forwarded to toJson$33 in write and not used otherwise.
     */
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedMessageOfflinePushInfo$AndroidOfflinePushInfoTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // A NULL token returns null, so no AndroidOfflinePushInfo is created for it.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        MessageOfflinePushInfo.AndroidOfflinePushInfo bean = new MessageOfflinePushInfo.AndroidOfflinePushInfo();
        bean.fromJson$33(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // Null goes to e() instead of toJson$33. Passing an APNSOfflinePushInfo or the outer class
        // here fails the cast with ClassCastException.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((MessageOfflinePushInfo.AndroidOfflinePushInfo) object).toJson$33(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
